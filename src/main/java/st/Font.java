/*
 * Measures text with the BitmapFont held by DCFont, returning 0 for a null string.
 */
package st;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dralatec.pub.DCFont;

public class Font extends DCFont{
	public Font(String filename){
		super(filename);
	}
	public Font(String filename, int type, int height, String fontString) {
		super(filename, type, height, fontString);
	}

	public float stringWidth(String s) {
		if(s == null){
			return 0;
		}
		BitmapFont.TextBounds tb = font.getBounds(s);
		return tb.width;
	}

	public float stringHeight(String s) {
		if(s == null){
			return 0;
		}
		BitmapFont.TextBounds tb = font.getBounds(s);
		return tb.height;
	}

	public float charWidth(char ch) {
		return stringWidth(""+ch);
	}

	/**
	 * Always 20, whatever font or height the constructor was given.
	 */
	public int getHeight() { 
		return 20; 
	}
}
