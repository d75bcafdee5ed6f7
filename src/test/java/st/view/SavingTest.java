package st.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SavingTest {
	@Test
	public void progressSurvivesARestart() {
		// what a run earlier today saved on entering the menu
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0);
		saved.edit().putInt("lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).putInt("dayNum", 3)
				.putInt("diamond", 321).putInt("gold", 4321).putInt("exp", 150).putInt("propNum4", 2)
				.putInt("ranking0", 2000000).putBoolean("bFirstFur1", false).putBoolean("bPropIntro2", false)
				.putBoolean("bFirstZz", false).commit();
		Host host = new Host();
		// no daily gift in the way (it was taken today): the title's start button shows
		host.until("the start button", 40, Peek::startShown);
		assertFalse(DailyGift.isShow());
		host.press(400, 300);
		host.until("the lobby", 20, () -> MainView.isEntrance());
		assertEquals(3, D.dayNum);
		assertEquals(321, D.getDiamond());
		assertEquals(4321, D.getGold());
		assertEquals(3, D.getLevel());
		assertEquals(10, D.getCurLvExp());
		assertEquals(2, D.getPropNum(4));
		assertEquals(2000000, D.ranking[0]);
		assertFalse(D.bFirstFur[1] || D.bPropIntro[2] || D.bFirstZz);

		// entering the menu saved them again, with the ranking's empty places filled
		assertEquals(4321, saved.getInt("gold", 0));
		assertEquals(2, saved.getInt("propNum4", 0));
		assertEquals(1039586, saved.getInt("ranking1", 0));
		assertFalse(saved.getBoolean("bFirstZz", true));
	}
}
