/*
 * Builds a slider widget from a binary layout stream and draws it from its own bar and knob
 * images, while a libGDX Slider placed on the shared stage handles the touch input. load reads the
 * range, value, image references, zooms, mirror flags and bar offset. init loads the images, sizes
 * and places the widget, builds the Slider, and registers with the UI as a special widget; the
 * drawSliderKnob callback records the knob rectangle that draw and addCache use. The Slider's
 * listeners are backed up and later detached: touchDown reattaches them only for touches inside
 * the widget and forwards the touch to the stage, and touchUp detaches them again. Dragging
 * changes the value, which reaches the UI as Slide events.
 */
package com.dralatec.ui;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.dralatec.pub.E;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.scroll.ISlider;
import com.dralatec.scroll.SliderDrawable;
import com.dralatec.ui.tools.Eventable;
import com.dralatec.ui.tools.Tools;

import java.io.DataInputStream;

import st.Graphics;

public class DCSliderBar extends DCWidget implements ISlider, Eventable{
	
	/**
	 * Integer range, read as shorts; draw and addCache scale the filled part by (value - Min) /
	 * (Max - Min).
	 */
	private int Min;
	private int Max;
	/**
	 * Current value, kept in step with the Slider; onDragging compares against it to detect a
	 * change.
	 */
	private int value;
	/**
	 * Created in init only when a bar image is configured, so it stays null otherwise.
	 */
	private Slider slider = null;
	
	/**
	 * Holds one more than the byte read in load; init loads no bar at all when this or the index
	 * is -1.
	 */
	private int barImageBin; 
	private int barImageIndex;
	/**
	 * Upper half of this image is drawn as the empty track, lower half as the filled track.
	 */
	private Image BarImage = null;
	private float barZoomH = 1.0f;
	private float barZoomV = 1.0f;
	
	private int buttonImageBin;
	private int buttonImageIndex;
	private Image ButtonImage = null;
	private float buttonImageWidth; //按键初始宽度
	private float buttonImageHeight; //按键初始高度
	private E.ValueType buttonImageWidthvt = E.ValueType.Percent;
	private E.ValueType buttonImageHeightvt = E.ValueType.Percent;
	private float buttonZoomH = 1.0f;
	private float buttonZoomV = 1.0f;
	/**
	 * Pixel knob size from updateSize, used as the knob drawable's minimum size.
	 */
	private int S_ButtonWidth = 0;
	private int S_ButtonHeight = 0;
	
	private float barOffsetY = 0; //进度条偏移
	private E.ValueType barOffsetYvt = E.ValueType.Percent; //进度条偏移类型
	private int S_BarOffsetY = 0; //进度条偏移实际大小
	
	private boolean bMirror = false;
	private boolean bFillMirror = false;
	
	// 控制进度条按钮
	private boolean m_touchDown = false;
	
	/**
	 * Knob rectangle last reported through drawSliderKnob; all zero until that is called.
	 */
	private int knobX;
	private int knobY;
	private int knobW;
	private int knobH;
	
	/**
	 * Copies of the Slider's listeners taken by backupEvent, so clearEvent can detach them and
	 * resetEvent can put them back.
	 */
	private DelayedRemovalArray<EventListener> listeners = new DelayedRemovalArray<EventListener>(0);
	private DelayedRemovalArray<EventListener> captureListeners = new DelayedRemovalArray<EventListener>(0);
	private boolean haveEvent = true;
	private int specialID = -1;
	
	protected DCSliderBar(DCUI ui,DCWidget parent) {
    	super(ui,parent);
	}
	
	@Override
	protected DCWidget clone() {
		// The copy receives loaded settings only; images and the Slider exist on it only after
		// init runs on it.
		DCSliderBar dc = new DCSliderBar(ui, parent);
		this.clone(dc);	
		return dc;
	}
	
	private void clone(DCSliderBar w){
		super.clone(w);
		w.Min = this.Min;
		w.Max = this.Max;
		w.value = this.value;
		w.barImageBin = this.barImageBin;
		w.barImageIndex = this.barImageIndex;
		w.barZoomH = this.barZoomH;
		w.barZoomV = this.barZoomV;
		w.buttonImageBin = this.buttonImageBin;
		w.buttonImageIndex = this.buttonImageIndex;
		w.buttonImageWidth = this.buttonImageWidth;
		w.buttonImageHeight = this.buttonImageHeight;
		w.buttonImageWidthvt = this.buttonImageWidthvt;
		w.buttonImageHeightvt = this.buttonImageHeightvt;
		w.buttonZoomH = this.buttonZoomH;
		w.buttonZoomV = this.buttonZoomV;
		w.S_ButtonWidth = this.S_ButtonWidth;
		w.S_ButtonHeight = this.S_ButtonHeight;
		w.bMirror = bMirror;
		w.bFillMirror = bFillMirror;
	}

