/*
 * A button widget that reads its appearance and layout from a binary stream, loads its images and
 * pre-renders its text into images, resolves sizes and positions into screen pixels, and draws
 * either directly to a Graphics or by adding entries to ui.cache. After load, init must run before
 * updateSize, because sizes depend on the loaded images; updateSize must run before
 * updateLocation, because positions use the pW/pH and S_Width/S_Height it sets. When
 * canchangeStatus is on, the foreground and background images are sheets split into a left half
 * (Normal state) and a right half (other states). Touch input moves buttonStatus between Normal
 * and Down, touchUp fires Click, and key(), called once per draw, counts frames while the button
 * is held and fires LongPress.
 */
package com.dralatec.ui;

import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.StrData;
import com.dralatec.ui.tools.TextImage;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

//ui界面类
public class DCButton extends DCWidget{
	protected DCButton(DCUI pUI,DCWidget pParent) {
		super(pUI,pParent);
	}

	/**
	 * The copy shares ui and parent but gets none of the loaded images, text images or originText,
	 * which are private here and stay at their defaults, so it needs init before it can draw.
	 */
	protected DCWidget clone(){
		DCButton dc = new DCButton(ui,parent);
		clone(dc);
        return dc;
	}
	
	private void clone(DCButton w){
		super.clone(w);
		w.backColor = backColor;
		w.backImageBin = backImageBin;
		w.backImageIndex = backImageIndex;
		w.backImageOffsetX = backImageOffsetX;
		w.backImageOffsetY = backImageOffsetY;
		w.backImageOffsetXvt = backImageOffsetXvt;
		w.backImageOffsetYvt = backImageOffsetYvt;
		w.backImageStyle = backImageStyle;
		w.backImageShowWidth = backImageShowWidth;
		w.backImageShowHeight = backImageShowHeight;
		w.backImageShowWidthvt = backImageShowWidthvt;
		w.backImageShowHeightvt = backImageShowHeightvt;
		w.backImageAlpha = backImageAlpha;
		w.imageBin = imageBin;
		w.imageIndex = imageIndex;
		w.imageAlpha = imageAlpha;
		w.imageRotate = imageRotate;
		w.foreimageZoomH = foreimageZoomH;
		w.foreimageZoomV = foreimageZoomV;
		w.imageOffsetX = imageOffsetX;
		w.imageOffsetY = imageOffsetY;
		w.imageOffsetXvt = imageOffsetXvt;
		w.imageOffsetYvt = imageOffsetYvt;
		w.imageWidth = imageWidth;
		w.imageHeight = imageHeight;
		w.imageWidthvt = imageWidthvt;
		w.imageHeightvt = imageHeightvt;
		w.fontColor = fontColor;
		w.downcolor = downcolor;
		w.strokeColor = strokeColor;
		w.fontSize = fontSize;
		w.bold = bold;
		w.underline = underline;
		w.usecolorinfo = usecolorinfo;
		w.textOffsetX = textOffsetX;
		w.textOffsetY = textOffsetY;
		w.textOffsetXvt = textOffsetXvt;
		w.textOffsetYvt = textOffsetYvt;
		w.canchangeStatus = canchangeStatus;
		w.buttonStatus = buttonStatus;
		w.S_ImageW = S_ImageW;
		w.S_ImageH = S_ImageH;
		w.S_ImageOffsetX = S_ImageOffsetX;
		w.S_ImageOffsetY = S_ImageOffsetY;
		w.S_TextOffsetX = S_TextOffsetX;
		w.S_TextOffsetY = S_TextOffsetY;
		w.text = text;
		w.strCount = strCount;
		// The color-range arrays are new arrays of length strCount. The source arrays must be
		// non-null and hold at least strCount entries, or arraycopy throws.
		w.strStart = new int[w.strCount];
		w.strLength = new int[w.strCount];
		w.strColor = new int[w.strCount];
		System.arraycopy(strStart, 0, w.strStart, 0, w.strCount);
		System.arraycopy(strLength, 0, w.strLength, 0, w.strCount);
		System.arraycopy(strColor, 0, w.strColor, 0, w.strCount);
	}
	
	/**
	 * Setting text to empty makes the text branches of draw and addCache skip, because both
	 * require a non-empty string.
	 */
	protected void dispose() {
		if (backImage!=null)backImage = null;
		if (ForeImage!=null)ForeImage = null;
		text = "";
		strStart = null;
		strLength = null;
		strColor = null;
		if (textImageFore!=null)textImageFore = null;
		if (textImageDown!=null)textImageDown = null;
		super.dispose();
	}
	
