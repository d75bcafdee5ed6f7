/*
 * Shared constants: integer codes identifying each game screen or mode, and the number of resource
 * files of each kind, plus a global sound switch. Config.Start_Mode picks its first screen from
 * these mode codes.
 */
package st;

public class C {

	public static final int MODE_SPLASH 			= 0;
	public static final int MODE_START 				= 1;
	public static final int MODE_LOGO 				= 2;
	public static final int MODE_PLAY 				= 3;
	public static final int MODE_LOADING 			= 4;
	public static final int MODE_GAMEVIEW 			= 5;
	public static final int MODE_SMALLMAP 			= 6;
	public static final int MODE_TRAINVIEW			= 7;
	public static final int MODE_VIPVIEW 			= 8;
	public static final int MODE_BAGVIEW		 	= 9;
	public static final int MODE_SHOPVIEW			= 10;
	public static final int MODE_COVERVIEW			= 11;
	public static final int MODE_ACHIEVEMENTVIEW	= 12;
	public static final int MODE_TEST	= 14;
	public static final int MODE_MAINVIEW	= 15;	
	
	
	/**
	 * These counts size the resource sets by kind: static images, particles, sound effects, music,
	 * fonts and cocos2d particles.
	 */
	public static final int StaticImageNums=10;// 静态图片文件数目
	public static final int ParticleNums=20;// 粒子文件数目
	public static final int SoundNums=50;// 音效文件数目
	public static final int MusicNums=4;// 音乐文件数目
	public static final int FontNums=12;// 字体文件数目
	public static final int ParticleCocos2dNums=1;//粒子文件数目
	/**
	 * Unlike the other members this one is not final, so sound can be switched on or off while the
	 * game runs.
	 */
	public 	static boolean bSound = true;// 是否有声音

}
