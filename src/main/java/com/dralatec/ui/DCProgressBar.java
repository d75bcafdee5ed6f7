/*
 * Renders a horizontal progress bar widget that is read from a binary layout stream, sized from
 * its bar image, and either painted directly or queued as entries in the UI cache. load reads the
 * range, value, image references, sizes, zoom factors, mirror flags and bar offset in a fixed
 * order. init then loads the bar image and the optional button image. updateSize must run before
 * updateLocation, because the location uses the parent size and the S_Width and S_Height that it
 * stores. draw and addCache paint the top half of the bar image as the background, then a slice of
 * the bottom half proportional to (value - Min)/(Max - Min), and place the optional button at the
 * fill edge.
 */
package com.dralatec.ui;

import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

/**
 * Non-interactive widget whose on-screen fill follows value within the range Min to Max.
 */
public class DCProgressBar extends DCWidget {
	
	/**
	 * Current position, never clamped to Min..Max: a value above Max draws a fill wider than the
	 * bar, and one below Min gives a negative width.
	 */
	protected int value ;
	
	/**
	 * Bin and index of the bar image. load stores the read byte plus one, and init skips loading
	 * when either field equals -1.
	 */
	private int barImageBin;
	private int barImageIndex;
	
	/**
	 * Same pair for the optional button image, which is only loaded when the bar image pair is
	 * usable.
	 */
	private int buttonImageBin;
	private int buttonImageIndex;
	
	/**
	 * Requested button size, resolved in updateSize against the button image's own dimensions
	 * using the matching value types.
	 */
	private float buttonImageWidth;
	private float buttonImageHeight;
	/**
	 * Range bounds, read as signed shorts. draw and addCache divide by Max - Min, so the two
	 * bounds must differ.
	 */
	protected int Max;
	protected int Min;
	
	/**
	 * Button size in screen pixels. It stays 0 unless a button image exists when updateSize runs.
	 */
	private int S_ButtonWidth;
	private int S_ButtonHeight;
	
	/**
	 * Vertical shift of the button from the bar's middle. updateLocation resolves it against the
	 * parent height into S_BarOffsetY.
	 */
	private float barOffsetY;
	private E.ValueType barOffsetYvt;
	private int S_BarOffsetY;
	
	/**
	 * Together these two flags select one of four layouts in draw and addCache.
	 */
	private boolean bMirror;
	private boolean bFillMirror;
	
	/**
	 * Images loaded by init. While BarImage is null, the widget neither draws nor adds cache
	 * entries, and updateSize leaves its size unchanged.
	 */
	private Image BarImage = null;
	/**
	 * Zoom factors from load, multiplied with scaleX and scaleY when updateSize computes sizes.
	 */
	private float barZoomH = 1.f;
	private float barZoomV = 1.f;
	
	private Image ButtonImage = null;
	private E.ValueType buttonImageWidthvt = E.ValueType.Percent;
	private E.ValueType buttonImageHeightvt = E.ValueType.Percent;
	private float buttonZoomH = 1f;
	private float buttonZoomV = 1f;

	/**
	 * Fields not set here keep Java defaults, so Min, Max and value are 0 until load or setRange
	 * assigns them.
	 */
	protected DCProgressBar(DCUI ui, DCWidget p) {
		super(ui, p);
		S_ButtonWidth = S_ButtonHeight = 0;
		barOffsetY = 0.f;
		barOffsetYvt = E.ValueType.Percent;
		S_BarOffsetY = 0;
		bMirror = bFillMirror = false;
	}

	@Override
	protected DCWidget clone() {
		DCProgressBar dc = new DCProgressBar(ui, parent);
		clone(dc);
		return dc;
	}

	/**
	 * Copies the settings that load reads. Loaded images and S_BarOffsetY are not copied; they are
	 * left for init and updateLocation to derive.
	 */
	private void clone(DCProgressBar w) {
		super.clone(w);
		w.Min = Min;
		w.Max = Max;
		w.value = value;
		w.barImageBin = barImageBin;
		w.barImageIndex = barImageIndex;
		w.barZoomH = barZoomH;
		w.barZoomV = barZoomV;
		w.buttonImageBin = buttonImageBin;
		w.buttonImageIndex = buttonImageIndex;
		w.buttonImageWidth = buttonImageWidth;
		w.buttonImageHeight = buttonImageHeight;
		w.buttonImageWidthvt = buttonImageWidthvt;
		w.buttonImageHeightvt = buttonImageHeightvt;
		w.buttonZoomH = buttonZoomH;
		w.buttonZoomV = buttonZoomV;
		w.S_ButtonWidth = S_ButtonWidth;
		w.S_ButtonHeight = S_ButtonHeight;
		w.barOffsetY = barOffsetY;
		w.barOffsetYvt = barOffsetYvt;
		
		w.bMirror = bMirror;
		w.bFillMirror = bFillMirror;
	}
	
