/*
 * Checks the level table on D's static state without starting the game; the first asserts read the
 * defaults before any setter runs, so they rely on this test touching D first.
 */
package st.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Level thresholds (boosts unlock by level): level 1 below 60 exp, 2 below 140, then one per 20. */
public class LevelTest {
	@Test
	public void levelsFromExperience() {
		// A new player, before any setter: no exp, level 1, 5000 gold, 100 diamonds, no items, no games.
		assertEquals(0, D.getExp());
		assertEquals(1, D.getLevel());
		assertEquals(5000, D.getGold());
		assertEquals(100, D.getDiamond());
		assertEquals(0, D.getPropNum(11));
		assertEquals(0, D.getEnterGameNum());
		// exp, level, exp into the level, exp the level needs
		int[][] cases = { { 59, 1, 59, 60 }, { 60, 2, 0, 80 }, { 139, 2, 79, 80 }, { 140, 3, 0, 20 }, { 159, 3, 19, 20 },
				{ 680, 30, 0, 20 } };
		for (int[] c : cases) {
			D.setExp(c[0]);
			assertEquals(c[1], D.getLevel());
			assertEquals(c[2], D.getCurLvExp());
			assertEquals(c[3], D.getNeededLvExp());
		}
		D.setExp(50);
		D.addExp(10);
		assertEquals(60, D.getExp());
	}
}