	@Override
	protected void dispose() {
		if(BarImage != null) {
			BarImage = null;
		}
		if(ButtonImage != null) {
			ButtonImage = null;
		}
		if(slider != null) {
			slider.remove();
			slider.clear();
			slider = null;
		}
		listeners.clear();
		captureListeners.clear();
		listeners = null;
		captureListeners = null;
		super.dispose();
	}

	@Override
	protected void load(DataInputStream dis) throws Exception {
		super.load(dis);
		
		Min = dis.readShort();
		Max = dis.readShort();	
		value = dis.readShort();
		Tools.PrintIntValue("Min",Min);
		Tools.PrintIntValue("Max",Max);
		Tools.PrintIntValue("Value",value);
		
		// Example: a stored byte of -2 gives bin -1, which init treats as no bar image.
		barImageBin = dis.readByte() + 1;
		barImageIndex = dis.readShort();
		Tools.PrintBinIndex("barImage",barImageBin,barImageIndex);
		
		buttonImageBin = dis.readByte() + 1;
		buttonImageIndex = dis.readShort();
		Tools.PrintBinIndex("ButtonImage",buttonImageBin,buttonImageIndex);
		
		buttonImageWidth = dis.readFloat();	
		buttonImageWidthvt = Tools.readValueType(dis.readUnsignedByte());	
		Tools.PrintValueTypeValue("buttonImageWidth",buttonImageWidth,buttonImageWidthvt);
		
		buttonImageHeight = dis.readFloat();
		buttonImageHeightvt = Tools.readValueType(dis.readUnsignedByte());
		Tools.PrintValueTypeValue("buttonImageHeight",buttonImageHeight,buttonImageHeightvt);
		
		float[] result = null;
		float rawW = dis.readFloat();
		float rawH = dis.readFloat();
		// Raw zoom pair goes through Tools.readZoom with the UI's origin size and an 800x480
		// reference; result[0] is horizontal, result[1] vertical.
		result = Tools.readZoom(rawW, rawH, ui.OriginWidth, ui.OriginHeight, 800.0f, 480.0f);
		barZoomH = result[0];
		barZoomV = result[1];
		Tools.PrintFloatValue("barZoomH",barZoomH);
		Tools.PrintFloatValue("barZoomV",barZoomV);
		
		rawW = dis.readFloat();
		rawH = dis.readFloat();
		result = Tools.readZoom(rawW, rawH, ui.OriginWidth, ui.OriginHeight, 800.0f, 480.0f);
		buttonZoomH = result[0];
		buttonZoomV = result[1];
		Tools.PrintFloatValue("buttonZoomH",buttonZoomH);
		Tools.PrintFloatValue("buttonZoomV",buttonZoomV);
		
		// Any byte other than 1 reads as false.
		bMirror = dis.readUnsignedByte() == 1 ? true : false;
		bFillMirror = dis.readUnsignedByte() == 1 ? true : false;
		Tools.PrintObjectValue("bMirror",bMirror);
		Tools.PrintObjectValue("bFillMirror",bFillMirror);
		
		barOffsetY = dis.readFloat();	//进度条偏移
		barOffsetYvt = Tools.readValueType(dis.readUnsignedByte());	//进度条偏移类型
	}

