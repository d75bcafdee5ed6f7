/*
 * Holds the game's shared static state: prices, unlock levels, flags, daily login streak and the
 * top-ten score table. Experience, diamonds, gold, item counts and the game count are stored XORed
 * with a random coefficient and read back through getters and setters. Level and in-level progress
 * are derived from experience on a three-part curve. addScore inserts a score into the descending
 * ranking.
 */
package st.view;

import com.badlogic.gdx.math.MathUtils;

public class D {
	public static final int RANK_NUM = 10;
	public static final int recoverTotalTime = 15*60;
	
	// 当前玩了多少局
	private static int enterGameNum = 0;
	// 新获得的积分应该插到第几个位置
	public static int rankIndex = -1;
	
	/**
	 * MathUtils.random(99) gives 0..99 inclusive and differs per launch, so stored encoded fields
	 * mean nothing without it. Static initializers run in text order, so this must stay above the
	 * encoded fields.
	 */
	private static final int coefficient = MathUtils.random( 99 );
	
	public static final int[] PROP_PRICE = { 500, 1000, 3000, 40, 100, 40, 40, 10, 200, 30, 20, 100 };
	
	// 每个道具的解锁等级
	public static final int[] PROP_UNLOCKLV = { 1, 2, 5, 10, 20, 30, 0, 0, 0, 0, 0, 0 };
	
	// 玩家选择使用了哪些道具
	public static boolean[] bPropSelected = new boolean[6];
	
	// 第几天登录游戏
	public static int lastDay = -1;
	
	// 连续登陆了多少天
	public static int dayNum = 0;

	// 是否第一次付费
	public static boolean bFirstPay = true;
	
	// 排行
	public static int[] ranking = new int[ 11 ];

	public static boolean[] bFirstFur = { true, true, true };

	public static boolean[] bUnlockParticle = { false, true, true, true, true, true };

	public static boolean[] bPropIntro = { true, true, true, true, true, true };

	// 每个道具是不是第一次使用
	public static boolean bFirstZz = true;
	public static boolean bFirstJs = true;
	public static boolean bFirstBd = true;
	public static boolean bFirstMw = true;
	public static boolean bFirstDy = true;
	public static boolean bFirstSl = true;

	public static boolean bPlayed = false;

    public static boolean bActived = false;

	public static void setEnterGameNum( int _num ) {
		// XOR is its own inverse: (c ^ n) ^ c == n, so the getter below recovers the value passed
		// here.
		enterGameNum = coefficient ^ _num;
	}
	
	public static int getEnterGameNum() {
		return enterGameNum ^ coefficient;
	}

    public static int getPropLength() {
        // The item count table has 12 entries, the same length as PROP_PRICE and PROP_UNLOCKLV.
        return propNum.length;
    }

    // 数值以与 coefficient 异或后的形式保存
    private static int exp = coefficient ^ 0;
	private static int diamond = coefficient ^ 100;
	private static int gold = coefficient ^ 5000;

	private static int[] propNum = new int[12];
	static {
		// Filling with the coefficient itself encodes 0, so every item count starts decoded as
		// zero.
		java.util.Arrays.fill( propNum, coefficient );
		enterGameNum = coefficient ^ 0;
	}
	
	public static void setPropNum( int _index, int _num ) {
		propNum[ _index ] = coefficient ^ _num;
	}
	
	public static int getPropNum( int _index ) {
		return propNum[ _index ]^coefficient;
	}
	
	public static void setExp( int _num ) {
		exp = coefficient ^ _num;
	}
	
	public static int getExp() {
		return exp ^ coefficient;
	}

    public static void addExp( int _num ) {
        // + binds tighter than ^, so this is (decoded + _num) ^ coefficient: decode, add,
        // re-encode.
        exp = (exp^coefficient) + _num ^ coefficient;
    }

	/**
	 * Level 1 covers exp 0-59 and level 2 covers 60-139; after that every 20 exp is one level. For
	 * example, 140 gives 20/20+2 = 3, 159 gives 3, and 160 gives 4.
	 */
	public static int getLevel() {
		int _level;
		
		if ( getExp() < 60 ) {
			_level = 1;
		}else if ( getExp() < 140 ) {
			_level = 2;
		}else {
			_level = ( getExp()-120 )/20+2;
		}
		
		return _level;
	}
	
	/**
	 * Progress inside the current level on the same curve: exp 150 gives (150-120)%20 = 10 out of
	 * the 20 from getNeededLvExp.
	 */
	public static int getCurLvExp() {
		int _exp;
		
		if ( getExp() < 60 ) {
			_exp = getExp();
		}else if ( getExp() < 140 ) {
			_exp = getExp()-60;
		}else {
			_exp = ( getExp()-120 )%20;
		}
		
		return _exp;
	}
	
	/**
	 * Width of the current level's band: 60 for level 1, 80 for level 2 (60..139), then 20 each.
	 */
	public static int getNeededLvExp() {
		int _exp;
		
		if ( getExp() < 60 ) {
			_exp = 60;
		}else if ( getExp() < 140 ) {
			_exp = 80;
		}else {
			_exp = 20;
		}
		
		return _exp;
	}

	public static void setDiamond( int _num ) {
		diamond = coefficient ^ _num;
	}

	public static int getDiamond() {
		return diamond ^ coefficient;
	}

	public static void setGold( int _num ) {
		gold = coefficient ^ _num;
	}

	public static int getGold() {
		return gold ^ coefficient;
	}
	
	public static void addScore( int _score ) {
		// The eleventh slot is scratch: the score is written there and bubbled upward past every
		// entry not greater than it. With [50,30,20,0...], adding 25 gives [50,30,25,20,0...] and
		// rankIndex 2. Equal scores go above older ones, and the displaced tenth entry ends in the
		// scratch slot. This relies on the table staying in descending order.
		ranking[ranking.length-1] = _score;
		for ( int i=ranking.length-1; i>=0; i-- ) {
			if ( _score >= ranking[i] ) {
				if ( i+1 < ranking.length ) {
					ranking[i+1] = ranking[i];
				}
				ranking[i] = _score;
				rankIndex = i;
			}
		}
	}
}
