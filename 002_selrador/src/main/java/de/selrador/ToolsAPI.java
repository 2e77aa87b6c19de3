/*
 * Main plugin class. On enable it registers itself and a second listener, and logs server and
 * world details. It copies a JSON library jar and an interface bundle from its own resources into
 * the plugin folder, then loads its JSON config and, when chat override is on, an emoticon config
 * sorted by sprite number. Finally it loads every .bundle in the assets folder into the static
 * caches. The event handlers read the config flags to prefix chat names, rebuild chat per
 * recipient with emoticon sprites, answer a help command and open a GUI after spawn. Static
 * helpers copy resources to disk, walk folder trees (including virtual folders inside bundles),
 * show a timed HUD label and compare dotted version strings. The static caches are created in
 * onEnable, so the bundle helpers need onEnable to have run first.
 */
package de.selrador;

import de.selrador.events.RegistertEvents;
import de.selrador.events.call.ListPlayer;
import de.selrador.gui.InterfaceSymbole;
import de.selrador.lang.EmoticonConfig;
import de.selrador.lang.ToolsAPIConfig;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.risingworld.api.Internals;
import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.World;
import net.risingworld.api.assets.AssetBundle;
import net.risingworld.api.database.WorldDatabase;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChatEvent;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.DisplayStyle;
import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.Style;
import net.risingworld.api.ui.style.StyleKeyword;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.ColorRGBA;

public class ToolsAPI extends Plugin implements Listener {

	/**
	 * Self reference, set first in onEnable so the ResourceToFile calls below can pass it as the
	 * owning plugin.
	 */
	private ToolsAPI plugin;
	/**
	 * Loaded in onEnable and read by every event handler to pick its behaviour, so the handlers
	 * rely on onEnable having finished.
	 */
	private ToolsAPIConfig tollsAPIConfig;
	/**
	 * Only created when chat override is on. The /Emoti help and makeSprite read it only under
	 * that same flag.
	 */
	private EmoticonConfig emoticonConfig;

	@SuppressWarnings("unused")
	private Timer rayCastTimer;

	/**
	 * Maps bundle name (file name without its last extension) to the bundle, for the .bundle files
	 * found directly in the assets folder.
	 */
	private HashMap<String, AssetBundle> bundleList;
	/**
	 * Shared cache keyed by the exact path string handed to loadBundleCash, so each file is loaded
	 * once for all static helpers.
	 */
	private static HashMap<String, AssetBundle> bndCashData;
	/**
	 * Caches each bundle's asset name array under the same path key that was passed to
	 * loadAllAssetNamesCash.
	 */
	private static HashMap<String, String[]> bndAssetCashData;

	/**
	 * Built last in onEnable by InterfaceSymbole.create, after bundleList has been filled.
	 */
	private HashMap<String, List<InterfaceSymbole.SymbolData>> SymbolMap;

