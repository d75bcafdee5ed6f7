/*
 * Holds ParticleCocos2d effects in a fixed-length array keyed by integer id. Effects are loaded
 * with createParticleCocos2d and then placed with add. remove disposes one effect, and clear
 * disposes all of them. Out-of-range ids are logged instead of raising an exception.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;
import com.dralatec.pub.ParticleCocos2d;

public class ParticleCocos2dPool
{
	public ParticleCocos2d[] List = null;

	public ParticleCocos2dPool(int nums)
	{
		List = new ParticleCocos2d[nums];
	}

	/**
	 * Builds an effect from the given file name. The result is not registered in the pool until
	 * add is called.
	 */
	public static ParticleCocos2d createParticleCocos2d(String filename)
	{
		return new ParticleCocos2d(filename);
	}

	public void add(int id, ParticleCocos2d particle)
	{
		if (id >= 0 && id < List.length)
		{
			// An occupied slot is left untouched. To store a different effect at the same id, call
			// remove first.
			if (List[id] != null)
			{
				Gdx.app.error(this.getClass().getSimpleName(), "id:" + id + " have existed.");
			}
			else
			{
				List[id] = particle;
				Gdx.app.log(this.getClass().getSimpleName(), "add.." + id);
			}
		}
		else
		{
			Gdx.app.error(this.getClass().getSimpleName(), "id is invalid.it may smaller than zero or bigger than the list length");
		}
	}

	public void remove(int id)
	{
		if (id >= 0 && id < List.length)
		{
			if (List[id] != null)
			{
				// The effect is disposed before its slot is set to null. If dispose throws, the
				// slot still refers to that effect.
				List[id].dispose();
				List[id] = null;
				Gdx.app.log(this.getClass().getSimpleName(), "remove.." + id);
			}
		}
		else
		{
			Gdx.app.error(this.getClass().getSimpleName(), "id is invalid.it may smaller than zero or bigger than the list length");
		}
	}

	public void clear()
	{
		// Iterates backwards from the last index. Any exception from one remove is swallowed so
		// every other slot is still visited.
		for (int i = List.length - 1; i >= 0; i--)
			if (List[i] != null)
			{
				try
				{
					remove(i);
				}
				catch (Exception e)
				{
				}
			}
		Gdx.app.log(this.getClass().getSimpleName(), "clear..");
	}
}
