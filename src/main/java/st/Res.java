/*
 * Holds the game's shared resource pools as static fields and gives access to them by id. init
 * must run before any other method, because each helper indexes straight into a pool's List array.
 * dispose clears and nulls every pool, after which init is needed again. The add methods fill an
 * empty slot once and the get methods read it. Music playback records the last started track so
 * that it can be resumed.
 */
package st;

import com.badlogic.gdx.Gdx;
import com.dralatec.bin.Bin;
import com.dralatec.pub.Image;
import com.dralatec.pub.ParticleCocos2d;
import com.dralatec.pub.pool.BinPool;
import com.dralatec.pub.pool.FontPool;
import com.dralatec.pub.pool.ImagePool;
import com.dralatec.pub.pool.MusicPool;
import com.dralatec.pub.pool.ParticleCocos2dPool;
import com.dralatec.pub.pool.ParticlePool;
import com.dralatec.pub.pool.SoundPool;

public class Res {
	// pool
	public static BinPool binPool = null;
	public static ImagePool imgPool = null;
	public static ParticlePool pPool = null;
	public static FontPool fontPool = null;
	public static SoundPool soundPool = null;
	public static MusicPool musicPool = null;
	public static ParticleCocos2dPool pcocos2d = null;

	// particle
	public static final int PID_press20 = 0;
	public static final int PID_qingzhu = 1;
	public static final int PID_xin = 2;
	public static final int PID_pressStar = 3;
	public static final int PID_lianji = 4;
	public static final int PID_drum = 5;
	/**
	 * Keeps the path given for each particle id so that reGetParticle can build a fresh effect
	 * from it.
	 */
	private static String[] particleNames = new String[C.ParticleNums];
	// partical2
	public static final int Partical_qidaidaoju = 10;
	public static final int Partical_huoyan = 11;
	public static final int Partical_huojianqiang = 12;
	public static final int Partical_suibing = 13;
	public static final int Partical_miwu = 14;
	public static final int Partical_top = 15;
	public static final int Partical_miwusmall = 16;
	public static final int Partical_eliminate = 17;

	// music
	public static final int MID_bgm = 0;
	public static final int MID_game0 = 1;
	public static final int MID_game1 = 2;
	public static final int MID_game2 = 3;

	// sound
	public static final int SID_shoot = 0;
	public static final int SID_splash = 1;
	public static final int SID_getPoint = 2;
	public static final int SID_splashtop = 3;
	public static final int SID_fur1 = 4;
	public static final int SID_fur2 = 5;
	public static final int SID_fur3 = 6;
	public static final int SID_btn = 7;
	public static final int SID_lvup = 8;
	public static final int SID_complete = 9;
	public static final int SID_bomb = 10;
	public static final int SID_ready = 11;
	public static final int SID_combo1 = 12;
	public static final int SID_combo2 = 13;
	public static final int SID_combo3 = 14;
	public static final int SID_combo4 = 15;
	public static final int SID_combo5 = 16;
	public static final int SID_combo6 = 17;
	public static final int SID_combo7 = 18;
	public static final int SID_combo8 = 19;
	public static final int SID_drum = 20;

	public static void addParticle(int id, String path) {
		// Ids out of range and slots already filled are only logged; nothing is replaced or
		// thrown. The sound and music adders work the same way.
		if (id >= 0 && id < pPool.List.length) {
			if (pPool.List[id] != null) {
				Gdx.app.error("addParticle", "id:" + id + " have existed.");
			} else {
				pPool.List[id] = ParticlePool.createParticle(path);
				particleNames[id] = path;
				Gdx.app.log("addParticle", "add.." + id);
			}
		} else {
			Gdx.app.error("addParticle", "id is invalid."
					+ "it may smaller than zero or bigger than the list length");
		}
	}

	/**
	 * Disposes the current effect for id, loads a new one from the recorded path and returns it.
	 * The id must have been added first, because the old entry and its path are used without
	 * checks.
	 */
	public static Particle reGetParticle(int id) {
		pPool.List[id].dispose();
		pPool.List[id] = null;
		pPool.List[id] = ParticlePool.createParticle(particleNames[id]);
		return pPool.List[id];
	}

	public static Particle getParticle(int id) {
		return pPool.List[id];
	}

	public static void addSound(int id, String path) {
		if (id >= 0 && id < soundPool.List.length) {
			if (soundPool.List[id] != null) {
				Gdx.app.error("addSound", "id:" + id + " have existed.");
			} else {
				soundPool.List[id] = SoundPool.createSound(path);
				Gdx.app.log("addSound", "add.." + id);
			}
		} else {
			Gdx.app.error("addSound", "id is invalid."
					+ "it may smaller than zero or bigger than the list length");
		}
	}