	/**
	 * Fields are read in a fixed order that must match the stream's layout exactly; each *vt value
	 * type is one unsigned byte decoded by Tools.readValueType.
	 */
	protected void load(DataInputStream dis) throws Exception {
		super.load(dis);
		
		// The color's low 24 bits come from the int and its alpha comes from a separate byte. For
		// example, an int of 0x12345678 with an alpha byte of 0x80 gives 0x80345678.
		backColor = dis.readInt() & 0x00ffffff;
		int alpha = dis.readUnsignedByte();
		backColor |= alpha << 24;
		Tools.PrintColorValue("backColor", backColor);
		// The stored byte is one less than the bin number, so a stored 0 becomes bin 1. init skips
		// loading when the bin or the index equals -1.
		backImageBin = dis.readByte() + 1;
		backImageIndex = dis.readShort();
		Tools.PrintBinIndex("背景图片", backImageBin, backImageIndex);
		backImageStyle = Tools.readBackImageStyle(dis.readUnsignedByte());
		Tools.PrintBackImageStyle("背景图片Style", backImageStyle);
		backImageOffsetX = dis.readFloat();
		backImageOffsetXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageOffsetX", backImageOffsetX, backImageOffsetXvt);
		backImageOffsetY = dis.readFloat();
		backImageOffsetYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageOffsetY", backImageOffsetY, backImageOffsetYvt);
		backImageShowWidth = dis.readFloat();
		backImageShowWidthvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageShowWidth", backImageShowWidth, backImageShowWidthvt);
		backImageShowHeight = dis.readFloat();
		backImageShowHeightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageShowHeight", backImageShowHeight, backImageShowHeightvt);
		backImageAlpha = dis.readUnsignedByte();
		Tools.PrintIntValue("backImageAlpha", backImageAlpha);
		imageBin = dis.readByte() + 1;
		imageIndex = dis.readShort();
		Tools.PrintBinIndex("ForeImage", imageBin, imageIndex);
		imageAlpha = dis.readUnsignedByte();
		Tools.PrintIntValue("alpha", imageAlpha);
		imageOffsetX = dis.readFloat();
		imageOffsetXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("imageOffsetX", imageOffsetX, imageOffsetXvt);
		imageOffsetY = dis.readFloat();
		imageOffsetYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("imageOffsetY", imageOffsetY, imageOffsetYvt);
		imageWidth = dis.readFloat();
		imageWidthvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("imageWidth", imageWidth, imageWidthvt);
		imageHeight = dis.readFloat();
		imageHeightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("imageHeight", imageHeight, imageHeightvt);
		fontColor = dis.readInt();
		Tools.PrintIntValue("fontColor", fontColor);

		
		fontSize = dis.readUnsignedByte();
		Tools.PrintIntValue("fontSize", fontSize);
		textOffsetX = dis.readFloat();
		textOffsetXvt =  Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("textOffsetX", textOffsetX, textOffsetXvt);
		textOffsetY = dis.readFloat();
		textOffsetYvt =  Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("textOffsetY", textOffsetY, textOffsetYvt);
		imageRotate = dis.readUnsignedByte();
		Tools.PrintIntValue("imageRotate", imageRotate);
		strokeColor = dis.readInt();
		Tools.PrintIntValue("strokeColor", strokeColor);

		// Both raw zoom values are passed together with the design size and the 800x480 base;
		// element 0 is used as the horizontal zoom and element 1 as the vertical zoom.
		float fx = dis.readFloat();
		float fy = dis.readFloat();
		float[] zooms = Tools.readZoom(fx,fy,ui.OriginWidth,ui.OriginHeight,800.0f,480.0f);
		foreimageZoomH = zooms[0];
		foreimageZoomV = zooms[1];
		Tools.PrintFloatValue("foreimageZoomH", foreimageZoomH);
		Tools.PrintFloatValue("foreimageZoomV", foreimageZoomV);
		
		// Each flag byte counts as true only when it equals exactly 1; any other value reads as
		// false.
		canchangeStatus = dis.readUnsignedByte()==1;
		Tools.PrintObjectValue("canchangeStatus", canchangeStatus);

		downcolor = dis.readInt();
		Tools.PrintIntValue("downcolor", downcolor);
		bold = dis.readUnsignedByte()==1;
		Tools.PrintObjectValue("bold", bold);
		underline = dis.readUnsignedByte()==1;
		Tools.PrintObjectValue("underline", underline);
		usecolorinfo = dis.readUnsignedByte()==1;
		Tools.PrintObjectValue("usecolorinfo", usecolorinfo);

		// With color info, strCount (start, length, color) triples follow; a negative count would
		// make the array allocation throw. Without it, one-element zero arrays keep the array
		// lengths equal to strCount for clone and for text rendering.
		if(usecolorinfo){
			strCount = dis.readInt();
    	
			strStart = new int[strCount];
			strLength = new int[strCount];
			strColor = new int[strCount];
			for(int s = 0; s< strCount; s++){
				strStart[s] = dis.readInt();
				strLength[s] = dis.readInt();
				strColor[s] = dis.readInt();
			}
		} else {
			strCount = 1;
			strStart = new int[1];
			strLength = new int[1];
			strColor = new int[1];
		}

		text = Tools.readString(dis);
		Tools.PrintObjectValue("text", text);
	
	}
	
