/*
 * Variant of BinPicNormal whose images come from a TextureAtlas file named after fileName under
 * bin/ instead of from decoded bytes. load reads only the header count and opens the atlas.
 * loadRawTemp then creates each image from the atlas once and keeps it in one imgCache slot per
 * index. Width and height are read from those cached images.
 */
package com.dralatec.bin;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

public class BinPicSingle extends BinPicNormal {
	
	private TextureAtlas atlas = null;
	
	public BinPicSingle(){
	}

	@Override
	public void load(DataInputStream dis,int sizeofcache) throws Exception {
		// The header starts as in the raw format, but no offsets or data are read, and the cache
		// has numResource slots rather than three blocks.
		randNum = dis.readUnsignedByte();
		
		numResource = dis.readUnsignedShort() - randNum;
		
		atlas = new TextureAtlas(getFileHandle("bin/"+fileName+".atlas",from),getFileHandle("bin/",from));
		
		imgCache = new Image[numResource];
	}
	
	@Override
	public void dispose(){
		// Unlike the base dispose, this frees each image with dispose() and also releases the
		// atlas.
		if(imgCache!= null){
			for(int i=0; i<imgCache.length; i++){
				if(imgCache[i]!=null){imgCache[i].dispose(); imgCache[i] = null;}
			}
		}
		imgCache = null;
		if(atlas!=null){
			atlas.dispose();
			atlas = null;
		}
		imgImageTemp = null;
	}
	@Override
	public void dispose(int id){
		if(id < getResCount() && id >= 0 && imgCache[id] !=null){
			imgCache[id].disposeForBin();
			imgCache[id] = null;
			imgImageTemp = null;
		}
	}

	@Override
	public Image loadRawTemp(int i) {
		// There is no bounds check and no bSingle mapping, so i must be below numResource.
		if(imgCache[i] == null){
			imgCache[i] = Image.createImage(atlas,this,i);
		}
		imgImageTemp = imgCache[i];
		return imgCache[i];
	}

	@Override
	public int getHeight(int i) {
		// Reads the cached image, so loadRawTemp(i) must have run first.
		return imgCache[i].Height;
	}

	@Override
	public int getWidth(int i) {
		return imgCache[i].Width;
	}
	@Override
	public void reload(){
		// The atlas is not reopened; only cached images are reloaded.
		if(imgCache!=null){
			for(int i=0;i<imgCache.length;i++){
				if(imgCache[i]!=null){
					imgCache[i].reload();
				}
			}
		}
	}
	
	@Override
	public void disposeTexture(){
	}
	
	@Override
	public int statistic(){
		return 0;
	}
}
