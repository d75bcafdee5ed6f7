/*
 * Holds the shared score, a table of per-bucket score values, and an XOR masking helper.
 */
package st.other;

public class Constant {
	public static final int[] bucketScore = { 100, 500,1000,500 ,100 };

	public static int score = 0;
	public static final int MixArg = 5;
	public static final int BucketKeepTime = 10 ;
	/**
	 * XOR with 5 is its own inverse, so applying it twice returns the input. For example, 100 ^ 5
	 * = 97 and 97 ^ 5 = 100.
	 */
	public static int getMixNum(int num) {
		return num ^ MixArg;
	}
}
