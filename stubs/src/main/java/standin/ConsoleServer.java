/* Stand-in (stubs/): the console of a plain replacement of the game server; each line is one thing a player or the operator does. Not the real server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.MouseButton;
import net.risingworld.api.utils.Vector3f;

/**
 * java -jar standin-server.jar &lt;server folder&gt;, then lines on standard input:
 * join &lt;name&gt; [lang] | leave &lt;name&gt; | chat &lt;name&gt; &lt;text&gt; | cmd &lt;name&gt; &lt;/command ...&gt; |
 * key &lt;name&gt; &lt;Key&gt; down|up | mouse &lt;name&gt; left|right down|up | ui &lt;name&gt; |
 * click &lt;name&gt; &lt;id&gt;|"&lt;label text&gt;" [left|right|middle] [double] | radial &lt;name&gt; &lt;index&gt; |
 * aim &lt;name&gt; &lt;object id&gt; | at &lt;x y z&gt; | none | objects | wait &lt;seconds&gt; | stop; # starts a comment.
 */
public final class ConsoleServer {
	private ConsoleServer() {
	}

	public static void main(String[] args) throws Exception {
		if(args.length != 1) {
			System.err.println("usage: ConsoleServer <server folder>");
			System.exit(2);
		}
		Host.start(new File(args[0]), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !Host.isStopped(); line = in.readLine()) {
			command(line);
		}
		if(!Host.isStopped()) {
			Host.stop();
		}
		System.exit(0);
	}

	/** Runs one console line. */
	public static void command(String line) {
		String[] w = line.trim().split("\\s+");
		if(w[0].isEmpty() || w[0].startsWith("#")) {
			return;
		}
		Host.print("> " + line.trim());
		try {
			run(w, line.trim());
		} catch(RuntimeException | java.sql.SQLException e) {
			Host.report(line.trim(), e);
		}
	}

	private static void run(String[] w, String line) throws java.sql.SQLException {
		if(w[0].equals("wait")) {
			Host.advance(Double.parseDouble(w[1]));
		} else if(w[0].equals("objects")) {
			Host.printWorld();
		} else if(w[0].equals("stop")) {
			Host.stop();
		} else if(w[0].equals("join")) {
			Host.join(w[1], w.length > 2 ? w[2] : "en");
		} else {
			Player player = Host.player(w[1]);
			if(player == null) {
				return;
			}
			String rest = line.substring(line.indexOf(w[1]) + w[1].length()).trim();
			switch(w[0]) {
				case "leave" -> Host.leave(player);
				case "chat" -> Host.chat(player, rest);
				case "cmd" -> Host.trigger(new net.risingworld.api.events.player.PlayerCommandEvent(player, rest));
				case "key" -> player.key(Key.valueOf(w[2]), w[3].equals("down"));
				case "mouse" -> player.mouse(w[2].equals("left") ? MouseButton.Left : MouseButton.Right,
						w[3].equals("down"));
				case "ui" -> player.uiTree().forEach(tree -> Host.show(player, "ui " + tree));
				case "click" -> {
					String target = rest.startsWith("\"") ? rest.substring(1, rest.indexOf('"', 1)) : w[2];
					List<String> after = Arrays.asList(rest.substring(rest.indexOf(target) + target.length()).split("[\\s\"]+"));
					player.click(target, Math.max(0, Arrays.asList("left", "right", "middle").indexOf(
							after.stream().filter(a -> !a.isEmpty() && !a.equals("double")).findFirst().orElse("left"))),
							after.contains("double"));
				}
				case "radial" -> player.chooseRadial(Integer.parseInt(w[2]));
				case "aim" -> player.aim(w[2].equals("none") ? null
						: w[2].equals("at") ? new Vector3f(Float.parseFloat(w[3]), Float.parseFloat(w[4]),
								Float.parseFloat(w[5])) : (Object) Long.valueOf(w[2]));
				default -> Host.print("? unknown command " + w[0]);
			}
		}
	}
}