	/**
	 * In split mode only half of the image width is sampled: the left half for Normal, the right
	 * half for any other status. The effective alpha is extraAlpha*alpha/255; for example,
	 * 128*128/255 gives 64.
	 */
	protected void drawBackImage(Graphics g,int x,int y,int w,int h,int alpha){
		if (!canchangeStatus){
			backImage.setAlpha (extraAlpha * alpha/255);
			g.drawImage(backImage, x,y,w, h, 20,0);
		}else{
			backImage.setAlpha (extraAlpha * alpha/255);
			g.drawPartImage(backImage, (buttonStatus==E.ButtonStatus.Normal)?0:backImage.Width/2,0,backImage.Width/2,backImage.Height
					, x, y, w, h, 20, 0);
		}
	}
	
	/**
	 * A hidden button is still added to the cache, with alpha 0 instead of being skipped, and
	 * every entry added bumps Tools.cacheCount.
	 */
	protected void addBackImage(int x,int y,int w,int h,int alpha){
		if (!canchangeStatus){
			backImage.setAlpha (visible?extraAlpha * alpha/255:0);
			ui.cache.add(backImage, x,y,w, h, 20,0);
			Tools.cacheCount++;
		}else{
			backImage.setAlpha (visible?extraAlpha * alpha/255:0);
			ui.cache.addPart(backImage, (buttonStatus==E.ButtonStatus.Normal)?0:backImage.Width/2,0,backImage.Width/2,backImage.Height
					, x, y, w, h, 20, 0);
			Tools.cacheCount++;
		}
	}
	
	protected void drawBaseBack(Graphics g){
		// The background color is filled only when its alpha byte is nonzero; the image is then
		// drawn over the fill.
		if (((backColor >> 24) & 0xff)>0){
			g.setColor(backColor, true);
			g.fillRect(S_LocationX, S_LocationY, S_Width, S_Height);
		}
		if (backImage != null){
			drawBackImage(g);
		}
	}
	
	/**
	 * The cached path adds only the background image; the color fill happens only in drawBaseBack.
	 */
	protected void addBaseBack(){
		if (backImage != null){
			addBackImage();
		}
	}
	
	protected void addBackImage(){
		if (backImage==null)return;
		// Center and Stretch place the image the same way; they differ only in how updateSize
		// sizes it. The image is centered in the widget and then shifted by its offset: location
		// 50, widget width 200, image width 100 and offset 10 give x = 50+50+10 = 110. Any other
		// style adds nothing.
		switch (backImageStyle){
		case Center:
		case Stretch:
			int mid = (S_Width - S_BackImageWidth)/2;
			int iX = S_LocationX + mid + S_BackImageOffsetX;
			mid = (S_Height - S_BackImageHeight)/2;
			int iY = S_LocationY + mid + S_BackImageOffsetY;
			addBackImage(iX,iY,S_BackImageWidth,S_BackImageHeight,backImageAlpha);
			break;
		}
	}
	
	protected void drawBackImage(Graphics g){
		if (backImage==null)return;
		switch (backImageStyle){
		case Center:
		case Stretch:
			int mid = (S_Width - S_BackImageWidth)/2;
			int iX = S_LocationX + mid + S_BackImageOffsetX;
			mid = (S_Height - S_BackImageHeight)/2;
			int iY = S_LocationY + mid + S_BackImageOffsetY;
			drawBackImage(g,iX,iY,S_BackImageWidth,S_BackImageHeight,backImageAlpha);
			break;
		}
	}
	
