/*
 * Fills a panel with a randomised scatter of 64-pixel symbol images taken from the symbol maps of
 * the ToolsAPI plugin. makeSymbol clears the target panel and derives from its pixel size how many
 * symbol cells fit. For each row it then picks at random how many symbols to place and spreads the
 * leftover width between them. The ZeilenFilter chooses the symbol-map name per row, and the
 * caller's active index lists are consumed so a map's images are used up before any repeat. With
 * the debug-show flag, jitter and rotation are dropped and a red marker is drawn at each cell's
 * far corner.
 */
package de.selrador.gui;

import de.selrador.ToolsAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.risingworld.api.Plugin;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.utils.ColorRGBA;

public class MakeSymbol {

	/**
	 * Set from the debug argument on every call and, being static, shared by all calls.
	 */
	private static boolean debugLocal;

	// Verschiedene Symbol namen : Map Name
	public interface ZeilenFilter{
		/**
		 * Returns the symbol-map name for a row; makeSymbol passes fsH-y-1, so this index runs
		 * opposite to the placement row y.
		 */
		String go(int zeile);
	}

	/**
	 * Every name the filter returns must be a key in both index maps and in the ToolsAPI symbol
	 * map. The active lists are emptied as symbols are drawn and refilled from the totals, which
	 * are only read.
	 */
	static void makeSymbol(Plugin plugin,
			Player player,
			UIElement panel,
			UIElement symbolPanel,
			HashMap<String, List<Integer>> SymbolFilterAktive,
			HashMap<String, List<Integer>> SymbolFilterGesammt,
			ZeilenFilter filter,
			boolean debug,
			boolean degubShow								// Zeigt alle statisch als Überblick
			)
	{

		Random rand = new Random();

		// Old symbols are dropped first, so each call replaces the scatter rather than adding to
		// it.
		symbolPanel.removeAllChilds();

		debugLocal = debug;

// ********************************************************************************************************
//
//
		boolean debugIntern = false;
		boolean debugInternTest = false;					// Zum Test der Zufallsverteilung
//
//
// ********************************************************************************************************

		ToolsAPI toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");
		// Without the ToolsAPI plugin no symbols are drawn, but the panel is still cleared above
		// and restyled at the end.
		if (toolsAPI != null){

			// LandSpace & Def Groesse
			SizeUI symbolSize = SizeUI.findSizeFromParent(player, panel, debugLocal);
			float lsW = SizeUI.getPixel(symbolSize.getX(), symbolPanel.style.width, debugLocal); 	// Größe Breite Land Symbol
			float lsH = SizeUI.getPixel(symbolSize.getY(), symbolPanel.style.height, debugLocal); 	// Größe Höhe Land Symbol
			if (debugLocal) System.out.println("ModelUi Symbol Size(ls): " + lsW + " " + lsH + " ");

			// Rand der Mitte
			float größeSymbol = 64f;															// Sysmbol normal Größe (QUADRAT! Breite und Höhe gleich groß)
			// With a 64 px symbol the gap is 16, the extra offset 25.6, and one cell 89.6 px wide.
			float abstandSymbole = größeSymbol / 4f;
			float versatz = größeSymbol / 2.5f;
			float größeAbstandSymbole = größeSymbol+versatz;
			if (debugLocal) System.out.println("ModelUi Icon Size: " + größeSymbol + " " +
					"\tabstand: " + abstandSymbole + " " +
					"\tvers.: " + versatz + " " +
					"\tgAS: " + größeAbstandSymbole);

			// Rand Space
			float rsWs = lsW - abstandSymbole * 1;
			float rsHs = lsH - abstandSymbole * 1;
			float rsW = lsW - abstandSymbole * 2;
			float rsH = lsH - abstandSymbole * 2;
			if (debugLocal) System.out.println("ModelUi Symbol randSpace: " + rsW + " " + rsH + " ");
			if (debugLocal) System.out.println("ModelUi Symbol randSpace1: " + rsWs + " " + rsHs + " ");
			if (debugLocal) System.out.println("ModelUi Symbol randSpaceS: " + (100f/rsWs) + " " + (100f/rsHs) + " "); // Eine Peozent wert von GrößeSymbol mit versatz
			if (debugLocal) System.out.println("");
			// rsWp is one cell as a percentage of rsWs, so 100/rsWp below equals rsWs/89.6, the
			// number of cells that fit; for lsW 500, rsWs is 484, verW 5.40, rounded to 5.
			float rsWp = (größeAbstandSymbole * 100) / rsWs;
			float rsHp = (größeAbstandSymbole * 100) / rsHs;
			if (debugLocal) System.out.println("ModelUi Symbol größeP%: " + rsWp + " " + rsHp + " ");
			if (debugLocal) System.out.println("ModelUi Symbol randSpace%: " + (rsWp / größeSymbol) + " " + (rsHp / größeSymbol) + " ");// Eine Peozent wert von GrößeSymbol ohne versatz
			if (debugLocal) System.out.println("ModelUi Symbol größeS%: " + ((100f/rsWs) * größeSymbol) + " " + ((100f/rsHs) * größeSymbol) + " "); // Eine Peozent wert von GrößeSymbol mit versatz
			if (debugLocal) System.out.println("");
			float verW = (100 / rsWp);
			float verH = (100 / rsHp);
			int verWr = Math.round(verW);
			int verHr = Math.round(verH);
			if (debugLocal) System.out.println("ModelUi Symbol PixelP%: " + verW + " " + verH + " ");	// Versatz Zahl in Pixel mit PixelP%
			if (debugLocal) System.out.println("ModelUi Symbol PixelS%: " + (100 / ((100f/rsWs) * größeSymbol)) + " " + (100 / ((100f/rsHs) * größeSymbol)) + " "); // Versatz Zahl in Pixel mit PixelS%
			if (debugLocal) System.out.println("");

			SizeUI vers = new SizeUI();
			vers.setX(rsWs-(verWr*größeAbstandSymbole));	// Versatz Pixel
			vers.setY(rsHs-(verHr*größeAbstandSymbole));	// Versatz Pixel
			if (debugLocal) System.out.println("ModelUi Symbol vers.: " + (verWr*größeAbstandSymbole) + " " + (verHr*größeAbstandSymbole) + " \t" + (rsWs-(verWr*größeAbstandSymbole)) + " " + (rsHs-(verHr*größeAbstandSymbole)) + " \t" + vers);
			vers.divi(verWr, verHr);
			if (debugLocal) System.out.println("ModelUi Symbol vers.: " + vers + "  ");
			vers.add(versatz, versatz);
			if (debugLocal) System.out.println("ModelUi Symbol vers.: " + vers + "  ");

			// Reduzieren auf Mim anzahl Symbole
			int fsW = (verWr > 1) ? verWr : 1;
			int fsH = (verHr > 1) ? verHr : 1;
			if (debugLocal) System.out.println("ModelUi Symbol Size(fs): " + fsW + " " + fsH + " ");

			if (debugInternTest) System.out.print("# RANDOM #");
			// Each row chooses its own symbol count, so rows differ in density.
			for (int y = 0 ; y < fsH; y++){

				if (debugInternTest) System.out.print("\n");

				boolean find = false;

				// This count of 1 to fsW is kept only when rndData is 0, which no band below
				// covers.
				int rndMax = rand.nextInt(fsW) + 1;
				int fuc = 3; // 0,25 0,5 0,75 1 (10)
				int lineLv0 = 0;
				// Bands over rndData 0..29: 1-3 gives one symbol, 4-15 a quarter row, 16-24 half,
				// 25-27 three quarters, and 28-29 a full row.
				int lineLv1 = lineLv0 + 1 * fuc;
				int lineLv2 = lineLv1 + 4 * fuc;
				int lineLv3 = lineLv2 + 3 * fuc;
				int lineLv4 = lineLv3 + 1 * fuc;

				int lineLv5 = 10 * fuc;
				int rndData = rand.nextInt(lineLv5);

				if (rndData > lineLv0 && rndData <= lineLv1){
					rndMax = 1;
				}else if (rndData > lineLv1 && rndData <= lineLv2){
					// With fsW 1 a quarter rounds to 0 and the row stays empty, while half rounds
					// up to 1.
					rndMax = Math.round(fsW * 0.25f);
				}else if (rndData > lineLv2 && rndData <= lineLv3){
					rndMax = Math.round(fsW * 0.5f);
				}else if (rndData > lineLv3 && rndData <= lineLv4){
					rndMax = Math.round(fsW * 0.75f);
				}else if (rndData > lineLv4 && rndData <= lineLv5){
					rndMax = fsW;
				}

				if (debugInternTest) System.out.print("\t[" + rndData  + " " + rndMax  + "] " );

				for (int x = 0; x < rndMax; x++){

					// Versatz SPACE
					vers = new SizeUI();
					// Leftover width with rndMax symbols in the row, plus one gap per unused
					// column; for rsWs 484, fsW 5 and rndMax 2 this is 484 - 179.2 + 48 = 352.8 px
					// before divi and add.
					vers.setX((rsWs-(rndMax*größeAbstandSymbole))+((fsW-rndMax)*abstandSymbole));	// Versatz Pixel
					vers.setY(rsHs-(verHr*größeAbstandSymbole));	// Versatz Pixel
					if (debugLocal && debugIntern) System.out.println("ModelUi Symbol vers.: " + (rndMax*größeAbstandSymbole) + " " + (verHr*größeAbstandSymbole) + " \t" + (rsWs-(rndMax*größeAbstandSymbole)) + " " + (rsHs-(verHr*größeAbstandSymbole)) + " \t" + vers);
					vers.divi(rndMax, verHr);
					if (debugLocal && debugIntern) System.out.println("ModelUi Symbol vers.: " + vers + "  ");
					vers.add(versatz, versatz);
					if (debugLocal && debugIntern) System.out.println("ModelUi Symbol vers.: " + vers + "  ");

					// Size WR/HR Create
					float x0 = 	(abstandSymbole+(größeSymbol/2f))+(x *((größeSymbol+abstandSymbole)+vers.getX()));
					float y0 =	(abstandSymbole+(größeSymbol/2f))+(y *((größeSymbol+abstandSymbole)+vers.getY()));

					// Size ZR/VR Create Rand
					float x1 = 	x0+(vers.getX());
					float y1 =	y0+(vers.getY());

					// Gleiche Symbole in der Reihe verhindern
					String mapName = filter.go(fsH-y-1);
					// Prüfen ob was in Index0 ist wenn nicht Cleaner ausführen
					// An exhausted active list is refilled from the total list, so a symbol
					// repeats only after every one of its map was used.
					if (SymbolFilterAktive.get(mapName).size() < 1){
						SymbolFilterGesammt.get(mapName).stream().forEach(sd->SymbolFilterAktive.get(mapName).add(sd)); 
					}

					int nr = 0;
					if (debugLocal && debugIntern) System.out.println("Symbol Pos: " + x0 + "-" + y0 + " " + x1 + "-" + y1  + "\trandNr: " + nr + " \t" + rndMax);

					if (nr % 2 == 0 && find){
						continue;
					}else{
						// *Aufruf Symbol Filter*

						// zeichen und aus dem Vector Filter entfernen und zufällug bild aus der map raus pösieren
						if (debugLocal && debugIntern) System.out.println("Symbol Cound Check(" + mapName + "): " + (SymbolFilterAktive.get(mapName).size()-1) + "\t");
						// Picks an index from 0 to size-2, so the last entry is used only once it
						// is alone; an empty total list leaves the index at -1, and get fails.
						int fBild = SymbolFilterAktive.get(mapName).size()-1;
						if (fBild > 0) {
							fBild = rand.nextInt(SymbolFilterAktive.get(mapName).size()-1);
						}
						final int nrBild = SymbolFilterAktive.get(mapName).get(fBild);
						if (debugLocal && debugIntern) System.out.println("Symbol Cound: " + SymbolFilterAktive.get(mapName).size() + "\t");
						// fBild is an int, so List.remove drops by position, not by Integer value;
						// the image is not offered again until the list is refilled.
						SymbolFilterAktive.get(mapName).remove(fBild); // mal enfernt werden
						if (debugLocal && debugIntern) System.out.println("Symbol Cound: " + SymbolFilterAktive.get(mapName).size() + "\t");

						if (debugLocal && debugIntern) System.out.println("Symbol Filter Nr: " + "BildNr(" + fBild + "): " + nrBild);

						// nextFloat needs a positive bound, so the jitter width is raised to at
						// least 1 px when the cell leaves less room.
						final float rX = rand.nextFloat(Math.max(1, (int) (x1 - x0)));
						final float rY = rand.nextFloat(Math.max(1, (int) (y1 - y0)));

						UIElement symbolElement = new UIElement();
						symbolElement.setSize(größeSymbol, größeSymbol, false);
				        symbolElement.setPivot(Pivot.MiddleCenter);

				        // Debug-show places each symbol unjittered and unrotated at its cell
				        // centre, giving an overview of the grid.
				        if (degubShow){
							symbolElement.setPosition(x0 ,y0, false);

							StyleUI.setImage(symbolElement.style, toolsAPI.getSymbolMap().get(mapName).get(nrBild).getImageData());
							if (debugLocal && debugIntern) System.out.println("Rand Symbol: Map[" + mapName + "] Index[" + nrBild + "] ");
						}else{
							// The jitter only adds to x0/y0, so a symbol drifts in the positive
							// direction from its cell centre, at most up to x1/y1.
							symbolElement.setPosition(x0 + rX ,y0 + rY, false);

							StyleUI.setImage(symbolElement.style, toolsAPI.getSymbolMap().get(mapName).get(nrBild).getImageData());

					        // nextFloat needs a positive bound, so a zero or negative angle is
					        // raised to 0.1.
					        float angle = toolsAPI.getSymbolMap().get(mapName).get(nrBild).getRotation().getAngle();
					        if (angle <= 0){
					        	angle = 0.1f;
					        }
							// Rotation is random in [0, angle), shifted down by the symbol's
							// offset; angle 30 with offset 15 gives -15 to 15.
							symbolElement.style.rotate.set(rand.nextFloat(angle) - toolsAPI.getSymbolMap().get(mapName).get(nrBild).getRotation().getOffset()); // drehen
						}
						// Every symbol is drawn at 66% opacity.
						symbolElement.style.backgroundImageTintColor.set(1f, 1f, 1f, 0.66f);
						symbolPanel.addChild(symbolElement);

						if (degubShow){
							UIElement symbolElement2 = new UIElement();
							symbolElement2.setSize(größeSymbol, größeSymbol, false);
					        symbolElement2.setPivot(Pivot.MiddleCenter);
					        symbolElement2.setPosition(x1,y1, false);
					        // The red marker shows how far jitter could move each symbol; it needs
					        // a "mic" map with an entry at index 0.
					        StyleUI.setImage(symbolElement2.style, toolsAPI.getSymbolMap().get("mic").get(0).getImageData());
					        symbolElement2.style.backgroundImageTintColor.set(ColorRGBA.Red);
							symbolPanel.addChild(symbolElement2);
						}

						if (debugLocal && debugIntern) System.out.println("");
					}
				}

			}
			if (debugInternTest) System.out.print("\n");
			if (debugInternTest) System.out.println("");
		}

		// Runs even when ToolsAPI is missing, so the cleared panel is refreshed.
		symbolPanel.updateStyle();

	}


}
