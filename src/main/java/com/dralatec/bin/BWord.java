/*
 * Index constants for 27 images, numbered 0 to 26 with no gaps, so each index is below _NumFile.
 */
package com.dralatec.bin;

public class BWord {
	public static final int _NumFile = 27;
	public static final int IMG_WORD_00_PNG = 0;
	public static final int IMG_WORD_01_PNG = 1;
	public static final int IMG_WORD_02_PNG = 2;
	public static final int IMG_WORD_03_PNG = 3;
	public static final int IMG_WORD_04_PNG = 4;
	public static final int IMG_WORD_05_PNG = 5;
	public static final int IMG_WORD_06_PNG = 6;
	public static final int IMG_WORD_07_PNG = 7;
	public static final int IMG_WORD_08_PNG = 8;
	public static final int IMG_WORD_09_PNG = 9;
	public static final int IMG_WORD_10_PNG = 10;
	public static final int IMG_WORD_11_PNG = 11;
	public static final int IMG_WORD_12_PNG = 12;
	public static final int IMG_WORD_13_PNG = 13;
	public static final int IMG_WORD_14_PNG = 14;
	public static final int IMG_WORD_15_PNG = 15;
	public static final int IMG_WORD_16_PNG = 16;
	public static final int IMG_WORD_17_PNG = 17;
	public static final int IMG_WORD_18_PNG = 18;
	public static final int IMG_WORD_19_PNG = 19;
	public static final int IMG_WORD_20_PNG = 20;
	public static final int IMG_WORD_21_PNG = 21;
	public static final int IMG_WORD_22_PNG = 22;
	public static final int IMG_WORD_23_PNG = 23;
	public static final int IMG_WORD_24_PNG = 24;
	/**
	 * The two named entries follow the 25 numbered ones and take 25 and 26. A new entry would take
	 * 27, and _NumFile would have to grow with it.
	 */
	public static final int IMG_WORD_NOTENOUGH_PNG = 25;
	public static final int IMG_WORD_NOTNEED_PNG = 26;
}
