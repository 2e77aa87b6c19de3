package de.selrador;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import standin.ConsoleServer;
import standin.Host;

/**
 * Test helper: the stand-in server on a temporary folder, with the plug-ins as built here (each
 * one's classes packed as plugins/&lt;Name&gt;/&lt;Name&gt;.jar), driven by console lines.
 */
public class StandInServer {
	public final Path folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	public StandInServer(Path folder, String settings, Class<?>... plugins) throws IOException {
		this.folder = folder;
		Files.writeString(folder.resolve("server.properties"), settings);
		for(Class<?> plugin : plugins) {
			Path classes = Path.of(plugin.getProtectionDomain().getCodeSource().getLocation().getPath());
			String name = plugin.getSimpleName();
			Path jar = Files.createDirectories(folder.resolve("plugins/" + name)).resolve(name + ".jar");
			if(Files.isDirectory(classes)) {
				try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
						var files = Files.walk(classes)) {
					for(Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
						out.putNextEntry(new ZipEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
						Files.copy(file, out);
					}
				}
			} else {
				Files.copy(classes, jar);
			}
		}
	}

	/** A file of the server folder. */
	public Path file(String path) {
		return folder.resolve(path);
	}

	/** Starts the server; the lines it printed. */
	public List<String> start() throws Exception {
		output.reset();
		Host.start(folder.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
		return lines();
	}

	/** Runs console lines; the lines printed meanwhile. */
	public List<String> run(String... lines) {
		output.reset();
		Arrays.stream(lines).forEach(ConsoleServer::command);
		return lines();
	}

	private List<String> lines() {
		return new ArrayList<>(output.toString(StandardCharsets.UTF_8).lines().toList());
	}
}