	protected void draw(Graphics g){
		if (visible){
			// key() runs here, so the long-press counter advances once per drawn frame while the
			// button is visible.
			key();
			g.save();
			// The clip keeps the image and text inside the widget bounds; the matching restore at
			// the end undoes both the clip and the save.
			g.clipRect(S_LocationX, S_LocationY, S_Width, S_Height);
			drawBaseBack(g);
			if (ForeImage != null){
				if (canchangeStatus){//图片左半为常态,右半为按下态
					// S_ImageW is computed from the full sheet width in updateSize, so halving it
					// gives the on-screen size of one state's half.
					int iw = S_ImageW/2;
					int ih = S_ImageH;
					ForeImage.setAlpha(imageAlpha*extraAlpha/255);
					Image img = ForeImage;
					int sx = (buttonStatus==E.ButtonStatus.Normal)?0:ForeImage.Width/2;
					int sy = 0;
					int sw = ForeImage.Width/2;
					int sh = ForeImage.Height;
					int mid = (S_Width - iw)/2;
					int iX = S_LocationX + mid + S_ImageOffsetX;
					mid = (S_Height - ih)/2;
					int iY = S_LocationY + mid + S_ImageOffsetY;
					g.drawPartImage(img, sx, sy, sw, sh, iX, iY, iw, ih, 20, imageRotate);
				}else{
					int iw = S_ImageW;
					int ih = S_ImageH;
					ForeImage.setAlpha(imageAlpha*extraAlpha/255);
					Image img = ForeImage;
					int mid = (S_Width - iw)/2;
					int iX = S_LocationX + mid + S_ImageOffsetX;
					mid = (S_Height - ih)/2;
					int iY = S_LocationY + mid + S_ImageOffsetY;
					g.drawImage(img, iX, iY, S_ImageW, S_ImageH, 20,imageRotate);
				}
			}
			
			// Text is drawn only for a non-empty string whose font color alpha is nonzero, the
			// same condition under which init builds textImageFore. In split mode the Down state
			// uses textImageDown, which is the same object as textImageFore when the down color is
			// fully transparent.
			if (text.length()>0&&((fontColor >> 24) & 0xff)>0){
				if (canchangeStatus){
					if (buttonStatus==E.ButtonStatus.Normal && textImageFore!=null){
						textImageFore.img.setAlpha(extraAlpha);
						Image img = textImageFore.img;
						// The text position is taken from the widget's center plus the resolved
						// text offset, and the text image size is multiplied by the current scale.
						int tx = S_LocationX+S_Width/2 + S_TextOffsetX;
						int ty = S_LocationY+S_Height/2 + S_TextOffsetY;
						Tools.drawTextImage(g, img, tx, ty, (int) (textImageFore.img.Width*scaleX), (int) (textImageFore.img.Height*scaleY), 3, 0);
					}
					if(buttonStatus==E.ButtonStatus.Down && textImageDown!=null){
						textImageDown.img.setAlpha(extraAlpha);
						Image img = textImageDown.img;
						int tx = S_LocationX+S_Width/2 + S_TextOffsetX;
						int ty = S_LocationY+S_Height/2 + S_TextOffsetY;
						Tools.drawTextImage(g, img, tx, ty, (int) (textImageDown.img.Width*scaleX), (int) (textImageDown.img.Height*scaleY), 3, 0);
					}
				}else{
					textImageFore.img.setAlpha(extraAlpha);
					Image img = textImageFore.img;
					int tx = S_LocationX+S_Width/2 + S_TextOffsetX;
					int ty = S_LocationY+S_Height/2 + S_TextOffsetY;
					Tools.drawTextImage(g, img, tx, ty, (int) (textImageFore.img.Width*scaleX), (int) (textImageFore.img.Height*scaleY), 3, 0);
				}
			}
			DrawMask(g);
			g.restore();
		}
	}
	
