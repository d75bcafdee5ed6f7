/*
 * Lazily loads and caches up to 25 Bin resources, indexed by their position in B.BinNames. A name
 * lookup maps the name to an index and then goes through the same cache. clear() disposes each
 * loaded entry and empties its slot.
 */
package st;

import com.badlogic.gdx.assets.AssetManager;
import com.dralatec.bin.B;
import com.dralatec.bin.Bin;

public class BinManager {

	public static Bin []bins;
	
	AssetManager amAssetManager;

	
	public static Bin getBin(int index) {
		// Indexes from 25 up return null. Otherwise the cache array is created on first use.
		if(index>=25)
			return null;
		if(bins==null) {
			bins = new Bin[25];
		}
		if(bins[index]==null) {
			bins[index] = Bin.getBin(B.BinNames[index]);
		}
		return bins[index];
	}
	
	public static Bin getBin(String fileName) {
		int i;
		int index = -1;
		// Compares against the trimmed name and returns null when no entry matches.
		for (i = 0; i < 25; i++) {
			if(B.BinNames[i].equals(fileName.trim())) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return null;
		}
		return getBin(index);
	}

	public static void clear() {
		if(bins!=null) {
			for(int i=0; i<bins.length; i++) {
				if(bins[i]!=null) {
					bins[i].dispose(true);
					bins[i]=null;
				}
			}
		}
	}
}
