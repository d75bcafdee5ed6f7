/*
 * Exposes image creation, drawing, size lookup and deletion to Lua as six functions in the IMAGE
 * table. Each function is a LuaImage instance whose call id picks a branch in execute. Arguments
 * are read by negative index, so the last argument is at -1. Images reach Lua inside a
 * LuaImageObject, so DeleteImage can dispose one and clear the holder, and later calls see null
 * and skip it.
 */
package com.dralatec.lua;

import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.text.GLText;

import java.util.ArrayList;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public class LuaImage extends JavaFunction {
	private static final int CALLID_NEWFILE = 1;
	private static final int CALLID_NEWSTRING = 3;
	private static final int CALLID_DRAWZOOM = 4;
	private static final int CALLID_DRAWRECT = 5;
	private static final int CALLID_GETSIZE = 6;
	private static final int CALLID_DELETE = 7;
	
	/**
	 * Mutable holder, so deletion can clear the image while Lua still holds the same object.
	 */
	private class LuaImageObject{
		private Image m_image = null;
		
		public LuaImageObject(Image img){
			m_image = img;
		}
		
		public Image getImage(){
			return m_image;
		}
		public void setImage(Image img){
			m_image = img;
		}
	}
	
	/**
	 * Set at construction, one instance per registered Lua name.
	 */
	private int m_callID = 0;
	
	public LuaImage(LuaState ls, int id){
		super(ls);
		m_callID = id;
	}
	public static void registerFunction(LuaState L)
	{
		ArrayList<CallReg> drawlib = new ArrayList<CallReg>();
		// Every instance is built on the same state L it is registered into, so execute reads that
		// state's stack.
		drawlib.add(new CallReg("NewFileImage", new LuaImage(L, CALLID_NEWFILE)));
		drawlib.add(new CallReg("NewStringImage", new LuaImage(L, CALLID_NEWSTRING)));
		drawlib.add(new CallReg("DrawZoomImage", new LuaImage(L, CALLID_DRAWZOOM)));
		drawlib.add(new CallReg("DrawRectImage", new LuaImage(L, CALLID_DRAWRECT)));
		drawlib.add(new CallReg("GetImageSize", new LuaImage(L, CALLID_GETSIZE)));
		drawlib.add(new CallReg("DeleteImage", new LuaImage(L, CALLID_DELETE)));
		
		CallReg.registerFunction(L, drawlib, "IMAGE");
	}
	
	@Override
	public int execute() throws LuaException {
		// The return value tells Lua how many results were pushed. An id with no case pushes none.
		int ret = 0;
		switch(m_callID){
			case CALLID_NEWFILE:
				ret = newFileImage();
				break;
			case CALLID_NEWSTRING:
				ret = newStringImage();
				break;
			case CALLID_DRAWZOOM:
				ret = drawZoomImage();
				break;
			case CALLID_DRAWRECT:
				ret = drawRectImage();
				break;
			case CALLID_GETSIZE:
				ret = getImageSize();
				break;
			case CALLID_DELETE:
				ret = deleteImage();
				break;
			default:
				break;
		}
		return ret;
	}
	
	private int newFileImage(){
		// The path is the single argument, and one wrapped image is returned.
		String str = L.toString(-1);
		Image img = Image.createImage(str);
		LuaImageObject imgobj = new LuaImageObject(img);
		L.pushJavaObject(imgobj);
		return 1;
	}
	private int newStringImage(){
		int color = (int)L.toNumber(-1);
		int size = (int)L.toNumber(-2);
		// Lua argument order is text, size, color.
		String str = L.toString(-3);
		Image img = GLText.getStringImage(str, size, color);
		LuaImageObject imgobj = new LuaImageObject(img);
		L.pushJavaObject(imgobj);
		return 1;
	}
	/**
	 * Arguments: image, x, y, zoom, an, rf. Nothing is drawn when the image object can't be read
	 * or its image was deleted.
	 */
	private int drawZoomImage(){
		int rf = (int)L.toNumber(-1);
		int an = (int)L.toNumber(-2);
		float zm = (float)L.toNumber(-3);
		int y = (int)L.toNumber(-4);
		int x = (int)L.toNumber(-5);
		LuaImageObject obj = null;
		try {
			obj = (LuaImageObject)L.toJavaObject(-6);
		} catch (LuaException e) {
			e.printStackTrace();
		}
		if(obj != null && obj.getImage() != null){
			Image img = obj.getImage();
			// Each side is the image's size times zm, truncated. A 100x40 image at zoom 1.5 is
			// drawn 150x60.
			int w = (int)(img.Width * zm);
			int h = (int)(img.Height * zm);
			GCanvas.g.drawImage(img, x, y, w, h, an, rf);
		}
		return 0;
	}
	/**
	 * Arguments: image, x, y, w, h, an, rf. Nothing is drawn for a deleted image.
	 */
	private int drawRectImage(){
		int rf = (int)L.toNumber(-1);
		int an = (int)L.toNumber(-2);
		int h = (int)L.toNumber(-3);
		int w = (int)L.toNumber(-4);
		int y = (int)L.toNumber(-5);
		int x = (int)L.toNumber(-6);
		LuaImageObject obj = null;
		try {
			obj = (LuaImageObject)L.toJavaObject(-7);
		} catch (LuaException e) {
			e.printStackTrace();
		}
		if(obj != null && obj.getImage() != null){
			GCanvas.g.drawImage(obj.getImage(), x, y, w, h, an, rf);
		}
		return 0;
	}
	/**
	 * Returns width then height, or 0 and 0 when the object can't be read or its image was deleted.
	 */
	private int getImageSize(){
		LuaImageObject obj = null;
		try {
			obj = (LuaImageObject)L.toJavaObject(-1);
		} catch (LuaException e) {
			e.printStackTrace();
		}
		int w = 0;
		int h = 0;
		if(obj != null && obj.getImage() != null){
			Image img = obj.getImage();
			w = img.Width;
			h = img.Height;
		}
		L.pushNumber(w);
		L.pushNumber(h);
		return 2;
	}
	private int deleteImage(){
		// getJavaObject prints any LuaException and returns null, so an unreadable argument makes
		// this a no-op.
		LuaImageObject obj = (LuaImageObject)
				LuaCommon.getJavaObject(L, -1);
		if(obj != null && obj.getImage() != null){
			obj.getImage().dispose();
			// Clearing the holder after dispose makes a repeated DeleteImage, and later draws or
			// size queries, skip this image instead of using a disposed one.
			obj.setImage(null);
		}
		return 0;
	}
}
