/*
 * Holds a pack of encoded images as one byte array with an offset table, and turns entries into
 * Image objects on demand, keeping them in caches. readRawImageData reads a header, adjusts each
 * offset and byte by subtracting randNum, and sizes the caches. The load, create and searchCache
 * methods then decode entries into three blocks of imgCache (plain, pure-colour, grey) or into a
 * small round-robin cache keyed by image and colour index. Each loader stores its result in
 * imgImageTemp, which drawImage renders, so a load must come before a draw. dispose,
 * disposeTexture and reload release and rebuild cached images.
 */
package com.dralatec.bin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

public class BinPicNormal extends Bin {
	
	/**
	 * Holds numResource values read from the stream. Entry i starts at offsetRawImage[i] and ends
	 * at offsetRawImage[i+1], so the last value is the total byte count and there are
	 * numResource-1 images.
	 */
	protected int[] offsetRawImage;//지면적재영상의 오프세트
	protected byte[] rawImageData;//지면적재영상자료기억 배렬
	
	/**
	 * Three blocks of getResCount() slots: plain images first, then pure-colour, then grey.
	 * Allocated only when SizeCache is positive.
	 */
	protected Image[] imgCache;
	/**
	 * Round-robin cache of coloured images. At the same slot, colorIDCache holds the image index
	 * and colorIndexCache the colour index; both are -1 when the slot is free.
	 */
	public Image[] colorImageCache;//색상영상기억캐쉬
	public int[] colorIndexCache;
	public int[] colorIDCache;
	
	
	protected int SizeCache = 0;//적재된 자원들에 대한 최대 캐쉬 크기
	public final static int cacheTimes = 3; //원본, 순색, 회색 세 종류의 캐쉬 배수
	/**
	 * Next slot to overwrite when the colour cache has no free slot; it wraps at the cache length.
	 */
	public int tCnt = 0;
	/**
	 * These three fields hold the image index, colour index and slot of the last colour lookup,
	 * letting loadColorTempImage skip the scan on a repeat call; -1 means nothing is remembered.
	 */
	private int colorIndexNow = -1;
	private int colorpicIDNow = -1;
	private int colorID = -1;
	protected boolean FullCache = true;
	protected boolean bSingle = false;//グラフィックが独立ファイルの場合

	protected BinPicNormal() {}
	protected void load(DataInputStream dis, int cachesize) throws Exception {
		// readRawImageData, called next, replaces this size with one derived from the resource
		// count.
		SizeCache = (short) cachesize;
		readRawImageData(dis);
	} 
	
	@Override
	public void dispose(boolean clearCache){
		if(clearCache){ // 캐쉬된 영상도 해체한다
			clearCache();
			Bin.remove(managedID);
			managedID = -1;
		}
		// Raw bytes and offsets are dropped in both cases, while cached images stay unless
		// clearCache ran. reload reads the file again while rawImageData is null.
		rawImageData = null;
		offsetRawImage = null;
	}

	@Override
	public void dispose(int id){
		// Only the plain image is released; the pure and grey copies of the same entry sit at
		// id+getResCount() and id+2*getResCount(). imgImageTemp is cleared because it may point at
		// the freed image.
		if(id < getResCount() && id >= 0 && imgCache[id] != null){
			imgCache[id].disposeForBin();
			imgCache[id] = null;
			imgImageTemp = null;
		}
	}
	
	@Override
	public void disposeGray(int id){
		if(id < getResCount() && id >= 0){
			// Moves the index into the grey block; e.g. with getResCount() 9, id 2 becomes slot
			// 20.
			id = id+getResCount()*2;
			if(imgCache[id] != null){
				imgCache[id].disposeForBin();
				imgCache[id] = null;
				imgImageTemp = null;
			}
		}
	}
	
	@Override
	public void disposePure(int id){
		if(id < getResCount() && id >= 0){
			// Moves the index into the pure block; e.g. with getResCount() 9, id 2 becomes slot
			// 11.
			id = id+getResCount();
			if(imgCache[id] != null){
				imgCache[id].disposeForBin();
				imgCache[id] = null;
				imgImageTemp = null;
			}
		}
	}
	
