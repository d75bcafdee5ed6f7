/*
 * Lays out a grid of copies of the first template child and lets the user page through them by
 * swiping sideways or scroll them in lines through a ScrollPanel. load reads the layout from a
 * binary stream, and loadChild builds the copies and, outside page mode, the panel. The panel
 * reports its scroll position back through drawContent and the scroll-knob callbacks.
 * mOffsetX/mOffsetY is the one offset shared by drawing, which translates the copies, and by touch
 * handling, which subtracts it before forwarding events to a copy. In page mode the touch handlers
 * drive a slide state that updateSlide advances once per frame. An optional scale region rescales
 * the copy nearest to it and nudges the panel until that copy lines up with the region.
 */
package com.dralatec.ui;

import com.badlogic.gdx.math.Rectangle;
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
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public class DCTable extends DCWidget implements IScrollWindow,Eventable
{
	/**
	 * Distance in pixels the finger must move sideways from the press before touchMove starts a
	 * page slide. The turn distance is how far a release must be past rest for touchUp to commit
	 * to the neighbouring page. The automove speed is the smallest per-frame step updateSlide
	 * takes.
	 */
	public static final int TABLE_SLIDEING_DISTANCE = 10;
	public static final int TABLE_TURN_DISTANCE = 30;
	public static final int TABLE_AUTOMOVE_SPEED = 30;

	/**
	 * Translation applied to every copy when drawing and subtracted from touch points before
	 * forwarding. It is written only through setMoveTable, by the page slide in page mode or by
	 * the panel's drawContent callback otherwise.
	 */
	private int mOffsetX;
	private int mOffsetY;
	/**
	 * Copies of Nodes[0], one per item; createRealChild sizes the array to count at the time it
	 * runs.
	 */
	private DCWindow[] realChild;

	protected DCTable(DCUI u, DCWidget p) {
		super(u, p);
	}

	/**
	 * Press point and gesture state; m_touchWidget is the copy that accepted the press and will
	 * get the release unless a drag cancels it first.
	 */
	private int m_downX = 0;
	private int m_downY = 0;
	private boolean m_touchDown = false;
	private DCWidget m_touchWidget = null;
	
	@Override
	protected boolean touchDown(int x, int y) {	
		boolean ret = false;
		if (getVisible()) {
			// The hit area is inset by 5 pixels on each side, so a press closer than that to the
			// edge does not record a press point.
			boolean in = x >= S_LocationX + 5 && x < S_LocationX + S_Width - 5 && y >= S_LocationY + 5 && y < S_LocationY + S_Height - 5;
			if (in) {
				m_downX = x;
				m_downY = y;
				m_touchDown = true;
			}
			// In page mode the table claims any press inside it, even when no copy accepts it, so
			// the drag that follows can slide pages. Presses that arrive while a slide is still
			// animating are refused.
			if(pageType==E.PageType.Page){	
				 ret = false;			 
				if (in&& !m_isAutoMoving) {
					m_moveSpace = 0;
					int ox = x - mOffsetX;
					int oy = y - mOffsetY;
					if (realChild != null) {
						for (DCWidget wdg : realChild) {
							if (wdg.touchDown(ox, oy)) {
								m_touchWidget = wdg;
								break;
							}
						}
					}
					ret = true;
				}
			}else{
				// Outside page mode, every accepted press first re-attaches the panel listeners
				// removed by the previous release (resetEvent). It then replays the press to the
				// stage, scaled by GCanvas.zoomW/zoomH, so the ScrollPanel can follow the drag.
				int ox = x - mOffsetX;
				int oy = y - mOffsetY;
				if (realChild != null) {
					for (DCWidget wdg : realChild) {
						if (wdg.touchDown(ox, oy)) {
							m_touchWidget = wdg;
							resetEvent();
							GCanvas.stage.touchDown((int)(x*GCanvas.zoomW),(int)(y*GCanvas.zoomH),0,0);
							return true;
						}
					}
				}
				this.m_touchDown = this.isInWidget(x, y);
				if(this.m_touchDown) {
					resetEvent();
					GCanvas.stage.touchDown((int)(x*GCanvas.zoomW),(int)(y*GCanvas.zoomH),0,0);
				}
				ret = this.m_touchDown;
			}
		}
		return ret;
	}

	@Override
	protected boolean touchMove(int x, int y) {
		boolean ret = false;
		// dis is positive when the finger has moved left, which pulls the next page in. Once 10
		// pixels is reached the slide starts, and onDragged cancels the pressed copy. Example: on
		// page 1 of a 400-pixel-wide table, a 50-pixel leftward drag gives m_moveSpace 50 and an
		// offset of -50-400 = -450. m_moveSpeed keeps the change since the last move event so the
		// release can reuse it.
		if(pageType==E.PageType.Page){
			if(isInWidget(x, y)){
			int dis = m_downX - x;
			if (m_isMoving || Math.abs(dis)>=TABLE_SLIDEING_DISTANCE){
				if(!m_isMoving){
					onDragged();				
				}
				int oldmove=m_moveSpace;
				m_isMoving = true;
				m_moveSpace = dis;
				// The first page cannot be dragged right and the last cannot be dragged left; with
				// no pages nothing moves.
				if (m_curPage == 0) {
					m_moveSpace = m_moveSpace < 0 ? 0 : m_moveSpace;
				}
				if (m_curPage == getPageNumber() - 1) {
					m_moveSpace = m_moveSpace > 0 ? 0 : m_moveSpace;
				}
				if (getPageNumber() == 0) {
					m_moveSpace = 0;
				}
				setMoveTable(-m_moveSpace - getPageOffset(), 0);
				m_moveSpeed=m_moveSpace-oldmove;
			}
			}
			ret = m_touchDown;
		}else{
			// The panel does the scrolling itself; the table only cancels the pressed copy once
			// the finger has moved more than 10 pixels (squared distance over 100), so a scroll
			// never activates an item.
			if (m_touchWidget != null) {
				int ox = m_downX - x;
				int oy = m_downY - y;
				if ((ox * ox + oy * oy) > 100) {
					m_touchWidget.resetTouch();
					m_touchWidget = null;
				}
			}
			ret = m_touchDown;
		}
		return ret;
	}

	@Override
	protected boolean touchUp(int x, int y) {	
		boolean ret = false;
		if(pageType==E.PageType.Page){
			if(m_touchDown){
				ret = m_touchDown;
				m_touchDown = false;
				if(m_touchWidget!=null){
					int ox = x - mOffsetX;
					int oy = y - mOffsetY;
					m_touchWidget.touchUp(ox, oy);
					m_touchWidget=null;
				}
				// The release x is clamped to the table's width so a release outside does not
				// exaggerate the drag; the same edge clamps as in touchMove then apply.
				if (m_isMoving){
					int tx = Math.min(Math.max(S_LocationX, x), S_LocationX + S_Width);
					int dis = m_downX - tx;
					m_moveSpace = dis;
					if (m_curPage == 0) {
						m_moveSpace = m_moveSpace < 0 ? 0 : m_moveSpace;
					}
					if (m_curPage == getPageNumber() - 1) {
						m_moveSpace = m_moveSpace > 0 ? 0 : m_moveSpace;
					}
					if (getPageNumber() == 0) {
						m_moveSpace = 0;
					}
					setMoveTable(-m_moveSpace - getPageOffset(), 0);
					m_isMoving = false;						
					m_isAutoMoving = true;
					// The slide continues at the finger's last speed, but never slower than
					// TABLE_AUTOMOVE_SPEED.
					m_moveSpeed = Math.abs(m_moveSpeed);
					m_moveSpeed = Math.max(m_moveSpeed, TABLE_AUTOMOVE_SPEED);
					// A release more than 30 pixels from rest commits the turn by changing page
					// and shifting m_moveSpace by one width, which leaves the offset unchanged.
					// Example: page 1, width 400, dis 100 gives m_moveSpace -300 on page 2 and
					// offset 300-800 = -500, the same as before; updateSlide then runs it to -800.
					// A shorter drag keeps the page and slides back to 0.
					if(Math.abs(m_moveSpace)>TABLE_TURN_DISTANCE){
						if (dis > 0) {
							m_moveSpace -= S_Width;
							m_curPage++;
							m_canAction = true;
						} else {
							m_moveSpace += S_Width;
							m_curPage--;
							m_canAction = true;
						}
					}
				}
			}
			
		}else{
			// Outside page mode the release goes to the pressed copy in table-local coordinates.
			// In both branches the panel's listeners are detached, so the panel stays inert until
			// the next press re-adds them.
			if (m_touchWidget != null) {
				int ox = x - mOffsetX;
				int oy = y - mOffsetY;
				m_touchWidget.touchUp(ox, oy);
				m_touchWidget = null;
				clearEvent();
				ret = true;
			}else{
				ret = m_touchDown;
				m_touchDown = false;	
				clearEvent();
			}
		}	
		return ret;
	}

	@Override
	protected void resetTouch() {
		if (m_touchWidget != null) {
			m_touchWidget.resetTouch();
		}
		m_touchWidget = null;
		super.resetTouch();
	}

	private boolean m_isMoving = false;
	private boolean m_isAutoMoving = false;
	private boolean m_canAction = false;
	private int m_moveSpeed = 0;
	
	private int m_curPage = 0;

	/**
	 * Left edge of the current page in content pixels, one page being one table width.
	 */
	private int getPageOffset() {
		return m_curPage * S_Width;
	}

	/**
	 * Signed displacement from the current page's rest position; the drawn offset is always
	 * -m_moveSpace - getPageOffset().
	 */
	private int m_moveSpace;

	/**
	 * Called each frame by drawTable in page mode. It moves m_moveSpace toward zero by m_moveSpeed
	 * without overshooting, so -300 at speed 30 takes ten frames. When a committed turn comes to
	 * rest it updates the highlighted page dot and sends TurnPage once, because m_canAction is
	 * cleared straight away.
	 */
	private void updateSlide() {
		if (m_isAutoMoving) {
			if (m_moveSpace > 0) {
				m_moveSpace -= m_moveSpeed;
				m_moveSpace = m_moveSpace <= 0 ? 0 : m_moveSpace;
			} else if (m_moveSpace < 0) {
				m_moveSpace += m_moveSpeed;
				m_moveSpace = m_moveSpace >= 0 ? 0 : m_moveSpace;
			}
			m_isAutoMoving = m_moveSpace != 0;
			setMoveTable(-m_moveSpace - getPageOffset(), 0);
			if (!m_isAutoMoving && m_canAction) {
				S_PageNowIndex = m_curPage;
				m_canAction = false;
				ui.actionWidget(this, E.EventType.TurnPage);
			}
		}
	}
	
	/**
	 * scaleRect is in pixels relative to the table and is null when the configured region has no
	 * width or height. minSpace and minSpaceIndex collect the copy nearest the region during one
	 * frame. bakScaleIndex holds the index last assigned by setScaleIndex.
	 */
	private Rectangle scaleRect = null;
	private float minSpace = 1000;
	private int minSpaceIndex = -1;
	private int bakScaleIndex = -1;
	/**
	 * The slide is advanced before drawing so this frame uses the current offset. The nearest-copy
	 * search restarts on every frame.
	 */
	private void drawTable(Graphics g) {
		if (pageType == E.PageType.Page) {
			updateSlide();
		}
		if(scaleRect != null){
			minSpace = 1000;
			minSpaceIndex = -1;
		}
		// Both the canvas and ui.cache are shifted by the offset and shifted back afterwards, so
		// copies keep untranslated coordinates while appearing moved.
		GCanvas.g.translate(mOffsetX, mOffsetY);
		ui.cache.translate(mOffsetX, mOffsetY);
		for (int i = 0; i < count; i++) {
			//有些页卡太长，超出了范围，就不再执行次循环
			if((realChild[i].S_LocationX+mOffsetX)<S_LocationX+S_Width &&
					(realChild[i].S_LocationX+mOffsetX+realChild[i].S_Width)>S_LocationX &&
					(realChild[i].S_LocationY+mOffsetY)<(S_LocationY+S_Height)&&
					(realChild[i].S_LocationY+mOffsetY+realChild[i].S_Height)>S_LocationY)
			{
					realChild[i].draw(g);
					if (scaleRect != null)
						ajustScaleTable(i);	
			}
		}
		ui.cache.translate(-mOffsetX, -mOffsetY);
		GCanvas.g.translate(-mOffsetX, -mOffsetY);
		// After all visible copies are checked, a newly found nearest copy becomes the selected
		// one, and the panel is nudged toward aligning it.
		if (scaleRect != null){
			if(minSpaceIndex >= 0 && minSpaceIndex!=scaleIndex){
				setScaleIndex(minSpaceIndex);
			}
			if(scaleIndex>=0){
				adjustAuto(scaleIndex);
			}			
		}
	}
	
	/**
	 * Works in table-relative coordinates with baseX/baseY, the laid-out position plus the scroll
	 * offset. Ww is the extra length the region gives one element. A copy crossing the region's
	 * leading edge is scaled by the share of it past that edge. Example: element 100, region 150,
	 * copy starting 20 before the edge gives t 0.8 and scale 1.4. Copies fully before the edge
	 * stay at scale 1 and are not moved.
	 */
	private void ajustScaleTable(int i)
	{
		if(scaleRect != null){
			if(direction == E.Direction.H){
				int baseXX = realChild[i].baseX;
				baseXX += mOffsetX;
				int tempX = 0;
				float Ww = 0;
				float scalexxx = 1;
				Ww = scaleRect.width - S_EleWidth;
				if(baseXX <= scaleRect.x && (S_EleWidth + baseXX) >= scaleRect.x){
					float t = (S_EleWidth - (scaleRect.x - baseXX)) / (float)S_EleWidth;
					scalexxx = 1 + (scaleRect.width - S_EleWidth)/ (float)S_EleWidth * t;
				}else if(baseXX > scaleRect.x){
					if(baseXX + Ww >= scaleRect.x + scaleRect.width){
						tempX =  (int)Ww;
						scalexxx = 1;
					}else{
						float overlap = baseXX + Ww + S_EleWidth - (scaleRect.x + scaleRect.width);
						tempX = ((int)((Ww/2) * (overlap / S_EleWidth)))*2;
						float t = (S_EleWidth - overlap) / (float)S_EleWidth;
						scalexxx = 1 + (scaleRect.width - S_EleWidth) / (float)S_EleWidth * t;
					}
				}
				realChild[i].setScale(scalexxx, scalexxx);
				// The offset is removed again here because drawTable adds it back through
				// translation.
				realChild[i].setXY(S_LocationX + baseXX - mOffsetX + tempX, realChild[i].S_LocationY);
			}else if(direction == E.Direction.V){
				int baseYY = realChild[i].baseY;
				baseYY += mOffsetY;
				int tempY = 0;
				float Ww = 0;
				float scaleyyy = 1;
				Ww = scaleRect.height - S_EleHeight;
				if(baseYY <= scaleRect.y && (S_EleHeight + baseYY) >= scaleRect.y){
					float t = (S_EleHeight - (scaleRect.y - baseYY)) / (float)S_EleHeight;
					scaleyyy = 1 + (scaleRect.height - S_EleHeight)/ (float)S_EleHeight * t;
				}else if(baseYY > scaleRect.y){
					if(baseYY + Ww >= scaleRect.y + scaleRect.height){
						tempY =  (int)Ww;
						scaleyyy = 1;
					}else{
						float overlap = baseYY + Ww + S_EleHeight - (scaleRect.y + scaleRect.height);
						tempY = ((int)((Ww/2) * (overlap / S_EleHeight)))*2;
						float t = (S_EleHeight - overlap) / (float)S_EleHeight;
						scaleyyy = 1 + (scaleRect.height - S_EleHeight) / (float)S_EleHeight * t;
					}
				}
				realChild[i].setScale(scaleyyy, scaleyyy);
				realChild[i].setXY(realChild[i].S_LocationX, S_LocationY + baseYY - mOffsetY + tempY);
			}
		}
		// The nearest-copy search only runs when the panel's scroll position has settled, no
		// finger is down and nothing is selected yet. A copy counts only if its centre is within
		// the sum of the two half-sizes from the region's centre. Any movement or touch drops the
		// selection and stops the snap.
		if(!bAutoMoving && !GCanvas.haveTouchDown)
		{
			if(scaleIndex == -1)
			{
				if(direction == E.Direction.H)
				{
					float center = realChild[i].S_LocationX + mOffsetX + realChild[i].S_Width/2;
					float rectCenter = scaleRect.x + scaleRect.width/2f;
					float t = Math.abs(center - rectCenter);
					if(t <= realChild[i].S_Width/2 + scaleRect.width/2f && t < minSpace){
						minSpace = t;
						minSpaceIndex = i;
					}
				}else if(direction == E.Direction.V)
				{
					float center = realChild[i].S_LocationY + mOffsetY + realChild[i].S_Height/2;
					float rectCenter = scaleRect.y + scaleRect.height/2f;
					float t = Math.abs(center - rectCenter);
					if(t <= realChild[i].S_Height/2 + scaleRect.height/2f && t < minSpace){
						minSpace = t;
						minSpaceIndex = i;
					}
				}
			}
		}else{
			scaleIndex = -1;
			moveByAdjust = false;
		}
	}
	
	/**
	 * When i equals the index last assigned here, nothing changes, scaleIndex included; otherwise
	 * it selects i and reports it.
	 */
	private void setScaleIndex(int i)
	{
		if(bakScaleIndex != i){
			scaleIndex = i;
			bakScaleIndex = i;
			onAutoJusted();
		}			
	}
	
	/**
	 * Called whenever a new copy is selected by the scale-region search; this version only logs
	 * the index.
	 */
	public void onAutoJusted(){
		Debug.print("自动定位成功:" + scaleIndex);
	}
	
	/**
	 * Moves the panel's scroll by at most 3 pixels per call so the selected copy's leading edge
	 * drifts onto the region's edge; a remaining gap under 3 is applied in one step. moveByAdjust
	 * stays true while it is moving, so updateMoveStatus ignores this motion and does not treat it
	 * as a user scroll. It clears once the gap is 2 pixels or less.
	 */
	private void adjustAuto(int i)
	{
		if(scaleIndex == i){
			if(direction == E.Direction.H){
				if(realChild[scaleIndex].S_LocationX + mOffsetX < scaleRect.x){
					moveByAdjust = true;
					float delta = scaleRect.x - (realChild[scaleIndex].S_LocationX + mOffsetX);
					if(delta >= 3){
						panel.setScrollX(panel.getScrollX() - 3);
					}else{
						panel.setScrollX(panel.getScrollX()-delta);
					}
					if(Math.abs(delta) <= 2){
						moveByAdjust = false;
					}
				}else  if(realChild[scaleIndex].S_LocationX + mOffsetX > scaleRect.x){
					moveByAdjust = true;
					float delta = (int)(scaleRect.x - (realChild[scaleIndex].S_LocationX + mOffsetX));
					if(delta <= -3){
						panel.setScrollX(panel.getScrollX()+3);
					}else{
						panel.setScrollX(panel.getScrollX()-delta);
					}
					if(Math.abs(delta) <= 2) moveByAdjust = false;
				}
			}else if(direction == E.Direction.V){
				if(realChild[scaleIndex].S_LocationY + mOffsetY < scaleRect.y){
					moveByAdjust = true;
					float delta = scaleRect.y - (realChild[scaleIndex].S_LocationY + mOffsetY);
					if(delta >= 3){
						panel.setScrollY(panel.getScrollY() - 3);						
					}else{
						panel.setScrollY(panel.getScrollY()-delta);
					}
					if(Math.abs(delta) <= 2){
						moveByAdjust = false;
					}
				}else if(realChild[scaleIndex].S_LocationY + mOffsetY > scaleRect.y){
					moveByAdjust = true;
					float delta = (int)(scaleRect.y - (realChild[scaleIndex].S_LocationY + mOffsetY));
					if(delta <= -3){
						panel.setScrollY(panel.getScrollY()+3);
					}else{
						panel.setScrollY(panel.getScrollY()-delta);
					}
					if(Math.abs(delta) <= 2) moveByAdjust = false;
				}
			}
		}
	}
	
	/**
	 * Fields are read in a fixed order that must match the writer. Each measurement is a float
	 * followed by a value-type byte decoded by Tools.readValueType. Direction byte 0 means
	 * horizontal and any other value vertical; page-type byte 0 means line scrolling and any other
	 * value paging.
	 */
	@Override
	protected void load(DataInputStream dis) throws Exception {
		super.load(dis);
		rows = dis.readUnsignedByte();
		Tools.PrintIntValue("每页行数", rows);
		cols = dis.readUnsignedByte();
		Tools.PrintIntValue("列数", cols);

		int value = dis.readUnsignedByte();
		direction = value == 0 ? E.Direction.H : E.Direction.V;
		Tools.PrintDriectionValue("方向", direction);

		elementWidth = dis.readFloat();
		elementWidthvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("元素宽度", elementWidth, elementWidthvt);
		elementHeight = dis.readFloat();
		elementHeightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("元素高度", elementHeight, elementHeightvt);

		count = dis.readUnsignedByte();
		Tools.PrintIntValue("总数量", count);

		value = dis.readUnsignedByte();
		pageType = value == 0 ? E.PageType.Line : E.PageType.Page;
		Tools.PrintIntValue("翻页类型", value);

		value = dis.readByte();
		int index = dis.readShort();
		// The stored bin byte is one less than imageBin; init loads the image only when both bin
		// and index are set.
		imageBin = value + 1;
		imageIndex = index;
		Tools.PrintBinIndex("分页或者滚动条图片", value, index);

		pageLocationX = dis.readFloat();
		pageLocationXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("分页中心位置X", pageLocationX, pageLocationXvt);
		pageLocationY = dis.readFloat();
		pageLocationYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("分页中心位置Y", pageLocationY, pageLocationYvt);

		pageDistance = dis.readFloat();
		pageDistancevt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("分页图片间隔", pageDistance, pageDistancevt);

		selectedAlpha = dis.readUnsignedByte();
		Tools.PrintIntValue("选中透明度", selectedAlpha);
		selectedNoAlpha = dis.readUnsignedByte();
		Tools.PrintIntValue("未选中透明度", selectedNoAlpha);

		scrollMinHeight = dis.readFloat();
		scrollMinHeightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("滚动条最小高度", scrollMinHeight, scrollMinHeightvt);
		scrollRectX = dis.readFloat();
		scrollRectXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("滚动条矩形范围X", scrollRectX, scrollRectXvt);
		scrollRectY = dis.readFloat();
		scrollRectYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("滚动条矩形范围Y", scrollRectY, scrollRectYvt);
		scrollRectW = dis.readFloat();
		scrollRectWvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("滚动条矩形范围W", scrollRectW, scrollRectWvt);
		scrollRectH = dis.readFloat();
		scrollRectHvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("滚动条矩形范围H", scrollRectH, scrollRectHvt);

		float zoomW = dis.readFloat();
		float zoomH = dis.readFloat();

		// The page image zoom comes from the two stored factors, measured against the ui's origin
		// size and an 800x480 reference.
		float result[] = Tools.readZoom(zoomW, zoomH, ui.OriginWidth, ui.OriginHeight, 800f, 480f);
		pageImageZoomW = result[0];
		pageImageZoomH = result[1];

		MX = dis.readFloat();
		MXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("Region X", MX, MXvt);
		MY = dis.readFloat();
		MYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("Region Y", MY, MYvt);
		MW = dis.readFloat();
		MWvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("Region W", MW, MWvt);
		MH = dis.readFloat();
		MHvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("Region H", MH, MHvt);
		ScaleRegionX = dis.readFloat();
		ScaleRegionXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("ScaleRegion X", MX, MXvt);
		ScaleRegionY = dis.readFloat();
		ScaleRegionYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("ScaleRegion Y", MY, MYvt);
		ScaleRegionW = dis.readFloat();
		ScaleRegionWvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("ScaleRegion W", MW, MWvt);
		ScaleRegionH = dis.readFloat();
		ScaleRegionHvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("ScaleRegion H", MH, MHvt);
		
		// After load, count is 0 whatever the stream held.
		count = 0;
	}

	/**
	 * Number of items. rows*cols items make one page in page mode, and in line mode a count equal
	 * to rows*cols locks scrolling when the panel is created.
	 */
	private int count = 1;
	private int rows = 1;
	private int cols = 1;

	private E.Direction direction = E.Direction.H;
	private E.PageType pageType = E.PageType.Line;
	protected float elementWidth = 0;
	protected E.ValueType elementWidthvt = E.ValueType.Percent;
	protected float elementHeight = 0;
	protected E.ValueType elementHeightvt = E.ValueType.Percent;

	private int imageBin = -1;
	private int imageIndex = -1;
	private float pageLocationX = 0;
	private E.ValueType pageLocationXvt = E.ValueType.Percent;
	private float pageLocationY = 0;
	private E.ValueType pageLocationYvt = E.ValueType.Percent;
	private float pageDistance = 0;
	private E.ValueType pageDistancevt = E.ValueType.Percent;

	private int selectedAlpha = 255;
	private int selectedNoAlpha = 255;

	private float scrollMinHeight = 5f;
	private E.ValueType scrollMinHeightvt = E.ValueType.Percent;
	private float scrollRectX = 0;
	private E.ValueType scrollRectXvt = E.ValueType.Percent;
	private float scrollRectY = 0;
	private E.ValueType scrollRectYvt = E.ValueType.Percent;
	private float scrollRectW = 0;
	private E.ValueType scrollRectWvt = E.ValueType.Percent;
	private float scrollRectH = 0;
	private E.ValueType scrollRectHvt = E.ValueType.Percent;

	private float MX = 0;
	private float MY = 0;
	private float MW = 100;
	private float MH = 100;
	private E.ValueType MXvt = E.ValueType.Percent;
	private E.ValueType MYvt = E.ValueType.Percent;
	private E.ValueType MWvt = E.ValueType.Percent;
	private E.ValueType MHvt = E.ValueType.Percent;

	private float ScaleRegionX = 0;
	private float ScaleRegionY = 0;
	private float ScaleRegionW = 0;
	private float ScaleRegionH = 0;
	private E.ValueType ScaleRegionXvt = E.ValueType.Percent;
	private E.ValueType ScaleRegionYvt = E.ValueType.Percent;
	private E.ValueType ScaleRegionWvt = E.ValueType.Percent;
	private E.ValueType ScaleRegionHvt = E.ValueType.Percent;

	/**
	 * Pixel values resolved by updateSize and updateLocation. S_TableX..H is the inner area the
	 * grid is laid out in, measured from the table's corner.
	 */
	private int S_TableX;
	private int S_TableY;
	private int S_TableW;
	private int S_TableH;
	private int S_EleWidth;
	private int S_EleHeight;
	private int S_PageLocationX;
	private int S_PageLocationY = 0;
	private int S_PageNums = 0;
	private int S_PageImageOffsetX;
	private int S_PageImageW;
	private int S_PageImageWidth;
	private int S_PageImageHeight;
	private int S_ScrollRectX;
	private int S_ScrollRectY;
	private int S_ScrollRectW;
	private int S_ScrollRectH;
	/**
	 * Index of the page dot drawn with selectedAlpha; updatePageLocation sets it to 0 and each
	 * committed turn sets it to the new page.
	 */
	private int S_PageNowIndex = 1;

	private float pageImageZoomW = 1f;
	private float pageImageZoomH = 1f;

	private Image PageImage = null;
	/**
	 * When false, page dots and the knob are drawn after the clip is restored, so they can sit
	 * outside the table.
	 */
	private boolean isClipByTable = true;

	private static final int autoJustMax = 3;

	/**
	 * Switches geometry to absolute pixels anchored top-left. Only the configured values are
	 * stored; the S_ fields change the next time updateSize and updateLocation run.
	 */
	public void setTableData(int x, int y, int w, int h, int rows, int cols, int eleW, int eleH) {
		locationXvt = E.ValueType.Value;
		locationX = x;
		locationYvt = E.ValueType.Value;
		locationY = y;
		widthvt = E.ValueType.Value;
		width = w;
		heightvt = E.ValueType.Value;
		height = h;
		this.rows = rows;
		this.cols = cols;
		elementWidthvt = E.ValueType.Value;
		elementWidth = eleW;
		elementHeightvt = E.ValueType.Value;
		elementHeight = eleH;
		anchorH = E.AnchorH.Left;
		anchorV = E.AnchorV.Top;
	}

	public void print() {
		Debug.print("locationX:" + S_LocationX);
		Debug.print("locationY:" + S_LocationY);
		Debug.print("w:" + S_Width);
		Debug.print("h:" + S_Height);
		Debug.print("rows:" + rows);
		Debug.print("cols:" + cols);
		Debug.print("ew:" + S_EleWidth);
		Debug.print("wh:" + S_EleHeight);
	}

	@Override
	protected void init() {
		super.init();
		// The page image is loaded only when both a bin and an index were configured.
		if (imageBin != -1 && imageIndex != -1) {
			PageImage = Tools.loadImageFromBin(imageBin, imageIndex);
		}
		// vertical tables cannot page, fall back to line scrolling
		if (direction == E.Direction.V && pageType == E.PageType.Page) {
			pageType = E.PageType.Line;
		}
	}

	/**
	 * Computes the page count by rounding up, and only with a page image in page mode; otherwise
	 * S_PageNums keeps its old value. Example: 10 items on a 2x3 page gives 1 with remainder 4, so
	 * 2 pages.
	 */
	private void updatePageCount() {
		if (PageImage != null && pageType == E.PageType.Page) {
			int pageCount = rows * cols;
			S_PageNums = count / pageCount;
			if (count % pageCount != 0) {
				S_PageNums++;
			}
		}
	}

	/**
	 * Clips to the table and draws the copies, then the indicator. In page mode that is one dot
	 * per page, S_PageImageW apart, with the highlighted one at selectedAlpha. Otherwise it is a
	 * knob at the geometry the panel last reported. Indicator alpha is scaled by extraAlpha/255.
	 */
	@Override
	protected void draw(Graphics g) {
		if (visible) {
			g.save();
			if (realChild != null) {
				g.clipRect(S_LocationX, S_LocationY, S_Width, S_Height);
				drawTable(g);
				if (isClipByTable) {
					if (PageImage != null) {
						if (pageType == E.PageType.Page) {
							for (int i = 0; i < S_PageNums; i++) {
								int x = S_PageLocationX + S_PageImageOffsetX + S_PageImageW * i;
								PageImage.setAlpha(((i == S_PageNowIndex ? selectedAlpha : selectedNoAlpha)*extraAlpha)/255);
								g.drawImage(PageImage, x, S_PageLocationY, S_PageImageWidth, S_PageImageHeight, 20, 0);
							}
						} else if (direction == E.Direction.V) {
							PageImage.setAlpha((knobVAlphaByPanel*extraAlpha)/255);
							g.drawImage(PageImage, S_ScrollRectX, knobVYByPanel, S_ScrollRectW, knobVHByPanel, 20, 0);
						} else if (direction == E.Direction.H) {
							PageImage.setAlpha((knobHAlphaByPanel*extraAlpha)/255);
							g.drawImage(PageImage, knobHXByPanel - S_LocationX, S_ScrollRectY, knobHWByPanel, S_ScrollRectH, 20, 0);
						}
					}
					g.restore();
				} else {
					g.restore();
					if (PageImage != null) {
						if (pageType == E.PageType.Page) {
							for (int i = 0; i < S_PageNums; i++) {
								int x = S_PageLocationX + S_PageImageOffsetX + S_PageImageW * i;
								PageImage.setAlpha(((i == S_PageNowIndex ? selectedAlpha : selectedNoAlpha)*extraAlpha)/255);
								g.drawImage(PageImage, x, S_PageLocationY, S_PageImageWidth, S_PageImageHeight, 20, 0);
							}
						} else if (direction == E.Direction.V) {
							PageImage.setAlpha((knobVAlphaByPanel*extraAlpha)/255);
							g.drawImage(PageImage, S_ScrollRectX, knobVYByPanel, S_ScrollRectW, knobVHByPanel, 20, 0);
						} else if (direction == E.Direction.H) {
							PageImage.setAlpha((knobHAlphaByPanel*extraAlpha)/255);
							g.drawImage(PageImage, knobHXByPanel - S_LocationX, S_ScrollRectY, knobHWByPanel, S_ScrollRectH, 20, 0);
						}
					}
				}
			}
		}
	}

	@Override
	protected void dispose() {
		disposeRealChild();
		if (panel != null) {
			panel.dispose();
			panel = null;
		}
		listeners.clear();
		captureListeners.clear();
		listeners = null;
		captureListeners = null;
		if (Nodes != null) {
			for (int i = 0; i < Nodes.length; i++) {
				if (Nodes[i] != null) {
					Nodes[i].dispose();
					Nodes[i] = null;
				}
			}
			Nodes = null;
		}
		m_touchWidget = null;
		super.dispose();
	}

	/**
	 * Leftover space in the inner area is split evenly into cols+1 and rows+1 gaps. Example: width
	 * 400, 3 columns of 100 gives offx 25. In vertical line mode, 7 items in 3 columns make 3
	 * lines, so the content height is 3*(element+offy)+offy.
	 */
	private void createRealChild() {
		disposeRealChild();
		realChild = new DCWindow[count];
		int offy = (S_TableH - rows * S_EleHeight) / (rows + 1);
		int offx = (S_TableW - cols * S_EleWidth) / (cols + 1);

		if (pageType == E.PageType.Page) {
			S_TotalWidth = S_PageNums * ((cols + 1) * offx + offx);
			S_TotalHeight = S_Height;
		} else {
			if (direction == E.Direction.V) {
				S_TotalWidth = S_Width;
				int lineCount = count / cols;
				if (count % cols != 0) {
					lineCount += 1;
				}
				S_TotalHeight = (S_EleHeight + offy) * lineCount + offy;
			} else {
				S_TotalHeight = S_Height;
				int lineCount = count / rows;
				if (count % rows != 0) {
					lineCount += 1;
				}
				S_TotalWidth = (S_EleWidth + offx) * lineCount + offx;
			}
		}

		for (int i = 0; i < count; i++) {
			// Each item is a deep copy of Nodes[0] with ID prefix (i+1)*1000, so count above 0
			// requires a template child.
			realChild[i] = (DCWindow) cloneAll(Nodes[0]);
			realChild[i].setIDPrefix((i + 1) * 1000);
			realChild[i].parent = this;
			updateChildLocationAll(i, offx, offy);
		}
	}

	/**
	 * In page mode item i goes on page i/(rows*cols), filled row by row. Its column is shifted by
	 * cols per page, plus one extra gap per page, so pages sit side by side. Example: 2x3 pages,
	 * i=8 gives page 1, row 0, column 5. Anchors move the location so the copy's anchor point
	 * lands on the matching point of its cell.
	 */
	private void updateChildLocationAll(int i, int offx, int offy) {

		int r, c;
		if (direction == E.Direction.H && pageType == E.PageType.Page) {
			int cc = rows * cols;
			int page = i / cc;
			int pageoffset = i % cc;
			r = pageoffset / cols;
			c = (pageoffset % cols) + cols * page;

			int x = S_TableX + (S_EleWidth + offx) * c + offx;
			int y = S_TableY + (S_EleHeight + offy) * r + offy;
			if (realChild[i] != null) {
				realChild[i].locationX = x + page * offx;
				realChild[i].locationY = y;
				realChild[i].locationXvt = E.ValueType.Value;
				realChild[i].locationYvt = E.ValueType.Value;
				realChild[i].width = elementWidth;
				realChild[i].widthvt = elementWidthvt;
				realChild[i].height = elementHeight;
				realChild[i].heightvt = elementHeightvt;
				switch (realChild[i].anchorH) {
				case Left:
					break;
				case Middle:
					realChild[i].locationX += S_EleWidth / 2;
					break;
				case Right:
					realChild[i].locationX += S_EleWidth;
					break;
				}
				switch (realChild[i].anchorV) {
				case Bottom:
					realChild[i].locationY += S_EleHeight;
					break;
				case Middle:
					realChild[i].locationY += S_EleHeight / 2;
					break;
				case Top:
					break;
				}
				updateSizeAll(realChild[i]);
				updateLocationAll(realChild[i]);
			}
		} else if (pageType == E.PageType.Line) {
			if (direction == E.Direction.V) {
				r = i / cols;
				c = i % cols;
			} else {
				r = 0;
				c = i;
			}

			int x = S_TableX + (S_EleWidth + offx) * c + offx;
			int y = S_TableY + (S_EleHeight + offy) * r + offy;
			if (realChild[i] != null) {
				realChild[i].baseX = x;
				realChild[i].baseY = y;
				realChild[i].locationX = x;
				realChild[i].locationY = y;
				realChild[i].locationXvt = E.ValueType.Value;
				realChild[i].locationYvt = E.ValueType.Value;
				realChild[i].width = elementWidth;
				realChild[i].widthvt = elementWidthvt;
				realChild[i].height = elementHeight;
				realChild[i].heightvt = elementHeightvt;
				switch (realChild[i].anchorH) {
				case Left:
					break;
				case Middle:
					realChild[i].locationX += S_EleWidth / 2;
					break;
				case Right:
					realChild[i].locationX += S_EleWidth;
					break;
				}
				switch (realChild[i].anchorV) {
				case Bottom:
					realChild[i].locationY += S_EleHeight;
					break;
				case Middle:
					realChild[i].locationY += S_EleHeight / 2;
					break;
				case Top:
					break;
				}
				updateSizeAll(realChild[i]);
				updateLocationAll(realChild[i]);
			}
		}
	}

	private void disposeRealChild() {
		if (realChild != null) {
			for (int i = 0; i < realChild.length; i++) {
				if (realChild[i] != null) {
					realChild[i].dispose();
					realChild[i] = null;
				}
			}
			realChild = null;
		}
	}

	private int S_TotalWidth;
	private int S_TotalHeight;
	private int panelOffsetX = 0;
	private int panelOffsetY = 0;
	private ScrollPanel panel = null;

	/**
	 * Adds the extra length one enlarged element takes, so items pushed along by the scale region
	 * can still be scrolled into view.
	 */
	private void updateContentSize() {
		if (direction == E.Direction.H) {
			int w = (int) (scaleRect != null ? (scaleRect.width - S_EleWidth) : 0);
			panel.setContentSize(S_TotalWidth + w, S_TotalHeight);
		} else {
			int w = (int) (scaleRect != null ? (scaleRect.height - S_EleHeight) : 0);
			panel.setContentSize(S_TotalWidth, S_TotalHeight + w);
		}
	}

	@Override
	protected void loadChild(DataInputStream dis) throws Exception {
		super.loadChild(dis);
		createRealChild();
		// The panel is built once, and only outside page mode. A count equal to one full grid
		// locks scrolling on both axes; otherwise only the table's own direction scrolls.
		// backupEvent snapshots the panel's listeners so clearEvent and resetEvent can take them
		// off and put them back.
		if (pageType != E.PageType.Page && panel == null) {
			panel = ScrollPanel.create(S_LocationX, S_LocationY, S_Width, S_Height, GCanvas.stage, this);
			updateContentSize();
			if (count == (rows * cols)) {
				panel.setOverscroll(false, false);
				panel.setScrollingDisabled(true, true);
			} else {
				if (direction == E.Direction.H) {
					panel.setOverscroll(true, false);
					panel.setScrollingDisabled(false, true);
				} else {
					panel.setOverscroll(false, true);
					panel.setScrollingDisabled(true, false);
				}

			}

			backupEvent();
			ui.addSpecialWidget(this);
		}
	}

	/**
	 * Recursively copies a widget tree, initialising each copy and relinking parents; a copy with
	 * no children gets null Nodes.
	 */
	private DCWidget cloneAll(DCWidget w) {
		DCWidget d = w.clone();
		d.init();

		if (w.Nodes != null && w.Nodes.length > 0) {
			d.Nodes = new DCWidget[w.Nodes.length];
			for (int i = 0; i < w.Nodes.length; i++) {
				d.Nodes[i] = cloneAll(w.Nodes[i]);
				d.Nodes[i].parent = d;
			}
		} else {
			d.Nodes = null;
		}
		return d;
	}

	/**
	 * Centres the row of page dots on the configured point and sets it just above it. Example: 3
	 * pages, 20-pixel dots, 10-pixel gaps gives a pitch of 30 and a total of 3*30+10 = 100,
	 * starting 50 to the left. It also resets the highlighted dot to the first page.
	 */
	private void updatePageLocation() {
		S_PageLocationX = S_LocationX + Tools.getCaculateSValues(pageLocationX, pageLocationXvt, S_Width);
		S_PageLocationY = S_LocationY + Tools.getCaculateSValues(pageLocationY, pageLocationYvt, S_Height);

		if (PageImage != null && direction == E.Direction.H && pageType == E.PageType.Page) {
			S_PageImageW = S_PageImageOffsetX + S_PageImageWidth;

			int W = S_PageImageW * S_PageNums + S_PageImageOffsetX;

			S_PageLocationX -= W / 2;
			S_PageLocationY -= S_PageImageHeight;
			S_PageNowIndex = 0;
		}
	}

	@Override
	protected void updateLocation() {
		int pLx, pLy;
		if (parent == null) {
			pLx = 0;
			pLy = 0;
		} else {
			pLx = parent.S_LocationX;
			pLy = parent.S_LocationY;
		}
		// Anchor adjustments use S_Width and S_Height, so updateSize must have run first.
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt, pW);
		S_LocationX += S_OffsetX + pLx;

		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt, pH);
		S_LocationY += S_OffsetY + pLy;

		switch (anchorH) {
		case Left:
			break;
		case Middle:
			S_LocationX -= S_Width / 2;
			break;
		case Right:
			S_LocationX -= S_Width;
			break;
		}
		switch (anchorV) {
		case Bottom:
			S_LocationY -= S_Height;
			break;
		case Middle:
			S_LocationY -= S_Height / 2;
			break;
		case Top:
			break;
		}

		if (Nodes != null && Nodes.length > 0) {
			for (int i = 0; i < Nodes.length; i++) {
				Nodes[i].updateLocation();
			}
		}

		updatePageCount();
		if (PageImage != null && direction == E.Direction.H && pageType == E.PageType.Page) {
			S_PageLocationX = S_LocationX + Tools.getCaculateSValues(pageLocationX, pageLocationXvt, S_Width);
			S_PageLocationY = S_LocationY + Tools.getCaculateSValues(pageLocationY, pageLocationYvt, S_Height);

			S_PageImageOffsetX = Tools.getCaculateSValues(pageDistance, pageDistancevt, S_Width);
			S_PageImageWidth = (int) (PageImage.Width * pageImageZoomW);
			S_PageImageHeight = (int) (PageImage.Height * pageImageZoomH);

			updatePageLocation();
		}

		if (direction == E.Direction.V || pageType == E.PageType.Line) {

			S_ScrollRectX = S_LocationX + Tools.getCaculateSValues(scrollRectX, scrollRectXvt, S_Width);
			S_ScrollRectY = S_LocationY + Tools.getCaculateSValues(scrollRectY, scrollRectYvt, S_Height);

			S_ScrollRectW = Tools.getCaculateSValues(scrollRectW, scrollRectWvt, S_Width);
			S_ScrollRectH = Tools.getCaculateSValues(scrollRectH, scrollRectHvt, S_Height);
			
			Tools.getCaculateSValues(scrollMinHeight, scrollMinHeightvt, S_Height);
		}

		// The scale region is rebuilt on every layout pass and left null when its configured width
		// or height is zero.
		if (ScaleRegionW == 0 || ScaleRegionH == 0) {
			scaleRect = null;
		} else {
			scaleRect = new Rectangle();
			scaleRect.x = Tools.getCaculateSValues(ScaleRegionX, ScaleRegionXvt, S_Width);
			scaleRect.y = Tools.getCaculateSValues(ScaleRegionY, ScaleRegionYvt, S_Height);
			scaleRect.width = Tools.getCaculateSValues(ScaleRegionW, ScaleRegionWvt, S_Width);
			scaleRect.height = Tools.getCaculateSValues(ScaleRegionH, ScaleRegionHvt, S_Height);
		}

		if (Nodes != null && Nodes.length > 0) {
			for (int i = 0; i < Nodes.length; i++) {
				Nodes[i].updateLocation();
			}
		}

		// Copies are positioned last so they see this table's new location.
		if (realChild != null && realChild.length > 0) {
			for (int i = 0; i < realChild.length; i++) {
				realChild[i].updateLocation();
			}
		}
	}

	@Override
	protected void updateSize() {
		// A table without a parent resolves its sizes against an 800x480 screen.
		if (parent == null) {
			pW = 800;
			pH = 480;
		} else {
			pW = parent.S_Width;
			pH = parent.S_Height;
		}

		S_Width = Tools.getCaculateSValues(width, widthvt, pW);
		S_Height = Tools.getCaculateSValues(height, heightvt, pH);
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt, pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt, pH);

		S_TableX = Tools.getCaculateSValues(MX, MXvt, S_Width);
		S_TableY = Tools.getCaculateSValues(MY, MYvt, S_Height);
		S_TableW = Tools.getCaculateSValues(MW, MWvt, S_Width);
		S_TableH = Tools.getCaculateSValues(MH, MHvt, S_Height);

		// Element size is resolved against the whole table, not the inner area.
		S_EleWidth = Tools.getCaculateSValues(elementWidth, elementWidthvt, S_Width);
		S_EleHeight = Tools.getCaculateSValues(elementHeight, elementHeightvt, S_Height);

		if (Nodes != null && Nodes.length > 0) {
			for (int i = 0; i < Nodes.length; i++) {
				Nodes[i].updateSize();
			}
		}

		if (realChild != null && realChild.length > 0) {
			for (int i = 0; i < realChild.length; i++) {
				realChild[i].updateSize();
			}
		}
	}

	@Override
	protected DCWidget clone() {
		return null;
	}

	/**
	 * v is scratch space for the batch translation. The knob fields hold the last knob geometry
	 * from the panel, with that translation removed.
	 */
	private Vector3 v = new Vector3();
	private int knobVYByPanel;
	private int knobVHByPanel = 0;
	private int knobVAlphaByPanel = 255;
	private int knobHXByPanel = 0;
	private int knobHWByPanel;
	private int knobHAlphaByPanel = 255;

	/**
	 * Scroll-motion tracking for the scale snap. MAX_VALUE means no earlier sample. moveTimes
	 * counts unchanged callbacks in a row; starting at 5 makes a table that begins still count as
	 * settled after its first callback.
	 */
	private boolean bAutoMoving = false;
	private int oldMoveX = Integer.MAX_VALUE;
	private int oldMoveY = Integer.MAX_VALUE;
	private int moveSpeed = 0;
	private int lastSpeed = 0;
	private int scaleIndex = -1;
	private int moveTimes = 5;
	private boolean moveByAdjust = false;

	/**
	 * Skipped while adjustAuto is moving the panel. Example: x goes 100 then 95, giving speed -5
	 * and resetting moveTimes. While x stays at 95 moveTimes rises, and bAutoMoving remains true
	 * until the sixth unchanged callback. lastSpeed keeps the last non-zero speed.
	 */
	private void updateMoveStatus(int x, int y) {
		if (!moveByAdjust) {
			bAutoMoving = false;
			if (moveSpeed != 0)
				lastSpeed = moveSpeed;
			if (direction == E.Direction.H) {
				if (oldMoveX == Integer.MAX_VALUE) {
					oldMoveX = x;
				}
				bAutoMoving = oldMoveX != x;
				moveSpeed = x - oldMoveX;
				oldMoveX = x;
			} else if (direction == E.Direction.V) {
				if (oldMoveY == Integer.MAX_VALUE) {
					oldMoveY = y;
				}
				bAutoMoving = oldMoveY != y;
				moveSpeed = y - oldMoveY;
				oldMoveY = y;
			}
			if (Math.abs(moveSpeed) <= 0) {
				moveTimes++;
			} else {
				moveTimes = 0;
			}
			bAutoMoving = bAutoMoving || moveTimes <= 5;
		}
	}

	@Override
	public void drawContent(int x, int y, int w, int h, int parentalpha) {
		setMoveTable(x, y);
		updateMoveStatus(x, y);
	}

	@Override
	public void drawBackGround(int x, int y, int w, int h, int parentalpha) {

	}

	@Override
	public void drawScrollBarH(int x, int y, int w, int h, int parentalpha) {

	}

	@Override
	public void drawScrollKnobH(int x, int y, int w, int h, int parentalpha) {
		GCanvas.g.batch.getTransformMatrix().getTranslation(v);
		knobHXByPanel = x - (int) v.x;
		knobHWByPanel = w;
		knobHAlphaByPanel = parentalpha;
	}

	@Override
	public void drawScrollBarV(int x, int y, int w, int h, int parentalpha) {

	}

	@Override
	public void drawScrollKnobV(int x, int y, int w, int h, int parentalpha) {
		GCanvas.g.batch.getTransformMatrix().getTranslation(v);
		knobVYByPanel = y - (int) v.y;
		knobVHByPanel = h;
		knobVAlphaByPanel = parentalpha;
	}

	/**
	 * Re-applies the scroll locks after setCount. Unlike loadChild it locks whenever count fits in
	 * one grid, not only when it fills it exactly.
	 */
	protected void ChangeEvent() {
		if (pageType == E.PageType.Line) {
			if (count <= (rows * cols)) {
				panel.setOverscroll(false, false);
				panel.setScrollingDisabled(true, true);
			} else {
				if (direction == E.Direction.V) {
					panel.setOverscroll(false, true);
					panel.setScrollingDisabled(true, false);
				} else {
					panel.setOverscroll(true, false);
					panel.setScrollingDisabled(false, true);
				}

			}
		}
	}

	/**
	 * A drag cancels the pressed copy so releasing after a swipe does not activate it.
	 */
	protected void onDragged() {
		if (m_touchWidget != null) {
			m_touchWidget.resetTouch();
			m_touchWidget = null;
		}
	}

	@Override
	protected DCWidget findWidgetByID(int id) {
		DCWidget result = this;
		if (ID != id) {
			result = null;
			if (realChild != null) {
				for (DCWidget wdg : realChild) {
					if (wdg.ID == id) {
						result = wdg;
						break;
					} else {
						result = wdg.findWidgetByID(id);
						if (result != null) {
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Snapshots of the panel's listeners taken by backupEvent. haveEvent records whether they are
	 * currently attached.
	 */
	private DelayedRemovalArray<EventListener> listeners = new DelayedRemovalArray<EventListener>(0);
	private DelayedRemovalArray<EventListener> captureListeners = new DelayedRemovalArray<EventListener>(0);
	private boolean haveEvent = true;

	private void backupEvent() {
		if (panel != null) {
			for (EventListener l : panel.getListeners()) {
				listeners.add(l);
			}
			for (EventListener l : panel.getCaptureListeners()) {
				captureListeners.add(l);
			}
		}
	}

	@Override
	public void clearEvent() {
		if (panel != null) {
			panel.clearListeners();
			haveEvent = false;
		}
	}

	@Override
	public void resetEvent() {
		if (panel != null) {
			for (EventListener l : listeners) {
				panel.addListener(l);
			}
			for (EventListener l : captureListeners) {
				panel.addCaptureListener(l);
			}
			haveEvent = true;
		}
	}

	@Override
	public int getid() {
		return ID;
	}

	@Override
	protected void onResume() {
		if (realChild != null) {
			for (DCWidget w : realChild) {
				w.onResume();
			}
		}

	}

	@Override
	protected void onPause() {

		if (realChild != null) {
			for (DCWidget w : realChild) {
				w.onPause();
			}
		}

	}

	@Override
	public void setAlpha(int alpha) {

		super.setAlpha(alpha);
		if (realChild != null) {
			for (DCWidget w : realChild) {
				w.setAlpha(alpha);
			}
		}

	}

	public void setMoveTable(int x, int y) {
		mOffsetX = x;
		mOffsetY = y;
	}

	/**
	 * Rebuilds the copies for a new count. In line mode it then resizes the panel's content,
	 * re-applies locks and scrolls to the start. Line mode dereferences panel without a null
	 * check, so loadChild must have run. Vertical tables scroll to S_TotalHeight - S_EleHeight
	 * because panel coordinates count upward from the bottom.
	 */
	public void setCount(int c) {
		count = c;
		updatePageCount();
		updatePageLocation();
		createRealChild();

		if (pageType == E.PageType.Line) {
			updateContentSize();
			ChangeEvent();
			panel.layout();
			if (count <= (rows * cols)) {
				panel.scrollTo(0, 0, S_EleWidth, S_EleHeight);
			} else {
				if (direction == E.Direction.V) {
					panel.scrollTo(0, S_TotalHeight - S_EleHeight, S_EleWidth, S_EleHeight);
				} else {
					panel.scrollTo(0, 0, S_EleWidth, S_EleHeight);
				}
			}
		}

	}

	/**
	 * In line mode index is 0-based and converted to its cell, with y flipped from the bottom of
	 * the content. In page mode index counts from 1. Example: index 7 on a 2x3 page gives page 1.
	 * The jump is immediate, with no slide and no TurnPage.
	 */
	public void scrollTo(int index) {
		if (pageType == E.PageType.Line) {
			int offy = (S_TableH - rows * S_EleHeight) / (rows + 1);
			int offx = (S_TableW - cols * S_EleWidth) / (cols + 1);
			int row = index / cols;// 当前移动到第几行
			int col = index % cols;// 当前移动到某一行的第几个

			int r, c;
			if (direction == E.Direction.V) {
				r = index / cols;
				c = index % cols;
			} else {
				r = 0;
				c = index;
			}

			int x = (S_EleWidth + offx) * c + offx;
			int y = (S_EleHeight + offy) * r + offy;

			if (panel != null) {
				panel.scrollTo(x, S_TotalHeight - (S_EleHeight + y + offy), S_EleWidth, S_EleHeight);
			}

		} else {

			if (index > 0 && index <= realChild.length) {
				int pagechild = rows * cols;
				// 跳转到Index对应的页数
				m_curPage = (index - 1) / pagechild;
				m_moveSpace = 0;
				m_isMoving = false;
				m_isAutoMoving = false;
				m_moveSpeed = 0;
				m_canAction = false;
				setMoveTable(-m_moveSpace - getPageOffset(), 0);
			}
		}

	}

	/**
	 * Rounds up: 7 copies on 6 per page gives 2 pages; no copies gives 0.
	 */
	public int getPageNumber() {
		int pagechild = rows * cols;
		int i = realChild == null ? 0 : realChild.length;
		int num = i > 0 ? ((i - 1) / pagechild + 1) : 0; // 总页数
		return num;
	}

	public int getCurrectPage() {
		return m_curPage;
	}

	public int getMoveOffsetX() {
		return mOffsetX;
	}

	public int getMoveOffsetY() {
		return mOffsetY;
	}

	@Override
	public void setOffsetXY(int x, int y) {
		super.setOffsetXY(x, y);
		if (panel != null) {
			// the panel lives in stage coordinates with a bottom-left origin
			panel.setPosition(S_LocationX, 480 - (int) panel.getHeight() - S_LocationY);
		}
		// Copies receive the same offset.
		if (realChild != null) {
			for (DCWidget w : realChild) {
				w.setOffsetXY(x, y);
			}
		}

	}

	public int getSelectedPage() {
		return m_curPage;
	}

	/**
	 * Returns -1 outside the table. Line mode removes the scroll offset and divides by the cell
	 * pitch. Example: element 100 plus gap 25 is a pitch of 125, so dx 260 gives column 2. Page
	 * mode adds the current page's first index and then confirms the hit against that copy at the
	 * shifted point.
	 */
	public int getSelectedItem(int x, int y) {
		int i = -1;
		if (pageType == E.PageType.Line) {
			if (isInWidget(x, y)) {
				int offy = (S_TableH - rows * S_EleHeight) / (rows + 1);
				int offx = (S_TableW - cols * S_EleWidth) / (cols + 1);

				int dx = x - (getMoveOffsetX() + S_LocationX);
				int dy = y - (getMoveOffsetY() + S_LocationY);
				int c = dx / (S_EleWidth + offx);
				int r = dy / (S_EleHeight + offy);

				i = cols * r + c;
			}
		} else {
			if (isInWidget(x, y)) {
				int offy = (S_TableH - rows * S_EleHeight) / (rows + 1);
				int offx = (S_TableW - cols * S_EleWidth) / (cols + 1);

				int page = getSelectedPage();
				int s = rows * cols;

				int dx = x - S_LocationX;
				int dy = y - S_LocationY;
				int c = dx / (S_EleWidth + offx);
				int r = dy / (S_EleHeight + offy);
				int t = cols * r + c + s * page;
				if (t < count && realChild[t].isInWidget(S_LocationX + dx - mOffsetX, S_LocationY + dy - mOffsetY)) {
					i = cols * r + c + s * page;
				}
			}
		}
		return i;
	}

	/**
	 * Starts a slide as if a release had committed it. The page changes first and m_moveSpace is
	 * set to one width, so the offset does not jump. Example: from page 2 at width 400, the page
	 * becomes 1 and the offset stays -400-400 = -800 as it slides to -400. Nothing happens on the
	 * first page, or in nextPage on the last.
	 */
	public void prevPage() {
		if (m_curPage > 0) {

			m_isMoving = false;
			m_isAutoMoving = true;
			m_moveSpeed = TABLE_AUTOMOVE_SPEED;
			m_moveSpace = S_Width + 0;
			m_curPage--;
			m_canAction = true;

		}
	}

	public void nextPage() {
		if (m_curPage < getPageNumber() - 1) {
			m_isMoving = false;
			m_isAutoMoving = true;
			m_moveSpeed = TABLE_AUTOMOVE_SPEED;
			m_moveSpace = 0 - S_Width;
			m_curPage++;
			m_canAction = true;
		}
	}

	/**
	 * Replaces the indicator image without recomputing dot or knob metrics.
	 */
	public void setPageImage(Image pageImage, boolean isClipByTable) {
		PageImage = pageImage;
		this.isClipByTable = isClipByTable;
	}

	/**
	 * Sets the knob area in absolute pixels from the table's corner and resolves it at once.
	 */
	public void setScrollRect(int x, int y, int w, int h) {

		scrollRectXvt = E.ValueType.Value;
		scrollRectX = x;
		scrollRectYvt = E.ValueType.Value;
		scrollRectY = y;
		scrollRectWvt = E.ValueType.Value;
		scrollRectW = w;
		scrollRectHvt = E.ValueType.Value;
		scrollRectH = h;

		S_ScrollRectX = S_LocationX + Tools.getCaculateSValues(scrollRectX, scrollRectXvt, S_Width);
		S_ScrollRectY = S_LocationY + Tools.getCaculateSValues(scrollRectY, scrollRectYvt, S_Height);

		S_ScrollRectW = Tools.getCaculateSValues(scrollRectW, scrollRectWvt, S_Width);
		S_ScrollRectH = Tools.getCaculateSValues(scrollRectH, scrollRectHvt, S_Height);
		
		Tools.getCaculateSValues(scrollMinHeight, scrollMinHeightvt, S_Height);
	}

	/**
	 * Dereferences PageImage, so a page image must be set. It recomputes dot size and gap, then
	 * recentres the row.
	 */
	public void setPageLocation(int x, int y) {

		pageLocationXvt = E.ValueType.Value;
		pageLocationX = x;
		pageLocationYvt = E.ValueType.Value;
		pageLocationY = y;

		S_PageLocationX = S_LocationX + Tools.getCaculateSValues(pageLocationX, pageLocationXvt, S_Width);
		S_PageLocationY = S_LocationY + Tools.getCaculateSValues(pageLocationY, pageLocationYvt, S_Height);

		S_PageImageOffsetX = Tools.getCaculateSValues(pageDistance, pageDistancevt, S_Width);
		S_PageImageWidth = (int) (PageImage.Width * pageImageZoomW);
		S_PageImageHeight = (int) (PageImage.Height * pageImageZoomH);

		updatePageLocation();

	}

	/**
	 * index must be below count; the widget is handed to that copy.
	 */
	public void setChild(DCWidget w, int index) {
		realChild[index].setChild(w);
	}

	@Override
	public void setVisible(boolean v) {
		if(v != visible){
			visible = v;
			setPanelSliderVisible(visible);
		}
	}
	
	@Override
	public void setPanelSliderVisible(boolean v) {
		if(visible || !v){
			if(panel != null){
				panel.setVisible(v);
			}
		}
		
	}

	public DCWindow getChild(int index) {
		return realChild[index];
	}

	/**
	 * Changes the mode without rebuilding copies or the panel, and without init's fallback from
	 * vertical paging to line scrolling.
	 */
	protected final void setActionData(E.Direction direction, E.PageType pageType) {
		this.direction = direction;
		this.pageType = pageType;
	}
}
