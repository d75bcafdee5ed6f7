/*
 * Shows a text label whose settings come from a binary stream, renders its text into a text image,
 * and places that image inside the label's screen rectangle. load must run first; init then works
 * out size before location, builds the colour-tagged originText and the text image, and for
 * scrollable multi-line text creates a ScrollPanel on the stage. drawContent and drawScrollKnobV,
 * the IScrollWindow methods of the window handed to that panel, store a content offset and knob
 * geometry that draw and addCache later read. The panel's listeners are copied into two lists so
 * clearEvent and resetEvent can detach and reattach them. setText rebuilds the colour runs and
 * reruns init, size, location and cache refresh.
 */
package com.dralatec.ui;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.dralatec.pub.E.AnchorH;
import com.dralatec.pub.E.AnchorV;
import com.dralatec.pub.E.ValueType;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.scroll.IScrollWindow;
import com.dralatec.scroll.ScrollPanel;
import com.dralatec.ui.tools.Eventable;
import com.dralatec.ui.tools.StrData;
import com.dralatec.ui.tools.TextImage;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

/**
 * Implements IScrollWindow so it can be passed to ScrollPanel.create as the scrolled window, and
 * Eventable for clearEvent, resetEvent and getid.
 */
public class DCLabel extends DCWidget implements IScrollWindow, Eventable {
	protected DCLabel(DCUI ui,DCWidget p)
	{
		super(ui,p);
	}
	@Override
	protected DCWidget clone(){
		// The copy keeps the same ui and parent, so it is laid out against the same parent as this
		// label.
		DCLabel dc = new DCLabel(ui,parent);
		clone(dc);
		return dc;
	}
	/**
	 * Copies style, layout and scroll settings but not textImageFore, textImageScroll, panel or
	 * the listener copies, so the copy has no text image until its own init runs. The colour-run
	 * arrays get new storage of strCount length, so the two labels share no arrays.
	 */
	protected void clone(DCLabel w){
		super.clone(w);
		
		w.backColor = this.backColor;
		w.textAnchorH = this.textAnchorH;
		w.textAnchorV = this.textAnchorV;
		w.lineDistance = this.lineDistance;
		w.lineDistancevt = this.lineDistancevt;
		w.MLeft = this.MLeft;
		w.MTop = this.MTop ;
		w.MRight = this.MRight;
		w.MBottom = this.MBottom;
		
		w.MLeftvt = this.MLeftvt ;
		w.MTopvt = this.MTopvt ;
		w.MRightvt = this.MRightvt;
		w.MBottomvt = this.MBottomvt;
		
		w.fontSize = this.fontSize;
		w.fontColor = this.fontColor;
		w.strokeColor = this.strokeColor;
		w.text = this.text;
		w.strCount = this.strCount;
		
		w.strStart = new int[w.strCount];
		w.strLength = new int[w.strCount];
		w.strColor = new int[w.strCount];
		System.arraycopy(this.strStart, 0, w.strStart, 0, w.strCount);
		System.arraycopy(this.strLength, 0, w.strLength, 0, w.strCount);
		System.arraycopy(this.strColor, 0, w.strColor, 0, w.strCount);
		
		w.bMultiLine = this.bMultiLine;
		w.bold = this.bold;
		w.underline = this.underline;
		w.useColorInfo = this.useColorInfo;
		w.scrollable = this.scrollable;
		
		w.imageBin = this.imageBin;
		w.imageIndex = this.imageIndex;
		w.scrollBarMinHeight = this.scrollBarMinHeight;
		w.scrollBarMinHeightvt = this.scrollBarMinHeightvt;
		w.scrollBarAlpha = this.scrollBarAlpha;
		w.scrollBarX = this.scrollBarX;
		w.scrollBarY = this.scrollBarY;
		w.scrollBarW = this.scrollBarW; 
		w.scrollBarH = this.scrollBarH;
		w.scrollBarXvt = this.scrollBarXvt;
		w.scrollBarYvt = this.scrollBarYvt;
		w.scrollBarWvt = this.scrollBarWvt;
		w.scrollBarHvt = this.scrollBarHvt;
		w.ST_LineDistance = this.ST_LineDistance;
		w.S_ScrollStartY = this.S_ScrollStartY;
		w.S_TotalHeight = this.S_TotalHeight;
		w.S_ScrollBarHeight = this.S_ScrollBarHeight;
		w.S_ScrollBarY = this.S_ScrollBarY;
		w.S_ScrollRectX = this.S_ScrollRectX;
		w.S_ScrollRectY = this.S_ScrollRectY;
		w.S_ScrollRectW = this.S_ScrollRectW;
		w.S_ScrollRectH = this.S_ScrollRectH;
		w.S_ScrollBarMinHeight = this.S_ScrollBarMinHeight;
	}
	@Override
	protected void dispose() {
		if(textImageFore!=null)textImageFore.dispose();
		textImageFore = null;
		if(textImageScroll!=null)
		{
			textImageScroll = null;
		}
		
		if(panel!=null)
		{
			panel.dispose();
			panel = null;
		}
		
		listeners.clear();
		listeners = null;
		captureListeners.clear();
		captureListeners = null;
		
		strCount = 0;
		strStart = null;
		strLength = null;
		strColor = null;
		
		super.dispose();
	}
	
