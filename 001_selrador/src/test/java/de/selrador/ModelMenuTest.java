/*
 * Tests the radial menu a player opens by holding F on a placed model, and the actions behind its
 * entries: move, pick up, duplicate, change of owner and removal. start() places Bob's chair first
 * and Ada's second, so "objects" lists them in that order. holdF finds a model by its position and
 * aims at its child on layer 15. Rights come from Models.SETTINGS (Ada admin, Mo in group builder)
 * and the optional moderatorConfig JSON.
 */
package de.selrador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelMenuTest {
	@TempDir
	Path dir;

	/**
	 * Set by start() or directly by a test; holdF and the assertions read it.
	 */
	StandInServer server;

	/** Bob's chair at 1 0 1, Ada's at 5 0 5; Mo is online too. */
	void start(String config) throws Exception {
		server = Models.server(dir, config);
		server.run("join Ada", "join Bob", "join Mo", "wait 3");
		Models.createChair(server, "Bob");
		Models.confirmAt(server, "Bob", "1 0 1");
		Models.createChair(server, "Ada");
		Models.confirmAt(server, "Ada", "5 0 5");
	}

	/** The player aims at the model at xyz and holds F for 2 s; what was shown. */
	List<String> holdF(String player, String xyz) {
		// The model id is the second field of its "objects" line, and get() throws if no model
		// stands at xyz. F is pressed but not released, so tests that go on send "key ... F up"
		// themselves.
		String model = Models.models(server).stream().filter(line -> line.contains(" at " + xyz + " ")).findFirst().get().split(" ")[1];
		return server.run("aim " + player + " " + Models.child(server, model, 15), "key " + player + " F down", "wait 2");
	}

	/**
	 * The entries an owner gets on their own model; moderators and admins get more entries
	 * appended after these.
	 */
	static final String OWN = "radial [0] Move [1] Pick Up [2] Duplicate";

	@Test
	void menuFollowsTheRights() throws Exception {
		// moderatorConfig gives the group builder rights, so Mo gets the menu on Bob's chair with
		// "[3] Owner" added.
		start("{\"moderatorConfig\":{\"rights\":[\"USER\"],\"group\":[\"builder\"],\"cound\":15}}");
		assertTrue(holdF("Bob", "1 0 1").contains("Bob: " + OWN));
		// On Ada's chair Bob has no rights, so he gets a "Keine Rechte!" label instead of the
		// menu.
		assertTrue(holdF("Bob", "5 0 5").stream().anyMatch(line -> line.matches("Bob: ui\\+ .* UILabel \"Keine Rechte!\"")));
		assertTrue(holdF("Mo", "1 0 1").contains("Mo: " + OWN + " [3] Owner"));
		List<String> out = holdF("Ada", "1 0 1");
		// Ada, the admin, also gets "[4] Remove ALL", and that menu is the last line printed.
		assertTrue(out.get(out.size() - 1).startsWith("Ada: " + OWN + " [3] Owner [4] Remove ALL"));
		List<String> ui = server.run("ui Ada");
		assertTrue(ui.get(1).matches("Ada: ui RadialMenuLayer/apiElement \\d+ UIElement visible"));
		// The menu's labels in display order; among them are the model name "chair" and its owner
		// "Bob".
		assertEquals(List.of("[ 1 / 28 ]", "chair", "[x1 / x2]", "Bob", "[ 1 / 5 ]"), ui.stream().filter(line -> line.contains("UILabel"))
				.map(line -> line.replaceAll(".*UILabel \"(.*)\".*", "$1")).toList());
	}

	@Test
	void menuForAModelNamedWithDots() throws Exception {
		server = Models.server(dir, null);
		Path chairs = server.file("plugins/ModelLoader/Model3D/chairs");
		// The copy old.chair.obj checks that the label drops only the last extension and shows
		// "old.chair".
		Files.copy(chairs.resolve("chair.obj"), chairs.resolve("old.chair.obj"));
		server.run("join Ada", "wait 3", "cmd Ada /ml", "wait 1", "click Ada \"chairs\"", "wait 1", "click Ada \"old.chair.obj\"",
				"click Ada \"chair.png\"", "click Ada \"chair.png\" right", "click Ada \"Create\"", "wait 1");
		Models.confirmAt(server, "Ada", "1 0 1");
		List<String> out = holdF("Ada", "1 0 1");
		assertTrue(out.get(out.size() - 1).startsWith("Ada: " + OWN + " [3] Owner [4] Remove ALL"));
		assertTrue(server.run("ui Ada").stream().anyMatch(line -> line.endsWith("UILabel \"old.chair\" visible")));
	}

	@Test
	void releasingFEarlyOpensNoMenu() throws Exception {
		start(null);
		String model = Models.models(server).get(0).split(" ")[1];
		// F is released after one second, and even two seconds later no radial line appears; holdF
		// keeps F down for the full two seconds.
		List<String> out = server.run("aim Bob " + Models.child(server, model, 15), "key Bob F down", "wait 1", "key Bob F up", "wait 2");
		assertTrue(out.stream().noneMatch(line -> line.contains("radial")));
	}

	@Test
	void duplicateIsOwnedByTheActorAndStored() throws Exception {
		start(null);
		holdF("Ada", "1 0 1");
		// Entry 2 is Duplicate. The copy is then confirmed at 7 0 7 and becomes the third model.
		server.run("radial Ada 2", "key Ada F up");
		Models.confirmAt(server, "Ada", "7 0 7");
		assertEquals(3, Models.models(server).size());
		server.run("stop");
		// Sorted by posX, the rows show the copy owned by UID 1, Ada, who duplicated it, while the
		// original stays with Bob, UID 2.
		assertEquals(List.of("2 1.0", "1 5.0", "1 7.0"), Models.rows(server, "SELECT playerUID, posX FROM Location ORDER BY posX"));
	}

	@Test
	void moveThenEscapePutsTheModelBack() throws Exception {
		start(null);
		holdF("Bob", "1 0 1");
		// Entry 0 is Move. While moving, the chair follows the aim to 9 0 9, and Escape puts it
		// back at 1 0 1.
		server.run("radial Bob 0", "key Bob F up", "aim Bob at 9 0 9", "wait 1");
		assertTrue(Models.models(server).get(0).contains(" at 9 0 9 "));
		server.run("key Bob Escape down", "wait 1");
		assertTrue(Models.models(server).get(0).contains(" at 1 0 1 "));
	}

	@Test
	void pickUpRemovesTheModel() throws Exception {
		start(null);
		holdF("Bob", "1 0 1");
		List<String> out = server.run("radial Bob 1", "wait 1");
		// Pick Up sends object- to all three online players, and only Ada's chair remains, also in
		// the database after stop.
		assertEquals(3, out.stream().filter(line -> line.matches("\\w+: object- \\d+")).count());
		assertEquals(1, Models.models(server).size());
		server.run("stop");
		assertEquals(List.of("1 5.0"), Models.rows(server, "SELECT playerUID, posX FROM Location ORDER BY posX"));
	}

	@Test
	void ownerChangeToAChosenPlayer() throws Exception {
		start(null);
		holdF("Ada", "1 0 1");
		// Entry 3 opens the owner dialog. Choosing Ada and "ok" moves Bob's chair to her, so after
		// the save both rows carry UID 1.
		server.run("radial Ada 3", "key Ada F up", "wait 1", "click Ada \"Ada\"", "click Ada \"ok\"", "cmd Ada /ml save");
		assertEquals(List.of("1 1.0", "1 5.0"), Models.rows(server, "SELECT playerUID, posX FROM Location ORDER BY posX"));
	}

	@Test
	void deleteDialogRemovesTheTickedModels() throws Exception {
		start(null);
		Models.createChair(server, "Bob");
		Models.confirmAt(server, "Bob", "3 0 3");
		// Bob now owns two chairs, at 1 0 1 and 3 0 3, and the del dialog for Bob lists both.
		List<String> ui = server.run("cmd Ada /ml del Bob", "wait 1", "ui Ada");
		assertTrue(ui.stream().anyMatch(line -> line.contains("UILabel \"Remove Bob's models\"")));
		// the status icon of the first row: the clickable element after the row's label
		int label = ui.indexOf(ui.stream().filter(line -> line.endsWith("UILabel \"chair\" visible")).findFirst().get());
		// The first row holds the chair at 3 0 3: once it is ticked and deleted, only the chairs
		// at 1 0 1 and 5 0 5 are left.
		server.run("click Ada " + ui.get(label + 1).trim().split(" +")[2], "click Ada \"delete\"", "wait 1");
		List<String> models = Models.models(server);
		assertEquals(2, models.size());
		assertTrue(models.get(0).contains(" at 1 0 1 ") && models.get(1).contains(" at 5 0 5 "));
	}

	@Test
	void bannedOwnersModelsCanStillBeRemoved() throws Exception {
		start(null);
		try (Connection bans = DriverManager.getConnection("jdbc:sqlite:" + server.file("Worlds/World/Bans.db"))) {
			// Bob's UID 2 is written straight into Bans.db, and he then leaves. The admin's menu
			// and the del dialog must still work for a banned owner.
			bans.createStatement().execute("INSERT INTO banlist VALUES ('2', 'Bob', 0, -1)");
		}
		server.run("leave Bob");
		List<String> out = holdF("Ada", "1 0 1");
		assertTrue(out.get(out.size() - 1).startsWith("Ada: " + OWN + " [3] Owner [4] Remove ALL"), out.toString());
		server.run("key Ada F up");
		assertTrue(server.run("cmd Ada /ml del Bob", "wait 1", "ui Ada").stream().anyMatch(line -> line.contains("UILabel \"Remove Bob's models\"")));
	}
}
