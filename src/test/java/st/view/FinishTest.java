/*
 * Plays a whole game to its end by tapping across the board, then checks the rewards Finish pays
 * against the final score and playnum. It then walks the result and level-up pages back to the
 * lobby. The saved experience of 59 makes the game's experience cross the level 2 threshold, so
 * the level-up page must appear and grant one boost.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.GSPlay;
import st.other.Player;

@RunWith(RobolectricTestRunner.class)
public class FinishTest {
	@Test
	public void gameEndShowsTheResultThenTheLevelUpPageWithOneBoost() {
		// Experience one point short of level 2, the tutorial's guides behind.
		Player.save("exp", 59, "bFirstFur0", false, "bFirstFur1", false, "bFirstFur2", false);
		Player host = new Player();
		host.toLobby();
		host.startGame();
		GameMainView game = (GameMainView) GSPlay.players[3];
		int gold = D.getGold(), diamond = D.getDiamond(), boosts = boosts();
		for (int k = 0; game.finish == null; k++) {
			assertTrue("the game ends after its 50 shots", k < 400);
			// Shoots across the board; an item's tip is closed by its button, which bounces first.
			if (Tip.isShow()) {
				host.tap(400, 310);
				host.run(1000);
			} else {
				// k % 7 spreads the taps over x 250 to 550 in steps of 50.
				host.tap(250 + k % 7 * 50, 120);
				host.run(250);
			}
		}
		host.run(500);
		int score = game.world.getScore(), total = score + (int) (score * 2 / 100f), won = D.getDiamond() - diamond;
		// For example, playnum 1 and a score of 25000 pay 50 + 20 × 2.5 = 100 gold.
		assertEquals(gold + (int) (GameMainView.playnum * 50 + 20 * (score / 10000f)), D.getGold());
		assertEquals(59 + GameMainView.playnum * 10 + 10, D.getExp());
		assertEquals(total, D.ranking[D.rankIndex]);
		total /= 10000;
		// total is the ranked score plus 2%, in ten-thousands; for example, 25500 gives 2, which
		// is below 5, so no diamonds may be won.
		assertTrue(won == 0 || total >= 5 && won == (total >= 30 ? 5 : total >= 20 ? 4 : total >= 15 ? 3 : total >= 10 ? 2 : 1));
		// Continue: level 2 is crossed, so the level-up page slides in; its button goes to the lobby.
		// Its buttons act only on a press while they are drawn: after the score, after the slide.
		Finish finish = game.finish;
		host.until("the continue button", 30, () -> (Integer) Player.get(finish, "step") > 3);
		host.tap(400, 450);
		host.until("the level-up page", 30, () -> Player.get(finish, "upLevel") != null && (Integer) Player.get(finish, "offsetY") <= -30);
		host.tap(400, 450);
		host.until("the lobby", 30, () -> GSPlay.mode == 15);
		assertTrue(MainView.isEntrance());
		assertEquals(2, D.getLevel());
		assertEquals(boosts + 1, boosts());
	}

	private static int boosts() {
		int n = 0;
		for (int i = 0; i < 6; i++)
			n += D.getPropNum(i);
		return n;
	}
}
