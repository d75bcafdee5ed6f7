/*
 * Gathers the UI layer's static helpers, which fall into five groups. The read* methods turn
 * integer codes from data into E enums, and readString reads length-prefixed UTF-8 text. The
 * Print* methods write optional debug output. Lazily opened Bin arrays supply images by index. The
 * drawText* methods wrap Graphics batch drawing. Two shared pools, a map of rendered TextImages
 * and a fixed set of DCSpriteCaches, are handed out through getTextImage and getCache, and both
 * are emptied by onPause and dispose.
 */
package com.dralatec.ui.tools;

import com.dralatec.bin.Bin;
import com.dralatec.pub.DCSpriteCache;
import com.dralatec.pub.Debug;
import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.text.GLText;

import java.io.DataInputStream;
import java.util.HashMap;

import st.Graphics;

public class Tools {
	
	public static final boolean ShowUILog = false;
	
	/**
	 * Decodes a stored integer into its enum. In this and every read* helper below, an id outside
	 * the listed cases leaves ret null, so callers get null rather than an exception.
	 */
	public static E.SizePref readSizePref(int id) {
		E.SizePref ret = null;
		switch (id) {
		case 0:
		      ret = E.SizePref.self; break;
		case 1:
			ret = E.SizePref.container; break;
		}
		return ret;
	}
	
	public static E.ValueType readValueType(int id) {
		E.ValueType ret = null;
		switch (id) {
		case 0: ret = E.ValueType.Value; break;
		case 1: ret = E.ValueType.Percent; break;
		}
		return ret;
		
	}
	
	public static E.AnchorH readAnchorH(int id) {
		E.AnchorH ret = null;
		switch (id) {
		case 0: ret = E.AnchorH.Left; break;
		case 1: ret = E.AnchorH.Middle; break;
		case 2: ret = E.AnchorH.Right; break;
		}
		return ret;
	}
	
	public static E.AnchorV readAnchorV(int id) {
		E.AnchorV ret = null;
		switch (id) {
		case 0: ret = E.AnchorV.Top; break;
		case 1: ret = E.AnchorV.Middle; break;
		case 2: ret = E.AnchorV.Bottom; break;
		}
		return ret;
	}
	
	public static E.Direction readDirection(int id) {
		E.Direction ret = null;
		switch (id) {
		case 0: ret = E.Direction.H; break;
		case 1: ret = E.Direction.V; break;
		}
		return ret;
	}
	
	public static E.BorderStyle readBorderStyle(int id) {
		E.BorderStyle ret = null;
		switch (id) {
		case 0: ret = E.BorderStyle.NONE; break;
		case 1: ret = E.BorderStyle.Image; break;
		case 2: ret = E.BorderStyle.RoundRect; break;
		case 3: ret = E.BorderStyle.Rect; break;
		}
		return ret;
	}
	
	public static E.BackImageStyle readBackImageStyle(int id) {
		E.BackImageStyle ret = null;
		switch (id) {
		case 0: ret = E.BackImageStyle.Center; break;
		case 1: ret = E.BackImageStyle.Tile; break;
		case 2: ret = E.BackImageStyle.TileH; break;
		case 3: ret = E.BackImageStyle.TileV; break;
		case 4: ret = E.BackImageStyle.Stretch; break;
		}
		return ret;
	}
	
	public static E.PageType readPageType(int id) {
		E.PageType ret = null;
		switch (id){
		case 0: ret = E.PageType.Line; break;
		case 1: ret = E.PageType.Page; break;
		}
		return ret;
	}
	
	public static E.ButtonStatus readButtonStatus(int id) {
		E.ButtonStatus ret = null;
		switch (id) {
		case 0: ret = E.ButtonStatus.Normal; break;
		case 1: ret = E.ButtonStatus.Down; break;
		}
		return ret;
	}
	
	// Zoom markers: -3 scales to both target width and height, -2 stands for the target height, -1 for the target width
	public static float[] readZoom(float x, float y, float width, float height, float scaleW, float scaleH){
		// Returns {horizontal, vertical} factors, defaulting to 1. With x at -3 each axis scales
		// on its own: width 400, height 240, scaleW 800 and scaleH 480 give {2.0, 2.0}.
		float[] ret = {1.0f, 1.0f};
		if (x == -3.0f){
			ret[0] = scaleW / width;
			ret[1] = scaleH / height;
		} else {
			// Otherwise a single uniform factor x/y is used after the markers are replaced. For
			// example, x=-2 and y=-1 with scaleW 800 and scaleH 480 give 480/800 = 0.6 on both
			// axes, while plain values 3 and 2 give 1.5.
			float downX = x;
			float downY = y;
			if (x == -2.0f) {
				downX = scaleH;
			} else if (x == -1.0f) {
				downX = scaleW;
			}
			
			if (y == -2.0f) {
				downY = scaleH;
			} else if (y == -1.0f) {
				downY = scaleW;
			}
			ret[0] = downX / downY;
			ret[1] = ret[0];

		}
		return ret;
	}
	
