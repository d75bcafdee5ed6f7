/*
 * Saves and restores persistent game values held in D, using the libGDX Preferences store named
 * GameName. saveAll writes each value under a fixed key, with array entries keyed as name plus
 * index, and flushes once at the end. loadAll reads the same keys back and uses a default for any
 * missing key, so a first run starts with, for example, 100 diamonds and 5000 gold. In either
 * method any exception is printed and swallowed.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dralatec.pub.Debug;

public class RMS {
	/**
	 * Changing this name, or any key below, leaves earlier saves unread, and loadAll then falls
	 * back to defaults.
	 */
	public static final String GameName = "tycppj_v1";
	private static Preferences recordstore;
	
	public static void saveAll () {
		try {
			recordstore = Gdx.app.getPreferences(GameName);
			int i;
			recordstore.putInteger("lastDay", D.lastDay);
			recordstore.putInteger("dayNum", D.dayNum);
			recordstore.putBoolean("bFirstPay", D.bFirstPay);
			recordstore.putInteger("exp", D.getExp());
			recordstore.putInteger("diamond", D.getDiamond());
			recordstore.putInteger("gold", D.getGold());
			// Keys are built from the current array lengths; if a length grows between save and
			// load, the new indexes get defaults.
			for (i = 0; i < D.getPropLength(); i++) {
				recordstore.putInteger("propNum" + i, D.getPropNum(i));
			}
			recordstore.putInteger("entergamenum", D.getEnterGameNum());
			for (i = 0; i < D.ranking.length; i++) {
				recordstore.putInteger("ranking" + i, D.ranking[i]);
			}
			for (i = 0; i < D.bFirstFur.length; i++) {
				recordstore.putBoolean("bFirstFur" + i, D.bFirstFur[i]);
			}
			for (i = 0; i < D.bUnlockParticle.length; i++) {
				recordstore.putBoolean("bUnlockParticle" + i, D.bUnlockParticle[i]);
			}
			for (i = 0; i < D.bPropIntro.length; i++) {
				recordstore.putBoolean("bPropIntro" + i, D.bPropIntro[i]);
			}
			recordstore.putBoolean("bFirstZz", D.bFirstZz);
			recordstore.putBoolean("bFirstJs", D.bFirstJs);
			recordstore.putBoolean("bFirstBd", D.bFirstBd);
			recordstore.putBoolean("bFirstMw", D.bFirstMw);
			recordstore.putBoolean("bFirstDy", D.bFirstDy);
			recordstore.putBoolean("bFirstSl", D.bFirstSl);
			
			recordstore.putBoolean("bActived", D.bActived);
			recordstore.putBoolean("bPlayed", D.bPlayed);
			// Puts are held in memory until flush, so nothing is written if an exception is thrown
			// before this line.
			recordstore.flush();
		} catch (Exception err) {
			Debug.print("save record error." + err);
		}
	}
	
	public static void loadAll() {
		try {
			recordstore = Gdx.app.getPreferences(GameName);
			int i;
			// Defaults to -1 rather than 0 when no value is stored.
			D.lastDay = recordstore.getInteger("lastDay", -1);
			D.dayNum = recordstore.getInteger("dayNum", 0);
			D.bFirstPay = recordstore.getBoolean("bFirstPay", true);
			D.setExp(recordstore.getInteger("exp", 0));
			D.setDiamond(recordstore.getInteger("diamond", 100));
			D.setGold(recordstore.getInteger("gold", 5000));
			for (i = 0; i < D.getPropLength(); i++) {
				D.setPropNum(i, recordstore.getInteger("propNum" + i, 0));
			}
			D.setEnterGameNum(recordstore.getInteger("entergamenum", 0));
			for (i = 0; i < D.ranking.length; i++) {
				D.ranking[i] = recordstore.getInteger("ranking" + i, 0);
			}
			for (i = 0; i < D.bFirstFur.length; i++) {
				D.bFirstFur[i] = recordstore.getBoolean("bFirstFur" + i, true);
			}
			for (i = 0; i < D.bUnlockParticle.length; i++) {
				// Only index 0 defaults to false; every other entry defaults to true.
				D.bUnlockParticle[i] = recordstore.getBoolean("bUnlockParticle" + i, i != 0);
			}
			for (i = 0; i < D.bPropIntro.length; i++) {
				D.bPropIntro[i] = recordstore.getBoolean("bPropIntro" + i, true);
			}
			D.bFirstZz = recordstore.getBoolean("bFirstZz", true);
			D.bFirstJs = recordstore.getBoolean("bFirstJs", true);
			D.bFirstBd = recordstore.getBoolean("bFirstBd", true);
			D.bFirstMw = recordstore.getBoolean("bFirstMw", true);
			D.bFirstDy = recordstore.getBoolean("bFirstDy", true);
			D.bFirstSl = recordstore.getBoolean("bFirstSl", true);
			
			D.bActived = recordstore.getBoolean("bActived", false);
			D.bPlayed = recordstore.getBoolean("bPlayed", false);
		} catch (Exception err) {
			Debug.print("get record error. " + err);
		}
	}
}
