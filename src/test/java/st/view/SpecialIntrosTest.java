package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.badlogic.gdx.Gdx;

import host.Host;
import st.GSPlay;
import st.other.GameWorld;

/**
 * The first game's maps in turn: each special bubble's first appearance shows its own intro, and
 * closing it gives that bubble's item (ice: de-icer, mist: fan, rock: bomb, curse: curse-breaker;
 * venom and key: none); a kind seen before shows no intro again.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialIntrosTest {
	@Test
	public void eachSpecialBubbleIntroducedOnce() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0).edit()
				.putBoolean("bFirstFur0", false).putBoolean("bPropIntro5", false).commit();
		Host host = new Host();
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
		GameWorld w = ((GameMainView) GSPlay.players[3]).world;
		Field type = GameWorld.class.getDeclaredField("specialType");
		type.setAccessible(true);

		// Maps 2..11 of the first game: 3, 13 (rock), 18 (ice), 30 (venom), 21 (mist, ice),
		// 34 (ice, venom), 4, 40 (venom), 41 (chain and key, mist), 50 (chain, mist), 51 (curse).
		int[] intro = { -1, 8, 1, 2, 3, -1, -1, -1, 4, -1, 10 };
		int[] tip = { -1, Tip.TIP_bomb, Tip.TIP_broken, -1, Tip.TIP_fan, -1, -1, -1, -1, -1, Tip.TIP_cursed };
		for (int m = 0; m < intro.length; m++) {
			Gdx.app.postRunnable(() -> w.loadMap());
			host.run(1000);
			assertEquals("map " + (m + 1), intro[m], type.getInt(w));
			for (int i = 0; i < 20 && w.isShowSpecialIntro(); i++) {
				host.run(500);
				host.tap(400, 310);
			}
			assertEquals("map " + (m + 1), tip[m], Tip.isShow() ? Tip.getTipID() : -1);
			if (tip[m] >= 0) {
				assertEquals(1, D.getPropNum(tip[m] - 1)); // tips 7..11 give props 6..10
				host.run(1000);
				host.tap(400, 310);
				host.until("the tip to close", 10, () -> !Tip.isShow());
			}
		}
		assertFalse(D.bFirstJs || D.bFirstBd || D.bFirstDy || D.bFirstMw || D.bFirstSl || D.bFirstZz);
	}
}
