/*
 * Plays one round on the first map through Player's moves: one aimed shot, a release below the
 * play area, a swap on the dragon, and a quit from the pause button. Each step waits on game state
 * with until instead of a fixed delay, so the test holds however long frames take. The fur guides
 * are saved as seen beforehand, so no guide covers the board.
 */
package st.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.GSPlay;
import st.view.GameMainView;
import st.view.MainView;
import st.view.Tip;

/** Job 6: aim, shoot, cancel, swap at the dragon, and quit from the pause button. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void aimShootCancelSwapAndQuit() {
		Player.save("bFirstFur0", false, "bFirstFur1", false, "bFirstFur2", false);
		Player p = new Player();
		p.toLobby();
		GameWorld w = p.startGame();
		// Either the shot stuck and added one ball, or it popped a group and scored; which one
		// happens depends on the board, so both outcomes pass.
		int balls = Player.board(w).size, score = w.getScore();

		// A drag to the left aims left; letting go in the play area shoots one of the 50 shots,
		// which joins the board or pops a group.
		p.shoot(w, 300, 150);
		assertTrue(GameMainView.CannonDegrees < 0);
		assertEquals(49, Player.shots(w));
		assertTrue(Player.board(w).size == balls + 1 || w.getScore() > score);

		// Letting go below the play area shoots nothing.
		p.drag(400, 300, 400, 450);
		p.run(1500);
		assertEquals(49, Player.shots(w));
		assertEquals(null, w.shootBody);

		// A tap on the dragon swaps the current and the next bubble.
		int current = w.bullets.get(0), next = w.bullets.get(1);
		p.tap(500, 360);
		p.until("the swap", 20, () -> w.bullets.get(0) == next && w.bullets.get(1) == current);

		// The pause button asks "quit this round?"; yes goes back to the lobby.
		p.tap(770, 25);
		p.until("tip 6", 20, () -> Tip.isShow() && Tip.getTipID() == 6);
		p.run(500);
		p.tap(400, 310);
		p.until("the lobby", 20, () -> GSPlay.mode == 15);
		assertTrue(MainView.isEntrance());
		assertNotEquals(3, GSPlay.mode);
	}
}
