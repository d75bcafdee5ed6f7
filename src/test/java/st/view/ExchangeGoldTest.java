/*
 * Spends a saved 1025 diamonds, exactly 50 + 75 + 150 + 250 + 500, on the five exchange slots in
 * turn. It then checks that a slot the player can no longer afford opens the diamond shop over the
 * exchange, which stays open.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldTest {
	@Test
	public void eachSlotTurnsItsDiamondsIntoGoldAndAShortageOpensTheShop() {
		int[] diamonds = { 50, 75, 150, 250, 500 }, gold = { 1000, 2000, 5000, 10000, 25000 };
		// Setting lastDay to today keeps the daily gift from covering the lobby.
		Host.save("lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "diamond", 1025, "gold", 0);
		Host host = new Host();
		host.toLobby();
		int d = 1025, g = 0;
		for (int i = 0; i < 5; i++) {
			host.tap(465, 28);
			host.until("the exchange", 20, ExchangeGold::isShow);
			// The slots sit 90 apart from x 220: 220, 310, 400, 490 and 580.
			host.tap(220 + i * 90, 240);
			host.until("the exchange closes", 20, () -> !Upper.isShow());
			assertEquals(d -= diamonds[i], D.getDiamond());
			assertEquals(g += gold[i], D.getGold());
		}
		host.tap(465, 28);
		host.until("the exchange", 20, ExchangeGold::isShow);
		host.tap(220, 240);
		host.until("the diamond shop", 20, PayForDiamond::isShow);
		assertTrue(ExchangeGold.isShow());
		assertEquals(0, D.getDiamond());
		assertEquals(g, D.getGold());
	}
}
