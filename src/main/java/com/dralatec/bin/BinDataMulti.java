/*
 * Data bin whose resources sit in separate files named after the bin plus a three-digit suffix. A
 * pack count comes before the normal header.
 */
package com.dralatec.bin;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;

public class BinDataMulti extends BinDataNormal{
	public BinDataMulti() {
		super.FullCache = false;
	}
	
	public void load(DataInputStream dis)throws Exception{
		int packCount = dis.readUnsignedShort();
		super.load(dis);
		// Set after super.load so that getResCount returns packCount.
		numResource = packCount + 1;
	}
	
	private static String getfileIndex(int id){
		// Pads to three digits: 7 gives "007", 42 gives "042", and 1234 stays "1234".
		return id < 10?"00" + id:id < 100?"0" + id:"" + id;
	}
	
	public DataInputStream open(int sourceid)throws Exception{
		DataInputStream dis = null;
		try {
			FileHandle handle = Bin.getFileHandle(this.fileName + "_" + getfileIndex(sourceid),from);
			dis = new DataInputStream(handle.read());
		} catch (Exception err) {
			err.printStackTrace();
		}
		return dis;
	}
}
