/*
 * A BinDataNormal whose constructor sets the inherited FullCache flag. A caller reads a record by
 * taking the shared array from getBinaryArray and the start offset that loadBinaryData gives for
 * its id.
 */
package com.dralatec.bin;

/**
 * Data bin whose whole data block is read at load time (TYPE_DATA_FULLCACHE), so records are read
 * from the array instead of reopening the file.
 */
public class BinDataFullCache extends BinDataNormal {
	public BinDataFullCache() {
		FullCache = true;
	}

	public byte[] getBinaryArray(){return rawImageData;}
	/**
	 * Start of record id in the array returned by getBinaryArray.
	 */
	public int loadBinaryData(int id){ return offsetRawImage[id]; }
}
