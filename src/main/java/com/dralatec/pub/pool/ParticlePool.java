/*
 * Stores Particle effects in a fixed-size array by integer id. The static factories load an effect
 * file from the internal "particle" folder or from one of its subfolders. add, remove and clear
 * manage the array slots, and remove and clear dispose the effects they take out. Ids outside 0 to
 * length-1 are only logged.
 */
package com.dralatec.pub.pool;

import com.badlogic.gdx.Gdx;

import st.Particle;

public class ParticlePool
{
	public Particle[] List = null;

	public ParticlePool(int nums)
	{
		List = new Particle[nums];
	}

	/**粒子文件直接位于particle目录下*/
	public static Particle createParticle(String filename)
	{
		// The file is always looked up under particle/: for example, "fire.p" becomes
		// "particle/fire.p". The second handle passed to load is the folder "particle/" itself.
		String s = "particle/" + filename;
		Particle particle = new Particle();
		particle.load(Gdx.files.internal(s), Gdx.files.internal("particle/"));
		return particle;
	}

	/**粒子文件位于particle下的子目录中*/
	public static Particle createParticle(String filename,String dirName)
	{
		// The subfolder name goes between the root folder and the file: "fire.p" with dirName "fx"
		// gives "particle/fx/fire.p". The folder handle passed to load is then "particle/fx/".
		String s = "particle/"+dirName+"/"+ filename;
		Particle particle = new Particle();
		particle.load(Gdx.files.internal(s), Gdx.files.internal("particle/"+dirName+"/"));
		return particle;
	}

	public void add(int id, Particle particle)
	{
		if (id >= 0 && id < List.length)
		{
			// If the id is already taken, the existing Particle stays in place and only an error
			// is logged.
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
				// Disposal happens before the slot is cleared. A Particle whose dispose throws
				// therefore stays in the array.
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
		// Clears from the top index down and ignores exceptions from any single remove.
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
