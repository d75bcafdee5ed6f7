/*
 * Draws one image repeated value times in a horizontal row, with a gap before the first copy and
 * between copies. load reads the image reference, alpha, gap, count and zoom from the stream, and
 * init then loads the image. updateSize derives the width of one copy, the gap and the row's total
 * width, and updateLocation then places the row from the parent's position and the anchors. draw
 * or addCache emits the copies. setValue and updateScale rerun size, location and cache in that
 * order, because the anchoring uses the freshly computed total width.
 */
package com.dralatec.ui;

import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public class DCNumberImage extends DCWidget {

	private int imageBin;
	private int imageIndex = 0;

	private int imagealpha = 0;

	private Image ForeImage = null;
	private float foreImageZoomH = 1;
	private float foreImageZoomV = 1;

	private int S_ImageOffset = 0;
	private int S_PicWidth = 0;

	private float distance = 0;
	private E.ValueType distancevt = E.ValueType.Percent;

	private int value = 0;

	public DCNumberImage(DCUI ui, DCWidget parent) {
		super(ui, parent);
	}

	@Override
	protected DCWidget clone() {
		DCNumberImage dc = new DCNumberImage(ui, parent);
		clone(dc);
		return dc;
	}

	private void clone(DCNumberImage w) {
		super.clone(w);
		w.imageBin = imageBin;
		w.imageIndex = imageIndex;
		w.imagealpha = imagealpha;
		w.foreImageZoomH = foreImageZoomH;
		w.foreImageZoomV = foreImageZoomV;
		w.S_ImageOffset = S_ImageOffset;
		w.S_PicWidth = S_PicWidth;
		w.value = value;
		w.distance = distance;
		w.distancevt = distancevt;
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
		// The stored byte is shifted up by one, so a stored 0 becomes bin 1.
		imageBin = dis.readByte() + 1;
		imageIndex = dis.readShort();
		Tools.PrintBinIndex("图片", imageBin, imageIndex);

		imagealpha = dis.readUnsignedByte();
		Tools.PrintIntValue("alpha", imagealpha);

		distance = dis.readFloat();
		distancevt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("水平间距", distance, distancevt);

		value = dis.readUnsignedShort();
		Tools.PrintIntValue("值", value);

		float zoomWidth = dis.readFloat();
		float zoomHeight = dis.readFloat();
		// Tools.readZoom gets the stored zoom, the UI's origin size and a fixed 800 by 480 size,
		// and returns the horizontal and vertical factors in that order.
		float[] result = Tools.readZoom(zoomWidth, zoomHeight, ui.OriginWidth, ui.OriginHeight, 800, 480);
		foreImageZoomH = result[0];
		foreImageZoomV = result[1];
		Tools.PrintFloatValue("foreImageZoomH", foreImageZoomH);
		Tools.PrintFloatValue("foreImageZoomV", foreImageZoomV);
	}

	@Override
	protected void draw(Graphics g) {
		if (!visible || ForeImage == null) {
			return;
		}
		g.save();
		g.clipRect(S_LocationX, S_LocationY, S_Width, S_Height);
		g.setBuffer(true);
		g.batch.begin();
		// Integer math combines the widget alpha with extraAlpha, for example 200 * 128 / 255 =
		// 100.
		ForeImage.setAlpha((imagealpha * extraAlpha ) / 255);
		for (int i = 0; i < value; i++) {
			// Copy i starts at left + gap + (picWidth + gap) * i. With gap 10 and picWidth 40,
			// copy 2 starts 110 pixels from the left.
			g.drawImage(ForeImage, S_LocationX + S_ImageOffset + (S_PicWidth + S_ImageOffset) * i, S_LocationY, S_PicWidth, S_Height, 20, 0);
		}
		g.batch.end();
		g.setBuffer(false);
		DrawMask(g);
		g.restore();
	}
	
	@Override
	protected void addCache(DCWindow window) {
		super.addCache(window);
		if (ForeImage != null) {
			// An invisible widget still adds its copies, but at alpha 0.
			ForeImage.setAlpha(visible ? (imagealpha * extraAlpha ) / 255 : 0);
			for (int i = 0; i < value; i++) {
				ui.cache.add(ForeImage, S_LocationX + S_ImageOffset + (S_PicWidth + S_ImageOffset) * i, S_LocationY, S_PicWidth, S_Height, 20, 0);
				Tools.cacheCount++;
			}
		}
	}

	@Override
	protected void init() {
		// If either reference is -1, ForeImage stays null, and draw and addCache then output
		// nothing.
		if (imageBin != -1 && imageIndex != -1) {
			ForeImage = Tools.loadImageFromBin(imageBin, imageIndex);
		}
	}

	@Override
	protected void updateLocation() {
		int pLx = parent.S_LocationX;
		int pLy = parent.S_LocationY;
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt, pW);
		S_LocationX += S_OffsetX + pLx;
		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt, pH);
		S_LocationY += S_OffsetY + pLy;

		// The anchors shift by S_Width, which is the whole row including gaps, so updateSize must
		// have run first.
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
		// This dereferences ForeImage, so it needs init to have loaded the image.
		S_Width = Tools.getCaculateSValues(width, widthvt, ForeImage.Width);
		S_Height = Tools.getCaculateSValues(height, heightvt, ForeImage.Height);
		float ZoomW = foreImageZoomH;
		float ZoomH = foreImageZoomV;
		S_Width = (int) (S_Width * ZoomW * scaleX);
		S_Height = (int) (S_Height * ZoomH * scaleY);
		
		// The gap is resolved against the parent width, not the image width.
		S_ImageOffset = Tools.getCaculateSValues(distance, distancevt, pW);
		S_PicWidth = S_Width;
		// With value 3, picWidth 40 and gap 10, the width is 120 + 40 = 160. With value 0, only
		// one gap remains.
		S_Width = S_PicWidth * value + (value+1) * S_ImageOffset;
		
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt, pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt, pH);
	}

	/**
	 * Every touch is reported as unhandled.
	 */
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
		// Size, location and cache are rebuilt only when a scale factor actually changes.
		if (this.scaleX != scaleX || this.scaleY != scaleY) {
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			updateSize();
			updateLocation();
			refreshCache();
		}
	}

	/**
	 * The value is not clamped, and a new count reflows the row and refreshes the cache
	 * immediately.
	 */
	public void setValue(int value) {
		this.value = value;
		updateSize();
		updateLocation();
		refreshCache();
	}
	
	public int getValue() {
		return value;
	}
}
