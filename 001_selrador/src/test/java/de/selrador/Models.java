package de.selrador;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test helper: a server with both plug-ins, model files in Model3D, and the player's steps of the loader dialog. */
class Models {
	/** Ada is admin (UID 1), Mo a moderator, Bea in the bundle group. */
	static final String SETTINGS = "Server_Admins=1\nplayer.Ada.uid=1\nplayer.Bob.uid=2\nplayer.Bea.uid=3\nplayer.Mo.uid=4\n"
			+ "player.Bea.group=bundler\nplayer.Mo.group=builder\n";

	/** A server on dir whose ModelLoader config file holds config (JSON, null for none), with chairs/chair.obj, chair.png and props.bundle. */
	static StandInServer server(Path dir, String config) throws Exception {
		StandInServer server = new StandInServer(dir, SETTINGS, ToolsAPI.class, ModelLoader.class);
		Path chairs = Files.createDirectories(server.file("plugins/ModelLoader/Model3D/chairs"));
		Files.writeString(chairs.resolve("chair.obj"), "o chair\n");
		Files.write(chairs.resolve("chair.png"), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		try (ZipOutputStream bundle = new ZipOutputStream(Files.newOutputStream(server.file("plugins/ModelLoader/Model3D/props.bundle")))) {
			bundle.putNextEntry(new ZipEntry("props/lamp.prefab"));
			bundle.putNextEntry(new ZipEntry("props/preview/lamp.png"));
		}
		if(config != null) {
			Files.createDirectories(server.file("plugins/ModelLoader/assets"));
			Files.writeString(server.file("plugins/ModelLoader/assets/ModelLoaderConfig.json"), config);
		}
		server.start();
		return server;
	}

	/** The player opens /ml, picks chair.obj with chair.png as texture and normal, and presses Create. */
	static List<String> createChair(StandInServer server, String player) {
		return server.run("cmd " + player + " /ml", "wait 1", "click " + player + " \"chairs\"", "wait 1",
				"click " + player + " \"chair.obj\"", "click " + player + " \"chair.png\"",
				"click " + player + " \"chair.png\" right", "click " + player + " \"Create\"", "wait 1");
	}

	/** Places the model being placed at x y z (aim, then right mouse). */
	static List<String> confirmAt(StandInServer server, String player, String xyz) {
		return server.run("aim " + player + " at " + xyz, "wait 1", "mouse " + player + " right down",
				"mouse " + player + " right up", "wait 1");
	}

	/** The lines of "objects" for the models (not their children). */
	static List<String> models(StandInServer server) {
		return server.run("objects").stream().filter(line -> line.startsWith("object ")).toList();
	}

	/** The id of a model's child on the given layer (what a ray hits), from "objects". */
	static String child(StandInServer server, String model, int layer) {
		List<String> lines = server.run("objects");
		for(int i = lines.indexOf(lines.stream().filter(l -> l.startsWith("object " + model + " ")).findFirst().get()) + 1;
				lines.get(i).startsWith("  "); i++) {
			if(lines.get(i).contains(" layer " + layer)) {
				return lines.get(i).trim().split(" ")[1];
			}
		}
		return null;
	}

	/** Rows of a query on the world's ModelLoader.db, columns joined by " ". */
	static List<String> rows(StandInServer server, String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + server.file("Worlds/World/ModelLoader.db"));
				ResultSet result = db.createStatement().executeQuery(sql)) {
			while(result.next()) {
				StringBuilder row = new StringBuilder();
				for(int c = 1; c <= result.getMetaData().getColumnCount(); c++) {
					row.append(c > 1 ? " " : "").append(result.getString(c));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
