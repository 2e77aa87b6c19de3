/*
 * Tests ClassPluginJSONManager.update, which writes an object's public fields to a JSON file and
 * fills the object from an existing file. One test starts without a file and checks the written
 * text and the returned values. The other writes the file first and checks which fields get
 * filled, including primitive arrays, an object array longer than its default, and an inner-class
 * field.
 */
package de.selrador;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The JSON config manager, used as the plug-ins use it: update(config, file). */
class ConfigManagerTest {
	@TempDir
	Path dir;

	Path assets;

	@BeforeEach
	void start() throws Exception {
		// The server is started only so the ToolsAPI plug-in is set up; the object is not kept.
		new StandInServer(dir, "", ToolsAPI.class).start();
		assets = dir.resolve("plugins/ToolsAPI/assets");
	}

	/**
	 * 5000000000 lies beyond the int range, so it shows whether longs survive whole. Rad and Nabe
	 * are non-static inner classes nested two deep.
	 */
	public static class Werte {
		public Integer[] zahlen = {1, 2};
		public long[] gross = {5000000000L, 6};
		public double[] anteil = {0.5, 2};
		public Rad rad = new Rad();

		public class Rad {
			public int speichen = 32;
			public Nabe nabe = new Nabe();

			public class Nabe {
				public String name = "vorn";
			}
		}
	}

	@Test
	void writesArraysAndNestedInnerObjects() throws Exception {
		Path file = assets.resolve("Werte.json");
		Werte werte = (Werte) new ClassPluginJSONManager().update(new Werte(), file.toString());
		// All whitespace is stripped so that the file's layout does not matter; the double 2 is
		// expected as plain 2.
		String text = Files.readString(file).replaceAll("\\s", "");
		assertTrue(text.contains("\"zahlen\":[1,2]") && text.contains("\"gross\":[5000000000,6]")
				&& text.contains("\"anteil\":[0.5,2]") && text.contains("\"nabe\":{\"name\":\"vorn\"}"), text);
		assertArrayEquals(new long[] {5000000000L, 6}, werte.gross);
		assertArrayEquals(new double[] {0.5, 2}, werte.anteil);
	}

	public static class Eintrag {
		public String name = "";
		public int wert;
	}

	public static class Geladen {
		/**
		 * A static final field that the file also names. The file's list has three entries where
		 * the default has one, so the array must grow.
		 */
		public static final String KENNUNG = "geladen";
		public Werte.Rad rad;
		public byte[] b = {};
		public short[] s = {};
		public char[] c = {};
		public float[] f = {};
		public Eintrag[] liste = {new Eintrag()};
		public int anzahl = 1;
	}

	@Test
	void readsFileIntoConfig() throws Exception {
		Path file = assets.resolve("Geladen.json");
		// The char array is given as a JSON array of one-letter strings.
		Files.writeString(file, "{\"KENNUNG\":\"geladen\",\"rad\":{\"speichen\":36},\"b\":[1,2],\"s\":[300],\"c\":[\"x\"],"
				+ "\"f\":[1.5,2],\"liste\":[{\"name\":\"a\",\"wert\":1},{\"name\":\"b\",\"wert\":2},{\"name\":\"c\",\"wert\":3}],"
				+ "\"anzahl\":7}");
		Geladen geladen = (Geladen) new ClassPluginJSONManager().update(new Geladen(), file.toString());
		// rad, of the inner type Werte.Rad, stays null even though the file gives speichen 36.
		assertNull(geladen.rad);
		assertArrayEquals(new byte[] {1, 2}, geladen.b);
		assertArrayEquals(new short[] {300}, geladen.s);
		assertArrayEquals(new char[] {'x'}, geladen.c);
		assertArrayEquals(new float[] {1.5f, 2}, geladen.f);
		assertEquals("a1 b2 c3", geladen.liste[0].name + geladen.liste[0].wert + " " + geladen.liste[1].name
				+ geladen.liste[1].wert + " " + geladen.liste[2].name + geladen.liste[2].wert);
		assertEquals(7, geladen.anzahl);
	}
}
