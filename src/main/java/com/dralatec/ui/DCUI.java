/*
 * Loads a widget tree from a binary file under ui/ and serves as the game's entry point for
 * drawing it, routing touches to it and receiving widget events. read chooses a widget class from
 * a type byte, then runs the widget's load, any table preset, init, size and location, then its
 * children. The UI holds one sprite cache slot from Tools between load and dispose, and keeps a
 * list of special widgets whose stage listeners it can detach or restore by ID. Table presets
 * affect only tables read after they are set.
 */
package com.dralatec.ui;

import com.badlogic.gdx.Gdx;
import com.dralatec.pub.DCSpriteCache;
import com.dralatec.pub.Debug;
import com.dralatec.pub.E;
import com.dralatec.ui.tools.Eventable;
import com.dralatec.ui.tools.IEventable;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;
import java.util.ArrayList;

import st.Graphics;

public class DCUI {
	
	/**
	 * read maps every constant except DCTYPE_ANIMATION to a widget class; any other byte yields no
	 * widget.
	 */
	public final static int DCTYPE_WINDOW            = 0x00;
	public final static int DCTYPE_LABEL             = 0x01;
	public final static int DCTYPE_BUTTON            = 0x02;
	public final static int DCTYPE_IMAGE             = 0x03;
	public final static int DCTYPE_ANIMATION         = 0x04;
	public final static int DCTYPE_IMAGENUMBER       = 0x05;
	public final static int DCTYPE_NUMBERIMAGE       = 0x06;
	public final static int DCTYPE_PROGRESSBAR       = 0x07;
	public final static int DCTYPE_SLIDERBAR         = 0x08;
	public final static int DCTYPE_TABLE             = 0x0A;
	
	/**
	 * Receiver of widget events; actionWidget needs it set through the constructor or
	 * setIEventable.
	 */
	private IEventable m_gameMain = null;
	
	private DCWidget root = null;
	
	/**
	 * Origin size handed to widgets, e.g. for reading zoom values.
	 */
	protected int    OriginWidth = 800;
	protected int    OriginHeight = 480;
	/**
	 * Sprite cache taken from Tools.caches at index cacheID; cacheID is -1 while no slot is held.
	 */
	protected DCSpriteCache cache = null;
	protected int	  cacheID = -1;
	
	/**
	 * Preset applied to every table widget read while it is set.
	 */
	private TableData tableData = null;
	
	/**
	 * Widgets that register through addSpecialWidget during their init.
	 */
	private ArrayList<Eventable> specialWidget = new ArrayList<Eventable>();
	
	public DCUI() {
		
	}
	
	public DCUI(IEventable game) {
		m_gameMain = game;
	}
	
	public void setIEventable(IEventable game) {
		m_gameMain = game;
	}
	
	public void actionWidget(DCWidget wdg,E.EventType type) {
		m_gameMain.actionWidget(wdg, type);
	}
	
	public void draw(Graphics g) {
		if(root != null) {
			g.save();
			root.draw(g);
			g.restore();
		}
	}
	
	public void load(String fileName) {
			
		try {
			cacheID = Tools.getCache();
			cache = Tools.caches[cacheID];
			Debug.print("ui get cacheid:"+cacheID);
			DataInputStream dis = new DataInputStream(Gdx.files.internal("ui/" + fileName).read());
			root = read(dis,null);		
			dis.close();
		} catch (Exception err) {
			err.printStackTrace();
		}
		clearEvent();
	}
	
	/**
	 * Steps follow the stream layout: the widget's own fields are read before init, and children
	 * are read last by loadChild. An unknown type returns null without reading more bytes.
	 */
	protected DCWidget read(DataInputStream dis,DCWidget parent) throws Exception {
		int type = dis.readUnsignedByte();
		DCWidget widget = null;
		
		switch(type) {
		case DCTYPE_WINDOW:
			widget = new DCWindow(this,parent);
			break;
		case DCTYPE_LABEL:
			widget = new DCLabel(this,parent);
			break;
		case DCTYPE_BUTTON:
			widget = new DCButton(this,parent);
			break;
		case DCTYPE_IMAGE:
			widget = new DCImage(this,parent);
			break;
		case DCTYPE_IMAGENUMBER:
			widget = new DCImageNumber(this,parent);
			break;
		case DCTYPE_NUMBERIMAGE:
			widget = new DCNumberImage(this,parent);
			break;
		case DCTYPE_PROGRESSBAR:
			widget = new DCProgressBar(this,parent);
			break;
		case DCTYPE_SLIDERBAR:
			widget = new DCSliderBar(this,parent);
			break;
		case DCTYPE_TABLE:
			widget = new DCTable(this,parent);
			break;
		default:
			break;
		}
		if(widget != null) {
			widget.Type = type;
			widget.load(dis);
			if ((type == DCTYPE_TABLE) && (tableData != null)) {
				((DCTable)widget).setActionData(tableData.direction, tableData.pageType);
				((DCTable)widget).setTableData(tableData.x, 
											   tableData.y, 
											   tableData.w, 
											   tableData.h, 
											   tableData.rows, 
											   tableData.cols, 
											   tableData.elew, 
											   tableData.eleh);
			}
			widget.init();
			widget.updateSize();
			widget.updateLocation();
			widget.loadChild(dis);
		}
		
		
		return widget;
	}
	
