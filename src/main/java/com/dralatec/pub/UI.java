/*
 * Holds shared constants: the key codes that Key compares against, the KEY_NONE marker, logo and
 * splash layout values, and an 800 by 480 canvas size.
 */
package com.dralatec.pub;

public abstract class UI {
	/** This is the Font of Title **/
	public static final int Font_Head = 0;

	/**
	 * Softkeys and arrows use negative codes, so they never collide with the positive digit, menu,
	 * back and home codes.
	 */
	public static final int KEY_SOFTKEY2 = -7;
	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY3 = -5;

	public static final int KEY_RIGHT_ARROW = -4;
	public static final int KEY_LEFT_ARROW = -3;
	public static final int KEY_DOWN_ARROW = -2;
	public static final int KEY_UP_ARROW = -1;

	/**
	 * The codes from KEY_NUM0 to KEY_NUM9 must stay contiguous from 50 to 59, because Key.getKeyID
	 * gets the digit by subtracting KEY_NUM0; it maps none of the _2 codes.
	 */
	public static final int KEY_NUM0 = 50;
	public static final int KEY_NUM0_2 = 109;
	public static final int KEY_NUM1 = 51;
	public static final int KEY_NUM1_2 = 114;
	public static final int KEY_NUM2 = 52;
	public static final int KEY_NUM2_2 = 116;
	public static final int KEY_NUM3 = 53;
	public static final int KEY_NUM3_2 = 121;
	public static final int KEY_NUM4 = 54;
	public static final int KEY_NUM4_2 = 102;
	public static final int KEY_NUM5 = 55;
	public static final int KEY_NUM5_2 = 103;
	public static final int KEY_NUM6 = 56;
	public static final int KEY_NUM6_2 = 104;
	public static final int KEY_NUM7 = 57;
	public static final int KEY_NUM7_2 = 118;
	public static final int KEY_NUM8 = 58;
	public static final int KEY_NUM8_2 = 98;
	public static final int KEY_NUM9 = 59;
	public static final int KEY_NUM9_2 = 110;
	public static final int KEY_POUND = 60;
	public static final int KEY_POUND_2 = 106;
	public static final int KEY_STAR = 61;
	public static final int KEY_STAR_2 = 117;

	public static final int KEY_Menu = 82;
	public static final int KEY_Back = 131;
	public static final int KEY_Home = 3;
	/**
	 * Marks both no key and an empty button slot in Key, and lies far above every other code here.
	 */
	public static final int KEY_NONE = 0x0FFFFFFF;

	/** The Position List of Logo Graphic **/
	public static final int LOGO1_X = 342;
	public static final int LOGO1_Y = 113;
	public static final int LOGO1_W = 116;
	public static final int LOGO2_X = 0;
	public static final int LOGO2_Y = 303;
	public static final int LOGO2_W = 61;
	public static final int LOGO3_X = 0;
	public static final int LOGO3_Y = 314;
	public static final int LOGO3_W = 97;
	public static final int LOGO3_H = 54;
	public static final int LOGO12_H = 77;
	private static final boolean LOGO_SMALL = false;
	public static final int LOGO_StepX = 0;
	public static final int LOGO_Steps = 5;

	/**
	 * ParticleCocos2d.draw places images at the midpoint of this canvas, 400 by 240.
	 */
	public static final int cw = 800;
	public static final int ch = 480;

	public static final boolean useAutoScale = true;
	public static final boolean TOUCH_SCREEN = true;
	public static final boolean forTest = false;


	/** The Splash Image **/
	public static final int Splash_W = 16;
	public static final int Splash_H = 16;
	public static final int Splash_Rows = 7;
	public static final int Splash_Cols = 11;
}
