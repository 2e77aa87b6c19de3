/*
 * Checks that confirming a placement while LeftArrow is still held ends the rotation repeat. The
 * rotation attribute stored on the player must be the very same object after the key is released
 * as at the moment of confirming. The placement is started directly through
 * Model3DPlace.create(...).place on a new Model3DObject, with only ToolsAPI loaded.
 */
package de.selrador;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.selrador.lang.Model3DPlaceLang;
import de.selrador.model3d.Model3DObject;
import de.selrador.model3d.Model3DPlace;
import net.risingworld.api.Server;
import net.risingworld.api.objects.Player;
import standin.Host;

class PlacementTest {
	@TempDir
	Path dir;

	@Test
	void confirmingWhileHoldingAnArrowEndsItsRepeat() throws Exception {
		StandInServer server = new StandInServer(dir, "", ToolsAPI.class);
		server.start();
		server.run("join Alice");
		Player alice = Server.getAllPlayers()[0];
		Model3DPlace.create(Host.plugin("ToolsAPI"), alice, new Model3DPlaceLang().getRadialPlace()).place(new Model3DObject(alice.getUID(), -1), false);
		server.run("aim Alice at 1 0 1", "wait 1", "key Alice LeftArrow down", "wait 1", "mouse Alice right down", "wait 1");
		Object rotation = alice.getAttribute(Model3DPlace.getPlayerAttributRotate());
		server.run("key Alice LeftArrow up", "wait 1");
		// assertSame compares identity, so any new rotation value set after the confirm fails the
		// test.
		assertSame(rotation, alice.getAttribute(Model3DPlace.getPlayerAttributRotate()));
	}
}
