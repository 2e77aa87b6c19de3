/*
 * Checks ModelLoader's start-up, its help text and its reaction to an outdated ToolsAPI, with both
 * plug-ins packed into the temporary server folder and the admin settings of Models.SETTINGS. Each
 * test builds its server with server(), which does not start it, so the folder can be changed
 * before start().
 */
package de.selrador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelLoaderTest {
	@TempDir
	Path dir;

	StandInServer server() throws Exception {
		// Only builds the folder and the plug-in jars; the caller decides when start() runs.
		return new StandInServer(dir, Models.SETTINGS, ToolsAPI.class, ModelLoader.class);
	}

	@Test
	void startWritesFilesAndTables() throws Exception {
		StandInServer server = server();
		// start() returns the lines printed during start-up, one of which names the plug-in and
		// its version.
		assertTrue(server.start().contains("enabling ModelLoader 0.0.5"));
		server.run("wait 3");
		// These asset files are checked only after "wait 3" has passed.
		for(String file : List.of("ModelLoaderConfig.json", "ModelLoaderLang.json", "PlayerMenüLang.json",
				"ModelMenüLang.json", "modelloader.bundle")) {
			assertTrue(Files.isRegularFile(server.file("plugins/ModelLoader/assets/" + file)), file);
		}
		assertTrue(Files.isDirectory(server.file("plugins/ModelLoader/Model3D")));
		// The table names come from sqlite_master of the world database, sorted by name.
		assertEquals(List.of("Bundle", "Location", "MapBundle", "MapModel", "Model"),
				Models.rows(server, "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name"));
	}

	@Test
	void helpShowsAdminLinesToAdminsOnly() throws Exception {
		StandInServer server = server();
		server.start();
		server.run("wait 3", "join Ada", "join Bob", "wait 3");
		// Bob is not an admin, so his help shows only "/ml ?" and "/ml"; the last "Bob: text "
		// line is an empty line.
		assertEquals(List.of("> cmd Bob /", "Bob: text Usage ModelLoader:", "Bob: text /ml ?\t\t\t- ModelLoader Konfiguration",
				"Bob: text "), server.run("cmd Bob /"));
		assertEquals(List.of("> cmd Bob /ml ?", "Bob: text ", "Bob: text Usage ml:", "Bob: text /ml \t\t\t- Öffnet Model Dialog"),
				server.run("cmd Bob /ml ?"));
		List<String> admin = server.run("cmd Ada /ml ?");
		// Ada, as admin, gets two more lines, "del [Name]" and "save", which makes six lines with
		// the echoed command.
		assertEquals(6, admin.size());
		assertTrue(admin.get(4).startsWith("Ada: text /ml del [Name]"));
		assertTrue(admin.get(5).startsWith("Ada: text /ml save"));
	}

	@Test
	void adminIsToldWhenToolsAPIIsTooOld() throws Exception {
		StandInServer server = server();
		// Rewriting plugin.yml inside the jar, opened as a zip file system, makes ToolsAPI report
		// 0.0.8, older than the 0.0.9 that ModelLoader asks for.
		try (FileSystem jar = FileSystems.newFileSystem(server.file("plugins/ToolsAPI/ToolsAPI.jar"))) {
			Files.writeString(jar.getPath("plugin.yml"), "name: ToolsAPI\nmain: de.selrador.ToolsAPI\nversion: 0.0.8\n");
		}
		server.start();
		List<String> out = server.run("join Bob", "join Ada", "wait 4");
		String notice = "<color=green>The Plugin[ModelLoader] uses the ToolsAPI(0.0.9) \\n<color=yellow>"
				+ "ToolsAPI(0.0.8) needs to be updated! </color></color> ";
		// Only the admin Ada gets the notice, once as text and once as yell; Bob gets neither.
		assertEquals(List.of("Ada: text " + notice, "Ada: yell " + notice),
				out.stream().filter(line -> line.startsWith("Ada: text") || line.startsWith("Ada: yell")).toList());
		assertTrue(out.stream().noneMatch(line -> line.startsWith("Bob: text") || line.startsWith("Bob: yell")));
		// without the setup the commands are not handled
		assertEquals(List.of("> cmd Ada /ml"), server.run("cmd Ada /ml"));
	}
}
