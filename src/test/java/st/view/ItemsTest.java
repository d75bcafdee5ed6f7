/*
 * Uses each item in the two corner fans by dragging its icon onto the board, and follows stock and
 * diamonds through the round. Items in stock cost nothing and the others are bought. An item with
 * nothing to act on is refused with a notice, and a shortage opens the diamond shop. load swaps
 * maps in place to bring ice, mist and a curse ball, and notice reads which word picture Tool put
 * on screen last.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dralatec.pub.Image;

import st.BinManager;
import st.GSPlay;
import st.Tool;
import st.other.GameWorld;
import st.other.Player;

/** Job 7: the corner fans' items, used from stock, bought, refused, and the shop on a shortage. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	Player host;

	/** The notice last put on screen: word picture 25 (not enough) or 26 (nothing to act on). */
	static int notice() {
		List<?> shown = (List<?>) Player.get(Tool.class, "tsImg");
		Image[] words = (Image[]) Player.get(BinManager.getBin(24), "imgCache");
		Object last = shown.get(shown.size() - 1);
		// The comparison is by identity against bin 24's cached images; any other picture gives
		// −1.
		return last == words[25] ? 25 : last == words[26] ? 26 : -1;
	}

	/** Drags an item from its fan icon onto the board and waits for it to finish. */
	void use(int x, int y) {
		host.drag(x, y, 400, 200);
		// An item is done once its flight is over and no item index is selected.
		host.until("the item", 20, () -> !GameMainView.flyTime && GameMainView.propIndex < 0);
	}

	void load(GameWorld w, int index) {
		host.gl(() -> {
			GameMainView.playnum = index;
			w.loadMap();
		});
	}

	@Test
	public void itemsFromTheCornerFans() {
		// A returning player: guide and intros seen; 130 diamonds; a bomb, a curse-breaker and a
		// de-icer in stock.
		Player.saveAllSeen();
		Player.save("diamond", 130, "propNum6", 1, "propNum8", 1, "propNum9", 1);
		host = new Player();
		host.toLobby();
		GameWorld w = host.startGame();
		GameMainView gm = (GameMainView) GSPlay.players[3];

		// Taps on the two bottom corners open the right fan and the left fan.
		host.tap(760, 440);
		host.tap(40, 440);
		assertTrue(gm.button_right.bOpen() && gm.button_left.bOpen());

		use(665, 444); // bomb, from stock
		assertEquals(GameWorld.type_bomb, (int) w.bullets.get(0));
		assertEquals(0, D.getPropNum(6));
		use(665, 444); // a second bomb has nothing to act on
		assertEquals(26, notice());
		use(701, 381); // rainbow, bought for 10
		assertEquals(GameWorld.type_rainbow, (int) w.bullets.get(0));
		// 130 − 10 = 120.
		assertEquals(120, D.getDiamond());
		for (int[] p : new int[][] { { 764, 345 }, { 134, 444 }, { 98, 381 } }) {
			use(p[0], p[1]); // curse-breaker, de-icer, fan: no curse, ice or mist on this board
			assertEquals(26, notice());
		}
		assertEquals(120, D.getDiamond());
		assertEquals(1, D.getPropNum(8));
		use(36, 345); // ice cover, bought for 100
		assertTrue(w.isUsingCover());
		// 120 − 100 leaves 20, which the fan's price of 20 later takes to 0.
		assertEquals(20, D.getDiamond());
		use(36, 345);
		assertEquals(26, notice());

		load(w, 5); // map 21: ice and mist
		assertTrue(w.isIceExist() && w.isMisteExist());
		use(134, 444); // de-icer, from stock
		assertFalse(w.isIceExist());
		assertEquals(0, D.getPropNum(9));
		use(98, 381); // fan, bought for 20
		host.until("the fan to blow the mist away", 10, () -> w.bHideMist);
		assertEquals(0, D.getDiamond());

		load(w, 11); // map 51: a curse ball
		assertTrue(w.isCursed());
		use(764, 345); // curse-breaker, from stock
		assertTrue(w.bBlessed);
		assertFalse(w.isCursed());
		assertEquals(0, D.getPropNum(8));

		use(665, 444); // a bomb costs 40 diamonds: not enough, the shop opens
		assertEquals(25, notice());
		assertTrue(PayForDiamond.isShow());
		// The refused bomb leaves the rainbow bought earlier as the current bubble.
		assertEquals(GameWorld.type_rainbow, (int) w.bullets.get(0));
	}
}
