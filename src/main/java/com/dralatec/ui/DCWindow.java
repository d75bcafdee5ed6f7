/*
 * A container widget that draws a background colour, a background image laid out in one of several
 * styles and a border, and then draws its child widgets directly or from a cached batch. Its
 * settings are read by load in a fixed binary order. init builds the images, updateSize turns
 * relative values into pixels, and updateLocation then places the window and its children. A
 * moveable window gets a ScrollPanel in loadChild. The panel reports the content offset through
 * drawContent into mOffsetX/mOffsetY, which shift the children when drawing and when hit-testing.
 * Touches go to the topmost child that accepts touchDown and stay with it until touchUp.
 */
package com.dralatec.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.dralatec.pub.Debug;
import com.dralatec.pub.E;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.scroll.IScrollWindow;
import com.dralatec.scroll.ScrollPanel;
import com.dralatec.ui.tools.Eventable;
import com.dralatec.ui.tools.NinePic;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public class DCWindow extends DCWidget implements IScrollWindow,Eventable{
	/**
	 * The top byte is the alpha. load masks it away, so a loaded window keeps alpha 0 and fills no
	 * background colour.
	 */
	protected int backColor=0x0000;//当透明为0时不绘制背景颜色。
	/**
	 * Together with backImageIndex, this lets init load the image only when neither value is -1.
	 */
	protected int backImageBin=-1;
	protected int backImageIndex=-1;

	/**
	 * Raw offsets in the unit given by the matching ValueType. updateSize converts them against
	 * the parent size into S_BackImageOffsetX/Y.
	 */
	protected float backImageOffsetX=0;
	protected float backImageOffsetY=0;
	//ValueType
	protected E.ValueType backImageOffsetXvt=E.ValueType.Percent;
	protected E.ValueType backImageOffsetYvt=E.ValueType.Percent;
	//BackImageStyle
	protected E.BackImageStyle backImageStyle=E.BackImageStyle.Stretch;

	/**
	 * The displayed size is resolved in updateSize against the image's zoomed size, or against the
	 * window size for Stretch.
	 */
	protected float backImageShowWidth=0;
	protected float backImageShowHeight=0;
	//ValueType
	protected E.ValueType backImageShowWidthvt=E.ValueType.Percent;
	protected E.ValueType backImageShowHeightvt=E.ValueType.Percent;

	protected int backImageAlpha=255;
	//边框相关数 据。
	protected E.BorderStyle borderStyle=E.BorderStyle.NONE;

	/**
	 * load puts borderAlpha into the top byte of this colour.
	 */
	protected int borderColor=0x0000;
	protected int borderWidth=1;//边框像素
	protected int borderImageBin=-1;
	protected int borderImageIndex=-1;
	protected int borderAlpha=255;

	/**
	 * When true, draw replays one cache built from the children instead of drawing each child.
	 */
	protected boolean useCache=false;

	/**
	 * Pixel values derived by updateSize and read by drawBackImage.
	 */
	protected int S_BackImageOffsetX=0;
	protected int S_BackImageOffsetY=0;
	protected int S_BackImageWidth=0;
	protected int S_BackImageHeight=0;

	protected Image backImage=null;
	protected NinePic borderImage=null;

	/**
	 * The child that accepted the last touchDown. touchMove and touchUp are forwarded to it.
	 * touchUp, resetTouch, onDragged and dispose clear it.
	 */
	private DCWidget m_touchWidget=null;

	protected DCWindow(DCUI ui,DCWidget p) {
		super(ui, p);
	}

	/**
	 * The copy shares this window's ui and parent.
	 */
	protected DCWidget clone(){
		DCWindow dc=new DCWindow(ui,parent);
		clone(dc);
		return dc;
	}
	/**
	 * Copies the settings and derived pixel sizes but not the loaded backImage or borderImage,
	 * which init builds from the bin and index values.
	 */
	protected void clone(DCWindow w){
		super.clone(w);
		w.backColor=backColor;
		w.backImageBin=backImageBin;
		w.backImageIndex=backImageIndex;
		w.backImageOffsetX=backImageOffsetX;
		w.backImageOffsetY=backImageOffsetY;
		w.backImageOffsetXvt=backImageOffsetXvt;
		w.backImageOffsetYvt=backImageOffsetYvt;
		w.backImageStyle=backImageStyle;
		w.backImageShowWidth=backImageShowWidth;
		w.backImageShowHeight=backImageShowHeight;
		w.backImageShowWidthvt=backImageShowWidthvt;
		w.backImageShowHeightvt=backImageShowHeightvt;
		w.backImageAlpha=backImageAlpha;
		w.borderStyle=borderStyle;
		w.borderColor=borderColor;
		w.borderWidth=borderWidth;
		w.borderImageBin=borderImageBin;
		w.borderImageIndex=borderImageIndex;
		w.borderAlpha=borderAlpha;
		w.S_BackImageOffsetX=S_BackImageOffsetX;
		w.S_BackImageOffsetY=S_BackImageOffsetY;
		w.S_BackImageWidth=S_BackImageWidth;
		w.S_BackImageHeight=S_BackImageHeight;
		w.useCache=useCache;
	}

	/**
	 * Multiplies the colour alpha by extraAlpha. For example, alpha 128 with extraAlpha 128 gives
	 * (128/255)*(128/255)*255 = 64.25, truncated to 64.
	 */
	protected void drawBaseBack(Graphics g) {
		if(((backColor>>24)&0xFF)>0&&extraAlpha>0){
			if(extraAlpha<0xFF){
				float a=backColor>>24&0xFF;
				float b=extraAlpha;
				a=a/255.0f;
				b=b/255.0f;
				int al=(int)(a*b*255.0f);
				g.setColor((backColor&0xFFFFFF)|(al<<24),true);
			}else{
				g.setColor(backColor,true);
			}
			// The fill covers the window's pixel bounds, before the image and border are drawn
			// over it.
			g.fillRect(S_LocationX, S_LocationY, S_Width, S_Height);
		}
		if(backImage!=null){
			drawBackImage(g);
		}
	}

	//在指定位置将背景画到指定的尺寸
	protected void drawBackImage(Graphics g,int x,int y,int w,int h,int alpha){
		// Scales the given alpha by extraAlpha. For example, extraAlpha 128 with alpha 200 gives
		// 25600/255 = 100.
		backImage.setAlpha(extraAlpha*alpha/255);
		//20: 左上角为锚点
		g.drawImage(backImage,x,y,w,h,20,0);
	}
	/**
	 * Center and Stretch draw a single image. TileH, TileV and Tile repeat it at the size given by
	 * S_BackImageWidth/S_BackImageHeight.
	 */
	protected void drawBackImage(Graphics g){
		if(backImage!=null){
			int x=0;
			int y=0;
			int BorderOffsetW=S_BackImageWidth;
			int BorderOffsetH=S_BackImageHeight;
			switch(backImageStyle){
				case Center:
				case Stretch:
					// A moveable window draws the image at its own size from the base position
					// plus bgOffsetX/Y, so the background moves with the scroll offset.
					if(moveable){
						backImage.setAlpha(backImageAlpha);
						g.drawImage(backImage,baseX + (int) bgOffsetX,baseY + (int)  bgOffsetY,20);
					}else {
						// Centres the image, then applies the offset. For example, S_Width 200,
						// image width 120 and offset 10 give x = 40 + 10 = 50.
						x=(S_Width-S_BackImageWidth)/2+S_BackImageOffsetX;
						y=(S_Height-S_BackImageHeight)/2+S_BackImageOffsetY;
						BorderOffsetW=S_BackImageWidth;
						BorderOffsetH=S_BackImageHeight;
						drawBackImage(g,S_LocationX+x,S_LocationY+y,S_BackImageWidth,S_BackImageHeight,backImageAlpha);
					}
					break;
				case TileH:
					// A zero width skips tiling, which also avoids dividing by zero below.
					if(S_BackImageWidth==0)break;
					// Rounds the column count up. Width 250 with image width 100 gives 3 columns,
					// while width 200 gives 3 - 1 = 2.
					int cols=S_Width/S_BackImageWidth+1;
					if(S_Width%S_BackImageWidth==0)cols--;

					// The tiles are drawn between setBuffer(true)/batch.begin() and the matching
					// end()/setBuffer(false), so these pairs must stay balanced.
					g.setBuffer(true);
					g.batch.begin();
					for(int i=0;i<cols;i++){
						x=i*S_BackImageWidth+S_BackImageOffsetX;
						y=S_BackImageOffsetY;
						BorderOffsetW=S_BackImageWidth;
						BorderOffsetH=S_BackImageHeight;
						drawBackImage(g,S_LocationX+x,S_LocationY+y,BorderOffsetW,BorderOffsetH,backImageAlpha);
					}
					g.batch.end();
					g.setBuffer(false);
					break;
				case TileV:
					// A single column at the X offset, with the row count rounded up the same way
					// as the columns in TileH.
					int rows=S_Height/S_BackImageHeight+1;
					if(S_Height%S_BackImageHeight==0)rows--;
					g.setBuffer(true);
					g.batch.begin();
					for(int i=0;i<rows;i++){
						x=S_BackImageOffsetX;
						y=i*S_BackImageHeight+S_BackImageOffsetY;
						BorderOffsetW=S_BackImageWidth;
						BorderOffsetH=S_BackImageHeight;
						drawBackImage(g,S_LocationX+x,S_LocationY+y,BorderOffsetW,BorderOffsetH,backImageAlpha);
					}
					g.batch.end();
					g.setBuffer(false);
					break;
				case Tile:
					// The cols and rows variables declared in the earlier cases are reused here,
					// since the whole switch is one scope.
					cols=S_Width/S_BackImageWidth+1;
					if(S_Width%S_BackImageWidth==0)cols--;
					rows=S_Height/S_BackImageHeight+1;
					if(S_Height%S_BackImageHeight==0)rows--;

					g.setBuffer(true);
					g.batch.begin();
					for(int i=0;i<cols;i++){
						for(int j=0;j<rows;j++){
							x=i*S_BackImageWidth+S_BackImageOffsetX;
							y=j*S_BackImageHeight+S_BackImageOffsetY;
							BorderOffsetW=S_BackImageWidth;
							BorderOffsetH=S_BackImageHeight;
							drawBackImage(g,S_LocationX+x,S_LocationY+y,BorderOffsetW,BorderOffsetH,backImageAlpha);
						}
					}
					g.batch.end();
					g.setBuffer(false);
					break;
			}
		}
	}

	/**
	 * Image draws the nine-part border stretched over the bounds, with its alpha scaled by
	 * extraAlpha. Rect and RoundRect both draw a plain rectangle outline. NONE draws nothing.
	 */
	protected void drawBaseBorder(Graphics g) {
		switch(borderStyle){
			case Image:
				if(borderImage!=null){
					borderImage.img.setAlpha(borderAlpha * extraAlpha / 255);
					borderImage.draw(g,S_LocationX,S_LocationY,S_Width,S_Height);
				}
				break;
			case RoundRect:
			case Rect:
				g.setColor(borderColor);
				g.drawRect(S_LocationX,S_LocationY,S_Width,S_Height);
				break;
		}
	}

	/**
	 * Fields are read in a fixed order after the base widget data. Any change must match the
	 * writer byte for byte.
	 */
	protected void load(DataInputStream dis)throws Exception{
		super.load(dis);
		// The alpha in this int is masked off, and the separate alpha byte read next is discarded.
		backColor=dis.readInt()&0xFFFFFF;
		dis.readUnsignedByte();//透明度不处理
		// OR-ing with 0 leaves the alpha at 0, so drawBaseBack never fills a colour for a loaded
		// window.
		backColor=backColor|0;//表示透明色
		Tools.PrintColorValue("backColor",backColor);
		//backImage
		backImageBin=dis.readByte()+1;

		// The bin byte read just above is stored plus one, so a stored 0 becomes bin 1.
		backImageIndex=dis.readShort();
		Tools.PrintBinIndex("背景图片",backImageBin ,backImageIndex);

		backImageStyle= Tools.readBackImageStyle(dis.readUnsignedByte());
		Tools.PrintBackImageStyle("背景图片Style",backImageStyle);
		//背景图片的X偏移。
		backImageOffsetX=dis.readFloat();
		backImageOffsetXvt=Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageOffsetX",backImageOffsetX,backImageOffsetXvt);
		//背景图片的Y偏移。
		backImageOffsetY=dis.readFloat();
		backImageOffsetYvt=Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageOffsetY",backImageOffsetY,backImageOffsetYvt);
		//背景图片要显示的宽度
		backImageShowWidth=dis.readFloat();
		backImageShowWidthvt=Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageShowWidth",backImageShowWidth,backImageShowWidthvt);
		//背景图片要显示的高度。
		backImageShowHeight=dis.readFloat();
		backImageShowHeightvt=Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("backImageShowHeight",backImageShowHeight,backImageShowHeightvt);
		//backImageAlpha
		backImageAlpha=dis.readUnsignedByte();
		Tools.PrintIntValue("backImageAlpha",backImageAlpha);
		//边框相关数 据。
		borderStyle=Tools.readBorderStyle(dis.readUnsignedByte());
		Tools.PrintBorderStyle("borderStyle",borderStyle);
		//边框颜色
		borderColor=dis.readInt()&0xFFFFFF;
		Tools.PrintColorValue("borderColor",borderColor);
		//边框宽度
		borderWidth=dis.readUnsignedByte();
		Tools.PrintIntValue("borderWidth",borderWidth);
		//边框图片索引
		borderImageBin=dis.readByte()+1;

		borderImageIndex=dis.readShort();
		Tools.PrintBinIndex("BorderImage",borderImageBin ,borderImageIndex);
		//边框透明度
		borderAlpha=dis.readUnsignedByte();
		Tools.PrintIntValue("borderAlpha",borderAlpha);

		// Places the alpha in the top byte. For example, borderAlpha 128 makes the colour
		// 0x80RRGGBB.
		borderColor|=(borderAlpha<<24);

		// Only the value 1 enables caching. Any other byte disables it.
		useCache=dis.readUnsignedByte()==1?true:false;
		Tools.PrintObjectValue("UseCache",useCache);

		moveable = dis.readUnsignedByte() == 1 ? true : false;
		Tools.PrintObjectValue("moveable",moveable);
		// A moveable window carries one extra float. baseX is set to Integer.MAX_VALUE as a
		// marker, so the first updateLocationSelf records the real base position.
		if(moveable) {
			bgmovespeed=dis.readFloat();
			baseX=Integer.MAX_VALUE;
			baseY=Integer.MIN_VALUE;
		}
	}
	/**
	 * Releases the images, the panel and listener backups of a moveable window, and every child
	 * recursively, before the base class cleanup.
	 */
	protected void dispose(){
		if(backImage!=null){
			backImage=null;
		}
		if(borderImage!=null){
			borderImage.dispose();
			borderImage=null;
		}
		if(moveable) {
			if(panel!=null) {
				panel.dispose();
				panel = null;
			}
			listeners.clear();
			captureListeners.clear();
			listeners = null;
			captureListeners = null;
		}
		if(Nodes!=null){
			for(int i=0;i<Nodes.length;i++){
				if(Nodes[i]!=null){
					Nodes[i].dispose();
					Nodes[i]=null;
				}
			}
			Nodes=null;
		}
		m_touchWidget=null;
		super.dispose();
	}
	/**
	 * The order is: clip to the bounds, background, border, one auto-scroll step, scroll
	 * translation, children, undo the translation, mask, restore.
	 */
	protected void draw(Graphics g){
		if(visible){
			g.save();
			g.clipRect(S_LocationX, S_LocationY, S_Width, S_Height);
			drawBaseBack(g);
			drawBaseBorder(g);
			// Auto-scroll advances once per drawn frame, so its speed follows the frame rate.
			onTimerTick();
			if(moveable){
				// The scroll offset is applied to both the canvas graphics and the cache. Both are
				// undone in reverse order after the children, and the two must stay paired.
				GCanvas.g.translate(mOffsetX,mOffsetY);
				ui.cache.translate(mOffsetX,mOffsetY);
			}
			if(useCache){
				// The cache is rebuilt only when flagged. key() is forwarded to the children on
				// this path only.
				updateCache();
				key();
				ui.cache.begin();
				// Blending is enabled so translucent pixels in the cache blend with what is
				// already drawn.
				Gdx.gl.glEnable(GL20.GL_BLEND);
				ui.cache.draw(toCacheID);
				ui.cache.end();
			}else{
				if(Nodes!=null&&Nodes.length>0){
					for(int i=0;i<Nodes.length;i++){
						// The parent is reassigned each frame so every child resolves its position
						// against this window.
						Nodes[i].parent=this;
						Nodes[i].draw(g);
					}
				}
			}
			if(moveable){
				ui.cache.translate(-mOffsetX,-mOffsetY);
				GCanvas.g.translate(-mOffsetX,-mOffsetY);
			}
			DrawMask(g);
			g.restore();
		}
	}

	/**
	 * Called while an enclosing window builds its cache. It adds this window's own drawing through
	 * the base class, then each child's, and skips the children when hidden.
	 */
	protected void addCache(DCWindow window){
		super.addCache(window);
		if(visible){
			if(Nodes!=null&&Nodes.length>0){
				for(DCWidget w:Nodes){
					w.parent=this;
					w.addCache(window);
				}
			}
		}
	}

	/**
	 * Builds the images from the bin and index values read by load. The border becomes a NinePic
	 * with the window zoom and a white tint carrying borderAlpha.
	 */
	protected void init(){
		if(backImageBin!=-1&&backImageIndex!=-1){
			backImage= Tools.loadImageFromBin(backImageBin,backImageIndex);
		}
		if(borderImageBin!=-1&&borderImageIndex!=-1){
			Image borderimage= Tools.loadImageFromBin(borderImageBin,borderImageIndex);
			borderImage=new NinePic();
			borderImage.setImage(borderimage);
			borderImage.setZoom(zoomH,zoomV);
			Color c=new Color();
			c.set(1,1,1,borderAlpha/255.0f);
			borderImage.setColor(c);
		}
		//父控件为表格时使用表格的元素尺寸
		if(parent!=null&&parent.Type==DCUI.DCTYPE_TABLE){
			DCTable t=(DCTable)parent;
			width=t.elementWidth;
			height=t.elementHeight;
			widthvt=t.elementWidthvt;
			heightvt=t.elementHeightvt;
		}
	}
	/**
	 * Places itself first, because each child reads its parent's S_LocationX/Y.
	 */
	protected void updateLocation(){
		updateLocationSelf();
		if(Nodes!=null&&Nodes.length>0){
			for(int i=0;i<Nodes.length;i++){
				Nodes[i].updateLocation();
			}
		}
	}
	/**
	 * Uses the pW/pH left by updateSize, so updateSize must run first. The anchor then shifts the
	 * point. For example, X 400 with S_Width 100 becomes 350 for Middle and 300 for Right.
	 */
	private void updateLocationSelf(){
		int pLx,pLy;
		if(parent==null){
			pLx=0;
			pLy=0;
		}else{
			pLx=parent.S_LocationX;
			pLy=parent.S_LocationY;
		}
		S_LocationX=Tools.getCaculateSValues(locationX,locationXvt,pW);
		S_LocationX+=S_OffsetX+pLx;
		S_LocationY=Tools.getCaculateSValues(locationY,locationYvt,pH);
		S_LocationY+=S_OffsetY+pLy;
		switch(anchorH){
			case Middle:
				S_LocationX-=S_Width/2;
				break;
			case Left:
				S_LocationX+=0;
				break;
			case Right:
				S_LocationX-=S_Width;
				break;
		}
		switch (anchorV) {
			case Middle:
				S_LocationY -= S_Height / 2;
				break;
			case Top:
				S_LocationY += 0;
				break;
			case Bottom:
				S_LocationY -= S_Height;
				break;
		}
		// Records the first computed position as the base that setMoveTable measures the
		// background offset from.
		if(moveable&&baseX==Integer.MAX_VALUE) {
			baseX = S_LocationX;
			baseY = S_LocationY;
		}
	}
	/**
	 * A root window resolves against an 800x480 reference size.
	 */
	protected void updateSize(){
		if(parent==null){
			pW=800;
			pH=480;
		}else{
			pW=parent.S_Width;
			pH=parent.S_Height;
		}
		S_Width=Tools.getCaculateSValues(width,widthvt,pW);
		S_Height=Tools.getCaculateSValues(height,heightvt,pH);
		S_OffsetX=Tools.getCaculateSValues(offsetX,offsetXvt,pW);
		S_OffsetY=Tools.getCaculateSValues(offsetY,offsetYvt,pH);
		S_BackImageOffsetX=Tools.getCaculateSValues(backImageOffsetX,backImageOffsetXvt,pW);
		S_BackImageOffsetY=Tools.getCaculateSValues(backImageOffsetY,backImageOffsetYvt,pH);
		// Non-Stretch styles resolve against the zoomed image size. For example, width 64 with
		// zoomH 1.5 gives 96. Stretch resolves against the window size.
		if(backImage!=null){
			float W= backImage.Width*zoomH;
			float H=backImage.Height*zoomV;
			if(backImageStyle== E.BackImageStyle.Stretch){
				W= S_Width;
				H= S_Height;
			}
			S_BackImageWidth=Tools.getCaculateSValues(backImageShowWidth,backImageShowWidthvt,W);
			S_BackImageHeight=Tools.getCaculateSValues(backImageShowHeight,backImageShowHeightvt,H);
		}
	}
	/**
	 * A moveable window stops auto-scroll, records the down point, restores the panel listeners
	 * and passes the touch to the stage in screen pixels via zoomW/zoomH.
	 */
	protected boolean touchDown(int x, int y) {
		boolean handled=false;
		if (getVisible()&&isInWidget(x, y)) {
			if(moveable){
				autoMove=false;
				m_downX=x;
				m_downY=y;
				m_isMoving=false;
				resetEvent();
				GCanvas.stage.touchDown((int)(x*GCanvas.zoomW),
						(int)(y*GCanvas.zoomH),0,0);
			}
			if(Nodes!=null){
				int ox=x-mOffsetX;
				int oy=y-mOffsetY;
				// Children are tested from last to first, because the last is drawn on top.
				// Coordinates are shifted by the scroll offset, and the first child to accept
				// takes the touch.
				for(int i=Nodes.length-1;i>=0;i--){
					DCWidget wdg=Nodes[i];
					if(wdg.touchDown(ox,oy)){
						m_touchWidget=wdg;
						if(moveable){
							resetEvent();
							GCanvas.stage.touchDown((int)(x*GCanvas.zoomW),
									(int)(y*GCanvas.zoomH),0,0);
						}
						return true;
					}
				}
			}
			// A moveable window claims any touch inside it even when no child took it. A fixed
			// window returns false.
			if(moveable)
				handled=true;
		}
		return handled;
	}

	private int m_downX=0;
	private int m_downY=0;
	private boolean m_touchDown=false;
	private boolean m_isMoving=false;

	/**
	 * A drag starts when the squared distance from the down point reaches 100. For example, a move
	 * of 6 and 8 gives 36 + 64 = 100, and onDragged then takes the touch away from the child.
	 */
	protected boolean touchMove(int x, int y) {
		if(moveable){
			int ox=m_downX-x;
			int oy=m_downY-y;
			int dis=ox*ox+oy*oy;
			int sdis=100;
			if (m_isMoving||dis >= sdis) {
				if(!m_isMoving){
					onDragged();
				}
			}
		}
		// With no child holding the touch, the move counts as handled.
		return m_touchWidget != null ? m_touchWidget.touchMove(x-mOffsetX, y-mOffsetY) : true;
	}
	/**
	 * Without a child holding the touch, the panel listeners are removed until the next touchDown
	 * restores them.
	 */
	@Override
	protected boolean touchUp(int x, int y) {
		boolean ret = false;
		if (m_touchWidget != null) {
			int ox=x-mOffsetX;
			int oy=y-mOffsetY;
			ret = m_touchWidget.touchUp(ox,oy);
			m_touchWidget = null;
		} else {
			m_isMoving=false;
			clearEvent();
		}
		return ret;
	}
	protected void resetTouch(){
		if(m_touchWidget!=null){
			m_touchWidget.resetTouch();
			m_touchWidget=null;
		}
		super.resetTouch();
	}

	/**
	 * Forgets the old cache ID, so the next updateCache begins a new cache instead of reusing an
	 * ID.
	 */
	protected void onResume(){
		if(useCache){
			toCache=true;
			toCacheID=-1;
		}
		if(Nodes!=null)
			for(DCWidget w:Nodes){
				w.onResume();
			}
	}
	protected void onPause(){
		if(useCache){
			toCacheID=-1;
			setToCache();
		}
		if(Nodes!=null)
			for(DCWidget w:Nodes){
				w.onPause();
			}
	}

	/**
	 * -1 means no cache has been built. toCache marks that updateCache must rebuild.
	 */
	private int toCacheID=-1;
	private boolean toCache=true;
	protected void setToCache(){
		toCache=true;

	}
	/**
	 * Rebuilds into the existing ID when there is one. Tools.cacheCount is reset before and after,
	 * so the debug line counts only this window's entries.
	 */
	private void updateCache(){
		if(toCache){
			if(toCacheID<0)
				ui.cache.beginCache();
			else
				ui.cache.beginCache(toCacheID);
			Tools.cacheCount=0;
			if(Nodes!=null)
				for(DCWidget w:Nodes){
					w.addCache(this);
				}
			toCacheID=ui.cache.endCache();
			toCache=false;
			Debug.print("Cache Window:" + ID + " cacheID:" + toCacheID+" cacheCount:"+Tools.cacheCount);
			Tools.cacheCount=0;
		}
	}
	/**
	 * Resizes and places only itself, because each child rescales through its own updateScale.
	 */
	protected void updateScale(float scaleX, float scaleY){
		updateSize();
		updateLocationSelf();
		if(Nodes!=null&&Nodes.length>0){
			for(DCWidget w:Nodes){
				w.updateScale(scaleX,scaleY);
			}
		}
		refreshCache();
	}
	protected  void key(){
		if(Nodes!=null)
			for(DCWidget w:Nodes){
				w.key();
			}
	}

	/**
	 * Every child receives the same offset, not one relative to this window.
	 */
	public void setOffsetXY(int x,int y){
		super.setOffsetXY(x, y);
		if(Nodes!=null)
			for(DCWidget w:Nodes){
				w.setOffsetXY(x, y);
			}
	}

	public void setAlpha(int alpha){
		super.setAlpha(alpha);
		if(Nodes!=null)
			for(DCWidget w:Nodes){
				w.setAlpha(alpha);
			}
	}

	/**
	 * Acts only on a change. It updates this flag and the panels of nested scrolling widgets, but
	 * not the children's own visible flags.
	 */
	public void setVisible(boolean v){
		if(visible!=v) {
			visible = v;
			setPanelSliderVisible(v);
		}
	}

	/**
	 * The panel is touched only when this window is visible or v is true. The call is passed only
	 * to child windows, slider bars and tables.
	 */
	public void setPanelSliderVisible(boolean v){
		if(moveable){
			if(visible||v) {
				if(panel!=null){
					panel.setVisible(v);
				}
			}
		}
		if(Nodes!=null){
			for(DCWidget w:Nodes){
				if(w.Type==DCUI.DCTYPE_WINDOW||w.Type==DCUI.DCTYPE_SLIDERBAR||w.Type==DCUI.DCTYPE_TABLE){
					w.setPanelSliderVisible(v);
				}
			}
		}
	}

	/**
	 * Cancels the child's press, so a drag scrolls the window instead of activating the child.
	 */
	protected void onDragged(){
		if(m_touchWidget!=null){
			m_touchWidget.resetTouch();
			m_touchWidget=null;
		}
	}

	/**
	 * Replaces only the first slot and keeps any other children.
	 */
	public void setChild(DCWidget w){
		if(Nodes==null) {
			Nodes = new DCWidget[1];
			Nodes[0] = w;
		}else{
			Nodes[0]=w;
		}
	}

	private int scrollToX=0;
	private int scrollToY=0;
	private int aimX=0;
	private int aimY=0;
	private boolean bMoving=false;
	private boolean autoMove=false;
	/**
	 * Sets a target so content point (x,y) lands in the parent's centre. For example, with parent
	 * X 0 and width 400, content at 0 and x = 100: tx = 100 and aimX = 100. s = 0 is less than tx,
	 * so aimX clamps to 0 and the left edge stays aligned.
	 */
	public void scroll(int x,int y){
		scrollToX=x;
		scrollToY=y;
		int tx=parent.S_LocationX+parent.S_Width/2-scrollToX;
		aimX=S_LocationX+mOffsetX+tx;
		aimY=S_LocationY+mOffsetY+parent.S_LocationY+parent.S_Height/2-scrollToY;
		autoMove=true;
		if(tx>0){
			int s=parent.S_LocationX-(S_LocationX+mOffsetX);
			if(s<tx){
				aimX=S_LocationX+mOffsetX+s;
			}
		}else if(tx<0){
			tx=-tx;
			int s=S_LocationX+mOffsetX+S_Width-(parent.S_LocationX+parent.S_Width);
			if(s<tx){
				aimX=S_LocationX+mOffsetX-s;
			}
		}
	}
	/**
	 * Moves at most AutoMoveMax pixels per tick toward the aim, and only on sides where the
	 * content still extends past the parent. It stops when both gaps fall below 20 or a final
	 * partial step is taken. lx and ly follow mOffsetX/Y, which change only when the panel calls
	 * drawContent.
	 */
	public void onTimerTick() {
		if(moveable){
			bMoving = false;
			if (autoMove) {
				int lx = S_LocationX + mOffsetX;
				int ly = S_LocationY + mOffsetY;
				if (moveable&&(Math.abs(lx - aimX) >= 20|| Math.abs(ly - aimY) >= 20)) {
					int scrollX = 0;
					int scrollY = 0;
					if (lx < parent.S_LocationX && aimX > lx) {
						if(aimX-lx>AutoMoveMax) {
							scrollX = AutoMoveMax;
						}else{
							scrollX=aimX-lx;
							autoMove=false;
						}
					}
					if (S_Width + lx > parent.S_LocationX + parent.S_Width && aimX < lx) {
						if(lx-aimX>AutoMoveMax)
							scrollX = -AutoMoveMax;
						else{
							scrollX=lx-aimX;
							autoMove=false;
						}
					}

					if (ly < parent.S_LocationY && aimY > ly) {
						if(aimY-ly>AutoMoveMax)
							scrollY = AutoMoveMax;
						else{
							scrollY=aimY-ly;
							autoMove=false;
						}
					}
					if (S_Height + ly > parent.S_LocationY + parent.S_Height && aimY < ly) {
						if(ly-aimY>AutoMoveMax)
							scrollY = -AutoMoveMax;
						else{
							scrollY=ly-aimY;
							autoMove=false;
						}
					}
					if (scrollX != 0 || scrollY != 0) {
						scrollXY(scrollX, scrollY);
					}
				} else {
					autoMove = false;
				}
			}
		}
	}
	private static final int AutoMoveMax=10;

	/**
	 * A positive x lowers the panel's scroll X by that amount.
	 */
	private void scrollXY(int x, int y) {
		if(moveable) {
			bMoving = true;
			panel.setScrollX(panel.getScrollX() - x);
			panel.setScrollY(panel.getScrollY() - y);
		}
	}

	/**
	 * Creates the panel over the parent's rectangle, with the window size as content size.
	 * Scrolling and overscroll are enabled only on axes where the window is larger. When both are
	 * larger, the panel defaults are left in place.
	 */
	protected void loadChild(DataInputStream dis)throws  Exception{
		super.loadChild(dis);
		if(moveable) {
			if (panel == null) {
				panel = ScrollPanel.create(parent.S_LocationX, parent.S_LocationY, parent.S_Width, parent.S_Height, GCanvas.stage, this);
				panel.setContentSize(S_Width, S_Height);
				if(S_Width<=parent.S_Width&&S_Height<=parent.S_Height) {
					panel.setOverscroll(false, false);
					panel.setScrollingDisabled(true, true);
				}else if(S_Width>parent.S_Width&&S_Height<=parent.S_Height){
					panel.setOverscroll(true, false);
					panel.setScrollingDisabled(false, true);
				}else if(S_Width<=parent.S_Width&&S_Height>parent.S_Height){
					panel.setOverscroll(false, true);
					panel.setScrollingDisabled(true, false);
				}
				backupEvent();
				ui.addSpecialWidget(this);
			}
		}
	}

	/**
	 * Copies of the panel's listeners, so clearEvent can strip them and resetEvent can put them
	 * back.
	 */
	private DelayedRemovalArray<EventListener> listeners= new DelayedRemovalArray<EventListener>(0);
	private DelayedRemovalArray<EventListener> captureListeners= new DelayedRemovalArray<EventListener>(0);
	private void backupEvent(){
		if(moveable&&panel!=null){
			for(EventListener l:panel.getListeners())
				listeners.add(l);
			for(EventListener l:panel.getCaptureListeners())
				captureListeners.add(l);
		}
	}
	private boolean haveEvent=true;
	public void clearEvent() {
		if(moveable&&panel!=null) {
			panel.clearListeners();
			haveEvent = false;
		}
	}

	public void resetEvent() {
		if(moveable&&panel!=null) {
			for (EventListener l : listeners)
				panel.addListener(l);
			for (EventListener l : captureListeners)
				panel.addCaptureListener(l);
			haveEvent = true;
		}
	}

	private ScrollPanel panel=null;
	private boolean moveable=false;
	/**
	 * The factor applied to the scroll distance for the background image offset.
	 */
	private float bgmovespeed=1.0f;
	private float bgOffsetX=0;
	private float bgOffsetY=0;

	/**
	 * The content offset last reported by the panel through drawContent.
	 */
	private int mOffsetX=0;
	private int mOffsetY=0;

	/**
	 * bgOffsetX is the scroll distance times the speed, clamped to between -(S_Width - parent
	 * width) * speed and 0. For example, a width of 1000 in a parent of 400 at speed 0.5 gives a
	 * limit of -300. Only X is clamped.
	 */
	public void setMoveTable(int x,int y){
		if(moveable){
			mOffsetX=x;
			mOffsetY=y;
			bgOffsetX = (S_LocationX + mOffsetX - baseX) * bgmovespeed;
			bgOffsetY = (S_LocationY + mOffsetY - baseY) * bgmovespeed;
			if(bgOffsetX>0)
				bgOffsetX=0;
			if(bgOffsetX<-(S_Width-parent.S_Width)*bgmovespeed)
				bgOffsetX=-(S_Width-parent.S_Width)*bgmovespeed;
		}
	}

	@Override
	public void drawBackGround(int x, int y, int w, int h, int alpha) {

	}

	@Override
	public void drawContent(int x, int y, int w, int h, int parentalpha) {
		// The panel's content position becomes the window's offset.
		setMoveTable(x, y);
	}


	@Override
	public void drawScrollBarH(int x, int y, int w, int h, int alpha) {
	}

	@Override
	public void drawScrollKnobH(int x, int y, int w, int h, int alpha) {
		// Subtracting the batch's current translation turns the knob position into one that does
		// not include that translation.
		GCanvas.g.batch.getTransformMatrix().getTranslation(v);
		knobHXByPanel=x-(int)v.x;
		knobHWByPanel=w;
		knobHAlphaByPanel=alpha;
	}

	@Override
	public void drawScrollBarV(int x, int y, int w, int h, int alpha) {
		GCanvas.g.batch.getTransformMatrix().getTranslation(v);
		knobVYByPanel=y-(int)v.y;
		knobVHByPanel=h;
		knobVAlphaByPanel=alpha;
	}

	@Override
	public void drawScrollKnobV(int x, int y, int w, int h, int alpha) {

	}

	/**
	 * A reused scratch vector, so the scroll callbacks allocate nothing per frame.
	 */
	private Vector3 v=new Vector3();
	private int knobVHByPanel=0;
	private int knobVAlphaByPanel=255;

	private int knobHXByPanel=0;
	private int knobHAlphaByPanel=255;
	private int knobHWByPanel;
	private int knobVYByPanel;

	@Override
	public int getid() {
		return ID;
	}
}
