/*
 * Shows the loading screen and queues game resources. Each instance wraps an AssetManager with
 * loaders for Bin and Masset registered, while static state holds one Spine loading animation
 * built by init from bin 12 images. The instance methods queue bins by index or the Masset asset,
 * and drawLoading paints a background, the animation and the percentage.
 */
package st.view;

import DorlaRex.BinLoader;
import DorlaRex.BinResolver;
import DorlaRex.Masset;
import DorlaRex.MassetsLoader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dralatec.bin.B;
import com.dralatec.bin.Bin;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.esotericsoftware.spine.SpineElement;

import st.BinManager;
import st.other.ActionLayer;

public class LoadView {
	private static SpineElement load;
	ActionLayer loadActionLayer;
	public AssetManager assetManager = new AssetManager();

	public LoadView()
	{
		assetManager.setLoader(Bin.class, new BinLoader(new BinResolver()));
		assetManager.setLoader(Masset.class, new MassetsLoader(new BinResolver()));
	}

	public static void init()
	{
		TextureAtlas atlas = new TextureAtlas();
		atlas.addRegion("land", BinManager.getBin(12).loadRawTemp(2).region);
		atlas.addRegion("buble", BinManager.getBin(12).loadRawTemp(1).region);
		atlas.addRegion("men", BinManager.getBin(12).loadRawTemp(4).region);		
		// Builds the animation from the three atlas regions added above and sets its animation to
		// loop.
		load = SpineElement.loadElement("loading", atlas);
		load.setAnimation("animation", true);
	}

	public <T> void addAsset(Class<T> type,String name)
	{
		// Recreates the manager once dispose has cleared it, with the loaders the constructor
		// registers.
		if(assetManager == null)
		{
			assetManager = new AssetManager();
			assetManager.setLoader(Bin.class,new BinLoader(new BinResolver()));
			assetManager.setLoader(Masset.class, new MassetsLoader(new BinResolver()));
		}
	}

	public void setMasset(ActionLayer lay)
	{
		((MassetsLoader)assetManager.getLoader(Masset.class)).actionLoad = lay;
	}

	public void setMassetSync(ActionLayer lay)
	{
		((MassetsLoader)assetManager.getLoader(Masset.class)).actionSync = lay;
		// The sync layer is stored on the loader before the "mm" load is queued.
		assetManager.load("mm", Masset.class);
	}

	public void addBin(int binIndex)
	{
		assetManager.load(B.BinNames[binIndex], Bin.class);
	}

	/**
	 * After this, assetManager is null, so addAsset must run before other instance calls.
	 */
	public void dispose()
	{
		if(assetManager != null)
		{
			assetManager.clear();
			assetManager = null;
		}
	}
	public static void clear()
	{
		load=null;
	}	

	public static void drawLoading(int persent)
	{
  		Image img = BinManager.getBin(12).loadRawTemp(0);
		GCanvas.g.drawImage( img, 0, 0, 20);
		if(load != null)
		{
			load.paint(GCanvas.g,400.0f,240.0f);
		}

		int numX ;
		// Shifts the number right as it gains digits: 0 for one digit, 5 for two, 16 for three.
		// The partial strip image is drawn at the same shifted x.
		if(persent < 10) 
			numX= 0;         
		else if(persent < 100) 
			numX= 5;
		else 
			numX = 16;
		GCanvas.g.drawImageNumberCol(BinManager.getBin(12).loadRawTemp(3), persent , 400+numX, 330, 24,11);
		GCanvas.g.drawPartImage(BinManager.getBin(12).loadRawTemp(3), 400+numX,330,130,0,13,16,20,0);
	}
}