	/**
	 * Mirrors draw but registers entries in ui.cache; visibility is expressed through alpha 0
	 * rather than by skipping, and key() is not called, so long-press counting advances only
	 * through draw.
	 */
	protected void addCache(DCWindow window) {
		super.addCache(window);
		addBaseBack();
		if (ForeImage != null){
			if (canchangeStatus){
				int iw = S_ImageW/2;
				int ih = S_ImageH;
				ForeImage.setAlpha(visible?imageAlpha*extraAlpha/255:0);
				Image img = ForeImage;
				int sx = (buttonStatus==E.ButtonStatus.Normal)?0:ForeImage.Width/2;
				int sy = 0;
				int sw = ForeImage.Width/2;
				int sh = ForeImage.Height;
				int mid = (S_Width - iw)/2;
				int iX = S_LocationX + mid + S_ImageOffsetX;
				mid = (S_Height - ih)/2;
				int iY = S_LocationY + mid + S_ImageOffsetY;
				ui.cache.addPart(img, sx, sy, sw, sh, iX, iY, iw, ih, 20,imageRotate);
				Tools.cacheCount++;
			}else{
				int iw = S_ImageW;
				int ih = S_ImageH;
				ForeImage.setAlpha(visible?imageAlpha*extraAlpha/255:0);
				Image img = ForeImage;
				int mid = (S_Width - iw)/2;
				int iX = S_LocationX + mid + S_ImageOffsetX;
				mid = (S_Height - ih)/2;
				int iY = S_LocationY + mid + S_ImageOffsetY;
				ui.cache.add(img, iX, iY, S_ImageW, S_ImageH, 20,imageRotate);
				Tools.cacheCount++;
			}
		}
		if (text.length()>0&&((fontColor >> 24) & 0xff)>0){
			if (canchangeStatus){
				if (buttonStatus==E.ButtonStatus.Normal && textImageFore!=null){
					textImageFore.img.setAlpha(visible?extraAlpha:0);
					Image img = textImageFore.img;
					int tx = S_LocationX+S_Width/2 + S_TextOffsetX;
					int ty = S_LocationY+S_Height/2 + S_TextOffsetY;
					ui.cache.add(img, tx, ty, (int) (textImageFore.img.Width*scaleX), (int) (textImageFore.img.Height*scaleY), 3, 0);
					Tools.cacheCount++;
				}
				if(buttonStatus==E.ButtonStatus.Down && textImageDown!=null){
					textImageDown.img.setAlpha(visible?extraAlpha:0);
					Image img = textImageDown.img;
					int tx = S_LocationX+S_Width/2 + S_TextOffsetX;
					int ty = S_LocationY+S_Height/2 + S_TextOffsetY;
					ui.cache.add(img, tx, ty, (int) (textImageFore.img.Width*scaleX), (int) (textImageFore.img.Height*scaleY), 3, 0);
					Tools.cacheCount++;
				}
			}else{
				textImageFore.img.setAlpha(visible?extraAlpha:0);
				Image img = textImageFore.img;
				int tx = S_LocationX+S_Width/2 + S_TextOffsetX;
				int ty = S_LocationY+S_Height/2 + S_TextOffsetY;
				ui.cache.add(img, tx, ty, (int) (textImageFore.img.Width*scaleX), (int) (textImageFore.img.Height*scaleY), 3, 0);
				Tools.cacheCount++;
			}
		}
	
	}
	/**
	 * Images are loaded only when both bin and index differ from -1; otherwise the previous
	 * reference is kept.
	 */
	protected void init() {
		super.init();
		if (backImageBin != -1 && backImageIndex != -1){
			backImage = Tools.loadImageFromBin(backImageBin, backImageIndex);
		}
		if (imageBin!=-1&&imageIndex!=-1){
			ForeImage = Tools.loadImageFromBin(imageBin, imageIndex);
		}	
		
		// originText joins the segments in order, prefixing every segment after the first with
		// "\x" and the hex of its color. For example, text "abcd" with lengths [1,3] and a second
		// color of 0xff0000 gives "a\xff0000bcd". strStart and strColor[0] are not used here, and
		// the lengths must not add up to more than the text length, or substring throws.
		if(usecolorinfo){
			int index=0;
			StringBuilder sb = new StringBuilder();
			sb.append(text.substring(0, strLength[0]));
			index+=strLength[0];
			for(int i=1;i<strCount;i++){
				sb.append("\\x"+Integer.toHexString(strColor[i]));
				sb.append(text.substring(index, strLength[i]+index));
				index+=strLength[i];
			}
			originText = sb.toString();
		}else{
			originText = text;
		}
		
		if (text.length()>0){
			// The old text images are disposed before being rebuilt, so repeated init calls, as
			// from setText, release the previous renderings.
			if (textImageFore!=null){
				textImageFore.dispose();
				textImageFore = null;
			}
			if (textImageDown!=null){
				textImageDown.dispose();
				textImageDown = null;
			}
			if (((fontColor >> 24) & 0xff)>0){
				textImageFore = Tools.getTextImage(text, 0, 0, fontSize, fontColor, strokeColor, bold, underline, usecolorinfo, strCount, strStart, strLength, strColor, E.AnchorH.Left, false ,originText);
			}
			if (((downcolor >> 24) & 0xff)>0){
				textImageDown = Tools.getTextImage(text, 0, 0, fontSize, downcolor, strokeColor, bold, underline, usecolorinfo, strCount,  strStart, strLength, strColor, E.AnchorH.Left, false ,originText);
			}else{
				textImageDown = textImageFore;
			}
		}
	}
	
