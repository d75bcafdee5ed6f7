/*
 * Maps every asset name to an internal file under bin/, so "a.bin" resolves to bin/a.bin.
 */
package DorlaRex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class BinResolver implements FileHandleResolver{
	public BinResolver() {
	}
	@Override
	public FileHandle resolve(String fileName) {
		return Gdx.files.internal("bin/"+fileName);
	}
}
