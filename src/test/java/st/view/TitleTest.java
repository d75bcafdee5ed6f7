/*
 * Walks the title screen with Robolectric. It closes the daily gift, turns pages and tabs in help,
 * opens about and toggles sound off and on. It then follows the more-games link twice, first with
 * no stock browser and then with one registered in the package manager, and finally goes to the
 * lobby.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import host.Host;
import st.C;
import st.Res;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	@Test
	public void helpAboutSoundMoreGamesAndStart() throws Exception {
		Host host = new Host();
		// The daily gift is the first popup here; the tap at (400, 400) closes it.
		host.until("the daily gift", 40, () -> Upper.isShow());
		host.tap(400, 400);
		host.until("the title screen", 20, () -> !Upper.isShow());
		host.tap(763, 27);
		host.until("help", 20, () -> Help.isShow() && Upper.isShow());
		IntSupplier tab = () -> (Integer) Host.get(Help.class, "labelIndex");
		// curPage counts down as pages turn, so it is negated: curPage -1 reads as page 1.
		IntSupplier page = () -> -(Integer) Host.get(Host.get(Help.class, "content"), "curPage");
		// Dragging upwards by 150 px turns to the next page.
		host.drag(400, 350, 400, 200);
		host.until("help's second page", 20, () -> page.getAsInt() == 1);
		host.tap(463, 83);
		// Picking the third tab (index 2) leaves curPage at -3, not back at 0.
		host.until("help's third tab", 20, () -> tab.getAsInt() == 2 && page.getAsInt() == 3);
		host.tap(700, 100);
		host.until("help closed", 20, () -> !Upper.isShow());
		host.tap(621, 27);
		host.until("about", 20, () -> About.isShow() && Upper.isShow());
		host.tap(700, 100);
		host.until("about closed", 20, () -> !Upper.isShow());

		host.tap(694, 27);
		// Both the flag and the background music player are checked, so the toggle must really
		// stop the music, not only flip C.bSound.
		host.until("the music off", 20, () -> !C.bSound && !Res.musicPool.List[Res.MID_bgm].isPlaying());
		host.tap(694, 27);
		host.until("the music on", 20, () -> C.bSound && Res.musicPool.List[Res.MID_bgm].isPlaying());

		host.tap(745, 450);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// peek leaves the intent queued and getNextStartedActivity then removes it, so the second
		// wait below only sees a newly started activity.
		host.until("the browser", 20, () -> app.peekNextStartedActivity() != null);
		Intent browser = app.getNextStartedActivity();
		// No stock browser is installed here, so the link goes to any app that views it.
		assertNull(browser.getComponent());
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wapgame.189.cn/hd/yx?CAF=20110041", browser.getDataString());
		// With the stock browser installed, the link goes to it.
		ComponentName stock = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addDataScheme("http");
		// Adding the activity with an http view filter makes the package manager find it for the
		// link, so the link is sent to it directly.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(stock);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(stock, view);
		host.tap(745, 450);
		host.until("the stock browser", 20, () -> app.peekNextStartedActivity() != null);
		assertEquals(stock, app.getNextStartedActivity().getComponent());

		host.toLobby();
	}
}
