/*
 * Writes the preferences an earlier run would leave, starts the game and checks that every value
 * is read back. Entering the menu then writes the values out again, and the test checks those too.
 */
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
import st.GSPlay;

@RunWith(RobolectricTestRunner.class)
public class SavingTest {
	@Test
	public void progressSurvivesARestart() {
		// what a run earlier today saved on entering the menu
		Host.save("lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "dayNum", 3, "diamond", 321, "gold", 4321,
				"exp", 150, "propNum4", 2, "ranking0", 2000000, "bFirstFur1", false, "bPropIntro2", false, "bFirstZz", false);
		Host host = new Host();
		// no daily gift on the title screen (it was taken today)
		host.until("the title screen", 60, () -> GSPlay.mode == 15 && Host.get(GSPlay.class, "loadView") == null);
		assertFalse(DailyGift.isShow());
		host.toLobby();
		assertEquals(3, D.dayNum);
		assertEquals(321, D.getDiamond());
		assertEquals(4321, D.getGold());
		// An exp of 150 reads back as level 3 with 10 exp into that level, so 140 exp lead up to
		// level 3.
		assertEquals(3, D.getLevel());
		assertEquals(10, D.getCurLvExp());
		assertEquals(2, D.getPropNum(4));
		assertEquals(2000000, D.ranking[0]);
		// Each of these flags was saved false, so any one read back as true fails here.
		assertFalse(D.bFirstFur[1] || D.bPropIntro[2] || D.bFirstZz);

		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0);
		// entering the menu saved them again, with the ranking's empty places filled
		assertEquals(4321, saved.getInt("gold", 0));
		assertEquals(2, saved.getInt("propNum4", 0));
		assertEquals(1039586, saved.getInt("ranking1", 0));
		assertFalse(saved.getBoolean("bFirstZz", true));
	}
}
