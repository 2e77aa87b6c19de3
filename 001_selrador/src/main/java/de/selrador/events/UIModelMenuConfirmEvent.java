/*
 * Event object holding the player and a list of Model3DObject; the constructor's allGameObject
 * argument is stored by reference and handed back by getSelectGameObject, so changes made through
 * either side are shared.
 */
package de.selrador.events;

import de.selrador.model3d.Model3DObject;

import java.util.List;

import net.risingworld.api.objects.Player;

public class UIModelMenuConfirmEvent extends ChaosPlayerEvent {
	// Private **************************************
	private final List<Model3DObject> selectGameObject;

	// getter ****************************************
	public List<Model3DObject> getSelectGameObject() {
		return selectGameObject;
	}


	// Konstruktor ***********************************
	public UIModelMenuConfirmEvent(Player player, List<Model3DObject> allGameObject) {
		super(player);
		this.selectGameObject = allGameObject;
	}

}
