/*
 * Shows one rectangular part of a single image from an image bin, scaled, rotated and faded,
 * inside its parent's box. load reads the saved settings, init fetches the image, updateSize turns
 * the size and source region into pixels, and updateLocation places the widget from its parent's
 * pixel position and its anchors. draw and addCache then pass those S_ values to the renderer or
 * to the UI cache. updateLocation subtracts S_Width and S_Height when anchoring, so updateSize
 * must run before it; setImage and updateScale both call them in that order.
 */
package com.dralatec.ui;

import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public class DCImage extends DCWidget {
	
	private int imageBin = -1;
	private int imageIndex = -1;
	private int imageRotate = 1;
	private int imageAlpha = 255;
	private E.SizePref sizePref = E.SizePref.container;
	/**
	 * Source region inside the image, each value in the unit named by its matching vt field;
	 * updateSize resolves them against the image's own width and height into the S_Region fields.
	 */
	private float imageZoomH = 1, imageZoomV = 1,
			regionX, regionY, regionW, regionH = 0;
	
	private E.ValueType regionXvt = E.ValueType.Percent, 
			regionYvt = E.ValueType.Percent, regionWvt = E.ValueType.Percent, 
			regionHvt = E.ValueType.Percent;
	
	/**
	 * Pixel source rectangle cut from ForeImage; it holds real values only after updateSize has
	 * run with an image loaded.
	 */
	private int S_RegionX = 0, S_RegionY = 0, S_RegionW = 0, S_RegionH = 0;

	private Image ForeImage = null;
	
	protected DCImage(DCUI ui, DCWidget p) {
		super(ui, p);
	}
	
	@Override
	protected DCWidget clone() {
		DCImage dc = new DCImage(ui, parent);
		clone(dc);
		return dc;
	}
	
	/**
	 * Copies the settings and computed pixel values but not ForeImage or changeWH, so the copy
	 * draws nothing until its own init loads the image.
	 */
	private void clone(DCImage w) {
		super.clone(w);
		w.imageBin = imageBin;
		w.imageIndex = imageIndex;
		w.imageRotate = imageRotate;
		w.imageAlpha = imageAlpha;
		w.sizePref = sizePref;
		w.imageZoomH = imageZoomH;
		w.imageZoomV = imageZoomV;
		w.regionX = regionX;
		w.regionY = regionY;
		w.regionW = regionW;
		w.regionH = regionH;
		w.regionXvt = regionXvt;
		w.regionYvt = regionYvt;
		w.regionWvt = regionWvt;
		w.regionHvt = regionHvt;
		w.S_RegionX = S_RegionX;
		w.S_RegionY = S_RegionY;
		w.S_RegionW = S_RegionW;
		w.S_RegionH = S_RegionH;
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
		// The stored bin byte is one below the bin number: a stored -2 becomes -1, which init
		// treats as no image.
		imageBin = dis.readByte() + 1;
		imageIndex = dis.readShort();
		Tools.PrintBinIndex("图片", imageBin, imageIndex);
		imageAlpha = dis.readUnsignedByte();
		Tools.PrintIntValue("alpha", imageAlpha);
		imageRotate = dis.readUnsignedByte();
		Tools.PrintIntValue("imageRotate", imageRotate);
		sizePref = Tools.readSizePref(dis.readUnsignedByte());
		Tools.PrintObjectValue("sizePref", sizePref);
		// Both zoom factors are adjusted by Tools.readZoom against the UI's origin size; result[0]
		// is horizontal and result[1] vertical.
		float zoomW = dis.readFloat();
		float zoomH = dis.readFloat();
		float[] result = Tools.readZoom(zoomW, zoomH, ui.OriginWidth, ui.OriginHeight, 800.0f, 480.0f);
		imageZoomH = result[0];
		imageZoomV = result[1];
		Tools.PrintFloatValue("imageZoomH", imageZoomH);
		Tools.PrintFloatValue("imageZoomV", imageZoomV);
		// The reads must keep this exact order, with each region value followed by one byte naming
		// its unit.
		regionX = dis.readFloat();
		regionXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("regionX", regionX, regionXvt);
		regionY = dis.readFloat();
		regionYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("regionY", regionY, regionYvt);
		regionW = dis.readFloat();
		regionWvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("regionW", regionW, regionWvt);
		regionH = dis.readFloat();
		regionHvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("regionH", regionH, regionHvt);
	}
	
	@Override
	protected void draw(Graphics g) {
		if (visible && ForeImage != null) {
			g.save();
			// Clipping to the parent's box cuts off any part of the image outside it, and save and
			// restore keep that clip from reaching later widgets.
			g.clipRect(parent.S_LocationX, parent.S_LocationY, parent.S_Width, parent.S_Height);
			// Multiplies both alphas and scales back to 0..255 with integer division: 200 and 128
			// give 25600 / 255 = 100.
			ForeImage.setAlpha(imageAlpha * extraAlpha / 255);
			// When updateSize swapped width and height for a sideways rotation, they are swapped
			// back here, so the destination size is passed in its unrotated form.
			g.drawPartImage(ForeImage, S_RegionX, S_RegionY, S_RegionW, S_RegionH, 
					S_LocationX, S_LocationY, changeWH ? S_Height : S_Width, 
							changeWH ? S_Width : S_Height, 20, imageRotate);
			DrawMask(g);
			g.restore();
		}
	}
	
	@Override
	protected void addCache(DCWindow window) {
		super.addCache(window);
		if (ForeImage != null) {
			// An invisible image is still added to the cache, with alpha 0, so the cache holds an
			// entry for it either way.
			ForeImage.setAlpha(visible ? imageAlpha * extraAlpha / 255 : 0);
			ui.cache.addPart(ForeImage, S_RegionX, S_RegionY, S_RegionW, S_RegionH, 
					S_LocationX, S_LocationY, changeWH ? S_Height : S_Width, 
							changeWH ? S_Width : S_Height, 20, imageRotate);
			Tools.cacheCount++;
		}
	}
	
	@Override
	protected void init() {
		// Both indices must be set; otherwise ForeImage keeps its current value, and draw and
		// addCache do nothing while it is null.
		if (imageBin != -1 && imageIndex != -1) {
			ForeImage = Tools.loadImageFromBin(imageBin, imageIndex);
		}
	}

	@Override
	protected void updateLocation() {
		int pLx = parent.S_LocationX;
		int pLy = parent.S_LocationY;
		// pW and pH are captured in updateSize, so this uses the parent size from the last size
		// update.
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt, pW);
		S_LocationX += S_OffsetX + pLx;
		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt, pH);
		S_LocationY += S_OffsetY + pLy;
		switch (anchorH) {
		case Left:
			S_LocationX += 0;
			break;
		// Anchors move the top-left corner: Middle with an S_Width of 100 shifts it left by 50,
		// and Right shifts it by the full 100.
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
	
	/**
	 * True while S_Width and S_Height hold swapped values for a sideways rotation; it is reset at
	 * the start of every size update.
	 */
	private boolean changeWH = false;
	@Override
	protected void updateSize() {
		changeWH = false;
		pW = parent.S_Width;
		pH = parent.S_Height;
		switch (sizePref) {
		// self sizes from the image's pixel size times zoom and scale, truncated by the cast: a
		// base of 120 with zoom 1.5 and scale 1 gives 180. It reads ForeImage.Width, so the image
		// must already be loaded.
		case self:
			float ZoomW = imageZoomH;
			float ZoomH = imageZoomV;
			S_Width = (int) (Tools.getCaculateSValues(width, widthvt, ForeImage.Width) * ZoomW * scaleX);
			S_Height = (int) (Tools.getCaculateSValues(height, heightvt, ForeImage.Height) * ZoomH * scaleY);
			break;
		// container sizes from the parent's pixel size and applies neither zoom nor scale.
		case container:
			S_Width = Tools.getCaculateSValues(width, widthvt, pW);
			S_Height = Tools.getCaculateSValues(height, heightvt, pH);
			break;
		}
		if (ForeImage != null) {
			// Region X and width resolve against the image width, and Y and height against its
			// height.
			S_RegionX = Tools.getCaculateSValues(regionX, regionXvt, ForeImage.Width);
			S_RegionW = Tools.getCaculateSValues(regionW, regionWvt, ForeImage.Width);
			S_RegionY = Tools.getCaculateSValues(regionY, regionYvt, ForeImage.Height);
			S_RegionH = Tools.getCaculateSValues(regionH, regionHvt, ForeImage.Height);
		}
		// rotations 4..7 turn the image sideways, so width and height swap
		switch (imageRotate) {
		case 4:
		case 5:
		case 6:
		case 7:
			int temp = S_Width;
			S_Width = S_Height;
			S_Height = temp;
			changeWH = true;
			break;
		}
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
		// Recomputes even when the scale is unchanged, then refreshes the cache so it matches the
		// new pixel values.
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		updateSize();
		updateLocation();
		refreshCache();
	}

	/**
	 * Unlike load, the bin index is used as given, without the +1 shift; the image is loaded and
	 * laid out before the cache is refreshed.
	 */
	public void setImage(int binIndex, int imageIndex) {
		this.imageBin = binIndex;
		this.imageIndex = imageIndex;
		init();
		updateSize();
		updateLocation();
		refreshCache();
	}

}