	/**
	 * Fields are read in a fixed order that the stored data must match. Each size-like float is
	 * followed by a ValueType byte saying how Tools.getCaculateSValues resolves it.
	 */
	protected void load(DataInputStream dis) throws Exception
	{
		super.load(dis);
        
		// Only the low 24 bits of the int are kept as RGB, and the next byte becomes the alpha in
		// the top 8 bits. For example, 0x12345678 with alpha 0x80 gives 0x80345678.
		backColor = dis.readInt()&0xffffff;
        int alpha = dis.readUnsignedByte();
        backColor |= (alpha<<24);
		Tools.PrintColorValue("backColor", backColor);
		lineDistance = dis.readFloat();
		lineDistancevt = Tools.readValueType(dis.readUnsignedByte());
		
		Tools.PrintValueTypeValue("行间距", lineDistance, lineDistancevt);
		
		MLeft = dis.readFloat();
		MLeftvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("MLeft", MLeft, MLeftvt);
		
		MTop = dis.readFloat();;
		MTopvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("MTop", MTop, MTopvt);
		
		MRight = dis.readFloat();
		MRightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("MRight", MRight, MRightvt);
		
		MBottom = dis.readFloat();
		MBottomvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("MButtom", MBottom, MBottomvt);

		
		textAnchorH = Tools.readAnchorH(dis.readUnsignedByte());
		textAnchorV = Tools.readAnchorV(dis.readUnsignedByte());
		Tools.PrintAnchorH("textAnchorH", textAnchorH);
		Tools.PrintAnchorV("textAnchorV", textAnchorV);
		fontSize = dis.readUnsignedByte();
		Tools.PrintIntValue("fontSize", fontSize);
		fontColor = dis.readInt();
		Tools.PrintIntValue("fontColor", fontColor);
		strokeColor = dis.readInt();
		Tools.PrintIntValue("strokeColor", strokeColor);
		
		// Only a byte of exactly 1 counts as true; any other value reads as false.
		bMultiLine = dis.readUnsignedByte()==1?true:false;
		Tools.PrintObjectValue("bMultiLine", bMultiLine);
		bold = dis.readUnsignedByte()==1?true:false;
		Tools.PrintObjectValue("bold", bold);
		underline = dis.readUnsignedByte()==1?true:false;
		Tools.PrintObjectValue("underline", underline);
		
		useColorInfo = dis.readUnsignedByte()==1?true:false;
		Tools.PrintObjectValue("useColorInfo", useColorInfo);
		// With colour info the stream holds strCount triples of start, length and colour. Without
		// it there is one run whose start, length and colour are all zero.
		if (useColorInfo) {
			strCount = dis.readInt();
			strStart = new int[strCount];
			strLength = new int[strCount];
			strColor = new int[strCount];
			for (int i = 0; i < strCount; i++) {
				strStart[i] = dis.readInt();
				strLength[i] = dis.readInt();
				strColor[i] = dis.readInt();

			}
		} else {
			strCount = 1;
			strStart = new int[1];
			strLength = new int[1];
			strColor = new int[1];
		}
		text = Tools.readString(dis);

		Tools.PrintObjectValue("text", text);
		
		scrollable = dis.readUnsignedByte()==1?true:false;
		// This byte is read so that the multi-line fields that follow start at the right position.
		alpha = dis.readUnsignedByte();
		
		// Scroll-bar image and geometry are stored only for multi-line labels. The stored bin byte
		// is shifted by one, so a stored 2 gives bin 3.
		if(bMultiLine)
		{
			imageBin = dis.readByte() + 1;
			imageIndex = dis.readShort();
			Tools.PrintBinIndex("文本滚动图片", imageBin, imageIndex);
			scrollBarMinHeight = dis.readFloat();
			scrollBarMinHeightvt = Tools.readValueType(dis.readUnsignedByte());
			Tools.PrintValueTypeValue("scrollBarMinHeight", scrollBarMinHeight, scrollBarMinHeightvt);
			
			scrollBarX = dis.readFloat();
			scrollBarXvt = Tools.readValueType(dis.readUnsignedByte());
			Tools.PrintValueTypeValue("scrollBarX", scrollBarX, scrollBarXvt);
			scrollBarY = dis.readFloat();
			scrollBarYvt = Tools.readValueType(dis.readUnsignedByte());
			Tools.PrintValueTypeValue("scrollBarY", scrollBarY, scrollBarYvt);
			scrollBarW = dis.readFloat();
			scrollBarWvt = Tools.readValueType(dis.readUnsignedByte());
			Tools.PrintValueTypeValue("scrollBarW", scrollBarW, scrollBarWvt);
			scrollBarH = dis.readFloat();
			scrollBarHvt = Tools.readValueType(dis.readUnsignedByte());
			Tools.PrintValueTypeValue("scrollBarH", scrollBarH, scrollBarHvt);
		}
	}
	@Override
	protected void draw(Graphics g) {
		if(visible)
		{
			g.save();
			// The clip limits the background, the text and the scroll image to the label's own
			// rectangle.
			g.clipRect(S_LocationX, S_LocationY, S_Width, S_Height);
	        // The background is filled only when its alpha byte is above zero, so the default
	        // 0x00000000 draws nothing.
	        if(((backColor>>24)&0xff)>0){
		        g.setColor(backColor,true);
		        g.fillRect(S_LocationX,S_LocationY,S_Width,S_Height);
	        }
	        
	        // init and onResume build textImageFore only for non-empty text, and onPause drops it;
	        // without it only the background and the mask are drawn.
	        if(textImageFore==null)
	        {
	            DrawMask(g);
	            g.restore();
	            return;
	        }
	        textImageFore.img.setAlpha(extraAlpha);
			// Placement uses the scaled size, so anchoring keeps working after updateScale.
			int realW = (int)(textImageFore.img.Width * scaleX);
			int realH = (int)(textImageFore.img.Height * scaleY);
			
			// Multi-line text is anchored vertically only when its image is shorter than the
			// label. Taller text starts at the top and is moved by textOffsetY, the scroll offset
			// stored by drawContent. For example, S_Height 100, realH 40 and Middle give y =
			// S_LocationY + 30.
			if(bMultiLine)
			{
				int y = S_LocationY;
				if(textImageFore.img.Height<S_Height)
				    switch(textAnchorV)
					{
						case Top:
							y = S_LocationY;
							break;
						case Middle:
							y = S_LocationY + (S_Height-realH)/2;
							break;
						case Bottom:
							y = S_LocationY + S_Height - realH;
							break;
					}
				Tools.drawTextImage(g,textImageFore.img, S_LocationX, y+textOffsetY, realW,realH, 20, 0);
	            // The scroll image is drawn only when it is loaded and the text is taller than the
	            // label. It uses the knob position and height stored by drawScrollKnobV, and its
	            // alpha is the panel's alpha times extraAlpha.
	            if(scrollable && (textImageScroll != null) && (textImageFore.img.Height>S_Height))
				{
					textImageScroll.setAlpha(knobVAlphaByPanel*extraAlpha);
				    g.drawImage(textImageScroll, S_ScrollRectX, knobVYByPanel, S_ScrollRectW,knobVHByPanel, 20, 0 );
				}
			}
			else
			{
				// Single-line text is anchored on both axes. For example, S_Width 200, realW 150
				// and Right give x = S_LocationX + 50. Text wider than the label gives a negative
				// offset, and the clip crops it.
				int x = S_LocationX;
				int y = S_LocationY;
				switch(textAnchorH)
				{
					case Left:
						x = S_LocationX;
						break;
					case Middle:
						x = S_LocationX + (S_Width-realW)/2;
						break;
					case Right:
						x = S_LocationX + (S_Width-realW);
						break;
				}
				switch(textAnchorV)
				{
					case Top:
						y = S_LocationY;
						break;
					case Middle:
						y = S_LocationY + (S_Height-realH)/2;
						break;
					case Bottom:
						y = S_LocationY + S_Height - realH;
						break;
				}
				if(textImageFore!=null)
                    Tools.drawTextImage(g,textImageFore.img, x, y, realW,realH, 20, 0);
			}
			DrawMask(g);
			g.restore();
		}
	}
	
