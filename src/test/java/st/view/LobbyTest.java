/*
 * Opens the lobby on a fresh save and checks its figures, its ranking table and the two shop
 * buttons in the top bar.
 */
package st.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dralatec.ui.DCTable;

import host.Host;
import st.GSPlay;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	@Test
	public void figuresRankingAndShops() {
		Host host = new Host();
		host.toLobby();
		// a first run: RMS's defaults and the day-1 gift
		assertEquals(1, D.getLevel());
		assertEquals(0, D.getCurLvExp());
		assertEquals(100, D.getDiamond());
		// 5050 is the default 5000 gold plus the first day's gift of 50.
		assertEquals(5000 + 50, D.getGold());

		// The table is reached through private fields: those of the lobby player, then its
		// entrance, then its ranking.
		DCTable table = (DCTable) Host.get(Host.get(Host.get(GSPlay.players[15], "entrance"), "ranking"), "table");
		assertEquals("the top 10", 10, Host.get(table, "count"));
		host.drag(640, 380, 640, 150);
		host.until("the ranking scrolled", 20, () -> table.getMoveOffsetY() < 0);

		host.tap(305, 28);
		host.until("the diamond shop", 20, () -> PayForDiamond.isShow() && Upper.isShow());
		host.tap(660, 80);
		host.until("the shop closed", 20, () -> !Upper.isShow());
		host.tap(465, 28);
		host.until("the gold exchange", 20, () -> ExchangeGold.isShow());
	}
}
