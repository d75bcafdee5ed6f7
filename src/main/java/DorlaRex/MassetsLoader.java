/*
 * Runs caller-supplied ActionLayer work inside the AssetManager's loading of a Masset. actionLoad
 * runs in the async phase and actionSync in the sync phase. Each field is cleared afterwards, so
 * an action runs at most once per assignment.
 */
package DorlaRex;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import st.other.ActionLayer;

public class MassetsLoader extends AsynchronousAssetLoader<Masset, MassetsLoader.MassetParameter>{
	public MassetsLoader(FileHandleResolver resolver) {
		super(resolver);
	}
	public ActionLayer actionLoad;
	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, MassetParameter parameter) {
		System.out.println("123123");
		if(actionLoad != null){
			System.out.println("123123");
			actionLoad.act();
		}
		// The field is cleared even when it was already null. Both fields are shared by every
		// Masset this loader handles, so they must be set again before each load.
		actionLoad = null;
	}
	public ActionLayer actionSync;
	@Override
	public Masset loadSync(AssetManager manager, String fileName, FileHandle file, MassetParameter parameter) {
		if(actionSync != null)actionSync.act();
		actionSync = null;
		return new Masset();
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MassetParameter parameter) {
		return null;
	}
	public class MassetParameter extends AssetLoaderParameters<Masset> {

	}
}
