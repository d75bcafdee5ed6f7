/*
 * Opens packed resource files under bin/ and keeps each loaded bin in a fixed registry, so
 * lifecycle events reach every bin. getBin reads the first byte to pick a subclass and lets that
 * subclass parse the rest of the header. It then registers the bin and records the storage root it
 * came from. onPause, onResume and onDispose walk the registry and call disposeTexture, reload or
 * dispose on each live entry.
 */
package com.dralatec.bin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

import st.Config;

public abstract class Bin {
	public static enum FromLocation {internal, external};
	public static final boolean showBinLog = false;

	private final static int TYPE_PIC_NORMAL = 0;
	private final static int TYPE_DATA_MULTI = 1;
	private final static int TYPE_PIC_SINLE = 2;
	public final static int TYPE_DATA_NORMAL = 3;
	private final static int TYPE_PIC_FULLCACHE = 4;
	private final static int TYPE_DATA_FULLCACHE = 5;
	
	public static String externalFolder = "cndcolor/m4/";
	
	/**
	 * Picks the storage root from the global Config.useExternal flag. External paths are placed
	 * under externalFolder.
	 */
	public static FileHandle getFileHandle(String file){
		if(!Config.useExternal){
			return Gdx.files.internal(file);
		}
		return Gdx.files.external(externalFolder + file);
	}
	
	/**
	 * Here the caller picks the root, so a bin can reopen its file from the place it was first
	 * loaded.
	 */
	public static FileHandle getFileHandle(String file,FromLocation place){
		if(place == FromLocation.internal){
			return Gdx.files.internal(file);
		}
		return Gdx.files.external(externalFolder + file);
	}
	
	/**
	 * Registry of live bins. A bin's index here is its managedID, and a null slot is free.
	 */
	private static Bin [] ManagedBins = new Bin[100];
	/**
	 * Takes the first free slot. When all 100 slots are taken, it returns -1 and the bin stays
	 * unregistered.
	 */
	private static int add(Bin bin){
		for(int i = 0;i < ManagedBins.length;i++){
			if(ManagedBins[i] == null){
				ManagedBins[i] = bin;
				return i;
			}
		}
		return -1;
	}
	/**
	 * A negative id, as held by unregistered or disposed bins, is ignored.
	 */
	public static void remove(int mId){
		if(mId >= 0){
			ManagedBins[mId] = null;
		}
	}
	
	public static void onResume(){
		for(int i = 0;i < ManagedBins.length;i++){
			if(ManagedBins[i] == null) continue;
			ManagedBins[i].reload();
		}
	}
	public static void onPause(){
		for(int i = 0;i < ManagedBins.length;i++){
			if(ManagedBins[i] == null) continue;
			ManagedBins[i].disposeTexture();
		}
	}
	public static void onDispose(){
		for(int i = 0;i < ManagedBins.length;i++){
			if(ManagedBins[i] == null) continue;
			ManagedBins[i].dispose();
			ManagedBins[i] = null;
		}
	}
	/**
	 * Each statistic() packs the image total into the low 16 bits and the loaded count into the
	 * bits above. For example, 0x00030005 adds 5 to total and 3 to load.
	 */
	public static void onStatic(){
		int total = 0;
		int load = 0;
		int curr = 0;
		for(int i = 0;i < ManagedBins.length;i++){
			if(ManagedBins[i] == null) continue;
			curr = ManagedBins[i].statistic();
			total += curr & 0xffff;
			load += curr >> 16;
		}
		Gdx.app.log("Bin图片总数", "" + total);
		Gdx.app.log("Bin图片有效", "" + load);
	}
	
	/**
	 * The first byte of the file picks the subclass. Only types 0, 3 and 5 build a bin.
	 */
	public static  Bin getBin(String name,FromLocation place){
		// The stored fileName keeps this prefix, so subclasses can reopen the same path.
		name = "bin/" + name;
		DataInputStream dis = null;
		try{
			int type = 0;
			Bin newBin = null;
			FileHandle handle = getFileHandle(name,place);
			dis = new DataInputStream(handle.read());
			type = dis.readByte();
			switch (type) {
			case TYPE_PIC_NORMAL:
			{
				BinPicNormal picBin = new BinPicNormal();
				picBin.fileName = name;
				picBin.BinType = type;
				picBin.load(dis, -1);
				newBin = picBin;
				break;
			}
			case TYPE_DATA_NORMAL:
			case TYPE_DATA_FULLCACHE:
			{
				BinDataNormal dataBin = type == TYPE_DATA_FULLCACHE ? new BinDataFullCache() : new BinDataNormal();
				dataBin.fileName = name;
				dataBin.BinType = type;
				dataBin.load(dis);
				newBin = dataBin;
				break;
			}
			default:
				break;
			}
			// The header has been read, so the stream closes here. Later reads reopen the file
			// through open.
			try {dis.close();} catch (Exception e) {}
			int mid = Bin.add(newBin);
			newBin.managedID = mid;
			newBin.from = place;
			return newBin;
		}catch(Exception err){
			err.printStackTrace();
			try {dis.close();} catch (Exception e) {}
		}
		return null;
	}
	public static  Bin getBin(String name){
		return getBin(name,Config.useExternal?FromLocation.external:FromLocation.internal);
	}
	
	
	
	protected String fileName ;
	public Image imgImageTemp;
	public int managedID = -1;
	/**
	 * Read from the header. BinDataNormal.load subtracts it from the stored count and, scaled by
	 * index, from each stored offset.
	 */
	protected int randNum = 0;
	protected int numResource = 0;//总资源数(普通包中为图片数 多包中为包数)
	
	protected FromLocation from = FromLocation.internal;
	public int BinType = TYPE_PIC_NORMAL;
	
	/**
	 * The offset table has one more entry than there are resources, so the count is numResource -
	 * 1. BinDataMulti sets numResource to packCount + 1, so for it this yields packCount.
	 */
	public int getResCount(){return this.numResource - 1;}
	
	//Read Access
	public abstract DataInputStream open(int id)throws Exception;
	public abstract Image loadRawTemp(int id);
	public abstract Image loadRawTemp(int id,boolean anti);
	public abstract Image loadRawTempBlending(int id,boolean anti); //带Alpha融合
	public abstract Image loadPureTemp(int id,int color);//纯色版
	public abstract Image loadGrayTemp(int id); //灰度版
	public abstract Image loadColorTemp(int id,int nColor);  //Color版
	public abstract int loadBinaryData(int id);
	public abstract int getHeight(int id);
	public abstract int getWidth(int id);
	
	//Cache Access
	public abstract byte[] getBinaryArray();
	public abstract int getBinaryArrayOffset(int id);
	public abstract int getBinaryArrayLength(int id);
	
	//Cache Clear
	public abstract void clearCache();
	public abstract void dispose(int id);
	public abstract void dispose(boolean clearCache);
	public abstract void dispose(); //彻底释放资源
	
	//Texture Access
	public abstract void disposePure(int id);
	public abstract void disposeGray(int id);
	public abstract void disposeColor(int id,int color);
	
	//life cycle
	public abstract void disposeTexture();
	public abstract void reload();
	
	//Static
	public abstract int statistic();
}