	/**
	 * Adds the text image to ui.cache using the same placement rules as draw, and counts each
	 * entry in Tools.cacheCount.
	 */
	protected void addCache(DCWindow window)
	{
		super.addCache(window);
		// Empty text has no text image, so nothing is cached.
		if(textImageFore==null)
			return;
		// An invisible label is still added, with alpha 0.
		textImageFore.img.setAlpha(visible?extraAlpha:0);
		int realW = (int)(textImageFore.img.Width * scaleX);
		int realH = (int)(textImageFore.img.Height * scaleY);
		if(bMultiLine)
		{
			int y = S_LocationY;
			if(textImageFore.img.Height<S_Height)
			    switch(textAnchorV)
				{
					case Top:
						y = S_LocationY;
						break;
					case Middle:
						y = S_LocationY + (S_Height-realH)/2;
						break;
					case Bottom:
						y = S_LocationY + S_Height - realH;
						break;
				}
			ui.cache.add(textImageFore.img, S_LocationX, y+textOffsetY, realW,realH, 20, 0);
			Tools.cacheCount ++;
		}
		else
		{
			int x = S_LocationX;
			int y = S_LocationY;
			switch(textAnchorH)
			{
				case Left:
					x = S_LocationX;
					break;
				case Middle:
					x = S_LocationX + (S_Width-realW)/2;
					break;
				case Right:
					x = S_LocationX + (S_Width-realW);
					break;
			}
			switch(textAnchorV)
			{
				case Top:
					y = S_LocationY;
					break;
				case Middle:
					y = S_LocationY + (S_Height-realH)/2;
					break;
				case Bottom:
					y = S_LocationY + S_Height - realH;
					break;
			}
			if(textImageFore!=null){
                ui.cache.add(textImageFore.img, x, y, realW,realH, 20, 0);
                Tools.cacheCount ++;
			}
		}
	}
	/**
	 * Runs only for scrollable multi-line text and needs textImageFore to be set, which init does
	 * just before calling it. The panel covers the label's rectangle and is created once; later
	 * calls only update the content size and scroll mode.
	 */
	private void loadPanel(){
		if(bMultiLine&&scrollable)
		{

			if(panel==null) {
				panel = ScrollPanel.create(S_LocationX,S_LocationY,S_Width,S_Height, GCanvas.stage,this);
				// Inserted at index 0 so this listener comes before the panel's own listeners.
				// Returning true from touchDown keeps the drag events of that press coming to it.
				panel.getListeners().insert(0,new InputListener(){
					/**按下时记录一下，如果本次拖拽时按下了，就算是拖拽*/
					boolean havedown = false;
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						havedown = true;
						return true;
					}

					public void touchDragged (InputEvent event, float x, float y, int pointer) {
						//本次拖拽时按下了，就算是拖拽
						if(havedown)
							onDragged();
						havedown = false;
					}


				});
				// Listeners are copied right after creation so that clearEvent and resetEvent can
				// later remove and restore the full set.
				backupEvent();
				ui.addSpecialWidget(this);
			}

			// The content size is the unscaled text-image size, so the panel scrolls over the
			// whole rendered text.
			panel.setContentSize(textImageFore.img.Width,textImageFore.img.Height);
			changeEvent();
		}

	}

	/**
	 * Text that fits the panel height has scrolling and overscroll turned off on both axes. Taller
	 * text scrolls and overscrolls only vertically, and horizontal scrolling stays disabled.
	 */
	private void changeEvent() {
		if(panel==null)
			return;
		if(textImageFore.img.Height<=panel.getHeight()){
			panel.setOverscroll(false,false);
			panel.setScrollingDisabled(true,true);
		}else{
			panel.setOverscroll(false,true);
			panel.setScrollingDisabled(true,false);

		}

	}

	/**
	 * 当在该面板上拖拽时做什么
	 */
	private void onDragged() {}

	@Override
	protected void init()
	{
		super.init();

		// The scroll-bar image is loaded once, only when both bin and index are set.
		if(imageBin!=-1 && imageIndex != -1 && textImageScroll == null)
			textImageScroll = Tools.loadImageFromBin(imageBin, imageIndex);
		// Sizes must come before locations: updateLocation0 uses pW, pH, S_Width, S_Height and the
		// offsets that updateSize0 sets.
		updateSize0();
		updateSize1();
		updateLocation0();
		updateLocation1();

		// Builds originText from the runs, which are taken as contiguous from index 0, and
		// strStart is not used here. The first run is added as plain text; each later run is
		// prefixed with \x and its colour in hex. For example, text "abcd" with lengths {1,3} and
		// second colour 0xff0000 gives "a\xff0000bcd". Run lengths adding up to more than the text
		// length make substring throw.
		if(useColorInfo) {
			int index = 0;
			StringBuilder sb = new StringBuilder();
			sb.append(text.substring(0,strLength[0]));
			index += strLength[0];
			for (int i = 1; i < strCount; i++) {
				sb.append("\\x" + Integer.toHexString(strColor[i]));
				sb.append(text.substring(index, strLength[i]+index));
				index += strLength[i];
			}
			originText = sb.toString();
		}else {
			originText = text;
		}

		// Only non-empty text gets a new image. Multi-line text wraps at S_Width and keeps
		// textAnchorH inside its image; single-line text gets width 0 and Left alignment because
		// draw positions the whole image.
		if(text.length()>0)
		{

			if(textImageFore!=null){
                textImageFore.dispose();
            }


			textImageFore = null;
			textImageFore = Tools.getTextImage(text,bMultiLine?S_Width:0, 0, fontSize, fontColor, strokeColor,  bold, underline, useColorInfo, strCount, strStart, strLength, strColor,bMultiLine?textAnchorH:AnchorH.Left, bMultiLine,originText);
			loadPanel();
		}
	}
	protected void updateLocation()
	{
		updateLocation0();
		updateLocation1();
		updateScrollLocation();
	}
	/**
	 * Screen position is the parent's screen origin plus the location resolved against pW and pH
	 * plus the resolved offset, then shifted by the widget anchor. For example, a resolved x of
	 * 400 with Middle anchor and S_Width 100 under a parent at 0 gives 350.
	 */
	protected void updateLocation0()
	{
		int pLx,pLy;

		if(parent==null){
			pLx = pLy = 0;
		}
		else{
			pLx = parent.S_LocationX;
			pLy = parent.S_LocationY;
		}
		
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt, pW);
		S_LocationX += S_OffsetX + pLx;
		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt, pH);
		S_LocationY += S_OffsetY + pLy;
		
		//区分对齐类型
		switch (anchorH)
		{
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

		switch (anchorV)
		{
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
	protected void updateLocation1()
	{
	}
	/**
	 * The scroll rectangle's origin is relative to the label. It is set only when a scroll image
	 * exists, the text is not empty and the label is multi-line.
	 */
	protected void updateScrollLocation()
	{
		if(((textImageScroll != null) && (text.length()>0)))
		{
			if(bMultiLine)
			{
				S_ScrollRectX = S_LocationX + Tools.getCaculateSValues(scrollBarX, scrollBarXvt, S_Width);
				S_ScrollRectY = S_LocationY + Tools.getCaculateSValues(scrollBarY, scrollBarYvt, S_Height) ;
			}		
		}
	}
	protected void updateSize()
	{
		updateSize0();
		updateSize1();
		updateScrollSize();
	}
	protected void updateSize0()
	{
		// A root widget uses its own size, resolved against 800 by 480, as the reference, and its
		// final size is then resolved again against that reference.
		if(parent==null){
			pW = Tools.getCaculateSValues(width, widthvt, 800.0F);
			pH = Tools.getCaculateSValues(height, heightvt, 480.0F);
		}
		else {
			pW = parent.S_Width;
			pH = parent.S_Height;
		}

		S_Width = Tools.getCaculateSValues(width, widthvt, pW);
		S_Height = Tools.getCaculateSValues(height, heightvt, pH);
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt, pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt, pH);
		
	}
	protected void updateSize1(){
		// Line spacing is resolved against the label width.
		ST_LineDistance = Tools.getCaculateSValues(lineDistance, lineDistancevt, S_Width);		
	}
	/**
	 * Works out the scroll rectangle size and the knob length and position. The knob length is the
	 * rectangle height times the visible share of the text. For example, S_ScrollRectH 100,
	 * S_Height 200 and S_TotalHeight 800 give 25.
	 */
	protected void updateScrollSize(){
		if(((textImageScroll!=null) && (text.length()>0)))
		{
			if(bMultiLine)
			{

				S_ScrollRectW = Tools.getCaculateSValues(scrollBarW, scrollBarWvt, S_Width) ;
				S_ScrollRectH = Tools.getCaculateSValues(scrollBarH, scrollBarHvt, S_Height) ;
				S_ScrollBarMinHeight = Tools.getCaculateSValues(scrollBarMinHeight, scrollBarMinHeightvt, S_Height) ;
				
				//计算一共多长
				S_TotalHeight = textImageFore.img.Height;
				
				if(S_TotalHeight>S_Height)
				{
					S_ScrollBarHeight = S_ScrollRectH * (S_Height) / S_TotalHeight;
					if(S_ScrollBarHeight < scrollBarMinHeight)
						S_ScrollBarHeight = S_ScrollBarMinHeight;
					// S_ScrollStartY is zero or negative as content moves up. For example, -200
					// with the numbers above gives 100*200/800 = 25. Integer division truncates.
					S_ScrollBarY = S_ScrollRectH * ( -S_ScrollStartY) / S_TotalHeight;
				}

			}
					
		}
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
	public void drawContent(int x, int y, int w, int h, int parentalpha) {
		// Stores the content y so draw and addCache shift multi-line text by it.
		textOffsetY = y;
	}
	@Override
	public void drawBackGround(int x, int y, int w, int h, int alpha) {
	}
	@Override
	public void drawScrollBarH(int x, int y, int w, int h, int alpha) {
	}
	@Override
	public void drawScrollKnobH(int x, int y, int w, int h, int alpha) {
	}
	@Override
	public void drawScrollBarV(int x, int y, int w, int h, int alpha) {
	}
	@Override
	public void drawScrollKnobV(int x, int y, int w, int h, int alpha) {
		// The batch translation's y is subtracted so the knob y is in the same untranslated
		// coordinates that draw uses. For example, y 300 under a translation of 100 is stored as
		// 200.
		GCanvas.g.batch.getTransformMatrix().getTranslation(v);
		knobVYByPanel = y - (int)v.y;
		knobVHByPanel = h;
		knobVAlphaByPanel = alpha;
	}

	private int knobVYByPanel;
	private int knobVHByPanel;
	private int knobVAlphaByPanel = 255;
	private int textOffsetY;
	/**
	 * Reused on every knob callback so no vector is allocated per frame.
	 */
	private Vector3 v = new Vector3();
	/**Scroll方式部分*/
	public void backupEvent() {
		if(panel!=null){
			for(EventListener l:panel.getListeners()){
				listeners.add(l);
			}
			for(EventListener l:panel.getCaptureListeners()){
				captureListeners.add(l);
			}
		}
	}
	@Override
	public void clearEvent() {
		// haveEvent changes only when a panel exists; labels without a panel keep their state.
		if(panel!=null){
			panel.clearListeners();
			haveEvent = false;
		}
	}
	@Override
	public void resetEvent() {
		if(panel!=null){
			for(EventListener l:listeners){
				panel.addListener(l);
			}
			for(EventListener l:captureListeners){
				panel.addCaptureListener(l);
			}
			haveEvent = true;
		}

	}
	/**
	 * Copies of the panel's normal and capture listeners, filled by backupEvent and re-added by
	 * resetEvent.
	 */
	private DelayedRemovalArray<EventListener> listeners = new DelayedRemovalArray<EventListener>(0);
	private DelayedRemovalArray<EventListener> captureListeners=new DelayedRemovalArray<EventListener>(0);
	private boolean haveEvent = true;
	@Override
	public int getid() {
		return ID;
	}

	@Override
	protected void onResume() {
		// Rebuilds the image dropped by onPause from the current text, S_Width and runs, with the
		// same arguments as init.
		if(text.length()>0)
		{			
			textImageFore = null;
			textImageFore = Tools.getTextImage(text,bMultiLine?S_Width:0, 0, fontSize, fontColor, strokeColor,  bold, underline, useColorInfo, strCount, strStart, strLength, strColor,bMultiLine?textAnchorH:AnchorH.Left, bMultiLine,originText);
		}
	}

	@Override
	protected void onPause() {
		textImageFore = null;
	}

	@Override
	protected void updateScale(float scaleX,float scaleY){
		// Work is done only when the scale changes: size, then location, then a cache refresh, in
		// the same order as init.
		if(this.scaleX!=scaleX||this.scaleY!=scaleY) {
			this.scaleX=scaleX;
			this.scaleY=scaleY;
			updateSize();
			updateLocation();
			refreshCache();
		}
	}

	@Override
	public void setOffsetXY(int x, int y) {
		super.setOffsetXY(x,y);

	}

	/**
	 * Ignores text equal to the current originText, which is the \x-tagged form when colour info
	 * is used, and blank text. With colour info, the shared parser turns the tagged input into
	 * plain text plus start, colour and length runs, and init then rebuilds originText and the
	 * image.
	 */
	public void setText(String txt){
		if(!originText.equals(txt)&&txt.trim().length()>0) {
			text=txt;
			if(useColorInfo) {
				if (data==null)
					data = new StrData();
				data.setText(text,fontColor);
				text = data.text;
				strStart = new int[data.starts.size()];
				for(int i = 0 ; i < data.starts.size();i++)
					strStart[i]=data.starts.get(i);
				strColor = new int[data.starts.size()];
				for(int i = 0 ; i < data.starts.size();i++)
					strColor[i]=data.colors.get(i);
				strLength = new int[data.starts.size()];
				for(int i = 0 ; i < data.starts.size();i++)
					strLength[i]=data.length.get(i);
				strCount = strStart.length;
			}
			init();
			updateSize();
			updateLocation();
			refreshCache();
		}
	}
	/**
	 * One parser instance is shared by all labels and reused by each setText call.
	 */
	private static StrData data = null;
	/**
	 * ARGB, with alpha in the top byte as assembled by load.
	 */
	private int backColor = 0x00000000;

	private AnchorH textAnchorH = AnchorH.Left;
	private AnchorV textAnchorV = AnchorV.Top;

	private ValueType lineDistancevt = ValueType.Percent;
	private float MLeft , MTop , MRight , MBottom ;
	private ValueType MLeftvt = ValueType.Percent, MTopvt = ValueType.Percent, MRightvt = ValueType.Percent, MBottomvt = ValueType.Percent;
	
	private int fontSize = 18;
	private int fontColor = 0x00000000;
	private int strokeColor = 0x00000000;
	private String text = "";
	/**
	 * Text used for the equality check in setText and passed to Tools.getTextImage; with colour
	 * info it holds the \x colour tags.
	 */
	private String originText = "";
	
	/**
	 * Parallel arrays describing the colour runs. They are all strCount long, as load, clone and
	 * setText size them.
	 */
	private int strCount = 0;
	private int strStart[];
	private int strLength[];
	private int strColor[];

	private boolean bMultiLine = false;
	private boolean bold = false;
	private boolean underline = false;
	private boolean useColorInfo = false;
	private boolean scrollable;

	/**
	 * -1 means no scroll-bar image is loaded in init.
	 */
	private int imageBin = -1;
	private int imageIndex = -1;

	private float scrollBarMinHeight = 5;
	private ValueType scrollBarMinHeightvt = ValueType.Percent;

	private int scrollBarAlpha = 255;
	
	private float scrollBarX, scrollBarY, scrollBarW; 
	private float scrollBarH;
	private ValueType scrollBarXvt = ValueType.Percent, scrollBarYvt=ValueType.Percent, scrollBarWvt = ValueType.Percent;
	private ValueType scrollBarHvt = ValueType.Percent;

	private float lineDistance;
	private int ST_LineDistance = 0;
	
	
	private int S_ScrollStartY = 0;	//第一竖线的y值，默认为0
	private int S_TotalHeight = 0;
	private int S_ScrollBarHeight = 0;
	private int S_ScrollBarY = 0;
	private int S_ScrollRectX = 0;
	private int S_ScrollRectY = 0;
	private int S_ScrollRectW = 0;
	private int S_ScrollRectH = 0;
	private int S_ScrollBarMinHeight = 0;
    
	/**
	 * Null while the text is empty, after onPause and after dispose; draw and addCache then skip
	 * the text.
	 */
	private TextImage textImageFore = null;
	private Image textImageScroll = null;
	/**
	 * Created only for scrollable multi-line text with non-empty text.
	 */
	private ScrollPanel panel = null;
}
