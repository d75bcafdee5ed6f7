/*
 * Checks pausing with Robolectric: during a round the pause popup comes up and stays until tapped,
 * while a pause in the lobby brings up nothing. A second test checks that game time and a moving
 * line count fractions of a second and that a pause-resume pair does not make the line jump ahead.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.esotericsoftware.spine.SpineElement;

import host.Host;

import st.GSPlay;
import st.other.GameTime;
import st.other.MoveLine;
import st.other.Player;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void leavingDuringAGameShowsThePausePopupButNotOnTheMenus() {
		Player.save("bFirstFur0", false);
		Player host = new Player();
		host.toLobby();
		host.startGame();
		host.pause();
		host.until("the pause popup", 20, Pause::isShow);
		host.resume();
		// The second of play after resuming is there to show the popup does not close on its own;
		// only the tap below closes it.
		host.run(1000);
		assertTrue(Pause.isShow());
		// The dragon, reloaded on the resume, keeps its idle animation looping.
		SpineElement dragon = (SpineElement) Host.get(Host.get(GameMainView.class, "role"), "role");
		assertTrue((Boolean) Host.get(dragon.state, "loop"));
		host.tap(400, 240);
		host.until("the popup to close", 20, () -> !Pause.isShow());
		// Back during the round opens tip 6, whose yes button at (400, 310) ends the round; mode
		// 15 is the lobby.
		host.key(KeyEvent.KEYCODE_BACK);
		host.until("quit this round?", 20, () -> Tip.isShow() && Tip.getTipID() == 6);
		host.tap(400, 310);
		host.until("the lobby", 20, () -> GSPlay.mode == 15);
		host.pause();
		host.resume();
		host.run(1000);
		assertFalse(Pause.isShow());
	}

	@Test
	public void gameTimeAndMovesKeepFractionsOfASecondAndSkipThePause() {
		GameTime.init();
		// Moving the start 1700 ms back gives 1.7 s; a clock that kept only whole seconds would
		// give 1 and miss the 0.1 tolerance.
		Host.set(GameTime.class, "start", System.currentTimeMillis() - 1700);
		assertEquals(1.7f, GameTime.getTime(), 0.1f);
		MoveLine line = new MoveLine(2, 100); // 100 px in 2 s
		line._pause();
		line._resume();
		line._update();
		// At 50 px/s the 5 px tolerance allows about 0.1 s of movement, so the pause-resume pair
		// must not count as elapsed time.
		assertEquals(0, line.getX(), 5);
	}
}
