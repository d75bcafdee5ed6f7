/*
 * Holds a shared text palette with ten entries, so only indices 00 to 09 have a colour.
 */
package st;

public class ConfigText {
	/**
	 * Text colours as 0xRRGGBB, picked by the two-digit index after a colour separator.
	 */
	public static final int[] TEXT_COLOR_PALETTE = {
		0x000000, 0xffffff, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff8000, 0x00ffff, 0xff00ff, 0x808080
	};
}
