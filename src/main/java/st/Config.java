/*
 * Build-wide switches and tuning values. They cover vendor selection, debug output, touch-button
 * limits, the physics time step, the starting screen and several feature toggles. Most fields are
 * final constants. The few that are not final (StrongPhone, showFallenParticle, SkipGuanka, isps,
 * showRanking, useExternal) can be changed at runtime.
 */
package st;

public class Config {
	
	/**
	 * The value 1 selects VENDOR_CMCC_MOSUN from the codes below.
	 */
	public static final byte VENDOR = 1;
	
	public static final byte VENDOR_NULL = 0;
	
	public static final byte VENDOR_CMCC_MOSUN = 1;
	public static final byte VENDOR_CMCC_FLD = 2;
	public static final byte VENDOR_CUTC_MOSUN = 3;
	public static final byte VENDOR_CUTC_FLD = 4;
	public static final byte VENDOR_SamSung = 5;	
	public static final byte DEBUG_PRI=0;
	public static final boolean ShowDebug=true;	
	public static final boolean PRINT_HIGHER_THAN_DEBUG_PRI=true;	
	
	public static final int TimerTick = 1;
	public static final int TouchScreenMaxButtons = 50;

	public static final int colorGray = -127;

	
	public static final boolean spineDebug = false;

	public static final boolean showTeach = true;//是否默认显示教学页面
	public static final boolean useRecord = true;
	
	public static boolean StrongPhone = true;
	/**
	 * Equals 1/30 as a float, i.e. one step per frame at 30 frames per second.
	 */
	public static final float TIME_STEP = 0.033333335f;
	public static final int ITERA=10;
	public static final boolean ReleaseKeyImmediatly = false;
	public static final boolean onlineGame = false;
	public static final boolean bNetConnect = false;
	public static final boolean KeyList=false;	
	/**
	 * The game opens on the cover screen, code 11 in C.
	 */
	public static final int Start_Mode = C.MODE_COVERVIEW;
	

	public static boolean showFallenParticle = false;//是否显示掉落粒子

	public static final boolean SHOW_TOUCH_RECT = false;
	
	public static boolean SkipGuanka = false;
	public static boolean isps = false;
	
	public static boolean showRanking=false;//true:游戏结束排行榜页面
	public final static boolean showFPS=false;//是否显示FPS
	public final static boolean opeanAllMap=false;
	public static boolean useExternal=false;//是否使用扩展包
}
