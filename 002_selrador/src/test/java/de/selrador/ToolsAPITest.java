/*
 * Tests the ToolsAPI plug-in on its own: the files written at start-up, chat with a language
 * suffix and emoticon sprites, a screenshot with the HUD hidden, tracking of held keys, version
 * comparison, a player list that skips banned players, and the outline points of an area polygon.
 * server(...) writes a config with ChatLanguageSuffixColor and each named switch set true, then
 * starts the server.
 */
package de.selrador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.selrador.events.PlayerKeysEvent;
import de.selrador.world.AreaPolygon;
import net.risingworld.api.Server;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.objects.Area;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Vector3f;
import standin.Host;

class ToolsAPITest {
	/**
	 * Tom is in group plain, whose chat rich text is off; the default group's name colour 0xFF8800
	 * appears in chat as #ff8800.
	 */
	static final String SETTINGS = "player.Tom.group=plain\ngroup.default.info_chatnamecolor=0xFF8800\n"
			+ "group.plain.info_chatrichtext=false\n";

	@TempDir
	Path dir;

	/** A server whose ToolsAPI config has these switches on. */
	StandInServer server(String... switches) throws Exception {
		StandInServer server = new StandInServer(dir, SETTINGS, ToolsAPI.class);
		// For server("ChatOverride") the text becomes
		// {"ChatLanguageSuffixColor":"ffa500ff","ChatOverride":true}.
		StringBuilder config = new StringBuilder("{\"ChatLanguageSuffixColor\":\"ffa500ff\"");
		for(String on : switches) {
			config.append(",\"").append(on).append("\":true");
		}
		Files.createDirectories(server.file("plugins/ToolsAPI/assets"));
		Files.writeString(server.file("plugins/ToolsAPI/assets/ToolsAPI-Config.json"), config + "}");
		server.start();
		return server;
	}

	@Test
	void startWritesConfigLibraryAndBundle() throws Exception {
		StandInServer server = new StandInServer(dir, SETTINGS, ToolsAPI.class);
		List<String> out = server.start();
		// Start-up prints only the enabling line, writes a config whose ChatOverride defaults to
		// false, and puts a JSON library jar into lib.
		assertEquals(List.of("enabling ToolsAPI 0.0.9"), out);
		assertTrue(Files.readString(server.file("plugins/ToolsAPI/assets/ToolsAPI-Config.json")).contains("\"ChatOverride\":false"));
		try (JarFile json = new JarFile(server.file("plugins/ToolsAPI/lib/json-20230227.jar").toFile())) {
			assertTrue(json.getEntry("org/json/JSONObject.class") != null);
		}
		ToolsAPI tools = (ToolsAPI) Host.plugin("ToolsAPI");
		// The exact counts check that the interface bundle and the symbol map are loaded in full.
		assertEquals(210, tools.getBundleList().get("interface").getAllAssetNames().length);
		assertEquals(8, tools.getSymbolMap().size());
		assertEquals(17, tools.getSymbolMap().get("button").size());
	}

	@Test
	void emoticonHelpWithChatOverride() throws Exception {
		StandInServer server = server("ChatOverride");
		server.run("join Alice");
		List<String> out = server.run("cmd Alice /", "cmd Alice /Emoti ?");
		assertTrue(out.contains("Alice: text /Emoti ?\t\t- Chat Emoticon"));
		assertTrue(out.contains("Alice: text Usage Emoticon:"));
		assertTrue(out.contains("Alice: text \tin the Chat"));
		assertTrue(out.stream().anyMatch(line -> line.contains("<sprite=45>\t*compass*\\n")
				&& line.endsWith("<sprite=0>\t:-)\t:o)\t:)\\n")));
	}

