/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.assets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A bundle in the stand-in's format: a zip archive whose file entries are its assets. */
public class AssetBundle {
	private final String path;
	private final List<String> names;

	private AssetBundle(String path, List<String> names) {
		this.path = path;
		this.names = names;
	}

	/** Null when the file is missing or no bundle. */
	public static AssetBundle loadFromFile(String path) {
		try (ZipFile zip = new ZipFile(new File(path))) {
			List<String> names = new ArrayList<>();
			for(Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				if(!entry.isDirectory()) {
					names.add(entry.getName());
				}
			}
			return new AssetBundle(path, names);
		} catch(IOException ex) {
			System.err.println("AssetBundle: cannot read " + path + ": " + ex);
			return null;
		}
	}

	public String getPath() {
		return path;
	}

	public String[] getAllAssetNames() {
		return names.toArray(new String[0]);
	}

	/** The asset's full name, or null when the bundle has no such asset (names compare without case). */
	String find(String name) {
		return names.stream().filter(n -> n.equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
