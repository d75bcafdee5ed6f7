package st.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.content.Intent;

import host.Host;
import st.C;
import st.Res;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	@Test
	public void helpAboutSoundMoreGamesAndStart() {
		Host host = new Host();
		host.until("the daily gift", 40, () -> Upper.isShow());
		host.tap(400, 400);
		host.until("the title screen", 20, () -> !Upper.isShow());
		host.tap(763, 27);
		host.until("help", 20, () -> Help.isShow() && Upper.isShow());
		IntSupplier tab = () -> (Integer) Host.get(Help.class, "labelIndex");
		IntSupplier page = () -> -(Integer) Host.get(Host.get(Help.class, "content"), "curPage");
		host.drag(400, 350, 400, 200);
		host.until("help's second page", 20, () -> page.getAsInt() == 1);
		host.tap(463, 83);
		host.until("help's third tab", 20, () -> tab.getAsInt() == 2 && page.getAsInt() == 3);
		host.tap(700, 100);
		host.until("help closed", 20, () -> !Upper.isShow());
		host.tap(621, 27);
		host.until("about", 20, () -> About.isShow() && Upper.isShow());
		host.tap(700, 100);
		host.until("about closed", 20, () -> !Upper.isShow());

		host.tap(694, 27);
		host.until("the music off", 20, () -> !C.bSound && !Res.musicPool.List[Res.MID_bgm].isPlaying());
		host.tap(694, 27);
		host.until("the music on", 20, () -> C.bSound && Res.musicPool.List[Res.MID_bgm].isPlaying());

		host.tap(745, 450);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		host.until("the browser", 20, () -> app.peekNextStartedActivity() != null);
		Intent browser = app.getNextStartedActivity();
		assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
		assertEquals("http://wapgame.189.cn/hd/yx?CAF=20110041", browser.getDataString());

		host.toLobby();
	}
}
