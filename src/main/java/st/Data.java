/*
 * Holds the game's save state as static fields, covering currency, power, VIP level, item counts,
 * dragon levels, stage stars and scores, arena rivals and achievements, along with fixed price and
 * balance tables. Most numeric state is stored XOR-masked with coefficient and is read or written
 * only through getters and setters that unmask or mask it. addNum adds to a masked value without
 * leaving a plain number in a field. setCoefficient picks the mask and masks every field once, so
 * the accessors give correct values only after it has run. Power regenerates over time through
 * startTime, readStartTime and addPower, with a cap and a rate that depend on the VIP level.
 */
package st;

import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Data {
	public static final int diamondPrice = 400;// 钻石的价格
	public static final int ASSIST_PRICE = 100;
	public static final int  SKIP_PRICE = 100;
	public static final int  GOLD_PRICE = 100;
	public static final int  POWER_PRICE = 100;
	// 当商店购买道具时，不能小于下表规定的数量(0金色毛团,1额外泡泡,2精确瞄准,3幸运毛团,4幸福七星,5防护罩,6彩虹泡泡,7除冰剂,8望远镜,9电风扇,10寒冰罩,11诅咒克星)
	public static final int[] PROP_MIN_NUM={5,5,5,5,5,5,5,5,5,5,5,5};
	public static final int POWER_NUM = 10;// 点击补充体力按钮购买的体力数量

	/**
	 * Starts at 1 while every field still holds its plain value; setCoefficient replaces it with 0
	 * to 99. It is public and mutable, and changing it without re-masking the fields makes every
	 * getter return wrong numbers.
	 */
	public static int coefficient = 1;// 加密系数

	public static final String rn_str = " ";

	public static boolean isfrist(){
		return false;}

	/**
	 * Current world and map checkpoints, masked like the other counters; read and write them only
	 * through the Cp accessors.
	 */
	private static int worldCP = 0;
	private static int mapCP = 0;

	// 道具显示顺序
	private static final Integer[] temp = {0, 1, 2, 4, 3, 5};
	/**
	 * Both lists are orderings of the six indices 0 to 5, the same length as the six-entry prop
	 * flag arrays such as bPropOpen.
	 */
	public static final Array<Integer> tempPropIndex = new Array<Integer>(temp);
	private static final Integer[] temp2 = {2, 1, 0, 3, 4, 5};
	public static final Array<Integer> t2PropIndex = new Array<Integer>(temp2);

	public static void setWorldCp(int wcp){
		// Values are kept XOR-masked with the current coefficient, so a value set before
		// setCoefficient reads back wrong afterwards.
		worldCP = coefficient^wcp;
	}

	public static void setMapCp(int mcp){
		mapCP = coefficient^mcp;
	}

	/**
	 * XOR is its own inverse, so applying the same coefficient again gives back the plain value.
	 */
	public static int getWorldCp(){ 
		return worldCP^coefficient;
	}

	public static int getMapCp(){ 
		return mapCP^coefficient; 
	}

	/**
	 * nextInt(100) yields 0 to 99, and a coefficient of 0 stores values unmasked. encryptData XORs
	 * each field once with the new mask and does not undo any earlier one, so every field has to
	 * hold its plain value when this runs, as the initial values do.
	 */
	public static void setCoefficient(){
		coefficient = (new Random()).nextInt(100);
		encryptData();
	}

	/**
	 * At VIP 5 or above, power is pinned to 999 whatever _num is. Otherwise a positive gain
	 * restarts the regeneration clock at the current time while power is below getMaxPower, and
	 * clears the clock to 0 once power reaches the cap. A negative _num leaves startTime
	 * untouched, and addNum does not clamp the result.
	 */
	public static void addPower( int _num ){
		if( getVIP() >= 5 ){
			power = 999^coefficient; 
		}
		else{
			power = addNum(power, _num);
			if( _num > 0 ){
				if( (power^coefficient) < getMaxPower() ){
					startTime = System.currentTimeMillis();
				}
				else{
					startTime = 0;
				}
			}
		}
	}

	/**
	 * At VIP 5 and above, any requested value is replaced with 999, which matches getPower. Unlike
	 * addPower, this never touches startTime.
	 */
	public static void setPower( int _num ){
		if( getVIP() >= 5 )
			_num = 999;
		power = _num^coefficient;
	}

	public static void setSelectedDragon( int _index ){
		selectedDragon = _index^coefficient;
	}

	public static void setDiamond( int _num ){
		diamond = _num^coefficient;
	}

	public static void addDiamond( int _num ){
		diamond = addNum(diamond, _num);
	}

	/**
	 * _index must fall within the 36 entries of mtNum, which line up with mtName and mtPrice.
	 */
	public static void addMtNum( int _index, int _num ){
		mtNum[_index] = addNum(mtNum[_index], _num);
	}

	public static void setMtNum( int _index, int _num ){
		mtNum[_index] = _num^coefficient;
	}

	public static void addGold( int _num ){
		gold = addNum(gold, _num);
	}

	/**
	 * Out-of-range levels are clamped to 0..5 before masking, so getVIP can index the six-entry
	 * VIP_* tables. Reaching level 5 also sets power to 999, and lowering the level later does not
	 * reset it.
	 */
	public static void setVIP( int vip){
		if( vip > 5 )
			vip = 5;
		else if( vip < 0 )
			vip = 0;
		VIP = vip^coefficient;

		if( vip == 5 ){ 
			power = 999^coefficient;
		}
	}

	public static void setGold( int _num ){
		gold = _num^coefficient;
	}

	/**
	 * _index is one of the twelve item slots named in propName.
	 */
	public static void addPropNum( int _index, int _num ){
		propNum[_index] = Data.addNum(propNum[_index], _num);
	}

	public static void setPropNum( int _index, int _num ){
		propNum[_index] = _num^coefficient;
	}

	/**
	 * Adds one level; if dragon 0 ends up at level 0, it is raised to 1.
	 */
	public static void addDragonLevel( int _index ){
		dragonLevel[_index] = Data.addNum(dragonLevel[_index], 1);
		if( _index == 0 && getDragonLevel(0) == 0 )
			setDragonLevel(0, 1);
	}

	/**
	 * Setting dragon 0 to 0 is turned into 1 by the recursive call, whose own check then sees 1
	 * and stops.
	 */
	public static void setDragonLevel( int _index, int _num ){
		dragonLevel[_index] = _num^coefficient;
		if( _index == 0 && getDragonLevel(0) == 0)
			setDragonLevel(0, 1);
	}

	/**
	 * _i and _j each range over 0..9, because encryptData masks exactly this 10 by 10 grid.
	 */
	public static void setStarNum( int _i, int _j, int _num ){
		starNum[_i][_j] = _num^coefficient;
	}

	public static void setHighestScore( int _i, int _j, int _num ){
		highestScore[_i][_j] = _num^coefficient;
	}

	public static void setHighestCombo(int _num){
		highestCombo = _num^coefficient;  
	}

	public static void setHighestBallScore(int _num){
		highestBallScore = _num^coefficient;      
	}

	public static void addAchGet(int _index, int _num){
		achGet[_index] = Data.addNum(achGet[_index], _num);
	}
	public static void setAchGet(int _index, int _num){
		achGet[_index] = _num^coefficient;
	}

	public static void setRivalScore(int _index, int _num){
		rscore[_index] = _num^coefficient;
	}

	public static void setRivalDragon(int _index, int _num){
		rd[_index] = _num^coefficient;
	}

	public static void setRivalCredits(int _index, int _num){
		rc[_index] = _num^coefficient;
	}

	public static void setCredits(int _num){
		credits = _num^coefficient;
	}

	/**
	 * Keeps only the best arena score, so a lower or equal _score changes nothing. For example,
	 * with 300 stored, a _score of 250 is ignored.
	 */
	public static void setSelfScore(int _score){ 
		if((arena_score^coefficient) < _score)
			arena_score = _score^coefficient; 
	}

	public static int getSelfScore(){
		return arena_score^coefficient;
	}

	public static int getRivalScore(int _index){
		return rscore[_index]^coefficient;
	}

	public static int getRivalDragon(int _index){
		return rd[_index]^coefficient;
	}

	public static int getRivalCredits(int _index){
		return rc[_index]^coefficient;
	}

	public static int getCredits(){
		return credits^coefficient;
	}

	//获取当前能量值
	public static int getPower(){

		// At VIP 5 the stored value is ignored and 999 is reported, so power spent at that level
		// never shows.
		int _power;
		if( getVIP() >= 5 )
			_power = 999;
		else
			_power = (power^coefficient);
		return _power;
	}

	public static int getSelectedDragon(){
		return selectedDragon^coefficient;
	}

	public static int getVIP(){
		int vip = VIP^coefficient;
		return vip;
	}

	public static int getDiamond(){
		return diamond^coefficient;
	}

	public static int getMtNum( int _index ){
		return mtNum[_index]^coefficient;
	}

	public static int getGold(){
		return gold^coefficient;
	}

	public static int getPropNum( int _index ){
		return propNum[_index]^coefficient;
	}

	/**
	 * Besides reading, this writes back: a stored 0 for dragon 0 is replaced with a masked 1
	 * before returning, so callers never see level 0 for that dragon.
	 */
	public static int getDragonLevel( int _index ){
		if( _index == 0 && (dragonLevel[_index]^coefficient) == 0 ){
			dragonLevel[_index] = 1^coefficient;
		}
		return dragonLevel[_index]^coefficient;
	}

	public static int getStarNum( int _i, int _j ){
		return starNum[_i][_j]^coefficient;
	}

	public static int getHighestScore( int _i, int _j ){
		return highestScore[_i][_j]^coefficient;
	}

	public static int getHighestCombo(){
		return highestCombo^coefficient;        
	}

	public static int getHighestBallScore(){
		return highestBallScore^coefficient;        
	}

	public static int getAchGet(int _index){
		return achGet[_index]^coefficient;
	}

	/**
	 * Covers the masked counters of this class, while startTime, the flags and the day fields stay
	 * plain. A new masked field has to be added here, or it keeps its plain value while its getter
	 * XORs it.
	 */
	private static void encryptData(){
		int i;
		arena_score = arena_score^coefficient; 
		power = power^coefficient; 
		selectedDragon = selectedDragon^coefficient; 
		VIP = VIP^coefficient; 
		diamond = diamond^coefficient; 
		for( i = 0; i < mtNum.length; ++i )
			mtNum[i] = mtNum[i]^coefficient; 
		gold = gold^coefficient; 
		for( i = 0; i < propNum.length; ++i )
			propNum[i] = propNum[i]^coefficient; 
		for( i = 0; i < rscore.length; ++i ){ 
			rscore[i] = (rscore[i]^coefficient); 
		}
		for( i = 0; i < rd.length; ++i ){	
			rd[i] = rd[i]^coefficient;
		}
		for( i = 0; i < rc.length; ++i ){	
			rc[i] = rc[i]^coefficient;
		}
		credits = credits^coefficient;
		for( i = 0; i < dragonLevel.length; ++i )
			dragonLevel[i] = dragonLevel[i]^coefficient; 
		// One index walks each 10 by 10 grid, with i / 10 as the row and i % 10 as the column; for
		// example, i = 37 gives row 3, column 7.
		for( i = 0; i < 10*10; ++i )
			starNum[i/10][i%10] = starNum[i/10][i%10]^coefficient; 
		for( i = 0; i < 10*10; ++i )
			highestScore[i/10][i%10] = highestScore[i/10][i%10]^coefficient; 
		highestCombo = highestCombo^coefficient; 
		highestBallScore = highestBallScore^coefficient; 
		for( i = 0; i < achGet.length; ++i ){
			achGet[i] = achGet[i]^coefficient;
		}
		worldCP = worldCP^coefficient;
		mapCP = mapCP^coefficient;
	}

	//在加密的数值上加num，返回加密后的结果
	private static int addNum( int self, int num ){
		 
		// XOR binds more loosely than +, so this is ((self ^ c) + num) ^ c: unmask, add, remask.
		// With c = 5, a stored 15 means 10; adding 3 gives 13, which is stored as 8.
		return (self^coefficient)+num^coefficient; 
	}


	//根据记录的开始时间与当前时间之差，恢复体力
	public static void readStartTime(long _st){
		// An _st of 0 means no regeneration was pending. VIP 5 and above skips regeneration
		// because power is fixed at 999.
		if( _st != 0 && getVIP() < 5){
			long _curTime = System.currentTimeMillis();
			long _passedTime = _curTime - _st;
			// Counts whole recovery intervals, since getRecoverTime is in seconds and the elapsed
			// time is in milliseconds. At 1800 s per point, 4,000,000 ms gives 4,000,000 / 1800 /
			// 1000 = 2 points.
			int _addedPower = (int)(_passedTime / getRecoverTime() / 1000);
			int _neededPower = getMaxPower() - getPower();
			// The gain is the smaller of the earned points and the room left under the cap, and it
			// is never negative. With a cap of 5 and power at 2 the room is 3, so both earned
			// points are added.
			if( _addedPower > 0 ){
				if( _addedPower < _neededPower )
					_neededPower = _addedPower;
				else if( _neededPower <= 0 )
					_neededPower = 0;

				addPower(_neededPower);
			}

			// The clock is moved back by the time already spent on the unfinished interval, so
			// partial progress is kept. In the example, 4,000,000 - 3,600,000 leaves 400,000 ms,
			// so startTime becomes now minus 400 seconds. This also overrides whatever addPower
			// just set.
			if( getPower() < getMaxPower() )
				startTime = _curTime - (_passedTime - getRecoverTime()*_addedPower*1000);
			else
				startTime = 0;
		}
	}

	//最大能量数
	public static int getMaxPower(){ 
		// VIP 3 and above raises the cap from 5 to 9.
		return ( getVIP() >= 3 )? 9 : 5;
	}

	//道具价格，VIP享有免费或半价
	public static int getPropPrice(int _index){
		// The checks run in order: item 1 is free from VIP 3, items 0 and 2 are free from VIP 5,
		// and any other item costs half from VIP 4, using integer division, so 30 becomes 15.
		if( getVIP() >= 3 && _index == 1 )
			return 0;
		if( getVIP() >= 5 && (_index == 0 || _index == 2) )
			return 0;
		if( getVIP() >= 4 )
			return propPrice[_index]/2;
		return propPrice[_index];
	}

	/**
	 * Base price with no VIP discount.
	 */
	public static int getOriginalPropPrice(int _index){
		return propPrice[_index];
	}

	//恢复一点体力所需的秒数
	public static int getRecoverTime(){
		// VIP 4 and above halves the time per point from 1800 to 900 seconds.
		return ( getVIP() >= 4 )? 900 : 1800;
	}

	/**
	 * Six descriptions, for item indices 0 to 5, while propName lists twelve items.
	 */
	public static final String[] propIntro = {
			"金色毛团：游戏开始,出现3只双倍分数的金色毛球",
			"额外泡泡:本关会有额外的5个泡泡可使用",
			"精确瞄准:使用精确瞄准，可以模拟反弹后的路线",
			"幸运毛团:每次失误只损失一个毛球",
			"幸福七星:当最上方达到7个空位时即可全部掉落",
			"防护罩:关卡开始时，将有2只小毛球受到保护，不会因失误而消失",
	};


	public static int credits = 0;//竞技场积分



	public final static int[] GIFT_DIAMOND = {
			5, 10, 15, 20, 35, 40, 80			
	};

	public final static int[] LOCK_LEVEL = {7, 8, 8};//解锁7,8,9关各需要上一关获得几颗星星

	public static boolean bAssistExperience = true;//使用辅助道具的人是否获得经验值奖励
	public static int failTimes = 0;//关卡内失败次数
	public static boolean bFirstAssist = true;//是否是首次触发辅助道具

	public static boolean bFirstArenaNextStage = true;//是否首次触发擂台下一波

	public static boolean bFirstAchievement = true;//是否第一次开启成就界面

	public static boolean bFirstZadan = true;
	public static int day = 0;
	public static int firstDay = -1;
	public static int lastDay = -1;
	public static int dayNum = 0;
	public static boolean bFirstCharge = true;//是否首次充值

	/**
	 * These private counters hold masked values. Initial values such as power's 5 and
	 * dragonLevel's {1, 0, 0} stay plain until setCoefficient masks them.
	 */
	private static int VIP = 0; // VIP等级 0-5
	private static int arena_score = 0;
	private static int power = 5;
	/**
	 * Epoch milliseconds at which the current regeneration interval began, or 0 when no timer
	 * runs; stored plain.
	 */
	public static long startTime = 0;
	private static int selectedDragon;
	private static int diamond = 0;
	/**
	 * Public, but it holds masked values, so read it through getMtNum; the same applies to
	 * propNum, the rival arrays and achGet.
	 */
	public static int[] mtNum = new int[36];
	private static int gold = 0;
	public static int[] propNum = new int[12];

	public static boolean[] bDefeated = new boolean[9];
	public static boolean[] bGotPrize = new boolean[3];

	public static String name = "";
	public static String[] rn = {" ", " ", " ", " ", " ", " ", " ", " ", " "};
	public static int[]    rscore = new int[9];
	public static int[]    rd = new int[9];
	public static int[]    rc = new int[9];
	/**
	 * Three dragons; dragon 0 starts at level 1, and the accessors keep it there or above.
	 */
	public static int[] dragonLevel = {1, 0, 0};
	public static int[][] starNum = new int[10][10];
	public static int[][] highestScore = new int[10][10];
	private static int highestCombo = 0; 
	private static int highestBallScore = 0; 

	public static int[] achGet = new int[5];  
	public static boolean[] bAchReminded = new boolean[30];  //成就达成并且显示过提示框
	public static boolean[] bMapOpen = new boolean[10]; //地图是否开启
	public static boolean[] bPropOpen = new boolean[6]; //道具是否开启
	public static boolean[] bMapPropOpen = new boolean[6]; //地图道具是否开启
	public static boolean[] bPropSelected = new boolean[6];//地图道具是否已经被选中
	/**
	 * Twelve entries, one per item in propName.
	 */
	public static final int[] propOpenCp ={7,2,1,9,16,18,6,31,44,41,60,51};//道具开启关卡
	/**
	 * Three identical rows of eleven rates, one row per count noted beside it.
	 */
	public static final double[][] probability = {
		{0,0.03,0.05,0.07,0.1,0.13,0.15,0.18,0.2,0.22,0.23}, //1次 
		{0,0.03,0.05,0.07,0.1,0.13,0.15,0.18,0.2,0.22,0.23}, //2次 
		{0,0.03,0.05,0.07,0.1,0.13,0.15,0.18,0.2,0.22,0.23}};//3次
	/**
	 * Three rows of eleven values, one row per difficulty.
	 */
	public static final int[][] POINT_ADDED = {
		{0,100,150,200,250,500,1000,1500,2000,2500,3000}, //1级难度 
		{0,10,50,100,150,200,250,300,400,800,1200}, //2级难度
		{0,100,150,200,250,500,750,1000,1250,1500,2000}  //3级难度
	};

	public static final String[] mtName = {
			"1级星星石", "2级星星石", "3级星星石", "4级星星石", "5级星星石", "6级星星石",
			"1级月亮石", "2级月亮石", "3级月亮石", "4级月亮石", "5级月亮石", "6级月亮石",
			"1级太阳石", "2级太阳石", "3级太阳石", "4级太阳石", "5级太阳石", "6级太阳石",
			"1级旋风石", "2级旋风石", "3级旋风石", "4级旋风石", "5级旋风石", "6级旋风石",
			"1级闪电石", "2级闪电石", "3级闪电石", "4级闪电石", "5级闪电石", "6级闪电石",
			"1级爱心石", "2级爱心石", "3级爱心石", "4级爱心石", "5级爱心石", "6级爱心石"
	};

	public static final int mtPrice[] = {
			1, 2, 3, 4, 5, 6,
			2, 3, 4, 5, 6, 7,
			3, 4, 5, 6, 7, 8,
			4, 5, 6, 7, 8, 9,
			6, 8, 10, 12, 14,16,
			12, 14, 16, 18, 20, 22
	};

	public final static String[] propName = {
			"金色毛团",
			"额外泡泡",
			"精确瞄准",
			"幸运毛团",
			"幸福七星",
			"防护罩",
			"彩虹泡泡",
			"除冰剂",
			"望远镜",
			"电风扇",
			"寒冰罩",
			"诅咒克星"
	};

	private final static int[]  propPrice = {
		20,20,30,30,40,30,20,20,20,20,40,40
	};

	/**
	 * Each VIP_* table has six entries, indexed by VIP level 0 to 5.
	 */
	public final static int[] VIP_MAXLEVEL = {1, 6, 7, 8, 9, 10};

	public final static int[] VIP_ADDEDSCORE = {
			0, 10000, 15000, 15000, 25000, 30000
	};

	/**
	 * One row of ten amounts per difficulty.
	 */
	public final static int[][] goldNeeded = {
			{0, 1000, 2000, 3000, 4000, 6000, 8000, 10000, 12000, 15000},       //难度1
			{0, 2000, 4000, 8000, 10000, 16000, 20000, 24000, 28000, 32000},    //难度2
			{0, 2000, 4000, 8000, 16000, 20000, 24000, 32000, 64000, 100000}    //难度3
	};

	public final static double[] VIP_ARENAADDED = {0, 0.01, 0.05, 0.08, 0.12, 0.18};//VIP擂台积分加成
	public final static int[] VIP_STAR = {0, 1, 2, 3, 4, 6};//VIP每日经验石数量
	public final static double[][] ARENA_MTPROB = {
		{0, 0.05, 0.1, 0.15, 0.2, 0.25},   {0, 0.05, 0.1, 0.15, 0.2, 0.25},    {0, 0.05, 0.1, 0.15, 0.2, 0.25}};

}
