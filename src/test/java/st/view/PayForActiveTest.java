/*
 * Pins what happens once bPlayed is saved: the start button opens the activation offer instead of
 * a game. An unpaid answer leaves D.bActived false. A paid answer sets it, puts 3 of props 0 and 2
 * in stock and writes both to the saved preferences, after which a game can start.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;

import cn.egame.terminal.paysdk.EgamePay;
import st.GSPlay;
import st.other.Player;

@RunWith(RobolectricTestRunner.class)
public class PayForActiveTest {
	@Test
	public void theSecondGameStartsOnlyOncePaid() {
		Player.save("bPlayed", true);
		Player host = new Player();
		host.toLobby();
		activate(host);
		// The stub SDK answers unpaid by default, so the failure toast carries its error code -1.
		assertEquals("支付失败：-1", ShadowToast.getTextOfLatestToast());
		assertFalse(D.bActived);
		EgamePay.answerPaidForTest(true);
		activate(host);
		assertTrue(D.bActived);
		assertEquals(3, D.getPropNum(0));
		assertEquals(3, D.getPropNum(2));
		SharedPreferences save = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0);
		assertTrue(save.getBoolean("bActived", false));
		assertEquals(3, save.getInt("propNum2", 0));
		host.startGame();
	}

	/** Start opens the offer (the game does not start); "get" asks for confirmation; yes pays. */
	private static void activate(Player host) {
		// Cleared first so that the wait for a toast below waits for this purchase's answer and
		// not for the previous one.
		ShadowToast.reset();
		host.tap(400, 440);
		host.until("the activation offer", 20, PayForActive::isShow);
		host.run(1000);
		assertEquals(15, GSPlay.mode);
		host.tap(400, 440);
		host.until("the confirmation", 20, () -> Tip.isShow() && Tip.getTipID() == 19);
		host.tap(400, 310);
		host.until("the answer", 20, () -> ShadowToast.getTextOfLatestToast() != null);
		host.until("the offer closes", 20, () -> !Upper.isShow());
	}
}
