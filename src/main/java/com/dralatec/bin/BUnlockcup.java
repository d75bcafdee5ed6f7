/*
 * Declares five numbered _PNG constants, 001 to 005, each set to -1, and a _NumFile of 0. All are
 * compile-time constants.
 */
package com.dralatec.bin;

public class BUnlockcup {

	public static final int	_NumFile	= 0;

	public static final int	IMG_CUPUNLOCK_SUO001_PNG	= -1;
	public static final int	IMG_CUPUNLOCK_SUO002_PNG	= -1;
	public static final int	IMG_CUPUNLOCK_SUO003_PNG	= -1;
	public static final int	IMG_CUPUNLOCK_SUO004_PNG	= -1;
	public static final int	IMG_CUPUNLOCK_SUO005_PNG	= -1;
}
