/*
 * Boots the whole game in a Robolectric host and checks the start sequence: the logo mode comes
 * first, then the main view once its loading view is gone. By then every resource pool the loader
 * fills must be populated, and the title music must be playing.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void logoThenLoadingThenTitleScreen() {
		Host host = new Host();
		host.until("the logo", 10, () -> GSPlay.mode == C.MODE_LOGO);
		host.until("the title screen", 30, () -> GSPlay.mode == C.MODE_MAINVIEW && GSPlay.loadView == null);
		for (int i = 0; i < 25; i++)
			assertNotNull("bin " + i, BinManager.bins[i]);
		assertEquals(BinManager.bins[14], BinManager.getBin("map"));
		for (int i = 0; i < 21; i++)
			assertNotNull("sound " + i, Res.soundPool.List[i]);
		for (int i = 0; i < 3; i++)
			assertNotNull("font " + i, Res.fontPool.List[i]);
		assertNotNull(Res.getParticle(17));
		assertTrue("title music", Res.musicPool.List[Res.MID_bgm].isPlaying());
	}
}
