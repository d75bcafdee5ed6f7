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
import host.Host;
import st.GSPlay;

@RunWith(RobolectricTestRunner.class)
public class PayForActiveTest {
	@Test
	public void theSecondGameStartsOnlyOncePaid() {
		Host host = Returning.lobby("bPlayed", true);
		activate(host);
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
		Returning.press(host, 400, 440, "a game", () -> GSPlay.mode == 3);
	}

	/** Start opens the offer (the game does not start); "get" asks for confirmation; yes pays. */
	private static void activate(Host host) {
		ShadowToast.reset();
		Returning.press(host, 400, 440, "the activation offer", PayForActive::isShow);
		host.run(1000);
		assertEquals(15, GSPlay.mode);
		Returning.press(host, 400, 440, "the confirmation", () -> Tip.isShow() && Tip.getTipID() == 19);
		Returning.press(host, 400, 310, "the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		host.until("the offer closes", 20, () -> !Upper.isShow());
	}
}
