/*
 * Fixed-size table of Image objects addressed by slot id: add fills an empty slot, remove disposes
 * and empties one, and clear empties them all. The array is sized once, so ids must fall in
 * 0..nums-1; add and remove check this and log an error instead of throwing.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;
import com.dralatec.pub.Image;

/**
 * Fixed slots of Image objects indexed by id. A filled slot owns its image and disposes it on
 * removal.
 */
public class ImagePool
{
	public Image[] List = null;

	public ImagePool(int nums)
	{
		List = new Image[nums];
	}

	/**
	 * A taken slot is never overwritten: the new image is not stored and not disposed, so the
	 * caller still owns it.
	 */
	public void add(int id, Image img)
	{
		if (id >= 0 && id < List.length)
		{
			if (List[id] != null)
			{
				Gdx.app.error(this.getClass().getSimpleName(), "id:" + id + " have existed.");
			}
			else
			{
				List[id] = img;
				Gdx.app.log(this.getClass().getSimpleName(), "add.." + id);
			}
		}
		else
		{
			Gdx.app.error(this.getClass().getSimpleName(), "id is invalid.it may smaller than zero or bigger than the list length");
		}
	}

	/**
	 * Removing from an empty slot does nothing and logs nothing, so removing the same id twice
	 * only disposes the image once.
	 */
	public void remove(int id)
	{
		if (id >= 0 && id < List.length)
		{
			if (List[id] != null)
			{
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

	/**
	 * Goes through remove so each image is disposed. If one dispose throws, the exception is
	 * swallowed and the loop moves on to the remaining slots, although that slot stays filled.
	 */
	public void clear()
	{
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