	@Override
	protected void dispose() {
		if (BarImage != null) {
			BarImage = null;
		}
		if (ButtonImage != null) {
			ButtonImage = null;
		}
		super.dispose();
	}

	@Override
	protected void load(DataInputStream dis) throws Exception {
		super.load(dis);

		Min = dis.readShort();
		Max = dis.readShort();
		value = dis.readShort();
		Tools.PrintIntValue("Min", Min);
		Tools.PrintIntValue("Max", Max);
		Tools.PrintIntValue("Value", value);

		// The stored byte is offset by one, so a stored -2 becomes the -1 that init treats as no
		// image.
		barImageBin = dis.readByte() + 1;
		barImageIndex = dis.readShort();
		Tools.PrintBinIndex("barImage", barImageBin, barImageIndex);

		buttonImageBin = dis.readByte() + 1;
		buttonImageIndex = dis.readShort();
		Tools.PrintBinIndex("ButtonImage", buttonImageBin, buttonImageIndex);

		buttonImageWidth = dis.readFloat();
		buttonImageWidthvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("buttonImageWidth", buttonImageWidth,
				buttonImageWidthvt);

		buttonImageHeight = dis.readFloat();
		buttonImageHeightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("buttonImageHeight", buttonImageHeight,
				buttonImageHeightvt);

		{
			float zoomWidth = dis.readFloat();
			float zoomHeight = dis.readFloat();
			// Tools.readZoom receives the raw pair, the UI origin size and a fixed 800 by 480
			// reference, and returns the horizontal factor in result[0] and the vertical factor in
			// result[1].
			float[] result = Tools.readZoom(zoomWidth, zoomHeight, ui.OriginWidth,
					ui.OriginHeight, 800.f, 480.f);
			barZoomH = result[0];
			barZoomV = result[1];
			Tools.PrintFloatValue("barZoomH", barZoomH);
			Tools.PrintFloatValue("barZoomV", barZoomV);
		}

		{
			float zoomWidth = dis.readFloat();
			float zoomHeight = dis.readFloat();
			float[] result = Tools.readZoom(zoomWidth, zoomHeight, ui.OriginWidth,
					ui.OriginHeight, 800.f, 480.f);

			buttonZoomH = result[0];
			buttonZoomV = result[1];
			Tools.PrintFloatValue("buttonZoomH", buttonZoomH);
			Tools.PrintFloatValue("buttonZoomV", buttonZoomV);
		}
		
		// Only the exact byte 1 means true; any other byte gives false.
		bMirror = (dis.readUnsignedByte() == 1) ? true : false;
		bFillMirror = (dis.readUnsignedByte() == 1) ? true : false;
		
		Tools.PrintObjectValue("bMirror", bMirror);
		Tools.PrintObjectValue("bFillMirror", bFillMirror);
		
		barOffsetY = dis.readFloat();
		barOffsetYvt = Tools.readValueType(dis.readUnsignedByte());
	}
	