	public static void playSound(int id) {
		// Does nothing when sound is switched off in C or when the slot was never filled.
		if (C.bSound && soundPool.List[id] != null) {
			soundPool.List[id].play();
		}
	}

	public static void addMusic(int id, String path) {
		if (id >= 0 && id < musicPool.List.length) {
			if (musicPool.List[id] != null) {
				Gdx.app.error("addMusic", "id:" + id + " have existed.");
			} else {
				musicPool.List[id] = MusicPool.createMusic(path);
				Gdx.app.log("addMusic", "add.." + id);
			}
		} else {
			Gdx.app.error("addMusic", "id is invalid."
					+ "it may smaller than zero or bigger than the list length");
		}
	}

	/**
	 * Last track started by playMusic(int); it is -1 until one has been started.
	 */
	private static int playingMID = -1;

	/**
	 * Plays one track on loop and stops the others.
	 */
	public static void playMusic(int id) {
		if (id >= 0 && id < musicPool.List.length) {
			if (C.bSound && musicPool.List[id] != null) {
				// Stops every track except the requested one. The method returns at the first
				// empty slot, so the requested track only starts if every slot in the pool is
				// filled.
				for (int i = 0; i < musicPool.List.length; ++i) {
					if (musicPool.List[i] == null)
						return;
					if (id != i)
						musicPool.List[i].stop();
				}

				// A track that is already playing is left alone, so calling again with the same id
				// does not restart it.
				if (!musicPool.List[id].isPlaying()) {
					musicPool.List[id].setLooping(true);
					musicPool.List[id].play();
					playingMID = id;
				}
			}
		} else {
			Gdx.app.error("playMusic " + id, "id is invalid."
					+ "it may smaller than zero or bigger than the list length");
		}
	}

	public static void playMusic() {
		// Resumes the last started track. Before any track has been started the id is -1, and only
		// the error is logged.
		playMusic(playingMID);
	}

	public static void stopMusic() {
		for (int i = 0; i < musicPool.List.length; ++i) {
			if (musicPool.List[i] != null) {
				musicPool.List[i].stop();
			}
		}
	}

	public static Bin getBin(int id) {
		return BinManager.getBin(id);
	}

	public static Image getImage(int id) {
		return imgPool.List[id];
	}

	public static Font getFont(int id) {
		// Fonts are created on first request. Ids 0 and 1 each get their own font name, and every
		// other id shares a third one; all are built from the same character set.
		if (fontPool.List[id] == null) {
			if (id == 0) {
				Font font15 = FontPool.createFont("fnt_15", 0, 15,
						FontStrings.fontString);
				fontPool.add(id, font15);
			} else if (id == 1) {
				Font fontBlue = FontPool.createFont("fnt_blue", 0, 15,
						FontStrings.fontString);
				fontPool.add(id, fontBlue);
			} else {
				Font font22 = FontPool.createFont("fnt_22", 0, 15,
						FontStrings.fontString);
				fontPool.add(id, font22);
			}
		}

		return fontPool.List[id];
	}

	public static ParticleCocos2d getParticleCocos2d(int id) {
		return pcocos2d.List[id];
	}

	/**
	 * The image and bin pools get 25 slots each; the other pools are sized from the counts in C.
	 */
	public static void init() {
		binPool = new BinPool(25);
		imgPool = new ImagePool(25);
		pPool = new ParticlePool(C.ParticleNums);
		fontPool = new FontPool(C.FontNums);
		soundPool = new SoundPool(C.SoundNums);
		musicPool = new MusicPool(C.MusicNums);
		pcocos2d = new ParticleCocos2dPool(C.ParticleCocos2dNums);
	}

	public static void dispose() {
		// Each pool is checked for null, so calling dispose twice, or before init, does nothing
		// extra.
		if (binPool != null) {
			binPool.clear();
			binPool = null;
		}

		if (imgPool != null) {
			imgPool.clear();
			imgPool = null;
		}

		if (pPool != null) {
			pPool.clear();
			pPool = null;
		}

		if (fontPool != null) {
			fontPool.clear();
			fontPool = null;
		}

		if (soundPool != null) {
			soundPool.clear();
			soundPool = null;
		}

		if (musicPool != null) {
			musicPool.clear();
			musicPool = null;
		}

		if (pcocos2d != null) {
			pcocos2d.clear();
			pcocos2d = null;
		}
	}
}
