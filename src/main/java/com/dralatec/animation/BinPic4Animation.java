/*
 * Lookup the animation code calls to turn a bin id from its data into a Bin.
 */
package com.dralatec.animation;

import com.dralatec.bin.Bin;

/**
 * Gives the animation framework the picture bin for a bin id used in the animation data.
 */
public interface BinPic4Animation {
	public Bin getBinPicByID(int id);
}
