/*
 * Holds text as an array of lines for display in a rectangle, with paging, scroll offset,
 * character delay and a color stack read through the accessors. setText loads the text and resets
 * position fields; splitByRect or splitByWidth then join the current lines and rewrap them through
 * TextUtil. Every color change is also set on the shared GCanvas.g.
 */
package com.dralatec.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.dralatec.pub.GCanvas;

import java.io.DataInputStream;

import st.Font;

/**
 * 文本容器,有支持滚动字的功能
 * 
 */
public class TextContainer {
	private int scrollWidth = 10; // 滚动条宽度
	/**
	 * Saved colors, five deep, with colorStackTop as the next free slot; see changeColor.
	 */
	private int[] oldColor = new int[5];
	private boolean usePalette;
	private int charDelay = 5;
	// 一页多少行
	private int linesPerPage = 2;
	private int topLineIndex,
			scrollTextOffsetY, rectWidth, rectHeight, curCharIndex;

	private int curLineIndex, charCount, curColor, colorStackTop;
	// 文本
	private String[] strs;
	private String colorSepar;
	private int colorNormal, colorBorder;
	private BitmapFont _font;

    private BitmapFontCache bFontCache;

    public TextContainer() {
        bFontCache = null;
    }

    public TextContainer(Font font) {
        if ( font != null )
            bFontCache = new BitmapFontCache(font.font);
    }

    public void setText(String txt) {
		this.strs = new String[1];
		this.strs[0] = txt;
		topLineIndex = 0;
		scrollTextOffsetY = 0;
		rectWidth = 0;
		rectHeight = 0;
		curCharIndex = 0;
		curLineIndex = 0;
		charCount = 0;
		// linesPerPage drops to 0, overriding its default of 2, so set it after setText.
		linesPerPage = 0;
	}