	@Override
	public void disposeColor(int id,int color){
		for(int i=0; i< colorImageCache.length; i++)
		{
			// Every slot matching both keys is freed, and the remembered last lookup is cleared so
			// loadColorTempImage cannot return a freed slot.
			if(colorIDCache[i] == id && colorIndexCache[i] == color){
				// An empty entry leaves the slot's image null.
				if(colorImageCache[i] != null) colorImageCache[i].disposeForBin();
				colorImageCache[i] = null;
				colorIDCache[i] = -1;
				colorIndexCache[i] = -1;
				imgImageTemp = null;
				colorIndexNow = -1;
				colorpicIDNow = -1;
			}
		}            
	}

	protected  void readRawImageData(DataInputStream dis) throws Exception{
		// Header: one unsigned byte randNum, an unsigned short count, then count-randNum
		// big-endian ints. randNum is subtracted from the count, n*randNum from offset n, and
		// randNum from every data byte. E.g. byte 3 and short 13 give numResource 10, ten offsets
		// and nine images.
		randNum = dis.readUnsignedByte();
		
		numResource = dis.readUnsignedShort() - randNum;
		
		FullCache = true;
		// Three cache blocks of numResource-1 images each, 27 slots in the example above. A file
		// with one offset gives 0, and initCache then allocates nothing.
		SizeCache = (numResource-1) * cacheTimes;
	
		offsetRawImage = new int[numResource];
		for (int n = 0; n < numResource ; n++){
			offsetRawImage[n] = dis.readInt() - n*randNum;
		}
		
		
		// The last offset marks the end of the data, so it is the byte count to read; readFully
		// throws if the stream ends sooner.
		int picdatasize = offsetRawImage[ numResource-1 ];
		rawImageData = new byte[picdatasize];
		dis.readFully(rawImageData);
		for(int i=0;i<rawImageData.length;i++){
			// The byte subtraction wraps modulo 256.
			rawImageData[i] -= randNum;
		}
		initCache();
	}
	
	protected  void initCache(){
		// With SizeCache 0 the arrays stay null, and the raw, pure and grey loaders build a new
		// image on each call.
		if(SizeCache > 0){
			imgCache = new Image[SizeCache];
			colorImageCache = new Image[numResource-1];
			colorIndexCache = new int[numResource-1];//색상号码 
			colorIDCache = new int[numResource-1];//畵像号码
			// New int arrays start at 0, which would read as image 0 with colour 0, so every
			// colour slot is marked free with -1 here.
			clearCache();
		}
	}
	
	
	/**
	 * 	캐쉬를 정리한다
	 */
	@Override
	public void clearCache(){
		imgImageTemp = null;
		// Frees all three blocks of imgCache, then the colour cache.
		for(short c=0; c<SizeCache; c++){
			if(imgCache[c] != null){
				imgCache[c].disposeForBin();
				 imgCache[c] = null;
			}
		}
		clearColorCache();
	}
	
	/**
	 * 	캐쉬를 정리한다 색상 한정
	 */
	public void clearColorCache(){
		// With a single offset the colour arrays were never allocated.
		for(int c=0; colorImageCache != null && c< colorImageCache.length; c++){
			if(colorImageCache[c] != null){
				colorImageCache[c].disposeForBin();
				colorImageCache[c] = null;
			}
			colorIDCache[c] = -1;
			colorIndexCache[c] = -1;
		}
		colorID = -1;
		colorIndexNow = -1;
		colorpicIDNow = -1;
	}
	
	/**
	 * 	캐쉬를 정리한다 회색조 한정
	 */
	public void clearGrayCache(){
		for(int c=getResCount()*2 ;c<getResCount()*3;c++){
			if(imgCache[c] != null){
		      imgCache[c].disposeForBin();
		      imgCache[c] = null;
			}
		}
	}
	
