/*
 * Index table for an image and map set that holds no files. _NumFile is 0 and all 25 indexes are
 * -1.
 */
package com.dralatec.bin;

public class BZadan {
	/**
	 * Zero files agrees with every index being -1. Any id taken from here is negative and cannot
	 * address a resource.
	 */
	public static final int _NumFile = 0;
	public static final int IMG_DAN_DAN2_PNG = -1;
	public static final int IMG_DAN_DANTUO_PNG = -1;
	public static final int IMG_DAN_DAN_PNG = -1;
	public static final int IMG_DAN_DWQD_PNG = -1;
	public static final int IMG_DAN_LIGHTMALLET_PNG = -1;
	public static final int IMG_DAN_MALLET_PNG = -1;
	public static final int IMG_DAN_SUIPIAN1_PNG = -1;
	public static final int IMG_DAN_SUIPIAN2_PNG = -1;
	public static final int IMG_DAN_SUIPIAN3_PNG = -1;
	public static final int IMG_DAN_SUIPIAN4_PNG = -1;
	public static final int IMG_DAN_SUIPIAN5_PNG = -1;
	public static final int MAP_PIC_ZADAN_BG_JPG = -1;
	public static final int MAP_PIC_ZADAN_DIAMOND_BG_PNG = -1;
	public static final int MAP_PIC_ZADAN_REFRESH_WORD_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_11_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_14_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_17_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_20_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_23_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_25_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_27_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_30_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_44_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_49_PNG = -1;
	public static final int MAP_PIC_ZADAN_WQFFGGF_52_PNG = -1;
}
