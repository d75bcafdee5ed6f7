/*
 * Base type for a tree of UI widgets read from a binary layout stream. load reads one widget's
 * layout fields. loadChild then reads a child count and asks the owning DCUI to build each child
 * with this widget as parent, storing them in Nodes. Layout values are kept raw (a number plus a
 * ValueType) and turned into the S_ pixel fields by the subclass updateSize/updateLocation hooks,
 * which the *All methods apply down the tree. setVisible, setAlpha and setOffsetXY call
 * refreshCache so that an attached DCWindow can rebuild its cache.
 */
package com.dralatec.ui;

import com.dralatec.pub.E.AnchorH;
import com.dralatec.pub.E.AnchorV;
import com.dralatec.pub.E.ValueType;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public abstract class DCWidget {

	protected boolean visible = true;
	protected int extraAlpha = 255;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected int baseX = 0;
	protected int baseY = 0;
	/**
	 * Alpha is packed in the top byte and the colour in the low 24 bits; see load and DrawMask.
	 */
	protected int maskColor = 0;
	// 唯一标识
	public int ID = -1;
	public int Type = 0;
	protected DCUI ui = null;
	/**
	 * Stays null until loadChild or AddChild adds at least one child. The recursive methods below
	 * call every entry without a null check.
	 */
	protected DCWidget[] Nodes = null;
	protected DCWidget parent = null;

	// 位置及大小锚点
	protected float width = 0;
	protected ValueType widthvt = ValueType.Percent;

	protected float height = 0;
	protected ValueType heightvt = ValueType.Percent;

	protected float offsetX = 0;
	protected ValueType offsetXvt = ValueType.Percent;

	protected float offsetY = 0;
	protected ValueType offsetYvt = ValueType.Percent;

	protected float locationX = 0;
	protected ValueType locationXvt = ValueType.Percent;

	protected float locationY = 0;
	protected ValueType locationYvt = ValueType.Percent;

	protected AnchorH anchorH = AnchorH.Left;
	protected AnchorV anchorV = AnchorV.Top;

	protected float zoomH = 1.0f;
	protected float zoomV = 1.0f;

	// 实际大小
	public int S_Width = 0;
	public int S_Height = 0;
	protected int S_OffsetX = 0;
	protected int S_OffsetY = 0;
	public int S_LocationX;
	public int S_LocationY = 0;

	// 上一个父菜单大小
	protected int pW = 0;
	protected int pH = 0;

	/**
	 * Set by addCache and notified by refreshCache; clone(DCWidget) does not copy it.
	 */
	protected DCWindow cacheWin = null;

	protected DCWidget(DCUI ui, DCWidget parent) {
		this.ui = ui;
		this.parent = parent;
	}

	protected void refreshCache() {
		if (cacheWin != null) {
			cacheWin.setToCache();
		}
	}

	protected void DrawMask(Graphics g) {
		// Fills only when the alpha byte is non-zero, so a mask loaded with alpha 0 draws nothing.
		if (((maskColor >> 24) & 0xff) > 0) {
			g.setColor(maskColor);
			g.fillRect(S_LocationX, S_LocationY, S_Width, S_Height);
		}
	}

	/**
	 * The read order is the stream format: an unsigned-short ID, then six float-plus-type-byte
	 * pairs, two anchor bytes, the colour int, an alpha byte, a visibility byte and two zoom
	 * floats. Reading out of order misaligns every later field and the children that loadChild
	 * reads. ui must be set, because the zoom step reads its origin size.
	 */
	protected void load(DataInputStream dis) throws Exception {
		ID = dis.readUnsignedShort();
		Tools.PrintIntValue("ID", ID);

		width = dis.readFloat();
		widthvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("宽度", width, widthvt);

		height = dis.readFloat();
		heightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("高度", height, heightvt);

		offsetX = dis.readFloat();
		offsetXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("偏移量X", offsetX, offsetXvt);

		offsetY = dis.readFloat();
		offsetYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("偏移量Y", offsetY, offsetYvt);

		locationX = dis.readFloat();
		locationXvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("locationX", locationX, locationXvt);

		locationY = dis.readFloat();
		locationYvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("locationY", locationY, locationYvt);

		anchorH = Tools.readAnchorH(dis.readUnsignedByte());
		anchorV = Tools.readAnchorV(dis.readUnsignedByte());
		Tools.PrintAnchorH("anchorH", anchorH);
		Tools.PrintAnchorV("anchorV", anchorV);

		// The top byte of the stored int is dropped and replaced by the separate alpha byte, so
		// 0x11223344 with alpha 0x80 gives 0x80223344.
		maskColor = dis.readInt() & 0x00FFFFFF;
		int alpha = dis.readUnsignedByte();
		maskColor |= (alpha << 24);
		Tools.PrintColorValue("maskColor", maskColor);

		// Only the byte value 1 means visible; 0, 2 or any other value gives false.
		visible = (dis.readUnsignedByte() == 1) ? true : false;
		Tools.PrintObjectValue("visible", visible);

		float rawZoomH = dis.readFloat();
		float rawZoomV = dis.readFloat();
		// The raw zoom is converted by Tools.readZoom using the UI origin size and the fixed
		// values 800 and 480; result[0] is horizontal and result[1] is vertical.
		float[] result = Tools.readZoom(rawZoomH, rawZoomV, ui.OriginWidth,
				ui.OriginHeight, 800, 480);
		zoomH = result[0];
		zoomV = result[1];
		Tools.PrintFloatValue("zoomH", zoomH);
		Tools.PrintFloatValue("zoomV", zoomV);
	}

	protected void draw(Graphics g) {
	}

	protected abstract boolean touchDown(int x, int y);
	protected abstract boolean touchMove(int x, int y);
	protected abstract boolean touchUp(int x, int y);

	protected void init() {
	};

	protected void dispose() {
		parent = null;
		ui = null;
	}

	@Override
	protected DCWidget clone() {
		return null;
	}

	protected void key() {
	};

	/**
	 * Shallow copy into w: ui and parent are shared. Nodes, cacheWin, extraAlpha, scaleX, scaleY,
	 * baseX and baseY are not copied, so w keeps its own values for those.
	 */
	protected void clone(DCWidget w) {
		w.visible = visible;
		w.maskColor = maskColor;
		w.ID = ID;
		w.Type = Type;
		w.ui = ui;
		w.parent = parent;
		w.pW = pW;
		w.pH = pH;
		w.width = width;
		w.widthvt = widthvt;
		w.height = height;
		w.heightvt = heightvt;
		w.offsetX = offsetX;
		w.offsetXvt = offsetXvt;
		w.offsetY = offsetY;
		w.offsetYvt = offsetYvt;
		w.locationX = locationX;
		w.locationXvt = locationXvt;
		w.locationY = locationY;
		w.locationYvt = locationYvt;
		w.anchorH = anchorH;
		w.anchorV = anchorV;
		w.zoomH = zoomH;
		w.zoomV = zoomV;
		w.S_Width = S_Width;
		w.S_Height = S_Height;
		w.S_OffsetX = S_OffsetX;
		w.S_OffsetY = S_OffsetY;
		w.S_LocationX = S_LocationX;
		w.S_LocationY = S_LocationY;
	}

	protected void updateSize() {
	};

	protected void updateLocation() {
	};

	/**
	 * Depth-first with the parent before its children, so each parent's hook has run before any of
	 * its children's hooks.
	 */
	protected void updateLocationAll(DCWidget w) {
		w.updateLocation();
		if (w.Nodes == null) {
			return;
		}
		for (int i = 0; i < w.Nodes.length; i++) {
			updateLocationAll(w.Nodes[i]);
		}
	}

	protected void updateSizeAll(DCWidget w) {
		w.updateSize();
		if (w.Nodes == null) {
			return;
		}
		for (int i = 0; i < w.Nodes.length; i++) {
			updateSizeAll(w.Nodes[i]);
		}
	}

	/**
	 * Runs size and then location on each widget before moving to its children, while the two
	 * methods above each finish one pass over the whole subtree.
	 */
	protected void updateSizeAndLocationAll(DCWidget w) {
		w.updateSize();
		w.updateLocation();
		if (w.Nodes == null) {
			return;
		}
		for (int i = 0; i < w.Nodes.length; i++) {
			updateSizeAndLocationAll(w.Nodes[i]);
		}
	}

	protected abstract void onPause();

	protected abstract void onResume();

	protected void loadChild(DataInputStream dis) throws Exception {
		// The count is one unsigned byte, so there are at most 255 children. With zero, Nodes is
		// left as it was.
		int count = dis.readUnsignedByte();
		if (count > 0) {
			Nodes = new DCWidget[count];
			for (int i = 0; i < count; i++) {
				DCWidget w = ui.read(dis, this);
				Nodes[i] = w;
			}
		}
		// Runs after the children are read.
		updateVisibleForStage();
	}

	protected void updateVisibleForStage() {
		// For these three types, a widget loaded hidden is first set to true. This makes
		// setVisible(false) see a change instead of returning early, so any override and
		// refreshCache run.
		if (visible == false && (Type == DCUI.DCTYPE_WINDOW || Type == DCUI.DCTYPE_TABLE || Type == DCUI.DCTYPE_SLIDERBAR)) {
			visible = true;
			setVisible(false);
		}
	}

	/**
	 * Pre-order search: this widget first, then each child subtree in array order. Returns the
	 * first match, or null when nothing matches.
	 */
	protected DCWidget findWidgetByID(int id) {
		DCWidget result = this;
		if (ID != id) {
			result = null;
			if (Nodes != null) {
				for (int i = 0; i < Nodes.length; i++) {
					result = Nodes[i].findWidgetByID(id);
					if (result != null) {
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Grows Nodes by one through a copy, and the old entries are nulled because the old array is
	 * dropped. w is not removed from any earlier parent's Nodes.
	 */
	protected void AddChild(DCWidget w) {
		int length = 0;
		if (Nodes != null) {
			length = Nodes.length + 1;
			DCWidget[] t = new DCWidget[length];
			System.arraycopy(Nodes, 0, t, 0, length - 1);
			t[length - 1] = w;

			w.parent = this;

			for (int i = 0; i < Nodes.length; i++) {
				Nodes[i] = null;
			}

			Nodes = t;
			return;
		}

		length++;
		Nodes = new DCWidget[1];
		Nodes[0] = w;
		w.parent = this;
	}

	/**
	 * Bounds are half-open: with S_LocationX 10 and S_Width 20, x values 10 to 29 are inside and
	 * 30 is not.
	 */
	protected boolean isInWidget(int x, int y) {
		return (x >= S_LocationX && x < S_LocationX + S_Width && y >= S_LocationY && y < S_LocationY
				+ S_Height);
	}

	protected void resetTouch() {
	};

	/**
	 * Adds prefix to every ID in the subtree, so ID 5 with prefix 1000 becomes 1005. Calling it
	 * again adds the prefix again.
	 */
	protected void setIDPrefix(int prefix) {
		ID += prefix;
		if (Nodes == null) {
			return;
		}

		for (DCWidget w : Nodes) {
			w.setIDPrefix(prefix);
		}
	}

	protected void addCache(DCWindow w) {
		cacheWin = w;
	}

	protected void updateScale(float scaleX, float scaleY) {

	}

	public void setPanelSliderVisible(boolean v)
	{
		
	}
	
	/**
	 * Only a real change is stored and refreshes the cache; a repeated value does nothing.
	 */
	public void setVisible(boolean v) {
		if (v != visible) {
			visible = v;
			refreshCache();
		}
	}

	public boolean getVisible() {
		return visible;
	}

	public void setAlpha(int alpha) {
		this.extraAlpha = alpha;
		refreshCache();
	}

	public int getLocationX() {
		return S_LocationX;
	}

	public int getLocationY() {
		return S_LocationY;
	}

	public void setOffsetXY(int x, int y) {
		// Moves only this widget's resolved position, not its children. A zero move skips the
		// cache refresh.
		if (x != 0 || y != 0) {
			S_LocationX += x;
			S_LocationY += y;
			refreshCache();
		}
	}

	/**
	 * Turns an absolute target into a delta: going from (10, 10) to (15, 8) applies (5, -2).
	 */
	public void setXY(int x, int y) {
		if (x != S_LocationX || y != S_LocationY) {
			this.setOffsetXY(x - S_LocationX, y - S_LocationY);
		}
	}

	/**
	 * width and height are scaled only while updateScale runs and are then restored, so the stored
	 * sizes stay unscaled. Width 50 at scale 2 shows 100 to updateScale and is 50 again
	 * afterwards.
	 */
	public void setScale(float x, float y) {
		if (this.scaleX != x || this.scaleY != y) {
			this.scaleX = x;
			this.scaleY = y;
			float w = width;
			float h = height;
			width = width * scaleX;
			height = height * scaleY;
			updateScale(x, y);
			width = w;
			height = h;
		}
	}

	/**
	 * The new values are read with the existing value types. init, updateSize and updateLocation
	 * run in that order on this widget only; children are not updated.
	 */
	public void setSize(float w, float h) {
		width = w;
		height = h;
		init();
		updateSize();
		updateLocation();
	}
}