	@Override
	protected void draw(Graphics g) {		
		if(visible) {
			if(BarImage == null) {
				return;
			}
			
			//设定裁剪区
			g.save();
			// Clips to the parent's screen rectangle so the bar cannot paint outside it; save and
			// restore keep the clip local.
			g.clipRect(parent.S_LocationX, parent.S_LocationY, parent.S_Width, parent.S_Height);
			
			BarImage.setAlpha(extraAlpha);
			if(ButtonImage != null) {
				ButtonImage.setAlpha(extraAlpha);
			}
			
			// Example: Min 0, Max 100, value 25, S_Width 200 gives a filled destination width of
			// 200*25/100 = 50 and a source width of a quarter of the image; multiplying before the
			// integer division keeps precision.
			int maxlength = Max - Min;
			int valuelength = value - Min;
			// 空槽
			g.drawPartImage(BarImage, 0, 0, BarImage.Width, BarImage.Height / 2, S_LocationX, S_LocationY, S_Width, S_Height, 20, 0);
			// 满槽
			g.drawPartImage(BarImage, 0, BarImage.Height / 2, BarImage.Width * valuelength / maxlength, BarImage.Height / 2, S_LocationX, S_LocationY, S_Width * valuelength / maxlength, S_Height, 20, 0);
			
			if(ButtonImage != null){
				g.drawImage(ButtonImage, knobX, knobY, knobW, knobH, 20, 0);
			}
			
			DrawMask(g);
			
			g.restore();
		}
	}
	
	@Override
	protected void addCache(DCWindow window) {
		super.addCache(window);
		if(BarImage == null) {
			return;
		}
		// A hidden slider is still added, with alpha 0, so the cache keeps the same entries.
		BarImage.setAlpha(visible ? extraAlpha : 0);
		if(ButtonImage != null) {
			ButtonImage.setAlpha(visible ? extraAlpha : 0);
		}
		int maxlength = Max - Min;
		int valuelength = value - Min;
		// 空槽
		ui.cache.addPart(BarImage, 0, 0, BarImage.Width, BarImage.Height / 2, S_LocationX, S_LocationY, S_Width, S_Height, 20, 0);
		Tools.cacheCount++;
		// 满槽
		ui.cache.addPart(BarImage, 0, BarImage.Height / 2, BarImage.Width * valuelength / maxlength, BarImage.Height / 2, S_LocationX, S_LocationY, S_Width * valuelength / maxlength, S_Height, 20, 0);
		Tools.cacheCount++;
		if(ButtonImage != null){
			ui.cache.add(ButtonImage, knobX, knobY, knobW, knobH, 20, 0);
			Tools.cacheCount++;
		}
	}

