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
		host.until("the daily gift", 40, () -> Upper.isShow());
		host.press(400, 400);
		host.until("the title screen", 20, () -> !Upper.isShow());
		host.until("the start button", 20, Peek::startShown);
		host.press(400, 300);
		host.until("the lobby", 20, () -> MainView.isEntrance());
		// a first run: RMS's defaults and the day-1 gift
		assertEquals(1, D.getLevel());
		assertEquals(0, D.getCurLvExp());
		assertEquals(100, D.getDiamond());
		assertEquals(5000 + 50, D.getGold());

		DCTable table = (DCTable) Peek.field(Peek.field(Peek.field(GSPlay.players[15], "entrance"), "ranking"), "table");
		assertEquals("the top 10", 10, Peek.field(table, "count"));
		host.drag(640, 380, 640, 150);
		host.until("the ranking scrolled", 20, () -> table.getMoveOffsetY() < 0);

		host.press(305, 28);
		host.until("the diamond shop", 20, () -> PayForDiamond.isShow() && Upper.isShow());
		host.press(660, 80);
		host.until("the shop closed", 20, () -> !Upper.isShow());
		host.press(465, 28);
		host.until("the gold exchange", 20, () -> ExchangeGold.isShow());
	}
}
