package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DailyGiftTest {
	final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0);

	static int daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -n);
		return c.get(Calendar.DAY_OF_YEAR);
	}

	void save(int lastDay, int dayNum) {
		saved.edit().putInt("lastDay", lastDay).putInt("dayNum", dayNum).commit();
	}

	void take(Host host) {
		host.until("the daily gift", 40, () -> DailyGift.isShow() && Upper.isShow());
		host.press(400, 400);
		host.until("the gift taken", 20, () -> !DailyGift.isShow());
	}

	/** What the next start does with the saved game: GSPlay._init loads it, the new Cover asks for the gift. */
	void restart(Host host) {
		AtomicBoolean done = new AtomicBoolean();
		Gdx.app.postRunnable(() -> {
			RMS.loadAll();
			DailyGift.setShow();
			done.set(true);
		});
		host.until("the next start", 20, done::get);
	}

	@Test
	public void streakOfDaysOneGiftADay() {
		save(daysAgo(1), 1);
		Host host = new Host();
		host.until("the daily gift", 40, () -> DailyGift.isShow() && Upper.isShow());
		restart(host);
		take(host);
		assertEquals("day 3", 2, D.dayNum);
		assertEquals(5000 + 150, D.getGold());

		restart(host);
		assertFalse("a second gift the same day", DailyGift.isShow());
		assertEquals(5150, D.getGold());

		save(daysAgo(1), 5);
		restart(host);
		take(host);
		assertEquals("day 7", 100 + 100, D.getDiamond());
		assertEquals(5150, D.getGold());

		save(daysAgo(2), 3);
		restart(host);
		take(host);
		assertEquals("day 1 after a missed day", 0, D.dayNum);
		assertEquals(5150 + 50, D.getGold());
	}
}