	@Override
	public void onEnable() {
		this.plugin = this;
		this.registerEventListener(this);
		this.registerEventListener(new RegistertEvents());

		System.out.print("Seed[" + Server.getBuild() + "] \n");

		System.out.println("Seed[" + Server.getBuild() + "] ");
		System.out.println("[" + this.getPath() + "] ");
		System.out.println("[" + World.getWorldType() + "] ");
		System.out.println("[" + World.getWorldFolder().getAbsolutePath() + "] ");
		System.out.println("[" + World.getWorldsFolder().getAbsolutePath() + "] ");
		// Snapshot of the plugin folder taken before the jar and bundle are extracted, so the file
		// listing logged below does not include files created later in this method.
		File folder = new File(this.getPath());
		File[] listOfFiles = folder.listFiles();
		List<File> fileList = Arrays.stream(listOfFiles).toList();

		// indexOf compares File objects by path, so this prints -1 when no lib entry was in the
		// snapshot.
		System.out.println("hasFolderLib[" + fileList
				.indexOf(new File(this.getPath() + System.getProperty("file.separator") + "lib")) + "] ");
		System.out.println("hasFolderLib[" + new File(this.getPath() + System.getProperty("file.separator") + "lib")
				.exists() + "] ");

		String JsonLib = "json-20230227.jar";
		// Uses the four-argument form with override false, so an existing jar in lib is left
		// untouched.
		ResourceToFile(this.plugin, "resources/assets/" + JsonLib, "lib" + System.getProperty("file.separator") + JsonLib);

		for(int i = 0; i < listOfFiles.length; i++) {
			if(listOfFiles[i].isFile()) {
				System.out.println("File " + listOfFiles[i].getName());
			} else if(listOfFiles[i].isDirectory()) {
				System.out.println("Directory " + listOfFiles[i].getName());
			}
		}
		System.out.println("AreaysLength[" + Server.getAllAreas().length + "] ");
		System.out.println("PermissionGroups[" + Server.getAllPermissionGroups().length + "] ");
		Arrays.asList(Server.getAllPermissionGroups())
				.forEach(pGroup -> System.out.println("PermissionGroup[" + pGroup + "] "));
		System.out.println("CurrentWeather[" + Server.getCurrentWeather().name + "] ");
		Arrays.asList(Server.getNextWeather())
				.forEach(wetter -> System.out.println("NextWeather[" + wetter + "] "));
		System.out.println("Platform[" + Server.getPlatform() + "] ");

		System.out.println();
		System.out.println("Name[" + World.getName() + "] ");
		System.out.println("WorldType[" + World.getWorldType() + "] ");
		System.out.println("DisabledNpcs["
				+ (World.getDisabledNpcs() != null ? World.getDisabledNpcs().length : "NULL") + "] ");

		tollsAPIConfig = new ToolsAPIConfig();
		// The config name becomes part of the file name: plugin path + separator + assets folder +
		// name + ".json".
		tollsAPIConfig.setConfigName("ToolsAPI-Config");
		ClassPluginJSONManager jmConfig = new ClassPluginJSONManager();

		File fileCongigPhat = new File(getPath() + System.getProperty("file.separator") + tollsAPIConfig.getAssets()+ "");
		// mkdirs returns true only when it actually created the folder, so this log line appears
		// on the first run only.
		if(fileCongigPhat.mkdirs()) {
			tollsAPIConfig.printlnDebug(0, "Erstelle: " + fileCongigPhat.getAbsolutePath());
		}

		// The object returned by update replaces the default instance, so every later read of the
		// flags uses the result loaded for this path.
		tollsAPIConfig = (ToolsAPIConfig) jmConfig.update(tollsAPIConfig,
				getPath() + System.getProperty("file.separator") + tollsAPIConfig.getAssets()+ ""
						+ tollsAPIConfig.getConfigName() + ".json", false);

		if(tollsAPIConfig.isChatOverride()) {
			
			emoticonConfig = new EmoticonConfig();
			emoticonConfig.setConfigName("EmoticonConfig");

			emoticonConfig.toURI();

			emoticonConfig = (EmoticonConfig) jmConfig.update(emoticonConfig,
					getPath() + System.getProperty("file.separator") + emoticonConfig.getAssets()+ ""
							+ emoticonConfig.getConfigName() + ".json", false);
			//Post sortieren
			emoticonConfig.toASCII();

			// Keys are parsed as integers and sorted descending into a LinkedHashMap, which keeps
			// that order for iteration. For example keys "2","10","1" become "10","2","1", where a
			// plain string sort would put "2" first. A key that is not an integer throws
			// NumberFormatException here.
			HashMap<String, HashMap<String, String>> sortiert = emoticonConfig.getSprite().entrySet().stream()
					.sorted((o1, o2) -> Integer.valueOf(o2.getKey()).compareTo(Integer.valueOf(o1.getKey()))).collect(
							Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (z1, z2) -> z1, LinkedHashMap::new));

			// makeSprite and the /Emoti help both iterate this sorted map, so the replacement
			// order and the help listing follow it.
			emoticonConfig.setSprite(sortiert);
			
		}

		// The static caches are recreated on each enable, which discards any bundles loaded
		// before.
		bundleList = new HashMap<>();
		bndCashData = new HashMap<>();
		bndAssetCashData = new HashMap<>();

		String bundleName = "interface.bundle";
		// override is true, so the interface bundle is rewritten from the plugin resources on
		// every enable.
		String interfaceFileBundle = ResourceToFile(this.plugin, "resources/assets/" + bundleName,
				"assets" + System.getProperty("file.separator") + bundleName, true);
		System.out.println("Bundle bereitstellen: " + interfaceFileBundle);

		File path = new File(this.plugin.getPath() + System.getProperty("file.separator") + "assets");
		if(path.exists()) {
			System.out.println("Get Bundel Files");
			// Only files ending in ".bundle" directly inside assets are taken. Subfolders are not
			// searched.
			File[] findFile = Arrays.stream(path.listFiles())
					.filter(findFileLokal -> findFileLokal.getName().endsWith(".bundle")).toArray(File[]::new);

			Arrays.asList(findFile).forEach(file -> {
				// The name is the text between the last separator and the last dot. For example
				// ".../assets/interface.bundle" gives "interface", and "my.ui.bundle" gives
				// "my.ui".
				String name = file.getAbsolutePath().substring(
						file.getAbsolutePath().lastIndexOf(System.getProperty("file.separator")) + 1,
						file.getAbsolutePath().lastIndexOf("."));

				System.out.println("Bundle bereitstellen: " + name);

				// Loads through the static cache, so the absolute path used here becomes the cache
				// key.
				bundleList.put(name, loadBundleCash(file.getAbsolutePath()));

			});
		}

		SymbolMap = InterfaceSymbole.create(this);

