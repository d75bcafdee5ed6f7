/*
 * Defines shared integer constants: picture attribute codes, cell attribute codes, ids for keys
 * and buttons, shop picture frame indices, and stage limits. It holds no logic. Most of the key
 * ids are final, but mapKey, mapKeyBtn, smallmapKey, closeKey, zadanRefreshKey and zadanBagKey are
 * plain statics that can be reassigned at runtime.
 */
package st;

public class Dd {
	public final static int  PicAttr_NONE = -1;
	public final static int  PicAttr_MAP = 1;
	public final static int  PicAttr_MAPPOINT = 2;
	public final static int  PicAttr_SMALLGUANKA = 3;
	public final static int  PicAttr_ZADAN_FRESH_BTN = 4;
	public final static int  PicAttr_ROLEBALL = 10;
	public final static int  PicAttr_BMBTN00 = 20;


	public final static int  Info_Exit   = 100;  
	public final static int  Info_ExitGuanka   = 101;

	/**
	 * These eight frame indices, across both groups, use each value from 0 to 7 exactly once.
	 */
	public final static int diamond_20 = 3;// 一次性购买20颗钻石的按钮
	public final static int coin5000 = 0;// 5000金币的图片框
	public final static int coin100 = 4;// 100金币的图片框
	public final static int diamond_2 = 6;// 2颗钻石的图片框

	public final static int preciousStone_lv5_2 = 1;//5级钻石X2图片的框
	public final static int preciousStone_lv6_2 = 2;//6级钻石X2图片的框
	public final static int preciousStone_lv2_10 = 5;//2级钻石X10图片的框
	public final static int preciousStone_lv3_5 = 7;//3级钻石X5图片的框

	/**
	 * The cell attribute codes run from 0 to 21 with no repeats; CellAttr_BD4 takes 21, placed
	 * after the other groups rather than next to BD3.
	 */
	public final static int  CellAttr_Z0  = 0;   //点位 0,1,2,3,4,5,6,7,
	public final static int  CellAttr_Z1  = 1;   //点位 0,1,2,3,4,5,6,7,
	public final static int  CellAttr_Z2  = 2;   //点位 0,1,2,3,4,5,6,7,
	public final static int  CellAttr_Z3  = 3;   //点位 0,1,2,3,4,5,6,7,
	public final static int  CellAttr_Z4  = 4;   //点位 0,1,2,3,4,5,6,7,
	public final static int  CellAttr_Z5  = 5;   //点位 0,1,3,4,5,6,7,8,
	public final static int  CellAttr_Z6  = 6;   //点位 0,1,2,3,4,5,6,7,
	public final static int  CellAttr_Z7  = 7;   //点位 0,1,2,3,4,5,6,7,

	public final static int  CellAttr_BD0 = 8;   //闭环 0,1,
	public final static int  CellAttr_BD1 = 9;   //闭环 0,1,
	public final static int  CellAttr_BD2 = 10;  //闭环 0,1,
	public final static int  CellAttr_BD3 = 11;  //闭环 0,1,
	public final static int  CellAttr_BD4 = 21;  //闭环 0,1,
	public final static int  CellAttr_DY0 = 12;  //点阵 一个点阵
	public final static int  CellAttr_DY1 = 13;  //点阵 一个点阵
	public final static int  CellAttr_DY2 = 14;  //点阵 一个点阵
	public final static int  CellAttr_DY3 = 15;  //点阵 一个点阵


	public final static int  CellAttr_SJ = 16;
	public final static int  CellAttr_SK = 17;
	public final static int  CellAttr_MW = 18;   //毛温可以移动附加
	public final static int  CellAttr_JS = 19;   //有尖刺
	public final static int  CellAttr_ZZ = 20;

  	/**
  	 * Uses -1, the same value as PicAttr_NONE.
  	 */
  	public final static int  CellAttr_NONE = -1;

	/**
	 * All key ids in this class differ from each other, and these non-final ones can be changed
	 * while the game runs.
	 */
	public static int mapKey    = 1000; 
	public static int mapKeyBtn = 2000; 
	public static int smallmapKey = 2100; 
	public static int closeKey   = 1100; 
	public final static int key_changeBall = 1400; 
	public static int zadanRefreshKey   = 2200; 
	public static int zadanBagKey   = 2301; 

	public final static int SkipGuanka = 500; 
	public final static int MaxGuanKa = 10; 

	public final static int key_BuyGuankaOK = 1600; 
	public final static int key_BuyGuankaRefuse = 1601; 
	public final static int key_compete_dragon = 1500; 
	public final static int key_gameMenuBtn = 3000; 

	/**
	 * Eight slots, each starting at -1, the value the NONE constants use.
	 */
	public final static int[] zadanPicList = {-1,-1,-1,-1,-1,-1,-1,-1};           


}
