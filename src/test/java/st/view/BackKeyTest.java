/*
 * Drives the lobby through hardware keys. The volume keys and the D-pad keys each step the music
 * stream by one. Back closes the diamond shop, then leaves the lobby for the title screen, and
 * from there asks the exit question, whose yes button finishes the activity. Each step waits for
 * the state it expects before the next key.
 */
package st.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Test
	public void backExitAndVolume() {
		Host host = new Host();
		host.toLobby();

		AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		host.key(KeyEvent.KEYCODE_DPAD_UP);
		// 5 + 1 + 1 = 7; the three steps down that follow leave 4.
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		host.tap(305, 28);
		host.until("the diamond shop", 20, () -> PayForDiamond.isShow() && Upper.isShow());
		host.key(KeyEvent.KEYCODE_BACK);
		host.until("the shop closed", 20, () -> !Upper.isShow());

		host.toLobby();
		host.key(KeyEvent.KEYCODE_BACK);
		host.until("the title screen", 20, () -> !MainView.isEntrance());
		host.key(KeyEvent.KEYCODE_BACK);
		host.until("the exit question", 20, () -> Tip.getTipID() == Tip.TIP_exitGame && Upper.isShow());
		host.tap(400, 310);
		host.until("the app ending", 20, () -> host.activity.isFinishing());
	}
}
