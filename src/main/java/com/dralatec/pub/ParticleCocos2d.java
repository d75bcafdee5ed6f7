/*
 * Keeps particle effects that draw images registered under their id: each instance takes a fresh
 * id and a slot in a 100-entry registry, and a separate 20-slot table maps ids to Image objects.
 * disposeforPause frees an instance's images and registry slot, and reload re-registers it;
 * onResume runs reload for the registered instances. init must run before the image methods, since
 * it allocates and empties the image table.
 */
package com.dralatec.pub;

import com.badlogic.gdx.Gdx;

public class ParticleCocos2d {
	private long id = -1;
	/** The last id given out; ids start at 1, so none matches an empty image slot (-1). */
	private static long lastId = 0;
	private String filename = "";
	/**
	 * Registry of live instances; a full registry leaves managedID at -1.
	 */
	private static ParticleCocos2d[] ManagedParticleCocos2d = new ParticleCocos2d[100];
	private int managedID = -1;
	private int posX;
	private int posY = 0;

	private static int add(ParticleCocos2d p) {
		for (int i = 0; i < ManagedParticleCocos2d.length; i++) {
			if (ManagedParticleCocos2d[i] == null) {
				ManagedParticleCocos2d[i] = p;
				return i;
			}
		}
		return -1;
	}

	private static void remove(int i) {
		if (i >= 0)
			ManagedParticleCocos2d[i] = null;
	}

	/**
	 * Stops at the first empty slot, so instances after a gap are not reloaded. Each reload frees
	 * its own slot, which is then the first empty one, so it takes the same slot back and the loop
	 * moves on.
	 */
	public static void onResume() {
		for (int i = 0; i < ManagedParticleCocos2d.length; i++)
			if (ManagedParticleCocos2d[i] != null)
				ManagedParticleCocos2d[i].reload();
			else
				break;
	}

	public static long[] imgIDs;
	public static Image[] imgs;
	private float duration = 0f;
	private long tid = -1;

	public static void init() {
		imgIDs = new long[20];
		imgs = new Image[20];
		for (int i = 0; i < imgIDs.length; i++) {
			imgIDs[i] = -1;
		}
	}

	public static void addImage(long id, Image t) {
		for (int i = 0; i < imgIDs.length; i++) {
			if (imgIDs[i] == -1) {
				imgIDs[i] = id;
				imgs[i] = t;
				return;
			}
		}

		Gdx.app.error("COCOS2DParticle", "COCOS2DX粒子缓冲已满");
	}

	/**
	 * Frees every slot that holds this id, not just the first, and disposes each image found
	 * there.
	 */
	public static void disposeImage(long id) {
		for (int i = 0; i < imgIDs.length; i++) {
			if (imgIDs[i] == id) {
				imgIDs[i] = -1;
				if (imgs[i] != null) {
					imgs[i].dispose();
					imgs[i] = null;
				}
			}
		}
	}

	public ParticleCocos2d(String file) {
		id = ++lastId;
		filename = file;
		managedID = add(this);
	}

	public long getid() {
		return id;
	}

	public void reload() {
		// An empty filename marks an instance on which dispose has run, so it is not registered
		// again.
		if (filename.length() > 0) {
			disposeforPause();
			managedID = add(this);
			setPosition(posX, posY);
			setDuration(duration);
			Gdx.app.log("ParticleCocos2d", "reload particle");
		}
	}

	public void dispose() {
		disposeforPause();
		// Clearing the filename makes later reload calls do nothing.
		filename = "";
	}

	public void disposeforPause() {
		disposeImage(id);

		remove(managedID);
		managedID = -1;
	}

	public void setPosition(int sx, int sy) {
		posX = sx;
		posY = sy;
	}

	public void setDuration(float sec) {
		duration = sec;
	}

	public void reset() {
	}

	public void draw() {
		for (int i = 0; i < imgIDs.length; i++) {
			if (id == imgIDs[i]) {
				// Each image registered under this id is drawn at 400,240, the midpoint of the
				// UI.cw by UI.ch canvas.
				GCanvas.g.drawImage(imgs[i], 400, 240, 3);
				// Logs the texture handle whenever it differs from the last one seen, starting
				// from -1.
				if (imgs[i].region.getTexture().getTextureObjectHandle() != tid) {
					tid = imgs[i].region.getTexture().getTextureObjectHandle();
					Gdx.app.log("tid", tid + "");
				}
			}
		}
	}

	public void stop() {
	}
}
