/*
 * Reference-counted image held in Tools.textImages under key. create adds a user, and dispose
 * removes one and frees the image and its map entry once the count reaches zero or below.
 */
package com.dralatec.ui.tools;

import com.dralatec.pub.Image;

public class TextImage {
	private int createTimes = 0;
	public Image img = null;
	private String key = "";

	public TextImage(String key, Image img) {
		this.img = img;
		this.key = key;
	}

	public void create() {
		createTimes++;
	}

	public void dispose() {
		createTimes--;
		if (createTimes <= 0) {
			if (img != null) {
				try {
					img.dispose();
				} catch (Exception e) {

				}
				img = null;
				Tools.textImages.remove(key);
			}
		}
	}

	/**
	 * Frees the image at once and resets the count, leaving the map entry in place.
	 */
	public void clear() {
		if (img != null) {
			img.dispose();
			img = null;
			createTimes = 0;
		}
	}
}
