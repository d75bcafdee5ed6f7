/*
 * Keeps Font objects in a fixed-size array, each at a caller-chosen id. add only fills empty
 * slots. remove disposes a Font and clears its slot. clear removes all of them. An id below zero
 * or at or beyond the array length only produces an error log.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;

import st.Font;

public class FontPool
{
	public Font[] List = null;

	public FontPool(int nums)
	{
		List = new Font[nums];
	}

	/**
	 * A static factory that passes its arguments straight to the Font constructor. It does not put
	 * the new font into any pool.
	 */
	public static Font createFont(String fontname,int type,int fontsize,String fontString)
	{
		return new Font( fontname,type,fontsize,fontString );
	}

	public void add(int id, Font font)
	{
		if (id >= 0 && id < List.length)
		{
			// A duplicate id keeps the Font that is already stored and logs an error. The new font
			// is not stored anywhere.
			if (List[id] != null)
			{
				Gdx.app.error(this.getClass().getSimpleName(), "id:" + id + " have existed.");
			}
			else
			{
				List[id] = font;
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
	 * Goes from the highest index down to 0. Any exception thrown during one removal is caught and
	 * ignored, so the loop continues with the next slot.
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