	public static void PrintValueTypeValue(String name, float value, E.ValueType type) {
		// ShowUILog is a false constant, so as declared this and each other Print* helper prints
		// nothing.
		if (Tools.ShowUILog) {
			if (type == E.ValueType.Value) {
				Debug.print(name +"Value: "+ value);
			} else {
				Debug.print(name + "Percent: "+ value);
			}
		}
	}
	
	public static void PrintDriectionValue(String name, E.Direction direction) {
		if (Tools.ShowUILog) {
			if (direction == E.Direction.H) {
				Debug.print(name + "Direction: H");
			} else {
				Debug.print(name + "Direction: V");
			} 
		}
	}
	
	/**
	 * Any type other than Value, including null, is rendered as a percent, so 12.5 becomes
	 * "12.5%".
	 */
	public static String getValueTypeString(float value, E.ValueType type) {
		if (type == E.ValueType.Value) {
			return "" + value;
		} else {
			return value + "%";
		}
	}
	
	public static void PrintIntValue(String name, int i) {
		if (Tools.ShowUILog) {
			Debug.print(name + ": " + i);
		}
	}
	
	public static void PrintFloatValue(String name, float i) {
		if (Tools.ShowUILog) {
			Debug.print(name + ": " + i);
		}
	}
	
	public static void PrintAnchorH(String name, E.AnchorH anchor) {
		if (Tools.ShowUILog) {
			Debug.print(name + anchor);
		}
	}
	
	public static void PrintAnchorV(String name, E.AnchorV anchor) {
		if (Tools.ShowUILog) {
			Debug.print(name + anchor);
		}
	}
	
	public static void PrintBackImageStyle(String name, E.BackImageStyle style) {
		if (Tools.ShowUILog) {
			Debug.print(name + style);
		}
	}
	
	public static void PrintObjectValue(String name, Object o) {
		if (Tools.ShowUILog) {
			Debug.print(name + o);
		}
	}
	
	public static void PrintBorderStyle(String name, E.BorderStyle style) {
		if (Tools.ShowUILog) {
			Debug.print(name + style);
		}
	}
	
	public static void PrintBinIndex(String name, int i, int j) {
		if (Tools.ShowUILog) {
			Debug.print(name + "Bin:" + (i-1) + "Index:" + j);
		}
	}
	
	/**
	 * Splits a packed 0xRRGGBB int and ignores the bits above the lowest 24, so 0x336699 prints
	 * R:51 G:102 B:153.
	 */
	public static void PrintColorValue(String name, int value) {
		if (Tools.ShowUILog) {
			Debug.print(name + "R:" + ((value >> 16) & 0xFF) 
					+ " G:" + ((value >> 8) & 0xFF) + " B:" + (value & 0xFF));
		}
	}
	
	/**
	 * Gives the text form of the readZoom markers. When x is -3 it yields just "WH" and ignores y.
	 * Otherwise it yields "x/y" with -2 shown as H and -1 as W, so (-1, 2) gives "W/2.0".
	 */
	public static String getZoomerString(float x, float y) {
		String retX = "";
		String retY = "";
		if (x == -3.0f) {
			retX = "WH";
		} else {
			retX = String.valueOf(x);
			retY = String.valueOf(y);
			if (x == -2.0f) {
				retX = "H";
			} else if (x == -1.0f) {
				retX = "W";
			}
			if (y == -2.0f) {
				retY = "H";
			} else if (y == -1.0f) {
				retY = "W";
			}
			return retX + "/" + retY;
		}
		return retX;
	}
	
	public static String readString(DataInputStream is) throws Exception{
    	// Reads a two-byte big-endian unsigned length (0 to 65535), then exactly that many bytes,
    	// decoded as UTF-8. readFully throws EOFException if the stream ends first.
    	int length = is.readUnsignedShort();
        byte[] bs = new byte[length];
        is.readFully(bs, 0, bs.length);
        return new String(bs, "UTF-8");
	}
	
