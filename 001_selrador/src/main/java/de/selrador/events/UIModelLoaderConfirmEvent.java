/*
 * Event object holding the player and the ModelAuswahl passed at construction; the selection is
 * final and returned unchanged by getModelAuswahl.
 */
package de.selrador.events;

import de.selrador.events.call.ModelAuswahl;

import net.risingworld.api.objects.Player;

public class UIModelLoaderConfirmEvent extends ChaosPlayerEvent {
	// Private **************************************
	private final ModelAuswahl modelAuswahl;

	// getter ****************************************
	public ModelAuswahl getModelAuswahl() {
		return modelAuswahl;
	}


	// Konstruktor ***********************************
	public UIModelLoaderConfirmEvent(Player player, ModelAuswahl modelAuswahl) {
		super(player);
		this.modelAuswahl = modelAuswahl;
	}

}
