/*
 * Draws an integer as a row of cells, each cut from one image strip split into picLength equal
 * cells, where digit d is taken from strip cell d. updateSize works out one cell's pixel size, the
 * gap between cells, how many cells there are and the width of the whole row. draw and addCache
 * then place the cells from the right edge leftwards, with cell 0 rightmost, and both compute each
 * cell's strip index from value in the same way. NumberType picks the layout: 0 writes the plain
 * decimal digits, while 1 uses eight cells and 2 uses five, with strip cell 10 as a separator.
 */
package com.dralatec.ui;

import com.dralatec.pub.Debug;
import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public class DCImageNumber extends DCWidget {
	
	private int imageBin = -1;
	private int imageIndex = -1;
	private int imagealpha = 255;
	private float foreImageZoomH = 1, foreImageZoomV = 1;
	private Image ForeImage = null;
	
	/**
	 * Pixel gap between neighbouring cells, from distance resolved against the parent width.
	 */
	private int S_ImageOffset = 0;
	/**
	 * Pixel width of one cell; S_Width becomes the width of the whole row.
	 */
	private int S_PicWidth = 0;
	
	/**
	 * Number of cells drawn, set by updateSize from value or from NumberType.
	 */
	private int NumCount = 0;
	private int value = 0;
	private float distance = 0;
	private E.ValueType distancevt = E.ValueType.Percent;
	
	private int NumberType = 0;       // 数字类型 0. 21 1. 079:22 2. 98.99     
	private int picLength = 10;        // 数字图片 数量 

	protected DCImageNumber(DCUI ui, DCWidget p) {
		super(ui, p);
	}
	
	@Override
	protected DCWidget clone() {
		DCImageNumber dc = new DCImageNumber(ui, parent);
		clone(dc);
		return dc;
	}
	
	/**
	 * Copies the layout values including NumCount but not ForeImage, so the copy draws nothing
	 * until init loads its image.
	 */
	private void clone(DCImageNumber w) {
		super.clone(w);
		w.imageBin = imageBin;
		w.imageIndex = imageIndex;
		w.imagealpha = imagealpha;
		w.foreImageZoomH = foreImageZoomH;
		w.foreImageZoomV = foreImageZoomV;
		w.S_ImageOffset = S_ImageOffset;
		w.S_PicWidth = S_PicWidth;
		w.value = value;
		w.NumCount = NumCount;
		w.distance = distance;
		w.distancevt = distancevt;
		w.NumberType = NumberType;
		w.picLength = picLength;
	}
	
	@Override
	protected void dispose() {
		if (ForeImage != null) {
			ForeImage = null;
		}
		super.dispose();
	}

	@Override
	protected void load(DataInputStream dis) throws Exception {
		super.load(dis);
		// As in DCImage, the stored bin byte is one below the bin number, so a stored -2 yields
		// -1, which init reads as no image.
		imageBin = dis.readByte() + 1;
		imageIndex = dis.readShort();
		Tools.PrintBinIndex("图片", imageBin, imageIndex);
		imagealpha = dis.readUnsignedByte();
		Tools.PrintIntValue("alpha", imagealpha);
		distance = dis.readFloat();
		distancevt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("数字水平间隔", distance, distancevt);
		// value is read as a signed 16-bit number, so the saved starting value lies between -32768
		// and 32767.
		value = dis.readShort();
		Tools.PrintIntValue("value", value);
		float zoomW = dis.readFloat();
		float zoomH = dis.readFloat();
		float[] result = Tools.readZoom(zoomW, zoomH, ui.OriginWidth, ui.OriginHeight, 800.0f, 480.0f);
		foreImageZoomH = result[0];
		foreImageZoomV = result[1];
		Tools.PrintFloatValue("foreImageZoomH", foreImageZoomH);
		Tools.PrintFloatValue("foreImageZoomV", foreImageZoomV);
		// The reads up to picLength must keep this order to match the stream layout.
		NumberType = dis.readUnsignedByte();
		if (NumberType != 0) {
			Debug.print("NumberType:" + NumberType);
		}
		// picLength is the number of equal cells in the strip and divides the image width in every
		// cell calculation below.
		picLength = dis.readUnsignedByte();
	}
	
	@Override
	protected void draw(Graphics g) {
		if (visible && ForeImage != null) {
			int V = value;
			g.save();
			// Clips to the widget's own row box, unlike DCImage, which clips to the parent.
			g.clipRect(S_LocationX, S_LocationY, S_Width, S_Height);
			ForeImage.setAlpha(imagealpha * extraAlpha / 255);
			g.setBuffer(true);
			g.batch.begin();
			if (NumberType == 0) {
				// Peels digits off the low end: a value of 307 puts 7 in cell 0, 0 in cell 1 and 3
				// in cell 2.
				for (int i = 0; i < NumCount; i++) {
					// Each cell's left edge is the row's right edge minus i+1 steps of cell width
					// plus gap. With 3 cells 20 wide and a gap of 4, S_Width is 76 and the cells
					// sit at 52, 28 and 4, leaving a 4-pixel gap at each end.
					g.drawPartImage(ForeImage, 
							(V % 10) * ForeImage.Width / picLength, 0, 
							ForeImage.Width/picLength, ForeImage.Height,
							S_LocationX + S_Width - (S_PicWidth + S_ImageOffset) * (i + 1), 
							S_LocationY, S_PicWidth, S_Height, 20, 0);
					V = V / 10;
				}
			} else if (NumberType == 1) {
				for(int i = 0;i<  NumCount; i++){
					// Splits value by 60 and 3600: for 3725, cells 0 and 1 give 5 and 0, cells 3
					// and 4 give 2 and 0, cell 6 gives 1 and cell 7 gives 0. Cells 2 and 5 show
					// strip cell 10, so left to right the row reads 01, separator, 02, separator,
					// 05.
					switch(i){
					case 0:
						V=(value%60)%10;
						break;
					case 1:
						V=(value%60)/10%10;
						break;
					case 2:
					case 5:
						// Index 10 falls inside the image only when the strip has at least 11
						// cells.
						V=10;
						break;
					case 3:
						V=(value%3600)/60%10;
						break;
					case 4:
						V=(value%3600)/600%10;
						break;
					case 6:
						V=value/3600%10;
						break;
					case 7:
						V=value/36000;
						break;
					}
					g.drawPartImage(ForeImage, 
							ForeImage.Width * V / picLength, 0, 
							ForeImage.Width / picLength, ForeImage.Height,
							S_LocationX + S_Width - (S_PicWidth + S_ImageOffset) * (i+1), 
							S_LocationY, S_PicWidth, S_Height, 20, 0);
				}
			} else if (NumberType == 2) {
				for(int i = 0; i < NumCount; i++){
					// Cells 0 and 1 take the last two decimal digits of value, cell 2 the
					// separator, and cells 3 and 4 the units and tens digits of value / 60.
					switch(i){
					case 0:
						V=value%10;
						break;
					case 1:
						V=value/10%10;
						break;
					case 2:
						V=10;
						break;
					case 3:
						V=value/60%10;
						break;
					case 4:
						V=value/600%10;
						break;
					}
					g.drawPartImage(ForeImage, 
							ForeImage.Width * V / picLength, 0, 
							ForeImage.Width / picLength, ForeImage.Height,
							S_LocationX + S_Width - (S_PicWidth + S_ImageOffset) * (i+1), 
							S_LocationY, S_PicWidth, S_Height, 20, 0);
				}
			}
			g.batch.end();
			g.setBuffer(false);
			DrawMask(g);
			g.restore();
		}
	}
	
	@Override
	protected void addCache(DCWindow window) {
		super.addCache(window);
		if (ForeImage != null) {
			int V = value;
			// An invisible row still adds its cells, with alpha 0.
			ForeImage.setAlpha(visible ? imagealpha * extraAlpha / 255 : 0);
			if(NumberType == 0){
				for (int i = 0; i < NumCount; i++) {
					// Cache parts repeat the draw layout cell for cell, so any change to the digit
					// arithmetic has to be made in both methods.
					ui.cache.addPart(ForeImage, (V % 10) * ForeImage.Width / picLength, 0, 
							ForeImage.Width/picLength, ForeImage.Height,
						S_LocationX + S_Width - (S_PicWidth + S_ImageOffset) * (i + 1), 
						S_LocationY, S_PicWidth, S_Height, 20, 0);
					V = V / 10;
					Tools.cacheCount++;
				}
			}else if(NumberType == 1){
				for(int i = 0;i<  NumCount; i++){
					switch(i){
					case 0:
						V=(value%60)%10;
						break;
					case 1:
						V=(value%60)/10%10;
						break;
					case 2:
					case 5:
						V=10;
						break;
					case 3:
						V=(value%3600)/60%10;
						break;
					case 4:
						V=(value%3600)/600%10;
						break;
					case 6:
						V=value/3600%10;
						break;
					case 7:
						V=value/36000;
						break;
					}
					ui.cache.addPart(ForeImage, 
							ForeImage.Width * V / picLength, 0, 
							ForeImage.Width / picLength, ForeImage.Height,
							S_LocationX + S_Width - (S_PicWidth + S_ImageOffset) * (i+1), 
							S_LocationY, S_PicWidth, S_Height, 20, 0);
				}
			}else if(NumberType == 2){
				for(int i = 0; i < NumCount; i++){
					switch(i){
					case 0:
						V=value%10;
						break;
					case 1:
						V=value/10%10;
						break;
					case 2:
						V=10;
						break;
					case 3:
						V=value/60%10;
						break;
					case 4:
						V=value/600%10;
						break;
					}
					ui.cache.addPart(ForeImage, 
							ForeImage.Width * V / picLength, 0, 
							ForeImage.Width / picLength, ForeImage.Height,
							S_LocationX + S_Width - (S_PicWidth + S_ImageOffset) * (i+1), 
							S_LocationY, S_PicWidth, S_Height, 20, 0);
				}
			}
		}
	}
	
	@Override
	protected void init() {
		// Without both indices ForeImage stays null; updateSize reads ForeImage, so init must load
		// it before any size update.
		if (imageBin != -1 && imageIndex != -1) {
			ForeImage = Tools.loadImageFromBin(imageBin, imageIndex);
		}
	}

	@Override
	protected void updateLocation() {
		int pLx = parent.S_LocationX;
		int pLy = parent.S_LocationY;
		// Anchoring uses the full row width from updateSize, so it is the whole row that is
		// centred or right-aligned, not a single cell.
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt, pW);
		S_LocationX += S_OffsetX + pLx;
		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt, pH);
		S_LocationY += S_OffsetY + pLy;
		switch (anchorH) {
		case Left:
			S_LocationX += 0;
			break;
		case Middle:
			S_LocationX -= S_Width / 2;
			break;
		case Right:
			S_LocationX -= S_Width;
			break;
		}
		switch (anchorV) {
		case Top:
			S_LocationY += 0;
			break;
		case Middle:
			S_LocationY -= S_Height / 2;
			break;
		case Bottom:
			S_LocationY -= S_Height;
			break;
		}
	}
	
	@Override
	protected void updateSize() {
		pW = parent.S_Width;
		pH = parent.S_Height;
		// The width setting resolves against one strip cell, the image width / picLength, before
		// zoom and scale are applied.
		S_Width = Tools.getCaculateSValues(width, widthvt, ForeImage.Width / picLength);
		S_Height = Tools.getCaculateSValues(height, heightvt, ForeImage.Height);
		
		float ZoomW = foreImageZoomH;
		float ZoomH = foreImageZoomV;
		// The cast truncates: a 30-pixel cell at zoom 1.5 and scale 1 becomes 45.
		S_Width = (int) (S_Width * ZoomW * scaleX);
		S_Height = (int) (S_Height * ZoomH * scaleY);
		
		S_ImageOffset = Tools.getCaculateSValues(distance, distancevt, pW);
		S_PicWidth = S_Width;
		
		// Type 0 counts the characters of value, so 307 gives 3 cells; types 1 and 2 override this
		// with fixed counts of 8 and 5.
		NumCount = String.valueOf(value).length();
		if (NumberType == 1) {
			NumCount = 8;
		} else if (NumberType == 2) {
			NumCount = 5;
		}
		// The row holds every cell plus one more gap than there are cells: 3 cells of 20 with a
		// gap of 4 give 60 + 16 = 76.
		S_Width = S_PicWidth * NumCount + (NumCount + 1) * S_ImageOffset;
		
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt, pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt, pH);
	}
	
	// 触摸事件 返回值表示是否处理完成, 不需要其他控件处理了
	@Override
	protected boolean touchDown(int x, int y) {
		return false;
	}
	
	@Override
	protected boolean touchMove(int x, int y) {
		return false;
	}
	
	@Override
	protected boolean touchUp(int x, int y) {
		return false;
	}

	@Override
	protected void onResume() {
		
	}
	
	@Override
	protected void onPause() {
		
	}

	@Override
	protected void updateScale(float scaleX, float scaleY) {
		// Relayout and cache refresh happen only when the scale actually changes.
		if (this.scaleX != scaleX || this.scaleY != scaleY) {
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			updateSize();
			updateLocation();
			refreshCache();
		}
	}
	
	public void setValue(int value) {
		this.value = value;
		// Only type 0 changes width with the value. Types 1 and 2 keep a fixed cell count, so they
		// get no relayout here, but their digits change in the cache as well.
		if (NumberType <= 0) {
			updateSize();
			updateLocation();
		}
		refreshCache();
	}
	
	public int getValue() {
		return value;
	}
}
