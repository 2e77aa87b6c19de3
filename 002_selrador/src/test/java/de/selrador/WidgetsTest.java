package de.selrador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.selrador.gui.Frame;
import de.selrador.gui.SizeUI;
import de.selrador.gui.StyleUI;
import de.selrador.gui.UIListe;
import de.selrador.gui.UiPlayerMenu;
import de.selrador.lang.UiPlayerMenuLang;
import net.risingworld.api.Server;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Unit;
import standin.Host;

/** ToolsAPI's UI widgets as the other plug-in builds them, read from what the players are shown. */
class WidgetsTest {
	@TempDir
	Path dir;

	/**
	 * Null until join; each test gets its own server in a fresh temporary folder.
	 */
	StandInServer server;

	/**
	 * Names join in the given order, and the first one is returned, so at least one name is
	 * required.
	 */
	Player join(String... names) throws Exception {
		server = new StandInServer(dir, ToolsAPITest.SETTINGS, ToolsAPI.class);
		server.start();
		for(String name : names) {
			server.run("join " + name);
		}
		return player(names[0]);
	}

	/**
	 * get() throws when no player of that name has joined.
	 */
	static Player player(String name) {
		return Arrays.stream(Server.getAllPlayers()).filter(p -> p.getName().equals(name)).findFirst().get();
	}

	/** The label texts of the player's interface, in tree order. */
	List<String> labels(String player) {
		// Keeps only the tree lines of labels and takes the text between the first and last quote,
		// e.g. `7 UILabel "row0" visible` gives row0.
		return server.run("ui " + player).stream().filter(line -> line.contains(" UILabel \""))
				.map(line -> line.replaceAll(".*UILabel \"(.*)\".*", "$1")).toList();
	}

	@Test
	void frameIsEachPlayersOwn() throws Exception {
		Player alice = join("Alice", "Bob");
		Frame frame = new Frame(Host.plugin("ToolsAPI"));
		frame.create(alice);
		frame.create(player("Bob"));
		frame.show(alice);
		// The line after the first root shows the frame: visible for Alice only, while Bob's own
		// copy stays hidden.
		assertTrue(server.run("ui Alice").get(1).endsWith(" MainFrame visible clickable"));
		assertTrue(server.run("ui Bob").get(1).endsWith(" MainFrame hidden clickable"));
	}

	@Test
	void cutStringFitsANarrowLabel() throws Exception {
		Player alice = join("Alice");
		UIElement panel = new UIElement();
		panel.setSize(60, 30, false);
		UILabel name = new UILabel();
		name.setFontSize(14);
		name.style.width.set(50, Unit.Percent);
		panel.addChild(name);
		alice.addUIElement(panel);
		// as the loader dialog shows a chosen model's name
		SizeUI size = SizeUI.findSizeFromParent(alice, panel);
		name.setText("chair.obj");
		StyleUI.cutString(name, SizeUI.getPixel(size.getX(), name.style.width), 0.5f, size);
		assertEquals(List.of("...j"), labels("Alice"));
	}

	/** A list of rows of these heights (px), each a label named by its number, in a 300 x 100 px panel. */
	UIListe liste(Player player, int... heights) {
		UIElement panel = new UIElement();
		panel.setSize(300, 100, false);
		UIListe liste = new UIListe(Host.plugin("ToolsAPI"), player, null);
		liste.setSize(100, 100, true);
		panel.addChild(liste);
		for(int i = 0; i < heights.length; i++) {
			UIElement row = new UIElement();
			UILabel label = new UILabel("row" + i);
			label.style.height.set(heights[i]);
			row.addChild(label);
			liste.addListe(row);
		}
		player.addUIElement(panel);
		// Called only after the panel is on the player, so the list can size its rows.
		liste.updateListe();
		return liste;
	}

	@Test
	void listeShowsConsecutiveRows() throws Exception {
		Player alice = join("Alice", "Bob");
		// In the 100 px list, row0 (40) fits, but row0 plus row1 is 120, so rows stop there and
		// row2 is not shown even though it would fit.
		liste(alice, 40, 80, 40);
		assertEquals(List.of("row0"), labels("Alice"));

		Player bob = player("Bob");
		UIListe liste = liste(bob, 20, 20, 20);
		assertEquals(List.of("row0", "row1", "row2"), labels("Bob"));
		// Index 2 goes before 1, so index 1 still names row1.
		liste.removeListe(liste.getListe().get(2));
		liste.removeListe(liste.getListe().get(1));
		liste.updateListe();
		assertEquals(List.of("row0"), labels("Bob"));
	}

	@Test
	void playerMenuShortensNamesInANarrowFrame() throws Exception {
		Player alice = join("Alice", "Bob");
		UiPlayerMenu menu = UiPlayerMenu.create(Host.plugin("ToolsAPI"), alice, new UiPlayerMenuLang(),
				player -> new Object[] {"[ 0 / 5 ]", null});
		menu.getFrame().setSize(8f, 50f, true);
		menu.show(alice.getUID());
		// Lets the host clock run; a line starting with "!" fails the test.
		List<String> out = server.run("wait 1");
		assertTrue(out.stream().noneMatch(line -> line.startsWith("!")), out.toString());
		// The title comes first, then for each of the two players a name cut to "..." and the text
		// from the lambda.
		assertEquals(List.of(" Player selection ", "...", "[ 0 / 5 ]", "...", "[ 0 / 5 ]"), labels("Alice"));
	}
}
