/*
 * Index table for an image set that holds no files: _NumFile is 0 and every index is -1, so each
 * name still compiles but maps to no slot.
 */
package com.dralatec.bin;

public class BVipview {
	/**
	 * A count of zero agrees with every index below being -1. Any id taken from this class is
	 * negative and lies outside any resource table.
	 */
	public static final int _NumFile = 0;
	public static final int IMG_VIP_SQ1E_16_PNG = -1;
	public static final int IMG_VIP_SQ1E_31_PNG = -1;
	public static final int IMG_VIP_SQ1E_36_PNG = -1;
	public static final int IMG_VIP_SQ1E_39_PNG = -1;
	public static final int IMG_VIP_2_PIC_VIP_0_JPG = -1;
	public static final int IMG_VIP_2_PIC_VIP_1_JPG = -1;
	public static final int IMG_VIP_2_PIC_VIP_2_JPG = -1;
	public static final int IMG_VIP_2_PIC_VIP_3_JPG = -1;
	public static final int IMG_VIP_2_PIC_VIP_4_JPG = -1;
	public static final int IMG_VIP_ADDED_PNG = -1;
	public static final int IMG_VIP_ARROW_VIP_PNG = -1;
	public static final int IMG_VIP_BG_PNG = -1;
	public static final int IMG_VIP_GET_PNG = -1;
	public static final int IMG_VIP_GOT_PNG = -1;
	public static final int IMG_VIP_NUM_PNG = -1;
	public static final int IMG_VIP_NUM_BIG_PNG = -1;
	public static final int IMG_VIP_PROMOTED_PNG = -1;
	public static final int IMG_VIP_TEMP_PNG = -1;
	public static final int IMG_VIP_V1_PNG = -1;
	public static final int IMG_VIP_V2_PNG = -1;
	public static final int IMG_VIP_V3_PNG = -1;
	public static final int IMG_VIP_V4_PNG = -1;
	public static final int IMG_VIP_V5_PNG = -1;
	public static final int IMG_VIP_VIP_BIG_PNG = -1;
	public static final int IMG_VIP_0_INTRO_0_PNG = -1;
	public static final int IMG_VIP_0_INTRO_1_PNG = -1;
	public static final int IMG_VIP_0_INTRO_2_PNG = -1;
	public static final int IMG_VIP_0_INTRO_3_PNG = -1;
	public static final int IMG_VIP_0_INTRO_4_PNG = -1;
}