	@Test
	void chatWithLanguageSuffix() throws Exception {
		StandInServer server = server("ChatLanguageSuffix");
		server.run("join Alice", "join Tom");
		String line = "chat  <color=#ffa500ff>[en]</color> <color=#ff8800>Alice</color>: hi :-)";
		// Alice's line carries colour tags and goes to both players. Tom's group has rich text
		// off, so his message reaches both players as plain "[en]Tom: hi".
		assertEquals(List.of("> chat Alice hi :-)", "Alice: " + line, "Tom: " + line), server.run("chat Alice hi :-)"));
		assertEquals(List.of("> chat Tom hi", "Alice: chat [en]Tom: hi", "Tom: chat [en]Tom: hi"), server.run("chat Tom hi"));
	}

	@Test
	void chatOverrideTurnsAliasesIntoSprites() throws Exception {
		StandInServer server = server("ChatOverride");
		server.run("join Alice", "join Tom");
		List<String> out = server.run("chat Alice hi :-)");
		// With ChatOverride, Alice's own copy turns ":-)" into <sprite=0> inside colour tags,
		// while Tom, without rich text, gets the plain "[en]Alice:hi :-)".
		assertEquals(List.of("> chat Alice hi :-)",
				"Alice: text <color=#ffa500ff>[en]</color> <color=#ff8800>Alice</color><color=#ffa500ff>:</color> "
						+ "<color=#ffffff>hi <sprite=0></color> ",
				"Tom: text [en]Alice:hi :-)"), out);
	}

	@Test
	void screenshotWithoutHud() throws Exception {
		StandInServer server = server("ScreenShotFixGUI");
		server.run("join Alice");
		// The first F12 press right after joining prints nothing more. After four seconds the next
		// press hides four HUD containers, and 0.2 s later the screenshot command runs and the
		// four are shown again.
		assertEquals(List.of("> key Alice F12 down"), server.run("key Alice F12 down"));
		server.run("wait 4");
		List<String> out = server.run("key Alice F12 down");
		assertEquals(5, out.size());
		assertTrue(out.subList(1, 5).stream().allMatch(line -> line.startsWith("Alice: style HudLayer/hudContainer")
				&& line.endsWith(" visibility=Hidden")));
		out = server.run("wait 0.2");
		assertEquals("Alice: command screenshot", out.get(1));
		assertEquals(4, out.stream().filter(line -> line.endsWith(" visibility=Visible")).count());
	}

	public static class KeysListener implements Listener {
		final List<List<Key>> held = new ArrayList<>();

		@EventMethod
		public void onKeys(PlayerKeysEvent event) {
			// Each event's pressed keys are copied into their own list, so every entry keeps the
			// keys held at that moment.
			held.add(new ArrayList<>(event.getPressedKey()));
		}
	}

	@Test
	void heldKeysAreTracked() throws Exception {
		StandInServer server = server();
		server.run("join Alice");
		Player alice = Server.getAllPlayers()[0];
		alice.setListenForKeyInput(true);
		alice.registerKeys(Key.C, Key.F);
		KeysListener keys = new KeysListener();
		Host.plugin("ToolsAPI").registerEventListener(keys);
		server.run("key Alice C down", "key Alice F down", "key Alice C up");
		// Keys are listed in the order they were pressed; releasing C leaves only F.
		assertEquals(List.of(List.of(Key.C), List.of(Key.C, Key.F), List.of(Key.F)), keys.held);
	}

	@Test
	void versionCheck() throws Exception {
		server();
		ToolsAPI tools = (ToolsAPI) Host.plugin("ToolsAPI");
		// The expected rule is that the second version is equal or newer. Parts compare as
		// numbers, so 0.0.10 is after 0.0.9, a missing part counts as 0, so 1.2 equals 1.2.0, and
		// 1.3.0 is newer than 1.2.5.
		assertTrue(tools.isSameVersion("0.0.9", "0.0.10"));
		assertTrue(tools.isSameVersion("1.2", "1.2.0"));
		assertFalse(tools.isSameVersion("0.0.9", "0.0.8"));
		assertTrue(tools.isSameVersion("1.2.5", "1.3.0"));
	}

