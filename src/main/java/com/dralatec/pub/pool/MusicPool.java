/*
 * Fixed-size table of Music tracks, with a loader for files under the internal audio/ folder.
 * Callers fill slots themselves through the public List array; clear disposes and nulls every
 * filled slot, highest index first.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Fixed slots of Music tracks indexed by id. Tracks are read from the audio folder.
 */
public class MusicPool
{
	public Music[] List = null;

	public MusicPool(int nums)
	{
		List = new Music[nums];
	}

	public static Music createMusic(String filename)
	{
		return Gdx.audio.newMusic(Gdx.files.internal("audio/" + filename));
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