	public void setText(DataInputStream dis) {
		try {
			// If loading fails the trace is printed and strs keeps its old lines, while the fields
			// below are still reset.
			strs = TextUtil.load(dis);
			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		topLineIndex = 0;
		scrollTextOffsetY = 0;
		rectWidth = 0;
		rectHeight = 0;
		curCharIndex = 0;
		curLineIndex = 0;
		charCount = 0;
		linesPerPage = 0;
	}

	/**
	 * 根据矩形区域按指定的字符分割并折行显示
	 * @param width 矩形宽
	 * @param height 矩形高
	 * @param separ 分割字符
	 * @param colorSepar 彩色字符
	 * @param usePalette 是否使用颜色表
	 * @param keepStructure 是否保持原有的文本结构
	 */
	public void splitByRect(int width, int height,
			String separ, String colorSepar, boolean usePalette,
			boolean keepStructure) {
		this.rectWidth = width;
		this.rectHeight = height;
		splitByWidth(width, separ, colorSepar, usePalette, keepStructure);
	}

	/**
	 * 根据矩形区域的x轴按指定的字符分割并折行显示
	 * @param width 矩形宽
	 * @param separ 分割字符
	 * @param colorSepar 彩色字符
	 * @param usePalette 是否使用颜色表
	 * @param keepStructure 是否保持原有的文本结构
	 */
	public void splitByWidth(int width, String separ, String colorSepar,
			boolean usePalette, boolean keepStructure) {
		// With no lines set the joined text is empty. keepStructure puts separ between lines but
		// not after the last, e.g. [a, b] with "|" gives "a|b".
		String joined = "";
		for (int i = 0; i < getLines(); i++) {
				joined += strs[i];
			if (keepStructure && i != getLines() - 1) {
				joined += separ;
			}
		}
		for (int i = 0; i < strs.length; i++) {
			strs[i] = null;
		}
		strs = null;
		setColorSepar(colorSepar, usePalette);

        if (colorSepar == null) {
            if (bFontCache == null)
            strs = TextUtil.splitString(joined, separ, width);
                        else {
                           // With a font cache, the shared GCanvas.g.font.font is swapped for the
                           // cache's font during the split and restored after; the colored path
                           // below makes no swap.
                           _font = GCanvas.g.font.font;
                            GCanvas.g.font.font = bFontCache.getFont();
                            strs = TextUtil.splitString(joined, separ, width);
                            GCanvas.g.font.font = _font;
                        }
        } else {
            strs = TextUtil.splitStringIncludeColorInfo(joined, separ,
                    colorSepar, usePalette, width);
        }

	}

	/**
	 * 行
	 */
	public String getString(int s) {
		// Out-of-range indexes give an empty string.
		return s >= 0 && s < getLines() ? strs[s] : "";
	}

	/**
	 * 行数
	 */
	public int getLines() {
		return strs == null ? 0 : strs.length;
	}

	/**
	 * 设置彩色字符
	 * @param colorSepar
	 * @param usePalette
	 */
	private void setColorSepar(String colorSepar, boolean usePalette) {
		this.colorSepar = colorSepar;
		this.usePalette = usePalette;
	}

	public void setRect(int rectWidth, int rectHeight) {
		this.rectWidth = rectWidth;
		this.rectHeight = rectHeight;
	}


	protected void changeColor(int newColor) {
		// Setting the current color again pops: from A, changeColor(B) saves A and makes B
		// current, and a second changeColor(B) restores A. A pop at depth 0 stays at 0 and reads
		// slot 0.
		if (curColor == newColor) {
			colorStackTop--;
			colorStackTop = Math.max(colorStackTop, 0);
			curColor = oldColor[colorStackTop];
		} else {
			// Depth is capped at 4, so a sixth push overwrites slot 4 rather than leaving the
			// array.
			colorStackTop = Math.min(colorStackTop, 4);
			oldColor[colorStackTop] = curColor;
			colorStackTop++;
			curColor = newColor;
		}
		GCanvas.g.setColor(curColor);
	}

	protected void resetColor() {
		curColor = colorNormal;
		GCanvas.g.setColor(curColor);
		// Empties the color stack, so the next changeColor pushes from slot 0.
		colorStackTop = 0;
	}

	public void dispose() {
		// Only the entries are nulled; the array stays, so getLines keeps its count and getString
		// then returns null.
		if (strs != null) {
			for (int i = 0; i < strs.length; i++) {
				if (strs[i] != null) {
					strs[i] = null;
				}
			}
		}
		colorSepar = null;
	}

	public void setColor(int colorNormal) {
		setColor(colorNormal, colorNormal);
	}

	public void setColor(int colorNormal, int colorBorder) {
		this.colorNormal = colorNormal;
		this.colorBorder = colorBorder;
	}

	protected int getCharDelay() {
		return charDelay;
	}

	public void setCharDelay(int charDelay) {
		this.charDelay = charDelay;
	}

	public void setLinesPerPage(int linesPerPage) {
		this.linesPerPage = linesPerPage;
	}

	protected int getScrollWidth() {
		return scrollWidth;
	}

	public void setScrollWidth(int scrollWidth) {
		this.scrollWidth = scrollWidth;
	}

	protected int getRectWidth() {
		return rectWidth;
	}

	protected int getRectHeight() {
		return rectHeight;
	}

	protected String getColorSepar() {
		return colorSepar;
	}

	protected boolean isUsePalette() {
		return usePalette;
	}

	protected int getTopLineIndex() {
		return topLineIndex;
	}

	protected void setTopLineIndex(int topLineIndex) {
		this.topLineIndex = topLineIndex;
	}

	protected void adjustTopLineIndex(int delta) {
		setTopLineIndex(getTopLineIndex() + delta);
	}

	protected int getScrollTextOffsetY() {
		return scrollTextOffsetY;
	}

	protected void setScrollTextOffsetY(int scrollTextOffsetY) {
		this.scrollTextOffsetY = scrollTextOffsetY;
	}

	protected void adjustScrollTextOffsetY(int delta) {
		setScrollTextOffsetY(getScrollTextOffsetY() + delta);
	}

	protected int getColorNormal() {
		return colorNormal;
	}

	protected int getColorBorder() {
		return colorBorder;
	}

	protected int getLinesPerPage() {
		return linesPerPage;
	}

    protected BitmapFontCache getFontCache() {
        return bFontCache;
    }
}
