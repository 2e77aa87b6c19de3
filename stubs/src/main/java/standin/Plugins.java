/* Stand-in (stubs/): the plug-in loading of a plain replacement of the game server. Not the real server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import net.risingworld.api.Plugin;

/**
 * Loads every plug-in of plugins/&lt;Name&gt;/: its jars with their plugin.yml (name, main, version) and
 * the jars of its lib/, all on one class loader, which also takes up jars written to a lib/ later
 * (as on a first start). All are created, then enabled, ToolsAPI first (the others use it).
 */
final class Plugins {
	private Plugins() {
	}

	static void load(File pluginsFolder, Map<String, Plugin> plugins) throws IOException {
		File[] folders = pluginsFolder.listFiles(File::isDirectory);
		if(folders == null) {
			folders = new File[0];
		}
		List<URL> urls = new ArrayList<>();
		List<Host.PluginInfo> infos = new ArrayList<>();
		for(File folder : folders) {
			for(File jar : jars(folder)) {
				urls.add(jar.toURI().toURL());
				try (JarFile file = new JarFile(jar)) {
					ZipEntry yml = file.getEntry("plugin.yml");
					if(yml != null) {
						Map<String, String> description = new HashMap<>();
						try (BufferedReader reader = new BufferedReader(
								new InputStreamReader(file.getInputStream(yml), StandardCharsets.UTF_8))) {
							reader.lines().filter(line -> line.contains(":")).forEach(line -> description.put(
									line.substring(0, line.indexOf(':')).trim(),
									line.substring(line.indexOf(':') + 1).trim().replace("\"", "")));
						}
						infos.add(new Host.PluginInfo(description.get("name"), folder, description));
					}
				}
			}
		}
		infos.sort(Comparator.comparing((Host.PluginInfo info) -> !info.name().equals("ToolsAPI"))
				.thenComparing(Host.PluginInfo::name));
		Loader loader = new Loader(urls, folders);
		for(Host.PluginInfo info : infos) {
			try {
				Host.setPending(info);
				Class<?> main = Class.forName(info.description().get("main"), true, loader);
				plugins.put(info.name(), (Plugin) main.getDeclaredConstructor().newInstance());
			} catch(ReflectiveOperationException | LinkageError e) {
				Host.report("loading " + info.name(), e);
			} finally {
				Host.setPending(null);
			}
		}
		plugins.forEach((name, plugin) -> {
			Host.print("enabling " + name + " " + plugin.getDescription("version"));
			try {
				plugin.onEnable();
			} catch(RuntimeException | LinkageError e) {
				Host.report(name + ".onEnable", e);
			}
		});
	}

	private static List<File> jars(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if(jars == null) {
			return List.of();
		}
		Arrays.sort(jars);
		return Arrays.asList(jars);
	}

	private static final class Loader extends URLClassLoader {
		private final File[] folders;

		Loader(List<URL> urls, File[] folders) {
			super(urls.toArray(new URL[0]), Plugins.class.getClassLoader());
			this.folders = folders;
			addLibraries();
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return super.findClass(name);
			} catch(ClassNotFoundException e) {
				if(addLibraries()) {
					return super.findClass(name);
				}
				throw e;
			}
		}

		/** Adds the lib/ jars not yet on the path; true when there were any. */
		private boolean addLibraries() {
			boolean added = false;
			for(File folder : folders) {
				for(File jar : jars(new File(folder, "lib"))) {
					try {
						URL url = jar.toURI().toURL();
						if(!Arrays.asList(getURLs()).contains(url)) {
							addURL(url);
							added = true;
						}
					} catch(MalformedURLException e) {
						Host.report("lib " + jar, e);
					}
				}
			}
			return added;
		}
	}
}