	public DCWidget findWidgetByID(int id) {
		// Needs a loaded root.
		return root.findWidgetByID(id);
	}
	
	public void dispose() {
		// The special-widget list is nulled here, so event methods cannot be used on this instance
		// after disposing a loaded tree.
		if(root != null) {
			root.dispose();
			root = null;
			m_gameMain = null;
			specialWidget.clear();
			specialWidget = null;
		}
		// Freeing the slot and setting cacheID to -1 keeps a second dispose from freeing it again.
		if(cacheID >= 0){
			Tools.freeCache(cacheID);
			cache = null;
			Debug.print("ui free cacheid:"+cacheID);
			cacheID = -1;
		}
	}
	
	/**
	 * Touches go only to the root; with no tree nothing is handled.
	 */
	public boolean touchDown(int x,int y) {
		if(root != null) {
			return root.touchDown(x, y);
		}
		
		return false;
	}
	
	public boolean touchMove(int x,int y) {
		if(root != null) {
			return root.touchMove(x, y);
		}
		
		return false;
	}
	
	public boolean touchUp(int x,int y) {
		if(root != null) {
			return root.touchUp(x, y);
		}
		
		return false;
	}
	
	protected void addSpecialWidget(Eventable w){
		specialWidget.add(w);
	}
	
	/**
	 * Detaches all special widgets except those with this ID, which are left as they are rather
	 * than reattached.
	 */
	protected void clearEvent(int id){
		for(Eventable widget:specialWidget){
			if(widget.getid() != id){
				widget.clearEvent();
			}
		}
	}
	public void clearEvent(){
		for(Eventable widget:specialWidget){
			widget.clearEvent();
		}
	}
	/**
	 * Reattaches every special widget with this ID; others are untouched.
	 */
	public void resetEvent(int id){
		for(Eventable widget:specialWidget){
			if(widget.getid() == id){
				widget.resetEvent();
			}
		}
	}
	
	public void onResume() {
		if(root != null){
			root.onResume();
			Debug.print("UI on Resume");
		}
		
	}
	
	public void onPause() {
		// The sprite cache is emptied before the widgets are paused.
		if(cache != null){
			cache.clear();
			Debug.print("clear cache");
		}			
		if(root != null){
			root.onPause();
			Debug.print("UI on Pause");
		}	
	}
	
	/**
	 * Creates the preset on first use; this overload sets only direction and page type, so
	 * geometry keeps its defaults.
	 */
	public void preSetTableData(E.Direction direction, E.PageType pageType) {
		if (tableData == null) {
			tableData = new TableData();
		}
		tableData.setData(direction, pageType);
	}
	
	public void preSetTableData(int x, int y, int w, int h, int rows, int cols, int elew, int eleh, E.Direction direction, E.PageType pageType) {//table单元实际大小
		if (tableData == null) {
			tableData = new TableData();
		}
		tableData.setData(direction, pageType);
		tableData.setData(x, y, w, h, rows, cols, elew, eleh);
	}
	
	/**
	 * Defaults: 800x480 area at 0,0 with 2 rows, 2 columns and 350x190 cells.
	 */
	private class TableData {
		private E.Direction direction;
		private E.PageType pageType;
		private int x = 0;
		private int y = 0;
		private int w = 800;
		private int h = 480;
		private int rows = 2; 
		private int cols = 2;
		private int elew = 350;//table单元实际大小
		private int eleh = 190;//table单元实际大小
		private void setData(E.Direction direction, E.PageType pageType) {
			this.direction = direction;
			this.pageType = pageType;
		}
		
		private void setData(int x, int y, int w, int h, int rows, int cols, int elew, int eleh) {//table单元实际大小
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			this.rows = rows; 
			this.cols = cols;
			this.elew = elew;//table单元实际大小
			this.eleh = eleh;//table单元实际大小
		}
	}
}