	/**
	 * 	캐쉬를 정리한다 순수 한정
	 */
	public void clearPureCache(){
		for(int c=getResCount();c<getResCount()*2;c++){
			if(imgCache[c] != null){
		      imgCache[c].disposeForBin();
		      imgCache[c] = null;
			}
		}
	}
	
	@Override
	public Image loadRawTemp(int i) {
		int zeroIndex = 0;
		if(SizeCache <= 0){
			// No cache was allocated, so a new image is built on every call.
			imgImageTemp = createRawTemp(i);
			return imgImageTemp;
		}
		// With bSingle, every index shares slot 0, because each one decodes the whole data array.
		if(imgCache[bSingle?zeroIndex:i] == null){
			imgCache[bSingle?zeroIndex:i] = createRawTemp(i);
		}
		imgImageTemp = imgCache[bSingle?zeroIndex:i];
		return imgImageTemp; 
	}
	
	@Override
	public Image loadRawTemp(int i,boolean anti) {
		loadRawTemp(i);
		if(imgImageTemp == null){
			// An empty entry or a failed decode gives no image.
			return null;
		}
		// The filter is set on the texture itself, so it holds for every later draw of that
		// texture, not only this call.
		if(anti){
			imgImageTemp.region.getTexture().setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );
		}else{
			imgImageTemp.region.getTexture().setFilter( Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest );
		}
		return imgImageTemp; 
	}

	protected Image loadRawTempImage(int i) {
		if(bSingle){
			i=0;
		}
		// Cleared first so that a lookup yielding nothing leaves null rather than the previous
		// image.
		imgImageTemp = null;
		if(SizeCache > 0) {			//적재할 때부터 캐쉬를 미리 해놓고 시작하는 화면들은 그대로 자료를 보관한다
			int icache = searchCache(i);
			imgImageTemp = imgCache[icache];
		} else {
			imgImageTemp = createRawTemp(i);
		}
		return imgImageTemp;
	}
	/**
	 * 	1.有了0-n 原始 bin 数据
	 * 	2.有了n-2n 纯色 bin 数据
	 * 	3.有了2n-3n 灰色 bin 数据
	 */
	protected int searchCache(int i){
		// Blocks are numResource-1 slots wide. With 9 images, slots 0-8 decode plain, 9-17 pure
		// from entry i-getResCount(), and 18-26 grey from entry i-2*getResCount(). An index past
		// the last block stays null, and a null slot is looked up again on each call.
		if (imgCache[i] == null){
			if (i< numResource-1){//0 - n
				imgCache[i] = createRawTemp(i);
			}
			else if (i< ((numResource-1)<<1) ){//n - 2n
				imgCache[i] = createPureTemp(i-getResCount());
			} else if (i< (numResource-1)*3) {//2n - 3n
				imgCache[i] = createGrayTemp(i-getResCount()*2);
			}
		}
		return i;
	}

	public Image createRawTemp( int i){
		Image img = null;
		try{
			int offset,datalen;
			// Entry i spans offsets i to i+1. E.g. offsets 0, 100, 100, 250 give lengths 100, 0
			// and 150, so entry 1 yields null. With bSingle the whole array is one image.
			if(bSingle){
				offset = 0;
			}else{
				offset = offsetRawImage[i];
			}
			if(bSingle){
				datalen = rawImageData.length;
			}else{
				datalen = offsetRawImage[i+1] - offsetRawImage[i];
			}
			if(datalen == 0){
				img = null;
			}else{
				img = Image.createImage(rawImageData, offset, datalen, this, i);
			}
		}catch (Exception e) {
			Gdx.app.error("Bin",fileName +" createRawTemp @ "+i);
		}
		return img;
	}
	
	@Override
	public Image loadPureTemp(int i, int color){
		loadPureTempImage(i);
		if(imgImageTemp != null) imgImageTemp.setColor(color);
		return imgImageTemp;
	}
	
	protected Image loadPureTempImage(int i) {
		if(bSingle){
			i=0;
		}     
		imgImageTemp = null;
		if(SizeCache > 0) {            //적재할 때부터 캐쉬를 미리 해놓고 시작하는 화면들은 그대로 자료를 보관한다
			// Pure images sit after the plain block at getResCount()+i, and grey ones in the third
			// block at 2*getResCount()+i.
			int icache = searchCache(getResCount()+i);
			imgImageTemp = imgCache[icache];
		} else {
			imgImageTemp = createPureTemp(i);
		}
		return imgImageTemp;
	}
	
	/**
	 * Uses the same span rules as createRawTemp, with createPureImage as decoder; failures log a
	 * stack trace and give null.
	 */
	protected Image createPureTemp( int i){
		Image img = null;
		try{
			int offset,datalen;
			if(bSingle){
				offset = 0;
			}else{
				offset = offsetRawImage[i];
			}
			if(bSingle){
				datalen = rawImageData.length;
			}else{
				datalen = offsetRawImage[i+1] - offsetRawImage[i];
			}
			if(datalen == 0){
				img = null;
			}else{
				img = Image.createPureImage(rawImageData, offset, datalen, this, i);
			}
		}catch (Exception e) {
			Gdx.app.error("Bin",fileName +" createPureTemp @ "+i);
			e.printStackTrace();
		}
		return img;
	}
	
	@Override
	public Image loadGrayTemp(int i){
		loadGrayTempImage(i);
		return imgImageTemp;
	}
	
	protected Image loadGrayTempImage(int i) {
		if(bSingle){
			i=0;
		}   
		imgImageTemp = null;
		if(SizeCache > 0) {            //적재할 때부터 캐쉬를 미리 해놓고 시작하는 화면들은 그대로 자료를 보관한다
			int icache = searchCache(getResCount()*2+i);
			imgImageTemp = imgCache[icache];
		} else {
			imgImageTemp = createGrayTemp(i);
		}
		return imgImageTemp;
	}
	
	/**
	 * Uses the same span rules as createRawTemp, with createGrayImage as decoder.
	 */
	protected Image createGrayTemp( int i){
		Image img = null;
		try{
			int offset,datalen;
			if(bSingle){
				offset = 0;
			}else{
				offset = offsetRawImage[i];
			}
			if(bSingle){
				datalen = rawImageData.length;
			}else{
				datalen = offsetRawImage[i+1] - offsetRawImage[i];
			}
			if(datalen == 0){
				img = null;
			}else{
				img = Image.createGrayImage(rawImageData, offset, datalen, this, i);
			}
		}catch (Exception e) {
			Gdx.app.error("Bin",fileName +" createGrayTemp @ "+i);
			e.printStackTrace();
		}
		return img;
	}
	
	@Override
	public Image loadColorTemp(int i, int color){
		loadColorTempImage(i,color);
		return imgImageTemp;
	}
	
    protected Image loadColorTempImage(int i, int colorIndex) {
        if(bSingle){
            i=0;
        }
         imgImageTemp = null;
        // A repeat of the last pair reuses slot colorID without scanning. The clear and dispose
        // methods reset these fields to -1, so this cannot match a freed slot.
        if(colorIndex == colorIndexNow && colorpicIDNow == i){
            imgImageTemp = colorImageCache[colorID];
            return imgImageTemp;
        }
        // The remembered pair is updated only after searchCache has filled the slot.
        int icache = searchCache(i,colorIndex);
        colorIndexNow = colorIndex;
        colorpicIDNow = i;
        colorID = icache;
        imgImageTemp = colorImageCache[colorID];
        return imgImageTemp;
    }
    
    protected int searchCache(int index,int colorIndex){
        // t is the slot to fill: the first free slot seen, or -1 if there is none. A hit returns
        // at once, before any slot is written.
        int t=-1;
        for(int i=0; i< colorImageCache.length; i++)
        {
       	 //already cached
            if(colorIDCache[i] == index && colorIndexCache[i] ==colorIndex){
                    return i;
            }
            //first empty slot
            if(t==-1 && colorIDCache[i] ==-1 && colorIndexCache[i] ==-1 ){
            	t=i;
            }
        }
        // When the cache is full, slots are evicted in turn. E.g. with 9 slots and tCnt 8, slot 8
        // is reused and tCnt wraps to 0.
        if(t==-1){
        	t = tCnt;
        	tCnt++;
        	tCnt= tCnt%colorImageCache.length;
        }
        // A slot taken round-robin may still hold another image, whose texture is released first.
        if(colorImageCache[t] != null) colorImageCache[t].disposeForBin();
        // For an empty entry the new image is null, yet the slot still records both keys, so that
        // pair counts as cached.
        colorImageCache[t] = createColorTemp(index, colorIndex);
        colorIndexCache[t] = colorIndex;
        colorIDCache[t] = index;
        return t;
    }
    
    /**
     * Uses the same span rules as createRawTemp, with the colour index passed on to
     * createColorImage.
     */
    protected Image createColorTemp( int i, int coloridx){
		Image img = null;
		try{
			int offset,datalen;
			if(bSingle){
				offset = 0;
			}else{
				offset = offsetRawImage[i];
			}
			if(bSingle){
				datalen = rawImageData.length;
			}else{
				datalen = offsetRawImage[i+1] - offsetRawImage[i];
			}
			if(datalen == 0){
				img = null;
			}else{
				img = Image.createColorImage(rawImageData, offset, datalen, this, i, coloridx);
			}
		}catch (Exception e) {
			Gdx.app.error("Bin",fileName +" createGrayTemp @ "+i);
			e.printStackTrace();
		}
		return img;
	}
	
	@Override
	public int loadBinaryData(int id){
		// Image bins keep no separate binary streams: this returns 0 and open returns null.
		return 0;
	}
	
	@Override
	public byte[] getBinaryArray(){
		return rawImageData;
	}
	
	public byte[] getByteData(){
		return rawImageData;
	}
	/**
	 * Match getBinaryArrayOffset and getBinaryArrayLength: the offset and byte span of the entry,
	 * or the whole array when bSingle is set.
	 */
	public int getOffset(int index){
		return  bSingle?0:offsetRawImage[index];
	}
	public int getLength(int index){
		return bSingle ? rawImageData.length:offsetRawImage[index+1]-offsetRawImage[index];
	}
	@Override
	public DataInputStream open(int id) throws Exception {
		return null;
	}

	@Override
	public int getHeight(int i) {
		// Indexes past the last image report 0. The value is a big-endian int at bytes 20-23 of
		// the entry, with each byte masked after shifting to drop sign extension; e.g. bytes 00 00
		// 01 40 give 320.
		if(i>=(numResource-1)){return 0;}
		int offset = offsetRawImage[i];
		int h = 0 ;
		h += (rawImageData[offset+23] & 0x000000FF) | ((rawImageData[offset+22] << 8) & 0x0000FF00);
		h += ((rawImageData[offset+21] << 16) & 0x00FF0000) | ((rawImageData[offset+20] << 24) & 0xFF000000);
		return h ;
	}

	@Override
	public int getWidth(int i) {
		// Same scheme as getHeight, reading bytes 16-19 of the entry.
		if(i>=(numResource-1)){return 0;}
		int offset = offsetRawImage[i];
		int h = 0 ;
		h += (rawImageData[offset+19] & 0x000000FF) | ((rawImageData[offset+18] << 8) & 0x0000FF00);
		h += ((rawImageData[offset+17] << 16) & 0x00FF0000) | ((rawImageData[offset+16] << 24) & 0xFF000000);
		return h ;
	}
	
	public void drawImage(int x,int y,int anchor){
	     // Draws whatever the last load call left in imgImageTemp, so the wanted image must be
	     // loaded just before.
	     GCanvas.g.drawImage(imgImageTemp,x, y,anchor);
	}
	
	public void drawImage(int x,int y,int anchor,int rf){
		GCanvas.g.drawImage(imgImageTemp,x, y,anchor,rf);
	}
	
	@Override
	public int getBinaryArrayOffset(int i) {
		return bSingle?0:offsetRawImage[i];
	}

	@Override
	public int getBinaryArrayLength(int i) {
		return bSingle ?  rawImageData.length : offsetRawImage[i+1] - offsetRawImage[i];
	}

	@Override
	public void dispose() {
		// Full dispose: caches are freed and Bin.remove is called.
		dispose(true);
	}

	@Override
	public void reload() {
		boolean toDispose = false;
		// The file is read only when the raw bytes were dropped earlier.
		if(rawImageData==null){
			toDispose = true;
			DataInputStream dis = new DataInputStream (getFileHandle(fileName,from).read());
			try{
				// One leading byte comes before the header that readRawImageData parses, and it is
				// skipped.
				dis.readByte();
				randNum = dis.readUnsignedByte();
				
				numResource = dis.readUnsignedShort() - randNum;

				offsetRawImage = new int[numResource];
				for (int n = 0; n < numResource ; n++){
					offsetRawImage[n] = dis.readInt() - n*randNum;
				}
				
				
				int picdatasize = offsetRawImage[ numResource-1 ];
				rawImageData = new byte[picdatasize];
				dis.readFully(rawImageData);
				for(int i=0;i<rawImageData.length;i++){
					rawImageData[i] -= randNum;
				}
			}catch (Exception e) {
				// Nothing is rebuilt from missing or partial data; the raw arrays are dropped, so the
				// next reload reads the file again.
				Gdx.app.error("Bin", fileName + " reload", e);
				dispose(false);
				return;
			}finally{
				try {dis.close();} catch (Exception e) {}
			}

		}
		
		// Every cached image, whether plain, pure, grey or coloured, gets reload() while the raw
		// bytes are present.
		for(int i=0;imgCache!=null && i<imgCache.length;i++){
			if(imgCache[i]!=null){
				imgCache[i].reload();
			}
		}
		for(int i=0;colorImageCache!=null && i<colorImageCache.length;i++){
			if(colorImageCache[i]!=null){
				colorImageCache[i].reload();
			}
		}
		
		// If the bytes were read only for this reload, they are dropped again and the caches are
		// kept.
		if(toDispose){
			dispose(false);
		}
	}
	
	@Override
	public void disposeTexture(){
		// Only textures are released; the Image objects stay in the caches, where reload later
		// visits them.
		for(int i=0;imgCache!=null && i<imgCache.length;i++){
			if(imgCache[i]!=null){
				imgCache[i].disposeTexture();
			}
		}
		for(int i=0;colorImageCache!=null && i<colorImageCache.length;i++){
			if(colorImageCache[i]!=null){
				colorImageCache[i].disposeTexture();
			}
		}
	}
	@Override
	public int statistic(){
		int allImages = 0, validImages = 0;
		
		if(imgCache!=null){
			for(int i=0;i<imgCache.length;i++){
				if(imgCache[i]!=null){
					allImages++;
					if(imgCache[i].tex!=null){
						validImages++;
					}
				}
			}
		}
		
		if(colorImageCache!=null){
			for(int i=0;i<colorImageCache.length;i++){
				if(colorImageCache[i]!=null){
					allImages++;
					if(colorImageCache[i].tex!=null){
						validImages++;
					}
				}
			}
		}
		// Packs two counts, valid images in the high 16 bits and all images in the low 16; e.g. 5
		// cached with 3 textured give (3<<16)+5 = 196613.
		return ( ( ( validImages ) << 16 ) + allImages );
	}
	@Override
	public Image loadRawTempBlending(int i, boolean anti) {
		// Pixmap blending is global, so it is set to SourceOver only for this load and then set to
		// None.
		Pixmap.setBlending(Pixmap.Blending.SourceOver);
		loadRawTemp(i,anti);
		Pixmap.setBlending(Pixmap.Blending.None);
		return imgImageTemp;
	}
}
