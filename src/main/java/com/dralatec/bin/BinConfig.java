/*
 * Holds one shared constant, BINTYPE, for the bin package.
 */
package com.dralatec.bin;

public class BinConfig {
	public static final int BINTYPE = 9;
}