	/**
	 * Percent input is taken as a share of max before truncation toward zero: 50 percent of 300
	 * gives 150, and 33 percent of 10 gives 3.3, then 3. Value input is only truncated.
	 */
	public static int getCaculateSValues(float f, E.ValueType type, float max) {
		float result = f;
		if (type == E.ValueType.Percent) {
			result = max * f / 100;
		}
		return (int)result;
	}
	
	/**
	 * UIBinNames and UIBins run in parallel: slot i of UIBins keeps the Bin opened for name i.
	 * UIBins is sized once, at class initialisation, from UIBinNames' length at that time.
	 */
	public static String[] UIBinNames = new String[] {};
	public static final int UIBinStartIndex = 1; 
	public static Bin[] UIBins = new Bin[UIBinNames.length];		
	/**
	 * Linear search by equals. When no name matches, the loop runs out and the result equals
	 * UIBinNames.length, one past the last valid index.
	 */
	public static int getBinID(String strBinName) {
		int index = 0;
		for (String name : UIBinNames) {
			if (name.equals(strBinName)) {
				break;
			}
			index++;
		}
		return index;
	}
	
	public static Bin getUIBin(int index) {
		return UIBins[index];
	}

	/**
	 * Opens the bin on first use and keeps it in UIBins, so later calls with the same index reuse
	 * it. binindex must lie within both arrays.
	 */
	public static Image loadImageFromBin(int binindex, int imgid ) {
		if (UIBins[binindex] == null) {
			UIBins[binindex] = Bin.getBin(UIBinNames[binindex]);
		}
		return UIBins[binindex].loadRawTemp(imgid);
	}
	
	public static void drawTextImage(Graphics g, Image image, int dx,int dy, int w, int h, int anchor,int transform, int repeattimes) {
		// Drawing is bracketed by setBuffer(true) and a batch begin/end pair, and the buffer flag
		// is reset afterwards. repeattimes draws the same image at the same spot that many times,
		// and zero or less draws nothing.
		g.setBuffer(true);
		g.batch.begin();
		for(int i = 0; i < repeattimes; i++) {
			g.drawImage(image, dx, dy, w, h, anchor, transform);
		}
		g.batch.end();
		
		g.setBuffer(false);
	}
	
	public static void drawTextStrokeImage(Graphics g, Image image, int dx,int dy, int anchor,int transform) {
		// Draws the image four times at diagonal one-pixel offsets but not at (dx, dy) itself,
		// forming a halo around that point.
		g.setBuffer(true);
		g.batch.begin();
		g.drawImage(image,dx + 1,dy + 1, anchor, transform);
		g.drawImage(image,dx + 1,dy - 1, anchor, transform);
		g.drawImage(image,dx - 1,dy + 1, anchor, transform);
		g.drawImage(image,dx - 1,dy - 1, anchor, transform);
		g.batch.end();
		
		g.setBuffer(false);
	}
	
	public static void drawTextImage(Graphics g, Image image, int dx,int dy, int w, int h, int anchor,int transform) {
		drawTextImage(g, image, dx, dy, w, h, anchor, transform, 1);
	}
	
	public static void drawTextPartImage(Graphics g, Image image, int sx, int sy, int sw, int sh, int dx,int dy, int w, int h, int anchor,int transform, int repeattimes) {
		// Uses the same bracketing as drawTextImage, but copies the source rectangle (sx, sy, sw,
		// sh) into the destination box.
		g.setBuffer(true);
		g.batch.begin();
		for(int i = 0; i < 1; i++) {
			g.drawPartImage(image, sx, sy, sw, sh, dx, dy, w, h, anchor, transform);
		}
		g.batch.end();
		
		g.setBuffer(false);
	}
	public static void drawTextPartImage(Graphics g, Image image, int sx, int sy, int sw, int sh, int dx,int dy, int w, int h, int anchor,int transform) {
		drawTextPartImage(g, image, sx, sy, sw, sh, dx, dy, w, h, anchor, transform, 1);
	}
	
	
	/**
	 * The seq arrays work like the UI bins: each slot is filled from its matching name by
	 * loadImageFromBinForSeq on first use.
	 */
	public static String[] seqBinNames = new String[] {};
	public static Bin[] seqBins = new Bin[seqBinNames.length];
	public static Bin SeqData = null;
	public static Bin getSeqBin(int index) {
		return seqBins[index];
	}
	
	public static Image loadImageFromBinForSeq(int binindex, int imgid ) {
		if (seqBins[binindex] == null) {
			seqBins[binindex] = Bin.getBin(seqBinNames[binindex]);
		}
		return seqBins[binindex].loadRawTemp(imgid);
	}
	
