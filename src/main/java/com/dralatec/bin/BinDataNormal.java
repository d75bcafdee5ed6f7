/*
 * Data bin that reads an offset table from its header and serves each resource as a stream
 * positioned at its start. load must run right after the type byte and before open. Most other
 * methods return empty defaults.
 */
package com.dralatec.bin;

import com.badlogic.gdx.files.FileHandle;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

public class BinDataNormal extends Bin {
	protected boolean FullCache = false;
	protected int [] offsetRawImage;
	protected byte[] rawImageData;

	public BinDataNormal() {
		FullCache = false;
	}
	public void load(DataInputStream dis)throws Exception{
		randNum = dis.readUnsignedByte();
		// The stored count is offset by randNum. For example, randNum 5 and a stored 8 give 3
		// table entries.
		numResource = dis.readUnsignedShort() - randNum;
		offsetRawImage = new int[numResource];
		for(int n = 0;n < numResource;n++){
			// With randNum 5, a stored 110 at n = 2 gives offset 100.
			offsetRawImage[n] = dis.readInt() - randNum * n;
		}
		if(FullCache) //TYPE_DATA_FULLCACHE
		{
			// The last table entry marks the end of the data, so it is also the size of the whole
			// block.
			int datasize = offsetRawImage[numResource - 1];
			rawImageData  = new byte[datasize];
			dis.readFully(rawImageData);
		}
	}
	
	public DataInputStream open(int id)throws Exception{
		DataInputStream dis = null;
		try {
			FileHandle handle = Bin.getFileHandle(this.fileName,from);
			dis = new DataInputStream(handle.read());
			// Skips the 4-byte header (type, randNum, 2-byte count), then 4 bytes per table entry,
			// then the offset. For example, 3 entries and offset 100 skip 12 + 4 + 100 = 116
			// bytes.
			dis.skip((numResource<< 2) + 1 + 3 + offsetRawImage[id]);
		} catch (Exception err) {
			// A missing file or a read error gives null instead of an exception, so callers must
			// check the result.
			dis = null;
		}
		return dis;
	}
	
	public void dispose(boolean all) {return;}
	public void clearCache(){return;}
	public Image loadRawTemp(int id,byte rFactor){return null;}
	public Image loadRawTemp(int id,byte rFactor,int gFactor){return null;}
	public Image loadRawTemp(int id){return null;}
	public int getHeight(int id){return 0;}
	public int getWidth(int id){return 0;}
	public void drawImage(int x,int y,int anchor){return;}
	public void drawImage(int x,int y,int anchor,int rf){return;}
	public int loadBinaryData(int id){ return 0; }
	/**
	 * Frees the registry slot. Setting managedID to -1 makes a second remove a no-op.
	 */
	public void dispose(){
		this.rawImageData = null;
		this.offsetRawImage = null;
		Bin.remove(this.managedID);
		this.managedID = -1;
	}
	public void reload(){return;}
	public byte[] getBinaryArray(){return null;}
	public int getBinaryArrayOffset(int id){return 0;}
	public int getBinaryArrayLength(int id){return 0;}
	public Image loadPureTemp(int id, int color) {return null;}
	public Image loadGrayTemp(int id) {return null;}
	public Image loadColorTemp(int id,int nColor) {return null;}
	public void dispose(int id){}
	public void disposeColor(int id,int color){}
	public void disposePure(int id){}
	public void disposeGray(int id){}
	public void disposeTexture(){}
	public Image loadRawTemp(int id, boolean b) {return null;}
	public int statistic(){return 0;}
	public Image loadRawTempBlending(int id, boolean b) {return null;}
}
