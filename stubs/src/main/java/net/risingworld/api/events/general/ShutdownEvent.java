/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.events.general;

import net.risingworld.api.events.Event;

public class ShutdownEvent extends Event {
}