	/**
	 * Holds rendered text keyed by the string built in getTextImage. It is created on the first
	 * request and emptied by onPause and dispose.
	 */
	public static HashMap<String, TextImage> textImages = null;
	
	public static StrData splitText(String text, int defaultColor) {
		StrData ret = new StrData();
		ret.setText(text, defaultColor);
		return ret;
	}
	
	public static Image loadImage(String binName, int imgid) {
		// Names with the "npc_" prefix yield null. Other names are searched as in getBinID and
		// then loaded lazily, so an unknown name reaches index UIBinNames.length.
		if (!binName.startsWith("npc_")) {
			int binindex = 0;
			for(String name: UIBinNames) {
				if (name.equals(binName)) {
					break;
				}
				binindex++;
			}
			return loadImageFromBin(binindex, imgid);
		} else {
			return null;
		}
	}
	
	public static void dispose() {
		if (textImages != null)
		{
			// Iterates over an array snapshot of the values, then empties the map. Each existing
			// sprite cache is released through freeCache before its own dispose, and caches is set
			// to null so the next getCache allocates a fresh array.
			for (TextImage t : textImages.values().toArray(new TextImage[0])) {
				t.dispose();
			}
			textImages.clear();
		}
		if (caches != null) {
			for (int i = 0; i < caches.length; i++) {
				if (caches[i] != null) {
					freeCache(i);
					caches[i].dispose();
					caches[i] = null;
				}
			}
			caches = null;
		}	
	}
	
	public static TextImage getTextImage(String strText, int w, int h, int dFSMode, int dColorIndex, int sColorIndex, boolean bImageBold, boolean bLine, boolean bUseDColorDict, int countColorDict, int[] colorStart, int[] colorLength, int[] colorIndex, E.AnchorH anchor, boolean bAutoScrollLastLine, String key) {
		if (textImages == null) textImages = new HashMap<String, TextImage>();
		// Only key and the three ints form the cache key, joined without separators. The text,
		// size and colour arguments are used only when a new image is built, so a hit returns the
		// existing image whatever they hold. create() is called on every lookup, hit or miss.
		String strFontKey = key + dFSMode + dColorIndex + sColorIndex;
		TextImage t;
		if (textImages.containsKey(strFontKey)) {
			textImages.get(strFontKey).create();
			t = textImages.get(strFontKey);
		} else {	
			Image img = GLText.getStringImage(strText, w, h, dFSMode, dColorIndex, sColorIndex, 
					bImageBold, bLine, bUseDColorDict, countColorDict, colorStart, colorLength, 
					colorIndex, anchor, bAutoScrollLastLine);
			t = new TextImage(strFontKey, img);
			textImages.put(strFontKey, t);
			textImages.get(strFontKey).create();
		}
		return t;
	}
	
	/**
	 * Calls clear() on every cached text image and empties the map but leaves it non-null, so the
	 * next getTextImage for any key renders the image again through GLText.
	 */
	public static void onPause() {
		if (textImages != null) {
			for (TextImage t: textImages.values()) {
				t.clear();
			}
			textImages.clear();
			Debug.print("Tools on Pause");
		}
	}
	
	/**
	 * cachesInUse fixes the pool at five slots and marks which are handed out, and caches is
	 * allocated lazily to the same length.
	 */
	public static boolean[] cachesInUse = new boolean[5];
	public static DCSpriteCache[] caches = null;
	public static int cacheCount = 0;
	/**
	 * Hands out the lowest free slot, creating its cache on first use and clearing it before
	 * returning, and returns -1 when all five are taken. Callers keep the index and give it back
	 * through freeCache.
	 */
	public static int getCache() {
		if (caches == null)caches = new DCSpriteCache[cachesInUse.length];
		for (int i = 0; i < cachesInUse.length; i++) {
			if (!cachesInUse[i]) {cachesInUse[i] = true;
				if (caches[i]==null)
				{caches[i] = new DCSpriteCache();}caches[i].clear();return i;}
		}
		return -1;
	}
	
	public static void freeCache(int i) {
		// Indices outside the pool, including the -1 from a full getCache, are ignored. caches
		// must already exist, because caches.length is read first. The cache is cleared but kept
		// for reuse.
		if (i < 0 || i >= caches.length) return;
		if (caches[i] != null) {
			caches[i].clear();
			cachesInUse[i] = false;
		}					
	}
}