		System.out.println("Int Symb: " + SymbolMap.size());
		SymbolMap.forEach(
				(name, data) -> System.out.println("Int Symb Name: " + name + "\t" + data.size()));

	}

	@Override
	public void onDisable() {

	}


	@EventMethod
	public void onPlayerConnectEvent(PlayerConnectEvent event) {
		Player player = event.getPlayer();
		// Mouse input is turned on at connect and again at spawn.
		player.setListenForMouseInput(true);
	}

	@EventMethod
	public void onPlayerDisconnectEvent(PlayerDisconnectEvent event) {
		Player player = event.getPlayer();
	}

	@EventMethod
	public void onPlayerSpawnEvent(PlayerSpawnEvent event) {
		Player player = event.getPlayer();
		player.setListenForMouseInput(true);

		// Only when the config flag is set is the GUI opened after a pause. The second Timer
		// argument is the delay, the same slot sendShortYellMessage fills with its delay
		// parameter.
		if(tollsAPIConfig.isScreenShotFixGUI()) {
			new Timer(0f, 3.5f, 0, () -> {
				// Mouse input is requested again before the GUI is built.
				player.setListenForMouseInput(true);
				taScreenShotFixGUInoHUD.create(this, player);
			}).start();
		}

	}

	@EventMethod
	public void onCommand(PlayerCommandEvent event) {
		Player player = event.getPlayer();
		
		String command = event.getCommand();
		// split never returns an empty array for a non-empty command, so parameter[0] is always
		// present for the log line.
		String[] parameter = command.split(" ");
		System.out.println("ToolsAPI Command |" + command + "| [" + parameter[0] + "]");
		
		if(command == null) {
			return;
		} else if(command.equals("/")) {
			if(tollsAPIConfig.isChatOverride()) {
				player.sendTextMessage("/Emoti ?\t\t- Chat Emoticon");
			}
			if(tollsAPIConfig.isChatOverride()) {
				player.sendTextMessage("");
			}
		} else if(parameter.length > 1 ) {
			if(parameter[0].equals("/Emoti")) {
				if(parameter.length > 1) {
					if(parameter[1].equals("?")) {
						if(tollsAPIConfig.isChatOverride()) {
							player.sendTextMessage("Usage Emoticon:");
						}
						if(tollsAPIConfig.isChatOverride()) {
							player.sendTextMessage("\tin the Chat");
						}
						// Builds one message with a line per sprite number. For example, sprite
						// "3" with texts ":)" and ":-)" gives "<sprite=3>\t:)\t:-)\n". Lines
						// follow the descending sprite order set in onEnable.
						StringBuilder sEmoticon = new StringBuilder();
						if(tollsAPIConfig.isChatOverride()) {
							emoticonConfig.getSprite().forEach((spriteNr, emo) -> {
								sEmoticon.append("<sprite=");
								sEmoticon.append(spriteNr);
								sEmoticon.append(">");
								emo.forEach((nr , emoti) -> {
									sEmoticon.append("\t");
									sEmoticon.append(emoti);
								});
								sEmoticon.append("\n");
							});
						}
						if(tollsAPIConfig.isChatOverride()) {
							player.sendTextMessage(sEmoticon.toString());
						}
						if(tollsAPIConfig.isChatOverride()) {
							player.sendTextMessage("");
						}
					}
				}
			}
			
		}
		
	}

	@EventMethod
	public void onPlayerChatEvent(PlayerChatEvent event) {
		Player player = event.getPlayer();

		// Two exclusive modes: the language prefix is tried first, so when both flags are set chat
		// override is never reached.
		if(tollsAPIConfig.isChatLanguageSuffix()) {
			// The permission value is cast to int and taken as packed RGB. new Color(int) uses
			// only the low 24 bits, so for example 0xFF8800 becomes "ff8800".
			Object getColor = player.getPermissionValue("info_chatnamecolor", false);
			String chatNameColor = colorRGBtoString(new Color((int) getColor));
			Object getRichText = player.getPermissionValue("info_chatrichtext", false);

			StringBuilder namenMSG = new StringBuilder();

			// In this mode the sender's rich-text permission decides the tags for every viewer.
			// With it the name becomes " <color=#S>[de]</color> <color=#ff8800>Name</color>", and
			// without it just "[de]Name".
			if((boolean) getRichText) {
				namenMSG.append(" <color=#");
				namenMSG.append(tollsAPIConfig.getChatLanguageSuffixColor());
				namenMSG.append(">");
			}
			namenMSG.append("[");
			namenMSG.append(player.getSystemLanguage());
			namenMSG.append("]");
			if((boolean) getRichText) {
				namenMSG.append("</color> ");
			}

			if((boolean) getRichText) {
				namenMSG.append("<color=#");
				namenMSG.append(chatNameColor);
				namenMSG.append(">");
			}
			namenMSG.append(event.getPlayerChatName());
			if((boolean) getRichText) {
				namenMSG.append("</color>");
			}

			event.setPlayerChatName(namenMSG.toString());
		} else if(tollsAPIConfig.isChatOverride()) {
			// The original message is cancelled and rebuilt for each recipient, so each one sees
			// colours and sprites according to their own permission.
			event.setCancelled(true);

			// The sender's name and text colours are read once, before the loop, and reused for
			// every recipient.
			Object getColor = player.getPermissionValue("info_chatnamecolor", false);
			String chatNameColor = colorRGBtoString(new Color((int) getColor));
			getColor = player.getPermissionValue("info_chatcolor", false);
			String chatColor = colorRGBtoString(new Color((int) getColor));

			// Includes the sender, who also gets the rebuilt message because the original was
			// cancelled.
			Arrays.asList(Server.getAllPlayers()).forEach(aPlayer -> {

				StringBuilder chatMSG = new StringBuilder();

				Object getRichTextPlayer = aPlayer.getPermissionValue("info_chatrichtext", false);

				if((boolean) getRichTextPlayer) {
					chatMSG.append("<color=#");
					chatMSG.append(tollsAPIConfig.getChatLanguageSuffixColor());
					chatMSG.append(">");
				}
				chatMSG.append("[");
				chatMSG.append(player.getSystemLanguage());
				chatMSG.append("]");
				if((boolean) getRichTextPlayer) {
					chatMSG.append("</color> ");
				}

				if((boolean) getRichTextPlayer) {
					chatMSG.append("<color=#");
					chatMSG.append(chatNameColor);
					chatMSG.append(">");
				}
				chatMSG.append(event.getPlayerChatName());
				if((boolean) getRichTextPlayer) {
					chatMSG.append("</color>");
				}

				// The colon after the name uses the same suffix colour as the language tag.
				if((boolean) getRichTextPlayer) {
					chatMSG.append("<color=#");
					chatMSG.append(tollsAPIConfig.getChatLanguageSuffixColor());
					chatMSG.append(">");
				}
				chatMSG.append(":");
				if((boolean) getRichTextPlayer) {
					chatMSG.append("</color> ");
				}

				if((boolean) getRichTextPlayer) {
					chatMSG.append("<color=#");
					chatMSG.append(chatColor);
					chatMSG.append(">");
				}
				// Only rich-text recipients get emoticon text turned into sprite tags. Others see
				// the raw text, for example "hi :)" instead of "hi <sprite=3>".
				if((boolean) getRichTextPlayer) {
					chatMSG.append(makeSprite(event.getChatMessage()));
				} else {
					chatMSG.append(event.getChatMessage());
				}
				if((boolean) getRichTextPlayer) {
					chatMSG.append("</color> ");
				}

				aPlayer.sendTextMessage(chatMSG.toString());
			});
		}
	}

	/**
	 * Applies every emoticon of every sprite, in map order, to the growing text. AtomicReference
	 * is used because the lambda cannot reassign a local. Because replacements build on each
	 * other, an emoticon listed later is also matched against sprite tags inserted earlier.
	 */
	private String makeSprite(String chatText) {
		AtomicReference<String> result = new AtomicReference<>(chatText);
		emoticonConfig.getSprite()
				.forEach((spriteNr, emo) -> emo.forEach((nr, emoti) -> {
					// parseInt then toString normalises the key, so "03" becomes "3". A
					// non-numeric key throws NumberFormatException.
					result.set(result.get().replace(emoti,
							"<sprite=" + Integer.toString(Integer.parseInt(spriteNr)) + ">"));
				}));
		return result.get();
	}
	
	public HashMap<String, AssetBundle> getBundleList() {
		return bundleList;
	}
	
	public HashMap<String, List<InterfaceSymbole.SymbolData>> getSymbolMap() {
		return SymbolMap;
	}

	/**
	 * Scales each 0..1 component by 255, truncates it and pads it to two hex digits, in RRGGBBAA
	 * order. For example r=1, g=0.5, b=0, a=1 gives 255,127,0,255, which is "ff7f00ff". Only
	 * components in 0..1 yield two digits each.
	 */
	public static String colorRGBAtoString(ColorRGBA colorRGBA) {
		String hRed = Integer.toHexString((int) (colorRGBA.r * 255));
		if(hRed.length() < 2) {
			hRed = "0" + hRed;
		}
		String hGreen = Integer.toHexString((int) (colorRGBA.g * 255));
		if(hGreen.length() < 2) {
			hGreen = "0" + hGreen;
		}
		String hBlue = Integer.toHexString((int) (colorRGBA.b * 255));
		if(hBlue.length() < 2) {
			hBlue = "0" + hBlue;
		}
		String hAlpha = Integer.toHexString((int) (colorRGBA.a * 255));
		if(hAlpha.length() < 2) {
			hAlpha = "0" + hAlpha;
		}

		return hRed + hGreen + hBlue + hAlpha;
	}
	
	/**
	 * Same padding as above but with no alpha. For example Color(10,200,5) gives "0ac805".
	 */
	public static String colorRGBtoString(Color color) {
		String hRed = Integer.toHexString(color.getRed());
		if(hRed.length() < 2) {
			hRed = "0" + hRed;
		}
		String hGreen = Integer.toHexString(color.getGreen());
		if(hGreen.length() < 2) {
			hGreen = "0" + hGreen;
		}
		String hBlue = Integer.toHexString(color.getBlue());
		if(hBlue.length() < 2) {
			hBlue = "0" + hBlue;
		}

		return hRed + hGreen + hBlue;
	}

	/**
	 * Returns an empty array when the resource is not found or reading fails. The whole stream is
	 * read.
	 */
	public byte[] getResourceFromClass(Class<?> clazz, String asset) {
		// A ClassLoader resource lookup, so asset is resolved from the classpath root, not from
		// the class's package.
		InputStream inputStream = clazz.getClassLoader().getResourceAsStream(asset);

		byte[] targetArray = new byte[0];
		if(inputStream != null) {
			// try-with-resources on the existing variable closes the stream even when readAllBytes
			// throws.
			try (inputStream) {
				targetArray = inputStream.readAllBytes();
			} catch(IOException ex) {
				System.err.println("[" + getDescription("name") + "] ERR load DataByte \n" + ex.getMessage());
			}
		} else {
			System.err.println("ERR load DataByte NULL");
		}

		return targetArray;
	}

	/**
	 * Static variant that uses the given description as its log prefix. It otherwise behaves like
	 * the instance method, returning an empty array when the resource is missing or unreadable.
	 */
	public static byte[] getResourceFromClass(String description, Class<?> clazz, String asset) {
		InputStream inputStream = clazz.getClassLoader().getResourceAsStream(asset);

		byte[] targetArray = new byte[0];
		if(inputStream != null) {
			try (inputStream) {
				targetArray = inputStream.readAllBytes();
			} catch(IOException ex) {
				System.err.println("[" + description + "] ERR load DataByte \n" + ex.getMessage());
			}
		} else {
			System.err.println("ERR load DataByte NULL");
		}

		return targetArray;
	}

	public static boolean writeData(byte[] data, String fileName) {
		// Without a plugin, log lines use the "ToolsAPI" prefix.
		return writeData(data, fileName, null);
	}

	public static boolean writeData(byte[] data, String fileName, Plugin plugin) {

		File file = new File(fileName);

		// The parent folder is everything up to and including the last separator. A name with no
		// separator gives an empty path, for which mkdirs creates nothing.
		File pFile = new File(fileName.substring(0, fileName.lastIndexOf(System.getProperty("file.separator")) + 1));

		// mkdirs also returns false when the folder already exists, so the second message appears
		// on every write into an existing folder.
		if(pFile.mkdirs()) {
			System.out.println((plugin != null ? "[" + plugin.getDescription("name") + "] " : "ToolsAPI ") + "Phat:["
					+ pFile.getAbsolutePath() + " |> erstellt.]");
		} else {
			System.out.println((plugin != null ? "[" + plugin.getDescription("name") + "] " : "ToolsAPI ") + "Phat:["
					+ pFile.getAbsolutePath() + " |> konnte nicht erstellt werden.]");
		}

		FileOutputStream fos = null;

		// FileOutputStream replaces any existing content. true is returned only after the data was
		// written and flushed, and close errors in finally are ignored.
		try {
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			return true;
		} catch(FileNotFoundException e) {
			System.err.println((plugin != null ? "[" + plugin.getDescription("name") + "] " : "ToolsAPI")
					+ ".writeData[] " + file + " doesn't exist!");
			return false;
		} catch(IOException e) {
			System.err.println((plugin != null ? "[" + plugin.getDescription("name") + "] " : "ToolsAPI")
					+ ".writeData[] Problems writing data to " + file);
			return false;
		} finally {
			try {
				if(fos != null)
					fos.close();
			} catch(IOException e) {
			}
		}
	}

	public static String ResourceToFile(Plugin plugin, String resPath, String filePath) {
		// Defaults to not overwriting an existing file.
		return ResourceToFile(plugin, resPath, filePath, false);
	}

	/**
	 * Returns the target path (plugin path + separator + filePath) whether or not anything was
	 * written, and the write result is ignored. A missing resource yields an empty byte array, so
	 * a new target file would be created empty.
	 */
	public static String ResourceToFile(Plugin plugin, String resPath, String filePath, boolean override) {
		String result = "";
		byte[] bAsset = getResourceFromClass(plugin.getDescription("name"), plugin.getClass(), resPath);
		result = plugin.getPath() + System.getProperty("file.separator") + filePath;
		if(!new File(result).exists() || override) {
			writeData(bAsset, result, plugin);
		}
		return result;
	}

	public static List<File> getFolder(File path) {
		// Defaults to no debug output.
		return getFolder(path, false);
	}

	/**
	 * Breadth-first walk that returns the path itself and every subdirectory at any depth. Plain
	 * files are visited but not returned, and null is returned when path does not exist. For
	 * example root/a/b plus root/f.txt gives [root, root/a, root/a/b]. It expects path to be a
	 * directory.
	 */
	public static List<File> getFolder(File path, boolean debug) {

		if(path.exists()) {
			if(debug) {
				System.out.println("Get Folder SUB");
			}
			File firstFiles = new File(path.getPath());

			List<File> allFiles = new LinkedList<>();
			List<File> dirFiles = new LinkedList<>();

			if(path.isDirectory()) {
				dirFiles.add(path);
			}

			allFiles.addAll(Arrays.asList(firstFiles.listFiles()));

			// allFiles grows inside the loop, so the index-based loop also reaches children
			// appended after it started, which makes it work like a queue.
			for(int cound = 0; cound < allFiles.size(); cound++) {

				if(allFiles.get(cound).isDirectory()) {
					if(debug) {
						System.out.println("-D-> " + allFiles.get(cound).getPath());
					}
					List<File> subFiles = new LinkedList<>(Arrays.asList(allFiles.get(cound).listFiles()));
					if(debug) {
						System.out.println("---> " + subFiles.toString());
					}
					allFiles.addAll(subFiles);

					dirFiles.add(allFiles.get(cound));
				} else {
					if(debug) {
						System.out.println("-F-> " + allFiles.get(cound).getPath());
					}
				}
			}
			return dirFiles;
		}
		return null;
	}

	public static List<File> getFolderAndBundle(File path,
			Predicate<? super String> filterPredicate) {
		return getFolderAndBundle(path, filterPredicate, false);
	}

	/**
	 * Same walk as getFolder, but it also returns each .bundle file and the virtual folders inside
	 * it built from the bundle's asset names. Only asset names that pass filterPredicate count. It
	 * returns null when path does not exist.
	 */
	public static List<File> getFolderAndBundle(File path,
			Predicate<? super String> filterPredicate, boolean debug) {

		if(path.exists()) {
			if(debug) {
				System.out.println("Get Folder SUB");
			}
			File firstFiles = new File(path.getPath());

			List<File> allFiles = new LinkedList<>();
			List<File> findFiles = new LinkedList<>();

			if(path.isDirectory()) {
				findFiles.add(path);
			}

			allFiles.addAll(Arrays.asList(firstFiles.listFiles()));

			for(int cound = 0; cound < allFiles.size(); cound++) {

				if(allFiles.get(cound).isDirectory()) {
					if(debug) {
						System.out.println("-D-> " + allFiles.get(cound).getPath());
					}
					List<File> subFiles = new LinkedList<>(Arrays.asList(allFiles.get(cound).listFiles()));
					allFiles.addAll(subFiles);

					findFiles.add(allFiles.get(cound));
				} else {
					if(debug) {
						System.out.println("-F-> " + allFiles.get(cound).getPath());
					}
					// Lower-casing makes ".BUNDLE" match too.
					if(allFiles.get(cound).getAbsolutePath().toLowerCase()
							.endsWith(".bundle")) {
						findFiles.add(allFiles.get(cound));

						String bundleFile = allFiles.get(cound).getAbsolutePath();
						AssetBundle bnd = loadBundleCash(bundleFile);

						// The name is cut at the lower-cased ".bundle" position, so "ui.Bundle"
						// gives "ui".
						String bndName = bundleFile.substring(
								bundleFile.lastIndexOf(System.getProperty("file.separator")) + 1,
								bundleFile.toLowerCase().lastIndexOf(".bundle"));

						if(debug) {
							System.out.println("getFolderAndBundle File: " + bundleFile);
						}
						if(debug) {
							System.out.println("getFolderAndBundle BND: " + bnd.getPath());
						}
						if(debug) {
							System.out.println("getFolderAndBundle Name: " + bndName);
						}

						// Collected per bundle file, then added to the result after all of its
						// assets are processed.
						List<String> findSub = new LinkedList<>();
						AtomicReference<String> lastPath = new AtomicReference<>("");

						// Every asset of the bundle is mapped to a virtual path below the bundle file,
						// and each of its parent folders is collected once
						Arrays.asList(loadAllAssetNamesCash(bnd.getPath())).stream()
								.filter(filterPredicate).forEach(asset -> {

									String bndInFile;
									// A leading folder named like the bundle is removed, so paths
									// start inside the bundle.
									if(asset.startsWith(bndName + "/")) {
										bndInFile = asset.replace(bndName + "/", "");
									} else {
										bndInFile = asset;
									}

									// For example, bundle "/p/assets/ui.bundle" with asset
									// "ui/icons/arrows/up.png" gives
									// "/p/assets/ui.bundle/icons/arrows/up.png", and bndPath below
									// becomes ".../ui.bundle/icons/arrows".
									String bndFile = bundleFile + System.getProperty("file.separator")
											+ bndInFile.replace("/", System.getProperty("file.separator"));
									String bndFileExt = bndFile.substring(bndFile.indexOf(".") + 1);
									
									if(debug) {
										System.out.println("getFolderAndBundle File: " + bndFile);
									}
									String bndPath = bndFile.substring(0,
											bndFile.lastIndexOf(System.getProperty("file.separator")));
									if(!findSub.contains(bndPath)) {
										if(debug) {
											System.out.println("getFolderAndBundle New Path: " + bndPath);
										}
										lastPath.set(bndFile);

										// Searches for the separator just after the bundle path,
										// so fPos points at the first folder inside the bundle. An
										// asset at the bundle root has no such separator, gives
										// fPos 0 and adds no folder.
										int fPos = bndPath.indexOf(System.getProperty("file.separator"),
												bundleFile.length()) + 1;
										int fSub = 0;
										int fSubf = 0;

										if(fPos > 0) {

											if(!findSub.contains(bndPath)) {
												findSub.add(bndPath);
											}

											// Strips one trailing segment per pass and records
											// each parent. For "icons/arrows", the last separator
											// is at 5, fSub becomes 12-5=7, and
											// ".../ui.bundle/icons" is added. The next rest
											// "icons" has no separator, so the loop ends.
											do {
												String restSub = bndPath.substring(fPos, bndPath.length() - fSub);
												fSubf = restSub.lastIndexOf(System.getProperty("file.separator"));
												if(fSubf >= 0) {
													fSub = fSub + restSub.length() - fSubf;
												}
												if(fSubf >= 0) {
													String newSub = bundleFile
															+ System.getProperty("file.separator")
															+ bndPath.substring(fPos, bndPath.length() - fSub);
													if(!findSub.contains(newSub)) {
														findSub.add(newSub);
													}
												}
											} while(fSubf >= 0);
										}
									} else {
										if(debug) {
											System.out.println("getFolderAndBundle WIN");
										}
									}

								});
						// These folders exist only inside the bundle, not on disk.
						findSub.forEach(sFile -> findFiles.add(new File(sFile)));
					}
				}
			}
			return findFiles;
		}
		return null;
	}

	/**
	 * Adds a centred bold label to a fixed HUD container, forces that container visible, and after
	 * delay removes the label and sets the container to hidden again.
	 */
	public static void sendShortYellMessage(Player playerLokal, ColorRGBA color, String text, float delay) {
		Style sShow = new Style();
		sShow.display.set(DisplayStyle.Flex);

		Style sHide = new Style();
		sHide.display.set(DisplayStyle.None);

		UILabel yellLabel = new UILabel(text);
		yellLabel.style.width.set(StyleKeyword.Auto);
		yellLabel.style.height.set(100.0f, Unit.Percent);
		yellLabel.setPivot(Pivot.MiddleCenter);
		yellLabel.setPosition(50.0f, 50.0f, true);
		yellLabel.setFontSize(21.0f, Unit.Pixel);
		yellLabel.setFontColor(color.toIntRGBA());
		yellLabel.setFont(Font.DefaultBold);

		// Internal UI path of the HUD element the label is attached to. Both the show and the hide
		// style target this container.
		String internalPath = "HudLayer/hudContainer/statusContainer/centerContainer/elementContainer";

		Internals.addUIElementToPlayer(playerLokal, yellLabel, internalPath);
		Internals.overwriteUIStyle(playerLokal, internalPath, sShow);

		new Timer(0, delay, 0, () -> {
			playerLokal.removeUIElement(yellLabel);
			Internals.overwriteUIStyle(playerLokal, internalPath, sHide);
		}).start();
	}

	public List<ListPlayer> getListPlayer() {
		// Defaults to no debug output.
		return getListPlayer(false);
	}

	/**
	 * Reads every row of the player table and marks online players via getPlayerByUID. It then
	 * drops uids from ban rows still in force (date plus duration, in seconds, not yet reached); a
	 * negative duration is always dropped. An SQL error is only logged, and the rows read so far
	 * are kept.
	 */
	public List<ListPlayer> getListPlayer(boolean debug) {
		List<ListPlayer> result = new LinkedList<>();

		WorldDatabase dbPlayer = this.getWorldDatabase(WorldDatabase.Target.Players);

		List<String> playerOnlineUID = new LinkedList<>();

		Arrays.asList(Server.getAllPlayers()).forEach(playerLokal -> playerOnlineUID.add(playerLokal.getUID()));

		if(debug) {
			System.out.println(
					World.getWorldFolder() + System.getProperty("file.separator") + "Player.db");
		}

		// Used only for the debug log lines, which show epoch seconds as UTC.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("d.M.y HH:mm:ss");

		try (ResultSet resultDB =
				dbPlayer.executeQuery("SELECT * FROM `player` ");) {
			while(resultDB.next()) {
				if(debug) {
					System.out.println("PlayerDB: " + resultDB.getString("uid") + "\t"
							+ resultDB.getString("name") + "\t\t "
							+ dtf.format(LocalDateTime.ofEpochSecond(resultDB.getLong("lastseen"), 0, ZoneOffset.UTC)));
				}

				// A player counts as online when the server can resolve its uid to a connected
				// player.
				ListPlayer lPlayer = new ListPlayer(resultDB.getString("uid"), resultDB.getString("name"),
						Server
								.getPlayerByUID(resultDB.getString("uid")) != null,
						resultDB.getLong("lastseen"), resultDB.getLong("playtime"),
						resultDB.getString("group"));

				result.add(lPlayer);
			}
		} catch(SQLException ex) {
			System.err.println("DB Fehler: " + ex);
		}

		List<String> filter = new LinkedList<>();
		WorldDatabase dbBan = this.getWorldDatabase(WorldDatabase.Target.Bans);

		try (ResultSet resultDB =
				dbBan.executeQuery("SELECT * FROM `banlist` ");) {
			while(resultDB.next()) {
				if(debug) {
					System.out.println("BanDB: " + resultDB.getString("uid") + "\t"
							+ resultDB.getString("name") + "\t\t "
							+ dtf.format(LocalDateTime.ofEpochSecond(resultDB.getLong("date"), 0, ZoneOffset.UTC)));
				}
				// For example date 1000 and duration 3600 give 4600. At now=4000 the uid is
				// filtered out, and at now=5000 it is kept. currentTimeMillis/1000 converts the
				// clock to seconds to match.
				if(resultDB.getLong("duration") < 0
						|| (resultDB.getLong("date") + resultDB.getLong("duration") > System
								.currentTimeMillis() / 1000)) {
					filter.add(resultDB.getString("uid"));
				}
			}
		} catch(SQLException ex) {
			System.err.println("DB Fehler: " + ex);
		}

		// Stream.toList returns an unmodifiable list.
		return result.stream().filter(fPlayer -> !filter.contains(fPlayer.getUid())).toList();
	}

	/**
	 * Loads a bundle only when no entry exists for that exact path string, so differently spelled
	 * paths to one file are cached separately. The cache map must already exist, which onEnable
	 * ensures.
	 */
	public static AssetBundle loadBundleCash(String bundleFile) {
		if(bndCashData.get(bundleFile) == null) {
			bndCashData.put(bundleFile, AssetBundle.loadFromFile(bundleFile));
		}

		return bndCashData.get(bundleFile);
	}

	/**
	 * Fills the name cache through loadBundleCash with the same key, so the bundle and its names
	 * are each loaded once per path string.
	 */
	public static String[] loadAllAssetNamesCash(String bundleFile) {
		if(bndAssetCashData.get(bundleFile) == null) {
			bndAssetCashData.put(bundleFile, loadBundleCash(bundleFile).getAllAssetNames());
		}

		return bndAssetCashData.get(bundleFile);
	}

	@Deprecated
	public class Debug {

		private final Plugin plugin;
		private DebugLevel level;

		public enum DebugLevel {

			NO("kein Debug"), Normal("Normaler Debug");

			private String msg;

			DebugLevel(String msg) {
				this.msg = msg;
			}

			public String getMsg() {
				return msg;
			}
		};

		public Debug(Plugin plugin, DebugLevel level) {
			this.plugin = plugin;
			this.level = level;

			System.out.print("Ini Debug print \n");
			System.out.println("Ini Debug println ");
		}

		/**
		 * Always prints, whatever the level. The bracket shows level.compareTo(info), the ordinal
		 * difference; for example level Normal with info NO shows 1. print adds no line break.
		 */
		public void print(DebugLevel info, String text) {
			System.out.print("[" + plugin.getName() + " " + level.compareTo(info) + "] " + text);
		}
	}
	
	/**
	 * Counts dots in both strings and compares as many parts as the longer one has. For example
	 * "1.2" and "1.2.3" give max(2,3)=3. The default ClassDebug(1) logs only the final result
	 * line.
	 */
	public boolean isSameVersion(String verNeed, String verIs) {
		return isSameVersion(verNeed, verIs, new ClassDebug(1));
	}
	
	public boolean isSameVersion(String verNeed, String verIs, ClassDebug debug) {
		
		int findVerNeed = 0;
		for(int n = 0; n < verNeed.length(); n++) {
			if(verNeed.charAt(n) == '.') {
				findVerNeed++;
			}
			
		}
		int findVerIs = 0;
		for(int n = 0; n < verIs.length(); n++) {
			if(verIs.charAt(n) == '.') {
				findVerIs++;
			}
			
		}
		return isSameVersion(verNeed, verIs, Math.max(findVerNeed + 1, findVerIs + 1), debug);
		
	}
	
	/**
	 * Parses up to maxSub dot-separated integers and fills missing parts with 0. A non-numeric
	 * part throws NumberFormatException. Debug levels: above 0 logs the result, above 1 logs each
	 * part, above 2 the scan result and above 3 scan details.
	 */
	public boolean isSameVersion(String verNeed, String verIs, Integer maxSub, ClassDebug debug) {
		int deb = debug != null ? debug.debug : 1;
		boolean ok =false;
		int[] iVerNeed = new int[maxSub];
		String[] sVerNeed = verNeed.split("\\.", maxSub);
		int[] iVerIs = new int[maxSub];
		String[] sVerIs = verIs.split("\\.", maxSub);
		
		for(int n = 0; n < maxSub; n++) {
			if(n < sVerNeed.length) {
				iVerNeed[n] = Integer.parseInt(sVerNeed[n]);
			} else {
				iVerNeed[n] = 0;
			}
			if(n < sVerIs.length) {
				iVerIs[n] = Integer.parseInt(sVerIs[n]);
			} else {
				iVerIs[n] = 0;
			}
		}
		
		boolean isGleich = false;
		boolean isGrößer = false;
		if(deb > 1) {
			System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion ? (" + verIs + ") >= (" + verNeed + ") ");
		}
		for(int n = 0; n < maxSub; n++) {
			if(deb > 1) {
				System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion n[" + n + "|i" + iVerIs[n] + "-n" + iVerNeed[n] + "] ");
			}
			// When an installed part is lower, the method looks back from this index to index 0
			// for a part where the installed value is higher. Need 1.5.0 with installed 2.0.0
			// finds 2>1 and stays true, while need 1.5 with installed 1.4 finds none and returns
			// false.
			if(iVerIs[n] < iVerNeed[n]) {
				if(n > 0) {
					for(int f = n; f >= 0; f--) {
						if(deb > 3) {
							System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion f[" + n + "|i" + iVerIs[n] + "-n" + iVerNeed[n] + "] ");
						}
						if(iVerIs[f] <= iVerNeed[f]) {
							
						} else {
							ok = true;
							isGrößer = true;
							if(deb > 1) {
								System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion break[n" + n + "-f" + f + "] ");
							}
							break;
						}
					}
					
					if(deb > 2) {
						System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion find[" + isGrößer + "] ");
					}
					
					if(!isGrößer) {
						ok = false;
						if(deb > 3) {
							System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion break[" + n + "] ");
						}
						break;
					}
				} else {
					// isGrößer is still false at index 0, so a lower first part returns false at
					// once.
					if(!isGrößer) {
						ok = false;
						if(deb > 1) {
							System.out.println("[" + (debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion break[" + n + "] <0");
						}
						break;
					}
				}
			} else {
				// An equal or higher part sets ok, so identical versions such as "1.2" and "1.2"
				// return true.
				ok = true;
			}
			
			
		}
		
		if(deb > 0) {
			System.out.println("[" + (debug != null && debug.plugin != null ? debug.plugin.getDescription("name") : "ToolsAPI") + "] isSameVersion = (" + verIs + ") " + (ok ? "OK" : "need Update") + " ");
		}
		return ok;
	}
	
	@Deprecated
	public static class ClassDebug {
		int debug;
		Plugin plugin;
		String text;
		
		public ClassDebug(Plugin plugin, int debug) {
			this.plugin = plugin;
			this.text = null;
			this.debug = debug;
			
		}
		public ClassDebug(String text, int debug) {
			this.plugin = null;
			this.text = text;
			this.debug = debug;
			
		}
		public ClassDebug(int debug) {
			this.plugin = null;
			this.text = null;
			this.debug = debug;
			
		}
	}

}
