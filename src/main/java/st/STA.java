/*
 * Hosts the game on Android. The activity starts the libGDX canvas and keeps a static reference to
 * itself, which the static helpers use for system services, toasts, the browser and payments.
 * Hardware keys are mapped to the media volume. Payments go through the EgamePay SDK one at a time
 * and, on success, credit the game data in D.
 */
package st;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.os.ActionResolverAndroid;

import st.view.D;
import st.view.RMS;

public class STA extends AndroidApplication {
	private boolean inited = false;
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag keeps the setup from running twice if onCreate is called again on the same
		// instance.
		if (!inited) {
			inited = true;
			super.onCreate(savedInstanceState);
			initialize(new GCanvas(new ActionResolverAndroid(this)), true);
			activity = this;
			// 保持亮屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy() 
	{
		System.out.println("STA.onDestroy().");
		// Ends the whole process, so no game state outlives the activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void volumeUp() {
		AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Raises the music stream by one step; flag 1 is FLAG_SHOW_UI, so the system volume panel
		// appears.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1);
	}
	
	public static void volumeDown() {
		AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
	}
	
	public static void Exit() {
		Gdx.app.exit();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_DPAD_UP:
			volumeUp();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			volumeDown();
			break;
		}
		// Returns true for every key, so keys not listed here, back included, are consumed and get
		// no default handling.
		return true;
	}

	public static void brower(String address) {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		// Targets the stock browser when it is installed; otherwise any app that views the link.
		// NEW_TASK is needed because the call uses a non-activity context.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		if (activity.getPackageManager().resolveActivity(it, 0) == null)
			it.setComponent(null);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.getBaseContext().startActivity(it);
	}

	public static void showToast(final String msg) {
		// Posted to the UI thread because toasts must be made there, which lets callers use this
		// from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public static final int PAYINDEX_ACTIVE = 0;
	public static final int PAYINDEX_DIAMOND1 = 1;
	public static final int PAYINDEX_DIAMOND2 = 2;
	public static final int PAYINDEX_DIAMOND3 = 3;
	private static final String[] payAlias = {"126620", "126621", "126622", "126623"};
	private static final int[] dmNum = {0, 2000, 6000, 10000};
	/**
	 * Index of the payment in progress, or -1 when none is pending; aPay uses it to allow only one
	 * payment at a time.
	 */
	private static int payIndex = -1;
	public static void pay(final int _index) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				aPay(_index);
			}
		});
	}
	
	private static void aPay(int _index) {
		// A request made while another payment is pending is ignored. Each of the three callbacks
		// resets payIndex to -1 so that the next request can go through.
		if (payIndex < 0) {
			payIndex = _index;
			EgamePay.pay(activity, payAlias[payIndex], new EgamePayListener() {
				@Override
				public void paySuccess(String alias) {
					Toast.makeText(activity, "支付成功。", Toast.LENGTH_LONG).show();
					payed(payIndex);
					payIndex = -1;
				}
	
				@Override
				public void payFailed(String alias, int errorInt) {
					Toast.makeText(activity, "支付失败："+ errorInt, Toast.LENGTH_LONG).show();
					payIndex = -1;
				}
	
				@Override
				public void payCancel(String alias) {
					Toast.makeText(activity, "支付操作被取消。", Toast.LENGTH_LONG).show();
					payIndex = -1;
				}
			});
		}
	}
	
	private static void payed(int _index) {
		switch(_index) {
		case PAYINDEX_ACTIVE:
			D.bActived = true;
			// Activation marks the game active, sets props 0 and 2 to 3 each, and then saves
			// everything.
			D.setPropNum(0, 3);
			D.setPropNum(2, 3);
			RMS.saveAll();
			break;
		case PAYINDEX_DIAMOND1:
		case PAYINDEX_DIAMOND2:
		case PAYINDEX_DIAMOND3:
			// The first diamond purchase counts double: index 2, for example, adds 2 × 6000 =
			// 12000 the first time and 6000 after that.
			D.setDiamond(D.getDiamond() + (D.bFirstPay ? 2 : 1) * dmNum[_index]);
			D.bFirstPay = false;
			break;
		}
	}
}
