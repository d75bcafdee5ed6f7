/*
 * Wires BinPic4AnimationImpl into SimpleGroup so animation pictures can be found by bin id.
 */
package st;

import com.dralatec.animation.SimpleGroup;

public class Frame {
	/**
	 * Hands the frame animations the bins their pictures come from.
	 */
	public static void init() {
		SimpleGroup.init(new BinPic4AnimationImpl());
	}
}
