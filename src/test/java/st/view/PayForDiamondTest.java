/*
 * Buys diamond packs through the lobby's shop. An unpaid answer adds nothing. The first paid pack
 * is doubled and clears bFirstPay, and later packs add their plain amount.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.paysdk.EgamePay;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PayForDiamondTest {
	@Test
	public void aConfirmedPackIsAddedWhenPaidDoubledTheFirstTime() {
		Host host = new Host();
		host.toLobby();
		buy(host, 0, 260);
		assertEquals("支付失败：-1", ShadowToast.getTextOfLatestToast());
		assertEquals(100, D.getDiamond());
		EgamePay.answerPaidForTest(true);
		buy(host, 1, 260);
		// Pack 1 holds 6000, doubled on the first purchase: 100 + 12000 = 12100.
		assertEquals(100 + 2 * 6000, D.getDiamond());
		assertFalse(D.bFirstPay);
		buy(host, 2, 320);
		// bFirstPay is false now, so pack 2 is not doubled: 12100 + 10000 = 22100.
		assertEquals(12100 + 10000, D.getDiamond());
	}

	/** Opens the shop by the lobby's "+", picks pack i (its button at height y) and confirms. */
	private static void buy(Host host, int i, int y) {
		ShadowToast.reset();
		host.tap(305, 28);
		host.until("the diamond shop", 20, PayForDiamond::isShow);
		// Pack buttons sit 130 px apart, at x = 270, 400 and 530 for packs 0, 1 and 2; pack i's
		// confirmation is tip 20 + i.
		host.tap(270 + i * 130, y);
		host.until("the confirmation", 20, () -> Tip.isShow() && Tip.getTipID() == 20 + i);
		host.tap(400, 310);
		host.until("the answer", 20, () -> ShadowToast.getTextOfLatestToast() != null);
		host.until("the shop closes", 20, () -> !Upper.isShow());
	}
}