	@Override
	protected void draw(Graphics g) {
		if (visible && BarImage != null) {

			g.save();
			g.clipRect(parent.S_LocationX, parent.S_LocationY, parent.S_Width, parent.S_Height);

			BarImage.setAlpha(extraAlpha);
			if (ButtonImage != null) {
				ButtonImage.setAlpha(extraAlpha);
			}
			// Integer math example: with Min 0, Max 100, value 25, S_Width 200 and a 120-pixel
			// image, the screen fill is 200*25/100 = 50 and the image slice is 120*25/100 = 30.
			// Each product is formed before dividing, so small ratios are not truncated to zero.
			final int maxlength = Max - Min;
			int valuelength = value - Min;

			// the bar image holds the background in its upper half and the fill in its lower half
			if (bMirror) {
				g.drawPartImage(BarImage, 0, 0, BarImage.Width, BarImage.Height / 2, 
						S_LocationX, S_LocationY, S_Width, S_Height, 20, 2);
				if (bFillMirror) {
					// The fill slice is taken from the right end of the image's lower half.
					final int imageFillWidth = BarImage.Width * valuelength / maxlength;
					g.drawPartImage(BarImage, 
							BarImage.Width - imageFillWidth, BarImage.Height / 2, imageFillWidth, BarImage.Height / 2, 
							S_LocationX, S_LocationY, S_Width * valuelength / maxlength, S_Height, 20, 2);
					if (ButtonImage != null) {
						// The button is centred horizontally on the fill edge and vertically on
						// the bar, then moved by S_BarOffsetY.
						g.drawImage(ButtonImage, 
								S_LocationX + S_Width * valuelength / maxlength  - S_ButtonWidth / 2,
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY, 
								S_ButtonWidth, S_ButtonHeight, 
								20, 0);

					}
				} else {
					valuelength = value - Min;
					// Here the fill grows leftward from the bar's right edge: with S_Width 200 and
					// a 50-pixel fill, it starts at S_LocationX + 150.
					int screenFillWidth = S_Width * valuelength / maxlength;
					int imageFillWidth = BarImage.Width * valuelength / maxlength;
					g.drawPartImage(BarImage, 
							0, BarImage.Height / 2, imageFillWidth, BarImage.Height / 2, 
							S_LocationX + S_Width - screenFillWidth, S_LocationY, screenFillWidth, S_Height, 20, 2);
					if (ButtonImage != null) {
						g.drawImage(ButtonImage, 
								S_LocationX + S_Width - S_Width * valuelength / maxlength - S_ButtonWidth / 2,
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY, 
								S_ButtonWidth, S_ButtonHeight,
								20, 0);
					}
				}
			} else {
				BarImage.setAlpha(extraAlpha);
				g.drawPartImage(BarImage, 0, 0, BarImage.Width, BarImage.Height / 2, S_LocationX, S_LocationY, S_Width, S_Height, 20, 0);

				if (bFillMirror) {
					valuelength = value - Min;
					int screenFillWidth = S_Width * valuelength / maxlength;
					int imageFillWidth = BarImage.Width * valuelength / maxlength;
					g.drawPartImage(BarImage, 
							BarImage.Width - imageFillWidth, BarImage.Height / 2, imageFillWidth, BarImage.Height / 2, 
							S_LocationX + S_Width - screenFillWidth, S_LocationY, screenFillWidth, S_Height, 20, 0);
					if (ButtonImage != null) {
						g.drawImage(ButtonImage, 
								S_LocationX + S_Width - S_Width * valuelength / maxlength - S_ButtonWidth / 2,
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY,
								S_ButtonWidth, S_ButtonHeight, 20, 0);
					}
				} else {
					// In the plain layout, the left part of the lower half is stretched from the
					// bar's left edge. The button sits at the fill edge without the half-width
					// subtraction the other layouts use, and passes 17 where they pass 20.
					g.drawPartImage(BarImage, 
							0, BarImage.Height / 2, BarImage.Width * valuelength / maxlength, BarImage.Height / 2, 
							S_LocationX, S_LocationY, S_Width * valuelength / maxlength, S_Height, 20, 0);
					if (ButtonImage != null) {
						g.drawImage(ButtonImage, 
								S_LocationX + S_Width * valuelength / maxlength, 
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY, 
								S_ButtonWidth, S_ButtonHeight, 17, 0);
					}
				}
			}

			// The mask is drawn while the clip is still active, before restore.
			DrawMask(g);

			g.restore();
		}
	}
	
