/*
 * Walks the daily gift streak with saved values. Each case writes lastDay and dayNum through
 * Host.save. restart then reloads them and asks for the gift as a new start would, and take waits
 * for the panel and presses its button. Gold and diamonds carry over between the cases, so the
 * expected totals add up across them.
 */
package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DailyGiftTest {
	/**
	 * Gives the day of year n days back; across New Year it wraps to the previous year's count.
	 */
	static int daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -n);
		return c.get(Calendar.DAY_OF_YEAR);
	}

	void take(Host host) {
		host.until("the daily gift", 40, () -> DailyGift.isShow() && Upper.isShow());
		host.tap(400, 400);
		host.until("the gift taken", 20, () -> !DailyGift.isShow());
	}

	/** What the next start does with the saved game: GSPlay._init loads it, the new Cover asks for the gift. */
	void restart(Host host) {
		host.gl(() -> {
			RMS.loadAll();
			DailyGift.setShow();
		});
	}

	@Test
	public void streakOfDaysOneGiftADay() {
		Host.save("lastDay", daysAgo(1), "dayNum", 1);
		Host host = new Host();
		host.until("the daily gift", 40, () -> DailyGift.isShow() && Upper.isShow());
		restart(host);
		take(host);
		// dayNum counts from 0, so the saved 1 advances to 2, the third day's gift of 150 gold.
		assertEquals("day 3", 2, D.dayNum);
		assertEquals(5000 + 150, D.getGold());

		restart(host);
		assertFalse("a second gift the same day", DailyGift.isShow());
		assertEquals(5150, D.getGold());

		Host.save("lastDay", daysAgo(1), "dayNum", 5);
		restart(host);
		take(host);
		assertEquals("day 7", 100 + 100, D.getDiamond());
		assertEquals(5150, D.getGold());

		Host.save("lastDay", daysAgo(2), "dayNum", 3);
		restart(host);
		take(host);
		assertEquals("day 1 after a missed day", 0, D.dayNum);
		assertEquals(5150 + 50, D.getGold());

		// A day other than the one the panel's button was made on (a time zone away): the gift
		// taken counts for that day, so no second one shows.
		int madeOn = daysAgo(0);
		TimeZone home = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-12"));
			// GMT−12 and GMT+14 are 26 hours apart, so at least one of them falls on a different
			// date from madeOn.
			if (daysAgo(0) == madeOn)
				TimeZone.setDefault(TimeZone.getTimeZone("GMT+14"));
			Host.save("lastDay", daysAgo(1), "dayNum", 0);
			restart(host);
			take(host);
			assertEquals(daysAgo(0), D.lastDay);
			restart(host);
			assertFalse("a second gift the same day", DailyGift.isShow());
		} finally {
			TimeZone.setDefault(home);
		}
	}
}
