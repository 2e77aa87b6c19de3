/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

public enum Key {
	LeftShift, RightCtrl, UpArrow, DownArrow, LeftArrow, RightArrow, PageUp, PageDown, NumpadPlus, NumpadMinus, Numpad0,
	NumpadEnter, Escape, Delete, Backspace, Enter, C, F, F12
}