	/**
	 * Position is the location resolved against the parent size pW/pH, plus the offset and the
	 * parent's screen origin, then shifted by the anchor. For example, x 400 with a Middle anchor
	 * and a width of 100 gives 350.
	 */
	protected void updateLocation(){
		int pX = 0;
		int pY = 0;
		if (parent==null){
			pX = 0;
			pY = 0;
		}else{
			pX = parent.S_LocationX;
			pY = parent.S_LocationY;
		}
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt,pW);
		S_LocationX += S_OffsetX + pX;
		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt,pH); 
		S_LocationY += S_OffsetY + pY;
		switch (anchorH){
		case Left:
			S_LocationX +=0;
			break;
		case Middle:
			S_LocationX -= S_Width/2;
			break;
		case Right:
			S_LocationX -= S_Width;
			break;
		}
		switch (anchorV){
		case Top:
			S_LocationY +=0;
			break;
		case Middle:
			S_LocationY -= S_Height/2;
			break;
		case Bottom:
			S_LocationY -= S_Height;
			break;
		}
		// Children are repositioned afterwards so they pick up this widget's new screen origin.
		if (Nodes != null && Nodes.length>0){
			for (int i=0;i<Nodes.length;i++){
				Nodes[i].updateLocation();
			}
		}
		
	}
	
	protected void updateSize() {
		// A widget with no parent resolves its own width and height against the 800x480 base, and
		// that result becomes the reference for its size, offsets and position.
		if (parent == null){
			pW = Tools.getCaculateSValues(width, widthvt, 800.0f);//父容器宽度,基础分辨率宽度
			pH = Tools.getCaculateSValues(height, heightvt, 480.0f);//父容器高度,基础分辨率高度
		}else{
			pW = parent.S_Width;
			pH = parent.S_Height;
		}
		S_Width = Tools.getCaculateSValues(width, widthvt, pW);
		S_Height = Tools.getCaculateSValues(height, heightvt, pH);
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt,pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt,pH);
		S_BackImageOffsetX = Tools.getCaculateSValues(backImageOffsetX, backImageOffsetXvt,pW);
		S_BackImageOffsetY = Tools.getCaculateSValues(backImageOffsetY, backImageOffsetYvt,pH);
		// The background image size is resolved against the image's own size times zoomH/zoomV, or
		// against the widget size when the style is Stretch.
		if (backImage!=null){
			float w = backImage.Width*zoomH;
			float h = backImage.Height*zoomV;
			if (backImageStyle == E.BackImageStyle.Stretch){//填充图容器大小
				w = S_Width;
				h = S_Height;
			}
			S_BackImageWidth = Tools.getCaculateSValues(backImageShowWidth, backImageShowWidthvt,w);
			S_BackImageHeight = Tools.getCaculateSValues(backImageShowHeight, backImageShowHeightvt,h);
		}
		// The foreground size is resolved against the image pixels and its offsets against the
		// widget size; the size is then multiplied by the foreground zoom and the scale and
		// truncated to int.
		if (ForeImage!=null){
			S_ImageW = Tools.getCaculateSValues(imageWidth,imageWidthvt,ForeImage.Width);//根据图片宽度
			S_ImageH = Tools.getCaculateSValues(imageHeight,imageHeightvt,ForeImage.Height);//根据图片高度
			S_ImageOffsetX = Tools.getCaculateSValues(imageOffsetX,imageOffsetXvt,S_Width);//根据控件宽度来得到图片的偏移
			S_ImageOffsetY = Tools.getCaculateSValues(imageOffsetY,imageOffsetYvt,S_Height);
			S_ImageW = (int) (S_ImageW*foreimageZoomH*scaleX);
			S_ImageH = (int) (S_ImageH*foreimageZoomV*scaleY);
		}
		
		S_TextOffsetX = Tools.getCaculateSValues(textOffsetX,textOffsetXvt,S_Width);//根据控件宽度来得到文字的偏移
		S_TextOffsetY = Tools.getCaculateSValues(textOffsetY,textOffsetYvt,S_Height);
		
	}
	
	/**
	 * A press is ignored while hidden, while a touch is already held, or while the status is not
	 * Normal (for example after setButtonDown(true)). Otherwise it hit-tests, resets the
	 * long-press counter and reports whether the point landed on the button.
	 */
	protected boolean touchDown(int x,int y){
		if (!getVisible()||m_touch||buttonStatus!=E.ButtonStatus.Normal){
			return false;
		}else{
			m_touch = isInWidget(x,y);
			m_longCT = 0;
			buttonStatus = m_touch?E.ButtonStatus.Down:E.ButtonStatus.Normal;
			return m_touch;
		}
	}
	
	//重置所有触屏状态
	protected void resetTouch() {
		m_touch = false;
		buttonStatus = E.ButtonStatus.Normal;
		m_longCT = 0;
		super.resetTouch();
	}	
	
	protected boolean touchMove(int x,int y){
		// The status follows the pointer even when this button does not hold the touch: dragging
		// out shows Normal and dragging back shows Down. The right and bottom edges count as
		// outside. The return value says only whether this button owns the gesture.
		boolean handled = x>=S_LocationX && x<S_LocationX+S_Width && y>=S_LocationY && y<S_LocationY+S_Height;
		buttonStatus = handled?E.ButtonStatus.Down:E.ButtonStatus.Normal;
		return m_touch;
	}
	
	/**
	 * Click fires only on a release inside the button before the counter reaches
	 * LONGPRESS_MAX_COUNT, so a long press does not also click. The method returns true whenever
	 * the button held the touch, even if the release is outside.
	 */
	protected boolean touchUp(int x,int y){
		boolean handled = false;
		if (m_touch){
			m_touch = false;//触屏结束
			buttonStatus = E.ButtonStatus.Normal;
			if (isInWidget(x,y)){
				if (m_longCT<LONGPRESS_MAX_COUNT) ui.actionWidget(this, E.EventType.Click);//按钮被点击
			}
			handled = true;
		}
		return handled;
	}
	
	/**
	 * Rebuilds the text images that onPause dropped, using the same rules as init; it relies on
	 * originText having been built by an earlier init.
	 */
	protected void onResume() {
		if (text.length()>0){
			textImageFore = null;
			textImageDown = null;
			if (((fontColor >> 24) & 0xff)>0){
				textImageFore = Tools.getTextImage(text, 0, 0, fontSize, fontColor, strokeColor, bold, underline, usecolorinfo, strCount,  strStart, strLength, strColor, E.AnchorH.Left, false ,originText);
			}
			if (((downcolor >> 24) & 0xff)>0){
				textImageDown = Tools.getTextImage(text, 0, 0, fontSize, downcolor, strokeColor, bold, underline, usecolorinfo, strCount,  strStart, strLength, strColor, E.AnchorH.Left, false ,originText);
			}else{
				textImageDown = textImageFore;
			}
		}		
	}

	protected void onPause() {
		textImageFore = null;
		textImageDown = null;	
	}
	
	/**
	 * The equality test makes LongPress fire once, on the 60th counted frame of a hold; the
	 * counter keeps rising after that without firing again.
	 */
	protected void key(){
		if (m_touch){
			m_longCT++;
			if (m_longCT==LONGPRESS_MAX_COUNT){
				ui.actionWidget(this, E.EventType.LongPress);
			}
		}
	}
	
	/**
	 * Nothing happens when the scale is unchanged; otherwise size, location and cache are
	 * refreshed in that required order.
	 */
	protected void updateScale(float scalex, float scaley){
		if (this.scaleX!=scalex || this.scaleY!=scaley){		
			this.scaleX=scalex;
			this.scaleY=scaley;
			updateSize();
			updateLocation();
			refreshCache();
		}		
	}
	
	/**
	 * Clearing m_touch means a pending touchUp will not fire Click for a press that was in
	 * progress.
	 */
	public void setButtonDown(boolean isDown){
		m_touch = false;
		buttonStatus = isDown?E.ButtonStatus.Down:E.ButtonStatus.Normal;
		refreshCache();
	}
	
	/**
	 * An equal string is a no-op. With color info, the shared StrData parses the new string with
	 * fontColor as its default, replaces text with its parsed text, and rebuilds the three range
	 * arrays from its lists, one entry per start. Then init re-renders and size, location and
	 * cache are refreshed in order.
	 */
	public void setText(String txt){
		if (!text.equals(txt)){
			text = txt;
			if(usecolorinfo){
				if(data==null)data= new StrData();
				data.setText(text,fontColor);
				text = data.text;
				strStart = new int[data.starts.size()];
				for(int i=0;i<data.starts.size();i++)strStart[i] = data.starts.get(i);
				strColor = new int[data.starts.size()];
				for(int i=0;i<data.starts.size();i++)strColor[i] = data.colors.get(i);
				strLength = new int[data.starts.size()];
				for(int i=0;i<data.starts.size();i++)strLength[i] = data.length.get(i);
				strCount = strStart.length;
			}

			init();
			updateSize();
			updateLocation();
			refreshCache();
		}
	}
	
	/**
	 * A single static parser, created on first use and reused by every button.
	 */
	private static StrData data=null;
	
	/**
	 * True from a touchDown that hit the button until touchUp, resetTouch or setButtonDown.
	 */
	private boolean m_touch = false;
	
	//按钮状态
	private E.ButtonStatus buttonStatus = E.ButtonStatus.Normal;
	private boolean canchangeStatus = false;

	//触发长按所需的帧数
	public final static int LONGPRESS_MAX_COUNT = 60;
	/**
	 * Frames counted by key() while the button is held; touchDown and resetTouch reset it to 0.
	 */
	private int m_longCT = 0;

	//基础颜色、图片
	private int backColor = 0;
	
	private int fontColor = 0; //字体颜色
	private int downcolor = 0; //按下字体颜色
	private int fontSize = 0; //字体大小
	private boolean bold = false;      //粗体
	private boolean underline = false; //加下划线
	private boolean usecolorinfo = false;//使用颜色信息
	private float textOffsetX = 0;//文字显示位置偏移
	private float textOffsetY = 0;
	private E.ValueType textOffsetXvt = E.ValueType.Percent;
	private E.ValueType textOffsetYvt = E.ValueType.Percent;
	private int strokeColor = 0;//描边颜色	
	private int imageAlpha = 255;//前景图alpha
	
	private int imageRotate = 0; //前景图旋转

		
	
	private float imageOffsetX = 0;
	private E.ValueType imageOffsetXvt = E.ValueType.Percent;
	private float imageOffsetY = 0;
	private E.ValueType imageOffsetYvt = E.ValueType.Percent;
	private float imageWidth = 0;
	private E.ValueType imageWidthvt = E.ValueType.Percent;
	private float imageHeight = 0;
	private E.ValueType imageHeightvt = E.ValueType.Percent;
	
	
	private int backImageBin = -1;
	private int backImageIndex = -1;
	private float backImageOffsetX = 0.0f;
	private float backImageOffsetY = 0.0f;
	
	private E.ValueType backImageOffsetXvt = E.ValueType.Percent;
	private E.ValueType backImageOffsetYvt = E.ValueType.Percent;
	private E.BackImageStyle backImageStyle = E.BackImageStyle.Stretch;
	private float backImageShowWidth = 0.0f;
	private float backImageShowHeight = 0.0f;
	private E.ValueType backImageShowWidthvt = E.ValueType.Percent;
	private E.ValueType backImageShowHeightvt = E.ValueType.Percent;
	private int backImageAlpha = 255;
	
	private int imageBin;
	
	
	private int imageIndex = -1;
	
	//基础转换成屏幕大小的长度和宽度、偏移
	private int S_BackImageOffsetX = 0;
	private int S_BackImageOffsetY = 0;
	private int S_BackImageWidth = 0;
	private int S_BackImageHeight = 0;
	
	
	
	//转换为目标屏幕上真实的尺寸
	private int S_ImageW = 0;
	private int S_ImageH = 0;
	private int S_ImageOffsetX = 0;
	private int S_ImageOffsetY = 0;
	private int S_TextOffsetX = 0;
	private int S_TextOffsetY = 0;
	//图片
	private Image backImage = null;
	private Image ForeImage = null;
	
	//缩放
	private float foreimageZoomH = 1f;
	private float foreimageZoomV = 1f;
	
	//文字
	private TextImage textImageFore = null;
	private TextImage  textImageDown = null;
	private String text = ""; //需要显示的文字
	private String originText = "";
	/**
	 * Parallel arrays, each of length strCount, holding one color range per entry.
	 */
	private int[] strStart;  
	private int[] strLength; 
	private int[] strColor;
	private int strCount = 1;
}
