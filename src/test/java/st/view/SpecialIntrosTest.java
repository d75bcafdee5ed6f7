package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.other.GameWorld;
import st.other.Player;

/**
 * The first game's maps in turn: each special bubble's first appearance shows its own intro, and
 * closing it gives that bubble's item (ice: de-icer, mist: fan, rock: bomb, curse: curse-breaker;
 * venom and key: none); a kind seen before shows no intro again.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialIntrosTest {
	@Test
	public void eachSpecialBubbleIntroducedOnce() {
		Player.save("bFirstFur0", false, "bPropIntro5", false);
		Player host = new Player();
		host.toLobby();
		GameWorld w = host.startGame();

		// Maps 2..11 of the first game: 3, 13 (rock), 18 (ice), 30 (venom), 21 (mist, ice),
		// 34 (ice, venom), 4, 40 (venom), 41 (chain and key, mist), 50 (chain, mist), 51 (curse).
		int[] intro = { -1, 8, 1, 2, 3, -1, -1, -1, 4, -1, 10 };
		// intro holds the specialType expected on each map (-1: none), and tip holds the tip that
		// must be up afterwards (-1: none). For example, the map with mist and ice expects only 3,
		// because ice was already introduced two maps earlier.
		int[] tip = { -1, Tip.TIP_bomb, Tip.TIP_broken, -1, Tip.TIP_fan, -1, -1, -1, -1, -1, Tip.TIP_cursed };
		for (int m = 0; m < intro.length; m++) {
			host.gl(w::loadMap);
			assertEquals("map " + (m + 1), intro[m], Player.get(w, "specialType"));
			if (w.isShowSpecialIntro()) {
				// The intro takes no touches until unReachableTimeCnt reaches 60, so a tap sooner
				// would leave it open.
				host.until("the intro to take touches", 20, () -> (Integer) Player.get(w, "unReachableTimeCnt") >= 60);
				host.tap(400, 310);
			}
			assertEquals("map " + (m + 1), tip[m], Tip.isShow() ? Tip.getTipID() : -1);
			if (tip[m] >= 0) {
				assertEquals(1, D.getPropNum(tip[m] - 1)); // tips 7..11 give props 6..10
				host.run(1000);
				host.tap(400, 310);
				host.until("the tip to close", 10, () -> !Tip.isShow());
			}
		}
		// Every one of these first-time flags must be false once all the maps are done.
		assertFalse(D.bFirstJs || D.bFirstBd || D.bFirstDy || D.bFirstMw || D.bFirstSl || D.bFirstZz);
	}
}
