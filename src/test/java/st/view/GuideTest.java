/*
 * Follows a brand-new player's first game. The guide's steps are driven by the touch each one asks
 * for and read from Guide's private static step. Missed shots then earn the free rainbow, and
 * loading the next maps in place brings the free ice cover and the first special bubble intro.
 * Nothing is saved beforehand, so the guide and every first-time tip still show.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.GSPlay;
import st.other.GameWorld;
import st.other.Player;

/** Job 8: the first game's guide, the free rainbow and ice cover, and a special bubble's intro. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	static int step() {
		return (Integer) Player.get(Guide.class, "step");
	}

	@Test
	public void firstGameGuideAndIntros() {
		Player host = new Player();
		host.toLobby();
		GameWorld w = host.startGame();
		GameMainView gm = (GameMainView) GSPlay.players[3];

		// The guide: any touch, tap the marked ball, drag and shoot, drag to a wall, tap the dragon.
		assertTrue(Guide.isShow());
		assertEquals(0, step());
		// The first touch moves step from 0 straight to 3.
		host.tap(400, 240);
		assertEquals(3, step());
		host.tap(150, 180);
		assertEquals(4, step());
		host.run(1500);
		host.drag(300, 200, 400, 200);
		assertEquals(5, step());
		host.run(1500);
		host.drag(400, 200, 760, 200);
		assertEquals(6, step());
		host.tap(500, 360);
		assertTrue(!Guide.isShow() && !Upper.isShow());

		// Misses (shots of a colour that the board hasn't): the fifth gives a free rainbow and opens the fans.
		int miss = host.absentColour(w);
		// Each pass forces the current bubble to a colour absent from the board, so every shot
		// misses; the limit of 30 passes stops the loop if no tip ever shows.
		for (int i = 0; i < 30 && !Tip.isShow(); i++) {
			host.gl(() -> w.bullets.set(0, miss));
			// i * 137 % 560 scatters the taps over x 120 to 679; for example, i = 5 gives 685 %
			// 560 = 125, so x is 245.
			host.tap(120 + i * 137 % 560, 150);
			host.run(1500);
		}
		assertEquals(Tip.TIP_rainBow, Tip.getTipID());
		assertEquals(1, D.getPropNum(7));
		host.run(500);
		assertTrue(gm.button_right.bOpen() && gm.button_left.bOpen());
		host.tap(400, 310);
		host.until("the tip to close", 10, () -> !Tip.isShow());

		// The second map gives a free ice cover.
		host.gl(w::loadMap);
		host.until("the ice cover tip", 10, () -> Tip.isShow());
		assertEquals(Tip.TIP_cover, Tip.getTipID());
		assertEquals(1, D.getPropNum(11));
		host.run(1000);
		host.tap(400, 310);
		host.until("the tip to close", 10, () -> !Tip.isShow());

		// The third map (13) brings the first rock balls: their intro slides in and holds touches
		// for a moment; closing it gives a free bomb.
		host.gl(w::loadMap);
		host.until("the rock intro", 10, () -> w.isShowSpecialIntro());
		host.tap(400, 310);
		// The first tap lands while the intro still holds touches, so it stays shown until
		// unReachableTimeCnt reaches 60.
		assertTrue(w.isShowSpecialIntro());
		host.until("the intro to take touches", 20, () -> (Integer) Player.get(w, "unReachableTimeCnt") >= 60);
		host.tap(400, 310);
		assertTrue(!w.isShowSpecialIntro() && Tip.isShow());
		assertEquals(Tip.TIP_bomb, Tip.getTipID());
		assertEquals(1, D.getPropNum(6));
	}
}
