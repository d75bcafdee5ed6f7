/*
 * A fixed set of ten tints, reachable only through Colors because the constructor is private.
 * getColor scales a tint's channels by a pixel's brightness.
 */
package st;

/**
 * Colour table for Image.createColorImage: Colors[i] tints a grey template picture with colour i
 * (0..9), keeping each pixel's brightness and alpha.
 */
public class ColorGroup {
	/**
	 * Index i here is the colour number createColorImage is given, so the order of the entries
	 * matters.
	 */
	public static final ColorGroup[] Colors = {
		new ColorGroup(0xff3030), new ColorGroup(0xff9020), new ColorGroup(0xffe030), new ColorGroup(0x40d040),
		new ColorGroup(0x30d0e0), new ColorGroup(0x3060ff), new ColorGroup(0xa040e0), new ColorGroup(0xff70c0),
		new ColorGroup(0xffffff), new ColorGroup(0x808080)
	};

	private int rgb;

	private ColorGroup(int rgb) {
		this.rgb = rgb;
	}

	/**
	 * rgba8888 in and out; e.g. a half-bright grey pixel gives half of the colour.
	 */
	public int getColor(int rgba8888) {
		// Brightness is the largest of the R, G and B bytes, so for a pure grey pixel it is simply
		// any one of its channels.
		int bright = Math.max((rgba8888 >>> 24) & 0xff, Math.max((rgba8888 >>> 16) & 0xff, (rgba8888 >>> 8) & 0xff));
		int r = ((rgb >> 16) & 0xff) * bright / 255;
		int g = ((rgb >> 8) & 0xff) * bright / 255;
		int b = (rgb & 0xff) * bright / 255;
		// For example, pixel 0x808080ff with tint 0xff3030 gives bright 128, red 128, green and
		// blue 48*128/255 = 24, and keeps alpha 0xff, giving 0x801818ff.
		return (r << 24) | (g << 16) | (b << 8) | (rgba8888 & 0xff);
	}
}