	@Test
	void playerListLeavesOutBannedPlayers() throws Exception {
		StandInServer server = server();
		server.run("join Alice", "join Bob", "leave Bob", "join Carl", "leave Carl", "join Dan", "leave Dan");
		long now = System.currentTimeMillis() / 1000;
		try (Connection bans = DriverManager.getConnection("jdbc:sqlite:" + server.file("Worlds/World/Bans.db"))) {
			// Bob's row uses -1 as its last value; with that row he is expected to drop out of the
			// list.
			bans.createStatement().execute("INSERT INTO banlist VALUES ('" + Server.getLastKnownPlayerUIDs("Bob")[0]
					+ "', 'Bob', 0, -1)");
			// Timed bans: Carl's for an hour from now, Dan's ran out an hour ago.
			bans.createStatement().execute("INSERT INTO banlist VALUES ('" + Server.getLastKnownPlayerUIDs("Carl")[0]
					+ "', 'Carl', " + now + ", 3600)");
			bans.createStatement().execute("INSERT INTO banlist VALUES ('" + Server.getLastKnownPlayerUIDs("Dan")[0]
					+ "', 'Dan', " + (now - 7200) + ", 3600)");
		}
		List<String> names = ((ToolsAPI) Host.plugin("ToolsAPI")).getListPlayer().stream()
				.map(p -> p.getName() + (p.isOnline() ? " online" : "")).toList();
		// Bob and Carl are left out and Dan, whose ban ran out, is kept; only Alice is online.
		assertEquals(List.of("Alice online", "Dan"), names);
	}

	/** x/z of each entry, * after a corner. */
	static String outline(AreaPolygon polygon) {
		// Locale.ROOT keeps the decimal separator a dot whatever the machine's default locale is.
		return polygon.stream().map(p -> String.format(Locale.ROOT, "%.1f/%.1f", p.getPos().x, p.getPos().z)
				+ (p.isFixPoint() ? "*" : "")).collect(Collectors.joining(" "));
	}

	@Test
	void areaPolygonOutlineRunsInOrder() throws Exception {
		server();
		AreaPolygon polygon = new AreaPolygon(new Area(new Vector3f(0, 0, 0), new Vector3f(10, 5, 20)));
		// For the 10 by 20 area, the int 3 gives steps of 2.5 along x and 5 along z. Corners are
		// marked with * and the points run 0/20, 10/20, 10/0, 0/0.
		polygon.makePolygon(3);
		assertEquals("0.0/20.0* 2.5/20.0 5.0/20.0 7.5/20.0 10.0/20.0* 10.0/15.0 10.0/10.0 10.0/5.0 10.0/0.0* "
				+ "7.5/0.0 5.0/0.0 2.5/0.0 0.0/0.0* 0.0/5.0 0.0/10.0 0.0/15.0", outline(polygon));
		// The float overload with 4 gives steps of about 3.3 on both sides, so the long sides get
		// six pieces.
		polygon.makePolygon(4f);
		assertEquals("0.0/20.0* 3.3/20.0 6.7/20.0 10.0/20.0* 10.0/16.7 10.0/13.3 10.0/10.0 10.0/6.7 10.0/3.3 10.0/0.0* "
				+ "6.7/0.0 3.3/0.0 0.0/0.0* 0.0/3.3 0.0/6.7 0.0/10.0 0.0/13.3 0.0/16.7", outline(polygon));
		AreaPolygon above = new AreaPolygon(new Area(new Vector3f(0, 5, 0), new Vector3f(10, 9, 20)));
		// For an area raised to y 5..9, the call must return within five seconds and leave only
		// the four corners.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> above.makePolygon(3f));
		assertEquals("0.0/20.0* 10.0/20.0* 10.0/0.0* 0.0/0.0*", outline(above));
		// 0f on the earlier polygon must also return in time, and it replaces the points with the
		// four corners alone.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> polygon.makePolygon(0f));
		assertEquals("0.0/20.0* 10.0/20.0* 10.0/0.0* 0.0/0.0*", outline(polygon));
	}
}
