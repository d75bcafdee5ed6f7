/*
 * Sets up a level-10 player with 1200 gold and 30 diamonds and toggles boosts in the lobby. A
 * boost needing a higher level is refused. A boost costing more gold than is left after the
 * pending picks opens the gold exchange, and one costing more diamonds than are held opens the
 * diamond shop. Nothing is charged until the game starts, and after that round the next start
 * opens the activation offer.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.GSPlay;
import st.other.Player;

/** Job 5: choosing boosts and starting the free game; the second start asks for activation. */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {
	@Test
	public void boostsAreChargedAtTheFreeStartAndTheNextStartAsksForActivation() {
		// Level 10: boosts 0-3 unlocked, their notices seen; one boost 2 in stock; today's gift taken.
		Player.save("lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "exp", 280, "gold", 1200, "diamond", 30, "propNum2", 1,
				"bUnlockParticle1", false, "bUnlockParticle2", false, "bUnlockParticle3", false, "bFirstFur0", false,
				"bFirstFur1", false, "bFirstFur2", false);
		Player p = new Player();
		p.toLobby();
		p.tap(400, 320); // boost 4 needs level 20
		assertFalse(D.bPropSelected[4]);
		p.tap(250, 180); // boost 0, 500 gold
		assertTrue(D.bPropSelected[0]);
		p.tap(400, 180); // boost 1, 1000 gold: 1500 pending is more than 1200
		assertFalse(D.bPropSelected[1]);
		p.until("the gold exchange", 20, () -> ExchangeGold.isShow());
		p.run(500);
		p.tap(660, 80);
		p.until("the exchange to close", 20, () -> !ExchangeGold.isShow());
		p.run(500);
		p.tap(250, 320); // boost 3, 40 diamonds of 30
		assertFalse(D.bPropSelected[3]);
		p.until("the diamond shop", 20, () -> PayForDiamond.isShow());
		p.run(500);
		p.tap(660, 80);
		p.until("the shop to close", 20, () -> !PayForDiamond.isShow());
		p.run(500);
		p.tap(250, 180); // boost 0 off again, its 500 no longer pending
		p.tap(400, 180); // boost 1 now fits
		assertTrue(D.bPropSelected[1]);
		p.tap(550, 180); // boost 2 from stock
		assertTrue(D.bPropSelected[2]);
		// Picking charges nothing yet: 1000 gold is pending for boost 1, but the balance is still
		// 1200.
		assertEquals(1200, D.getGold());

		// The first game starts free and is charged then; boost 1 gives 5 more shots.
		assertEquals(55, Player.shots(p.startGame()));
		// 1200 - 1000 for boost 1 leaves 200. Diamonds stay at 30 because boost 3 was refused, and
		// the single boost 2 in stock is used.
		assertEquals(200, D.getGold());
		assertEquals(30, D.getDiamond());
		assertEquals(0, D.getPropNum(2));
		assertTrue(D.bPlayed);

		// The top-right button during the round brings up tip 6, whose yes at (400, 310) returns
		// to the lobby.
		p.tap(770, 25);
		p.until("tip 6", 20, () -> Tip.isShow());
		p.run(500);
		p.tap(400, 310);
		p.until("the lobby", 20, () -> GSPlay.mode == 15);
		p.run(1000);

		// Back in the lobby start opens the boosts; start again opens the activation offer.
		p.tap(400, 440);
		p.run(1500);
		p.tap(400, 440);
		p.until("the activation offer", 20, () -> PayForActive.isShow());
		p.run(1500);
		// Still in the lobby with gold unchanged at 200: the offer opened, but no game started and
		// nothing was charged.
		assertEquals(15, GSPlay.mode);
		assertEquals(200, D.getGold());
	}
}
