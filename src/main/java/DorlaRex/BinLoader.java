/*
 * Loads Bin assets for a libGDX AssetManager by asset name through BinManager, ignoring the
 * resolved FileHandle and the parameter. The async phase calls getBin and discards the result; the
 * sync phase calls it again and returns that Bin.
 */
package DorlaRex;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.dralatec.bin.Bin;

import st.BinManager;

public class BinLoader extends AsynchronousAssetLoader<Bin, BinLoader.BinParameter> {
	public BinLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, BinParameter parameter) {
		BinManager.getBin(fileName);
	}

	@Override
	public Bin loadSync(AssetManager manager, String fileName, FileHandle file, BinParameter parameter) {
		Bin bb = BinManager.getBin(fileName);
		// Only BinType 3 has each resource index from 0 to getResCount() - 1 passed to loadRawTemp
		// before the Bin is returned.
		if(bb.BinType == 3){
			for(int i=0; i<bb.getResCount(); i++){
				bb.loadRawTemp(i);
			}
		}
		return bb;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BinParameter parameter) {
		return null;
	}

	class BinParameter extends AssetLoaderParameters<Bin> {

	}
}