	@Override
	protected void addCache(DCWindow window) {
		super.addCache(window);
		if (BarImage != null) {

			BarImage.setAlpha(visible ? extraAlpha : 0);
			if (ButtonImage != null) {
				ButtonImage.setAlpha(visible ? extraAlpha : 0);
			}
			// Uses the same integer fill arithmetic as draw, so Max must differ from Min here too.
			final int maxlength = Max - Min;
			final int valuelength = value - Min;

			if (bMirror) {
				ui.cache.addPart(BarImage, 
						0, 0, BarImage.Width, BarImage.Height / 2, 
						S_LocationX, S_LocationY, S_Width, S_Height, 20, 2);
				Tools.cacheCount++;
				if (bFillMirror) {
					ui.cache.addPart(BarImage, 
							0, BarImage.Height / 2, BarImage.Width * valuelength / maxlength, BarImage.Height / 2, 
							S_LocationX, S_LocationY, S_Width * valuelength / maxlength, S_Height, 20, 0);
					Tools.cacheCount++;
					if (ButtonImage != null) {
						ui.cache.add(ButtonImage, 
								S_LocationX + S_Width * valuelength / maxlength  - S_ButtonWidth / 2,
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY, 
								S_ButtonWidth, S_ButtonHeight, 
								20, 0);
						Tools.cacheCount++;
					}
				} else {
					int imageFillWidth = BarImage.Width * valuelength / maxlength;
					int screenFillWidth = S_Width * valuelength / maxlength;
					ui.cache.addPart(BarImage, 
							BarImage.Width - imageFillWidth, BarImage.Height / 2, imageFillWidth, BarImage.Height / 2, 
							S_LocationX + S_Width - screenFillWidth, S_LocationY, screenFillWidth, S_Height, 
							20, 2);
					Tools.cacheCount++;
					if (ButtonImage != null) {
						ui.cache.add(ButtonImage, 
								S_LocationX + S_Width - S_Width * valuelength / maxlength - S_ButtonWidth / 2,
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY, 
								S_ButtonWidth, S_ButtonHeight,
								20, 0);
						Tools.cacheCount++;
					}
				}
			} else {
				BarImage.setAlpha(visible ? extraAlpha : 0);
				ui.cache.addPart(BarImage, 
						0, 0, BarImage.Width, BarImage.Height / 2, 
						S_LocationX, S_LocationY, S_Width, S_Height, 20, 0);
				Tools.cacheCount++;

				if (bFillMirror) {
					int screenFillWidth = S_Width * valuelength / maxlength;
					int imageFillWidth = BarImage.Width * valuelength / maxlength;
					ui.cache.addPart(BarImage, 
							BarImage.Width - imageFillWidth, BarImage.Height / 2, imageFillWidth, BarImage.Height / 2, 
							S_LocationX + S_Width - screenFillWidth, S_LocationY, screenFillWidth, S_Height, 
							20, 0);
					Tools.cacheCount++;
					if (ButtonImage != null) {
						ui.cache.add(ButtonImage, 
								S_LocationX + S_Width - S_Width * valuelength / maxlength - S_ButtonWidth / 2,
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY,
								S_ButtonWidth, S_ButtonHeight, 20, 2);
						Tools.cacheCount++;
					}
				} else {
					ui.cache.addPart(BarImage, 
							0, BarImage.Height / 2, BarImage.Width * valuelength / maxlength, BarImage.Height / 2, 
							S_LocationX, S_LocationY, S_Width * valuelength / maxlength, S_Height, 20, 0);
					Tools.cacheCount++;
					if (ButtonImage != null) {
						ui.cache.add(ButtonImage, 
								S_LocationX + S_Width * valuelength / maxlength - S_ButtonWidth / 2, 
								S_LocationY + S_Height / 2 - S_ButtonHeight / 2 + S_BarOffsetY, 
								S_ButtonWidth, S_ButtonHeight, 20, 0);
						Tools.cacheCount++;
					}
				}
			}
		}
	}
	
	
	@Override
	protected void init() {
		if (barImageBin != -1 && barImageIndex != -1) {
			BarImage = Tools.loadImageFromBin(barImageBin, barImageIndex);

			if (buttonImageBin != -1 && buttonImageIndex != -1) {
				ButtonImage = Tools.loadImageFromBin(buttonImageBin, buttonImageIndex);
			}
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

		// Anchors move the origin: a Middle horizontal anchor with S_Width 200 shifts the bar 100
		// pixels left.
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
		default:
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
		default:
			break;
		}
		S_BarOffsetY = Tools.getCaculateSValues(barOffsetY, barOffsetYvt, pH);
	}
	@Override
	protected void updateSize() {
		pW = parent.S_Width;
		pH = parent.S_Height;
		
		float ZoomW = barZoomH;
		float ZoomH = barZoomV;

		if (BarImage != null) {
			S_Width = (int) (Tools.getCaculateSValues(width, widthvt, BarImage.Width) * ZoomW * scaleX);
			S_Height = (int) (Tools.getCaculateSValues(height, heightvt, BarImage.Height) * ZoomH * scaleY);
		}

		if (ButtonImage != null) {
			float ZoomWButton = buttonZoomH;
			float ZoomHButton = buttonZoomV;

			S_ButtonWidth = (int) (Tools.getCaculateSValues(buttonImageWidth,
					buttonImageWidthvt, ButtonImage.Width) * ZoomWButton * scaleX);
			S_ButtonHeight = (int) (Tools.getCaculateSValues(buttonImageHeight,
					buttonImageHeightvt, ButtonImage.Height) * ZoomHButton * scaleY);
		}
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt, pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt, pH);
	}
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
		if (this.scaleX != scaleX || this.scaleY != scaleY) {
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			
			updateSize();
			updateLocation();
			refreshCache();
		}
	}
	/**
	 * Stores the value without any range check, then rebuilds the cache.
	 */
	public void setValue(int value) {
		this.value = value;
		refreshCache();
	}
	
	public int getValue() {
		return value;
	}

	/**
	 * Accepts any pair. Drawing divides by max - min, so equal bounds must not be set here.
	 */
	public void setRange(int min, int max) {
		this.Min = min;
		this.Max = max;
		refreshCache();
	}
}
