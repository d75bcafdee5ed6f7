/*
 * Keeps Bin objects in a fixed-size array indexed by caller-chosen ids. add fills an empty slot.
 * remove disposes the Bin in a slot and empties it. clear removes every occupied slot. Any id
 * outside the range 0 to length-1 is logged as an error and ignored, so nothing throws for a bad
 * id.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;
import com.dralatec.bin.Bin;

public class BinPool
{
	public Bin[] List = null;

	public BinPool(int nums)
	{
		List = new Bin[nums];
	}

	public static Bin createBin(String binName)
	{
		return Bin.getBin(binName);
	}

	public void add(int id, Bin bin)
	{
		// For example, a pool of 4 accepts ids 0 to 3 only. An occupied slot is never overwritten:
		// to replace its Bin, call remove first.
		if (id >= 0 && id < List.length)
		{
			if (List[id] != null)
			{
				Gdx.app.error(this.getClass().getSimpleName(), "id:" + id + " have existed.");
			}
			else
			{
				List[id] = bin;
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
				// Dispose runs before the slot is nulled. If dispose throws, the reference stays
				// in the slot.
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
		// Walks from the last slot down. Exceptions from one removal are swallowed so the
		// remaining slots still get cleared.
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
