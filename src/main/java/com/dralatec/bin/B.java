/*
 * Holds the table of pack names. An index into BinNames is how a pack is referred to, so
 * reordering the table renumbers every pack.
 */
package com.dralatec.bin;

public class B {
	/**
	 * Pack names under bin/, in index order; BinManager opens them by index and "map" by name.
	 */
	public static final String[] BinNames = {
		"ball", "button", "cannon", "cover", "daily", "finish", "frame", "fur", "game", "gold",
		"intro", "label", "loading", "main", "map", "menu", "misc", "pay", "plus", "prop",
		"reserve", "role", "spine", "uplevel", "word"
	};
}
