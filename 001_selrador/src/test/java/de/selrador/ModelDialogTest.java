/*
 * Drives the model loader dialog end to end through console lines on a StandInServer in a
 * temporary folder, using the Models helpers to open /ml, pick the chair files and confirm a
 * placement. Each test checks three things: what players are sent (object+, object- and ui lines),
 * what "objects" lists, and what the world's ModelLoader.db holds. The order of steps matters.
 * Players join and wait before any /ml command, and database rows are read only after "/ml save"
 * or "stop".
 */
package de.selrador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelDialogTest {
	@TempDir
	Path dir;

	@Test
	void createPlaceConfirmStoresAndSaves() throws Exception {
		StandInServer server = Models.server(dir, null);
		// Both players must be online before the chair is created, because the new model is
		// expected to be sent to each online player, Ada as well as Alice.
		server.run("join Alice", "join Ada", "wait 3");
		List<String> out = Models.createChair(server, "Alice");
		// An unplaced model first appears at 0 0 0 for every online player; \\d+ accepts any
		// object id.
		assertTrue(out.stream().anyMatch(line -> line.matches("Alice: object\\+ \\d+ Model3DObject at 0 0 0")));
		assertTrue(out.stream().anyMatch(line -> line.matches("Ada: object\\+ \\d+ Model3DObject at 0 0 0")));
		// One tap of LeftArrow while placing is what later shows up as "rot 0 45 0".
		server.run("aim Alice at 10 5 10", "wait 1", "key Alice LeftArrow down", "key Alice LeftArrow up", "wait 0.2");
		Models.confirmAt(server, "Alice", "10 5 10");
		assertEquals(1, Models.models(server).size());
		// The model line ends with the players it was sent to, here "for Alice,Ada".
		assertTrue(Models.models(server).get(0).contains(" Model3DObject at 10 5 10 rot 0 45 0 scale 1 1 1 layer 0 for Alice,Ada"));

		// Ada is the admin (UID 1 in Models.SETTINGS), so her "/ml save" writes the tables that
		// are read straight after.
		server.run("cmd Ada /ml save");
		String uid = net.risingworld.api.Server.getLastKnownPlayerUIDs("Alice")[0];
		// The Location row holds the owner's UID, taken from the server's record of Alice, and the
		// position as floats.
		assertEquals(List.of(uid + " 10.0 5.0 10.0"), Models.rows(server, "SELECT playerUID, posX, posY, posZ FROM Location"));
		// The stored texture and normal paths begin with the Model3D folder, which is cut off here
		// so that only the part below it is compared.
		assertEquals(List.of("/chairs/chair.png /chairs/chair.png"), Models.rows(server, "SELECT TexturePhat, NormalPhat FROM Model").stream()
				.map(row -> row.replace(server.file("plugins/ModelLoader/Model3D").toString(), "")).toList());
		assertEquals(1, Models.rows(server, "SELECT * FROM MapModel").size());

		// Reload last: the same model again, with the rotation of the last placement kept
		List<String> ui = server.run("cmd Alice /ml", "wait 1", "ui Alice");
		// The reload button is the UI line just before the "Create" button. Its element id is the
		// third field after trimming, and the click below uses that id.
		String reload = ui.get(ui.indexOf(ui.stream().filter(line -> line.contains("UIButton \"Create\"")).findFirst().get()) - 1);
		server.run("click Alice " + reload.trim().split(" +")[2], "click Alice \"Create\"", "wait 1");
		Models.confirmAt(server, "Alice", "2 0 2");
		// The second model keeps the 45-degree yaw of the first placement.
		assertTrue(Models.models(server).get(1).contains(" at 2 0 2 rot 0 45 0 "));
	}

	@Test
	void escapeAbortsThePlacement() throws Exception {
		StandInServer server = Models.server(dir, null);
		server.run("join Alice", "join Bob", "wait 3");
		Models.createChair(server, "Alice");
		// Escape ends the placement: the preview is removed for every online player, no model
		// remains, and stopping writes no Location row.
		List<String> out = server.run("aim Alice at 1 1 1", "wait 1", "key Alice Escape down", "key Alice Escape up", "wait 1");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("Alice: object- ")));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("Bob: object- ")));
		assertEquals(List.of(), Models.models(server));
		server.run("stop");
		assertEquals(List.of(), Models.rows(server, "SELECT * FROM Location"));
	}

	@Test
	void bundlePrefabForTheBundleGroup() throws Exception {
		// The config names the group "bundler" in bundleConfig. Bea is in that group per
		// Models.SETTINGS, so she can open props.bundle and pick lamp.
		StandInServer server = Models.server(dir, "{\"bundleConfig\":{\"group\":[\"bundler\"]}}");
		server.run("join Bea", "wait 3", "cmd Bea /ml", "wait 1", "click Bea \"props.bundle\"", "wait 1", "click Bea \"lamp\"",
				"click Bea \"Create\"", "wait 1");
		Models.confirmAt(server, "Bea", "3 0 3");
		// The prefab is listed as an indented child whose path runs through the bundle file. It
		// sits at 0 0 0 on layer 15, although the model was confirmed at 3 0 3.
		assertTrue(server.run("objects").stream().anyMatch(line -> line.matches("  object \\d+ Prefab .*props.bundle/props/lamp.prefab at 0 0 0 .* layer 15")));
		server.run("stop");
		// After stop, the Bundle table holds the asset's path inside the bundle.
		assertEquals(List.of("/props/lamp.prefab"), Models.rows(server, "SELECT AssetName FROM Bundle"));
	}

	@Test
	void deepFoldersAreListed() throws Exception {
		StandInServer server = Models.server(dir, null);
		// Fifteen nested "deep" folders under Model3D must be listed without the server printing
		// any line that starts with "!".
		Files.createDirectories(server.file("plugins/ModelLoader/Model3D/" + "deep/".repeat(15)));
		List<String> out = server.run("join Alice", "wait 3", "cmd Alice /ml", "wait 1");
		assertTrue(out.stream().noneMatch(line -> line.startsWith("!")), out.toString());
	}

	@Test
	void yellAtTheLimit() throws Exception {
		// modelCound set to 0 makes the limit zero, so even the first /ml is refused.
		StandInServer server = Models.server(dir, "{\"modelCound\":0}");
		List<String> out = server.run("join Alice", "wait 3", "cmd Alice /ml");
		// The second-to-last line is the HUD label that names the limit; four seconds later a ui-
		// line shows it removed.
		assertTrue(out.get(out.size() - 2).matches("Alice: ui\\+ HudLayer/.*/elementContainer \\d+ UILabel \"Maximale Anzahl \\[0\\] Erreicht\""));
		assertTrue(server.run("wait 4").stream().anyMatch(line -> line.startsWith("Alice: ui- ")));
	}

	@Test
	void storedModelsAreLoadedAndSentToJoiningPlayers() throws Exception {
		StandInServer server = Models.server(dir, null);
		server.run("join Alice", "wait 3");
		Models.createChair(server, "Alice");
		Models.confirmAt(server, "Alice", "4 0 4");
		server.run("stop");

		// Starting again on the same folder loads the stored model. Bob, who joins only after the
		// restart, still receives it at 4 0 4, and it is removed for him when he leaves.
		server.start();
		List<String> out = server.run("join Bob", "wait 3");
		assertTrue(out.stream().anyMatch(line -> line.matches("Bob: object\\+ \\d+ Model3DObject at 4 0 4")));
		out = server.run("leave Bob", "wait 1");
		assertTrue(out.stream().anyMatch(line -> line.matches("Bob: object- \\d+")));
	}
}
