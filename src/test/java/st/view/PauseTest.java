package st.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import host.Host;
import st.GSPlay;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void leavingDuringAGameShowsThePausePopupButNotOnTheMenus() {
		Host host = Returning.lobby("bFirstFur0", false);
		Returning.press(host, 400, 440, "a game", () -> GSPlay.mode == 3);
		host.run(1000);
		host.pause();
		host.until("the pause popup", 20, Pause::isShow);
		host.resume();
		host.run(1000);
		assertTrue(Pause.isShow());
		Returning.press(host, 400, 240, "the popup closes", () -> !Pause.isShow());
		host.key(KeyEvent.KEYCODE_BACK);
		host.until("quit this round?", 20, () -> Tip.isShow() && Tip.getTipID() == 6);
		Returning.press(host, 400, 310, "the lobby", () -> GSPlay.mode == 15);
		host.pause();
		host.resume();
		host.run(1000);
		assertFalse(Pause.isShow());
	}
}
