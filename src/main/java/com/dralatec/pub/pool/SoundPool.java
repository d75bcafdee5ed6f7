/*
 * createSound loads a file from the internal audio/ folder as a Sound without storing it, and
 * callers put it into List themselves. clear disposes every filled slot and empties it, highest
 * index first.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Fixed slots of Sound effects indexed by id. Sounds are read from the audio folder.
 */
public class SoundPool
{
	public Sound[] List = null;

	public SoundPool(int nums)
	{
		List = new Sound[nums];
	}

	public static Sound createSound(String filename)
	{
		return Gdx.audio.newSound(Gdx.files.internal("audio/" + filename));
	}

	public void clear()
	{
		for (int i = List.length - 1; i >= 0; i--)
			if (List[i] != null)
			{
				List[i].dispose();
				List[i] = null;
			}
		Gdx.app.log(this.getClass().getSimpleName(), "clear..");
	}
}
