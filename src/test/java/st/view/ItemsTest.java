package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.badlogic.gdx.Gdx;
import com.dralatec.bin.BinPicNormal;
import com.dralatec.pub.Image;

import android.content.SharedPreferences;
import host.Host;
import st.BinManager;
import st.GSPlay;
import st.Tool;
import st.other.GameWorld;

/** Job 7: the corner fans' items, used from stock, bought, refused, and the shop on a shortage. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	Host host;

	static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The notice last put on screen: word picture 25 (not enough) or 26 (nothing to act on). */
	static int notice() throws Exception {
		List<?> shown = (List<?>) field(Tool.class, null, "tsImg");
		Image[] words = (Image[]) field(BinPicNormal.class, BinManager.getBin(24), "imgCache");
		Object last = shown.get(shown.size() - 1);
		return last == words[25] ? 25 : last == words[26] ? 26 : -1;
	}

	/** Drags an item from its fan icon onto the board and waits for it to finish. */
	void use(int x, int y) {
		host.drag(x, y, 400, 200);
		host.until("the item", 20, () -> !GameMainView.flyTime && GameMainView.propIndex < 0);
	}

	void load(int index) {
		Gdx.app.postRunnable(() -> {
			GameMainView.playnum = index;
			world().loadMap();
		});
		host.run(1000);
	}

	static GameWorld world() {
		return ((GameMainView) GSPlay.players[3]).world;
	}

	@Test
	public void itemsFromTheCornerFans() throws Exception {
		// A returning player: guide and intros seen; 130 diamonds; a bomb, a curse-breaker and a
		// de-icer in stock.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0).edit();
		e.putBoolean("bFirstFur0", false).putInt("diamond", 130).putInt("propNum6", 1).putInt("propNum8", 1).putInt("propNum9", 1);
		for (String k : new String[] { "Zz", "Js", "Bd", "Mw", "Dy", "Sl" })
			e.putBoolean("bFirst" + k, false);
		for (int i = 0; i < 6; i++)
			e.putBoolean("bPropIntro" + i, false);
		e.commit();
		host = new Host();
		ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		host.until("the daily gift", 40, () -> DailyGift.isShow() && Upper.isShow());
		host.tap(400, 400);
		host.run(5000);
		host.tap(400, 300);
		host.until("the lobby", 20, () -> MainView.isEntrance());
		host.run(1500);
		host.tap(400, 440);
		host.until("the game", 20, () -> GSPlay.mode == 3);
		host.run(2000);
		GameMainView gm = (GameMainView) GSPlay.players[3];
		GameWorld w = world();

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
		assertEquals(120, D.getDiamond());
		for (int[] p : new int[][] { { 764, 345 }, { 134, 444 }, { 98, 381 } }) {
			use(p[0], p[1]); // curse-breaker, de-icer, fan: no curse, ice or mist on this board
			assertEquals(26, notice());
		}
		assertEquals(120, D.getDiamond());
		assertEquals(1, D.getPropNum(8));
		use(36, 345); // ice cover, bought for 100
		assertTrue(w.isUsingCover());
		assertEquals(20, D.getDiamond());
		use(36, 345);
		assertEquals(26, notice());

		load(5); // map 21: ice and mist
		assertTrue(w.isIceExist() && w.isMisteExist());
		use(134, 444); // de-icer, from stock
		assertFalse(w.isIceExist());
		assertEquals(0, D.getPropNum(9));
		use(98, 381); // fan, bought for 20
		host.until("the fan to blow the mist away", 10, () -> w.bHideMist);
		assertEquals(0, D.getDiamond());

		load(11); // map 51: a curse ball
		assertTrue(w.isCursed());
		use(764, 345); // curse-breaker, from stock
		assertTrue(w.bBlessed);
		assertFalse(w.isCursed());
		assertEquals(0, D.getPropNum(8));

		use(665, 444); // a bomb costs 40 diamonds: not enough, the shop opens
		assertEquals(25, notice());
		assertTrue(PayForDiamond.isShow());
		assertEquals(GameWorld.type_rainbow, (int) w.bullets.get(0));
	}
}