	@Override
	protected void init() {
		// Without a bar image no Slider is built, no listeners exist and the widget is not
		// registered as special.
		if((barImageBin == -1) || (barImageIndex == -1)) {
			return;
		}
		
		BarImage = Tools.loadImageFromBin(barImageBin, barImageIndex);
		
		if((buttonImageBin != -1) && (buttonImageIndex != -1)) {
			ButtonImage = Tools.loadImageFromBin(buttonImageBin, buttonImageIndex);
		}
		
		// Images must be loaded first because sizes come from their dimensions, and location needs
		// S_Width for anchoring.
		updateSize();
		updateLocation();
		
		Slider.SliderStyle style = new Slider.SliderStyle();
		SliderDrawable background = new SliderDrawable(0,this);
		SliderDrawable knob = new SliderDrawable(1,this);
		knob.setMinWidth(S_ButtonWidth);
		knob.setMinHeight(S_ButtonHeight);
		background.setMinWidth(S_Width);
		background.setMinHeight(S_Height);
		style.background = background;
		style.knob = knob;
		
		// Horizontal Slider stepping by 1 over the same integer range.
		slider = new Slider(Min,Max,1f,false,style);
		GCanvas.stage.addActor(slider);
		slider.setSize(S_Width, S_Height);
		// stage y axis points up, so flip the top-down location
		slider.setPosition(S_LocationX, 480.0f - slider.getHeight() - S_LocationY);
		// Called only after the Slider exists, because setValue writes into it.
		setValue(value);
		
		// Turns stage touch down and drag on the Slider into onDragging; returning true from
		// touchDown makes libGDX deliver the following drag events to this listener.
		slider.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				updateValue();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {

				updateValue();
			}	
		});
		// Taken after the listener is added so the backup includes it.
		backupEvent();

		ui.addSpecialWidget(this);
	}
	
	private void updateValue(){
		// Truncates the Slider's float value to int.
		onDragging((int)slider.getValue());
	}

	@Override
	protected void updateLocation() {
		int pLx = parent.S_LocationX;
		int pLy = parent.S_LocationY;
		
		S_LocationX = Tools.getCaculateSValues(locationX, locationXvt, pW);
		S_LocationX += S_OffsetX + pLx;
		S_LocationY = Tools.getCaculateSValues(locationY, locationYvt, pH);
		S_LocationY += S_OffsetY + pLy;
		
		switch(anchorH) {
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
				//nothing
				break;
		}
		switch(anchorV) {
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
				//nothing
				break;
		}
		
		S_BarOffsetY = Tools.getCaculateSValues(barOffsetY, barOffsetYvt, pH);
	}
	
	@Override
	protected void updateSize() {
		// Parent size is cached here for later location and offset calculations.
		pW = parent.S_Width;
		pH = parent.S_Height;
		float ZoomW = barZoomH;
		float ZoomH = barZoomV;
		if(BarImage != null) {
			S_Width = (int)(Tools.getCaculateSValues(width, widthvt, BarImage.Width) * ZoomW);
			S_Height = (int)(Tools.getCaculateSValues(height, heightvt, BarImage.Height) * ZoomH);					
		}
		
		
		if(ButtonImage != null) {
			float ZoomWButton = buttonZoomH;
			float ZoomHButton = buttonZoomV;
			S_ButtonWidth = (int)(Tools.getCaculateSValues(buttonImageWidth, buttonImageWidthvt, ButtonImage.Width) * ZoomWButton);
			S_ButtonHeight = (int)(Tools.getCaculateSValues(buttonImageHeight, buttonImageHeightvt, ButtonImage.Height) * ZoomHButton);
		}
		
		S_OffsetX = Tools.getCaculateSValues(offsetX, offsetXvt, pW);
		S_OffsetY = Tools.getCaculateSValues(offsetY, offsetYvt, pH);
	}
	
	@Override
	protected boolean touchDown(int x, int y) {		
		
		boolean result = false;
		if(this.getVisible()) {
			m_touchDown = isInWidget(x, y);
			if(m_touchDown){
				// Listeners are reattached before forwarding, so only a press inside this widget
				// can move the Slider.
				resetEvent();
				// Coordinates are scaled by GCanvas.zoomW/zoomH and sent as pointer 0, button 0.
				GCanvas.stage.touchDown((int)(x*GCanvas.zoomW), (int)(y*GCanvas.zoomH), 0, 0);
			}
			result = m_touchDown;
		}
		return result;
	}

	@Override
	protected boolean touchMove(int x, int y) {
		return m_touchDown;
	}

	@Override
	protected boolean touchUp(int x, int y) {
		boolean ret = m_touchDown;
		m_touchDown = false;		
		clearEvent();
		return ret;
	}

	/**
	 * Fires Slide only on an actual change, so repeated drag events at the same step stay silent.
	 */
	protected void onDragging(int value) {
		if(this.value != value) {
			this.value = value;
			ui.actionWidget(this, E.EventType.Slide);
		}
	}
	
	@Override
	public void drawSliderBackground(int x, int y, int w, int h) {
	}

	@Override
	public void drawSliderKnob(int x, int y, int w, int h) {
		knobX = x;
		knobY = y;
		knobW = w;
		knobH = h;
	}
	
	/**
	 * Meant to run once after listeners are attached; a second call would store every listener
	 * twice.
	 */
	protected void backupEvent(){
		if(slider != null){		
			for(EventListener l : slider.getListeners()){
				listeners.add(l);
			}
			for(EventListener l : slider.getCaptureListeners()){
				captureListeners.add(l);
			}
		}
	}
	@Override
	public void clearEvent(){
		if(slider != null){
			slider.clearListeners();
			haveEvent = false;
		}
	}
	@Override
	public void resetEvent(){
		if(slider != null){
			for(EventListener l : listeners){
				slider.addListener(l);
			}
			for(EventListener l : captureListeners){
				slider.addCaptureListener(l);
			}
			haveEvent = true;
		}
	}
	@Override
	public int getid(){
		return this.ID;
	}
	
	@Override
	protected void onResume(){
		
	}
	
	@Override
	protected void onPause(){
		
	}
	
	
	/**
	 * Needs the Slider built by init; refreshCache lets cached drawing pick up the new value.
	 */
	public void setValue(int value) {
		this.value = value;
		slider.setValue(value);
		refreshCache();
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Needs the Slider built by init, like setValue.
	 */
	public void setRange(int min, int max) {
		Min = min;
		Max = max;
		slider.setRange(min, max);
		// The slider clamps its value into the new range; take that value over.
		updateValue();
		refreshCache();
	}

	@Override
	public void setVisible(boolean v) {
		visible = v;
		setPanelSliderVisible(visible);
	}

	@Override
	public void setPanelSliderVisible(boolean v) {
		if ((visible || !v) && slider != null) {
			slider.setVisible(v);
		}
	}
}
