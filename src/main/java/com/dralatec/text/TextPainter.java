/*
 * Draws the lines of a TextContainer in two ways. drawText paints every line straight onto
 * GCanvas.g on each call, picking the visible lines by scroll mode and splitting lines at colour
 * markers. setData instead loads the lines into the container's font cache once and builds a UI
 * table whose children each hold a TextWidget for one page; drawTextUseCache then draws that UI
 * and the touch methods feed it input. The ui, table, widget and pageImageData fields persist
 * across calls, so in the scrolling modes setPageImage must run before setData, and setData before
 * the cached path is drawn.
 */
package com.dralatec.text;

import com.dralatec.pub.DCGraphics;
import com.dralatec.pub.E;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.ui.DCTable;
import com.dralatec.ui.DCUI;
import com.dralatec.ui.DCWidget;
import com.dralatec.ui.DCWindow;
import com.dralatec.ui.tools.IEventable;

public class TextPainter {
	/**
	 * Created by the first setData and reused afterwards; while it is null the touch methods do
	 * nothing.
	 */
	private DCUI ui = null;
	/**
	 * Widget 901 of the loaded layout, looked up once and kept across later setData calls.
	 */
	private DCTable table = null;
	/**
	 * One TextWidget per page, rebuilt on each setData.
	 */
	private TextWidget[] widget = null;
	/**
	 * Set only through setPageImage; setData reads its rectangle in every scrolling mode.
	 */
	private PageImageData pageImageData = null;

	/**
	 * 文字容器描画
	 * @param text 文字容器
	 * @param x 表示位置x
	 * @param y 表示位置y
	 * @param anchor TOP|LEFT |VCENTER |HCENTER |RIGHT
	 * @param lineMargin 行間
	 * @param absoluteY 表示位置yを絶対座標にするにはtrue
	 * @param enableChangeColor changeColorが有効の場合true
	 * @param scrollType スクロール方法(SCROLL_BY_PIXEL,SCROLL_BY_LINE,SCROLL_BY_PAGE,SCROLL_DISABLE)
	 * @param sbar スクロールバー(未使用)
	 */
	public void drawText(TextContainer text, int x, int y, int anchor, int lineMargin, boolean absoluteY, boolean enableChangeColor, int scrollType, ScrollBar sbar) {
		// The line height is the current font's height plus lineMargin, truncated, and linesInRect
		// counts whole lines only.
		int lineHeight = (int) TextUtil.lineHeight(lineMargin);
		int linesInRect = text.getRectHeight() / lineHeight;
		int topY = 0;

		// Unless absoluteY is set, the space left below the whole lines is split evenly above and
		// below them: a rect 100 high with 30-pixel lines fits 3 lines, so topY = (100 - 90) >> 1
		// = 5.
		if (absoluteY == false) {
			topY = (text.getRectHeight() - lineHeight * linesInRect) >> 1;
		}
		int offY = topY;

		// Pixel scrolling can show lines only partly, so drawing is clipped to the rect less topY
		// at top and bottom; setClip saves the graphics state, and the resumeClip at the end must
		// stay paired with it.
		if (scrollType == TextUtil.SCROLL_BY_PIXEL) {
			TextUtil.setClip(GCanvas.g, 0, y + topY, 800, text.getRectHeight() - topY * 2);
		}

		// Colour changes made by markers carry over from line to line, so the colour is reset once
		// before the first line.
		text.resetColor();

		for (int i = 0; i < text.getLines(); i++) {
			int offX = 0;
			int lineW;
			// Lines with a colour separator are walked segment by segment; each segment is scanned
			// even when the line is not drawn, so colour changes in hidden lines still reach the
			// lines after them.
			if (text.getColorSepar() != null) {
				boolean needDraw = false;

				// Page and line modes show the linesInRect lines starting at topLineIndex, shifted
				// up so that line sits at topY.
				if (scrollType == TextUtil.SCROLL_BY_PAGE) {
					if (i >= text.getTopLineIndex() && i < text.getTopLineIndex() + linesInRect) {
						needDraw = true;
						offY = topY - text.getTopLineIndex() * lineHeight;
					}
				} else if (scrollType == TextUtil.SCROLL_BY_PIXEL) {
					// A line is drawn when its top, with the pixel scroll offset, lies above the
					// clip's bottom edge and its text bottom (line bottom minus lineMargin) lies
					// below the clip's top edge.
					if (y + topY + text.getScrollTextOffsetY() + lineHeight * i < text.getRectHeight() + y - topY && (text.getScrollTextOffsetY() + lineHeight * i + lineHeight - lineMargin) > 0) {
						needDraw = true;
						offY = topY + text.getScrollTextOffsetY();
					}
				} else if (scrollType == TextUtil.SCROLL_BY_LINE) {
					if (i >= text.getTopLineIndex() && i < text.getTopLineIndex() + linesInRect) {
						needDraw = true;
						offY = topY - text.getTopLineIndex() * lineHeight;
					}
				} else if (scrollType == TextUtil.SCROLL_DISABLE) {
					// With scrolling disabled there is no shift and no lower bound, so lines
					// before topLineIndex are drawn too.
					if (i < text.getTopLineIndex() + linesInRect) {
						needDraw = true;
					}
				}

				if (needDraw == true) {
					lineW = (int) TextUtil.getRealStringWidth(text.getString(i), text.getColorSepar(), text.isUsePalette(), enableChangeColor);
					// Anchor 17 centres the line on x, 24 ends it at x, and any other value starts
					// it at x; markers are left out of the width only when enableChangeColor is
					// true.
					if (anchor == 17) {
						offX = -(lineW >> 1);
					} else if (anchor == 24) {
						offX = -lineW;
					} else {
						offX = 0;
					}
				}

				int totalLength = text.getString(i).length();
				int colorSeparLength = TextUtil.getColorSeparLength(text.getColorSepar(), text.isUsePalette());
				int subStrStart = 0;
				int colorSeparIndex = 0;

				// Each pass takes the text up to the next marker, or to the end, as one segment; a
				// line without markers gives one segment and an empty line gives none.
				while (colorSeparIndex < totalLength) {
					colorSeparIndex = text.getString(i).indexOf(text.getColorSepar(), subStrStart);
					if (colorSeparIndex == -1) {
						colorSeparIndex = totalLength;
					}

					if (needDraw == true) {
						// When normal and border colours are equal the plain draw is used;
						// otherwise the fill is the graphics' current colour, which earlier
						// changeColor calls may have set.
						if (text.getColorNormal() == text.getColorBorder()) {
							TextUtil.drawString(text.getString(i).substring(subStrStart, colorSeparIndex), x + offX, y + offY + lineHeight * i, 20);
						} else {
							TextUtil.drawStringWithBorder(text.getString(i).substring(subStrStart, colorSeparIndex), x + offX, y + offY + lineHeight * i, 20, GCanvas.g.getColor(),
									text.getColorBorder());
						}
					}

					// After a marker the next segment starts past the separator and its colour
					// digits, and x moves on by the width of the text just drawn.
					if (colorSeparIndex < totalLength) {
						if (needDraw == true) {
							offX += TextUtil.stringWidth(text.getString(i).substring(subStrStart, colorSeparIndex));
						}

						subStrStart = colorSeparIndex + colorSeparLength;
						if (enableChangeColor == true) {
							text.changeColor(TextUtil.getColor(text.getString(i).substring(colorSeparIndex, subStrStart), text.getColorSepar(), text.isUsePalette()));
						}
					}
				}
			} else {
				// Lines without a separator use the same visibility rules, skipping hidden lines
				// with continue.
				if (scrollType == TextUtil.SCROLL_BY_PAGE) {
					if (i >= text.getTopLineIndex() && i < text.getTopLineIndex() + linesInRect) {
						offY = topY - text.getTopLineIndex() * lineHeight;
					} else {
						continue;
					}
				} else if (scrollType == TextUtil.SCROLL_BY_PIXEL) {
					if (y + topY + text.getScrollTextOffsetY() + lineHeight * i < text.getRectHeight() + y - topY && (text.getScrollTextOffsetY() + lineHeight * i + lineHeight - lineMargin) > 0) {
						offY = topY + text.getScrollTextOffsetY();
					} else {
						continue;
					}
				} else if (scrollType == TextUtil.SCROLL_BY_LINE) {
					if (i >= text.getTopLineIndex() && i < text.getTopLineIndex() + linesInRect) {
						offY = topY - text.getTopLineIndex() * lineHeight;
					} else {
						continue;
					}
				} else if (scrollType == TextUtil.SCROLL_DISABLE) {
					if (i >= text.getTopLineIndex() + linesInRect) {
						continue;
					}
				}

				lineW = (int) TextUtil.getRealStringWidth(text.getString(i), text.getColorSepar(), text.isUsePalette(), enableChangeColor);
				if (anchor == 17) {
					offX = -(lineW >> 1);
				} else if (anchor == 24) {
					offX = -lineW;
				} else {
					offX = 0;
				}

				if (text.getColorNormal() == text.getColorBorder()) {
					TextUtil.drawString(text.getString(i), x + offX, y + offY + lineHeight * i, 20);
				} else {
					TextUtil.drawStringWithBorder(text.getString(i), x + offX, y + offY + lineHeight * i, 20, GCanvas.g.getColor(), text.getColorBorder());
				}
			}
		}

		if (scrollType == TextUtil.SCROLL_BY_PIXEL) {
			TextUtil.resumeClip(GCanvas.g);
		}
	}
	/**
	 * 文字列フォントキャッシュにデータ追加
	 */
	public void setData(TextContainer text, int x, int y, int lineMargin, int scrollType) {
		// Nothing happens without a font cache. Unlike drawText, lineH keeps its fraction here,
		// and lines counts the whole lines that fit on one page.
		if(null != text.getFontCache()){
			float lineH = text.getFontCache().getFont().getLineHeight() + lineMargin;
			final int lines = (int) (text.getRectHeight() / lineH);
			// A partial last page counts too: 25 lines at 10 per page gives 3.
			final int total = (text.getLines() + lines - 1) / lines;
			// A second call replaces the text in the cache rather than adding to it.
			text.getFontCache().clear();
			for (int i = 0, n = text.getLines(); i < n; i++) {
				// Line i is cached at x and at y plus half the margin plus i line heights,
				// converted through DCGraphics.getY.
				text.getFontCache().addText(text.getString(i), x, DCGraphics.getY((int) ((lineMargin >> 1) + y + i * lineH)));
			}

			// The UI and its listener are made once; the listener ignores every widget event.
			if (ui == null) {
				ui = new DCUI();
				ui.setIEventable(new IEventable() {
					@Override
					public void actionWidget(DCWidget widget, E.EventType event) {
					}
				});
			}

			// Pixel and line scrolling lay the table out vertically by line, page scrolling
			// horizontally by page; with scrolling disabled no preset is made.
			switch (scrollType) {
			case TextUtil.SCROLL_BY_PIXEL:
			case TextUtil.SCROLL_BY_LINE:
				ui.preSetTableData(E.Direction.V, E.PageType.Line);
				break;
			case TextUtil.SCROLL_BY_PAGE:
				ui.preSetTableData(E.Direction.H, E.PageType.Page);
				break;
			}

			ui.load("100_800X480.ui");

			if (table == null) {
				table = (DCTable) ui.findWidgetByID(901);
			}

			// The page image is applied only when setPageImage has supplied one.
			if (pageImageData != null && pageImageData.image != null) {
				table.setPageImage(pageImageData.image, false);
			}

			// The table's height holds whole lines only, and its count is the number of pages.
			table.setSize(text.getRectWidth(), lines * lineH);
			table.setXY(x, y);
			table.setCount(total);

			// Both branches read pageImageData's fields, so setPageImage must have run before
			// setData in these modes.
			switch (scrollType) {
			case TextUtil.SCROLL_BY_PIXEL:
			case TextUtil.SCROLL_BY_LINE:
				table.setScrollRect(pageImageData.x, pageImageData.y, pageImageData.w, pageImageData.h);
				break;
			case TextUtil.SCROLL_BY_PAGE:
				table.setPageLocation(pageImageData.x, pageImageData.y);
				break;
			}

			// Old widgets are disposed before the new set is built, and TextWidget.dispose also
			// disposes the TextContainer each one held.
			if (widget != null) {
				for (int i = 0, n = widget.length; i < n; i++) {
					if(widget[i]!=null){
						widget[i].dispose();
					}
					widget[i]=null;
				}

				widget = null;
			}

			// Child window i of the table receives the widget for page i; odd-indexed windows have
			// their offset set to (0, 0).
			widget = new TextWidget[total];
			for(int i = 0;i <total;i++){
				DCWindow w = table.getChild(i);
				widget[i] = new TextWidget(ui,w, i, text, lineMargin, scrollType);
				w.setChild(widget[i]);

				if ((i % 2) == 1) {
					w.setOffsetXY(0, 0);
				}
			}
		}
	}

	/**
	 * Creates the holder on first use; later calls replace its image and rectangle in place.
	 */
	public void setPageImage(Image image, int x, int y, int w, int h) {
		if (pageImageData == null) {
			pageImageData = new PageImageData();
		}
		pageImageData.setImage(image);
		pageImageData.setPosition(x, y, w, h);
	}
	/**
	 * 文字列フォントキャッシュを使って描画する
	 */
	public void drawTextUseCache(TextContainer text, boolean doStageFunction) {
		// The stage is advanced and drawn first only on request; the text argument is not read,
		// and ui must already exist from setData.
		if (doStageFunction) {
			GCanvas.stage.act();
			GCanvas.stage.draw();
		}
		
		ui.draw(GCanvas.g);
	}

	/**
	 * Screen coordinates are divided by the canvas zoom factors to get UI coordinates, so px 400
	 * at zoomW 2 becomes 200; every touch method returns false whatever the UI does.
	 */
	public boolean _touchDown(int px, int py) {
		if (ui != null) {
			ui.touchDown((int) (px / GCanvas.zoomW), (int) (py / GCanvas.zoomH));
		}
		return false;
	}

	public boolean _touchDragged(int px, int py) {
		if (ui != null) {
			ui.touchMove((int) (px / GCanvas.zoomW), (int) (py / GCanvas.zoomH));
		}
		return false;
	}

	public boolean _touchUp(int px, int py) {
		if (ui != null) {
			ui.touchUp((int) (px / GCanvas.zoomW), (int) (py / GCanvas.zoomH));
		}
		return false;
	}

	/**
	 * Image and rectangle handed to the table by setData: the rectangle becomes the scroll rect in
	 * pixel and line modes, and its x and y the page location in page mode.
	 */
	private class PageImageData {
		private Image image = null;

		private int x;
		private int y;

		private int w;
		private int h;

		private void setImage(Image image) {
			this.image = image;
		}

		private void setPosition(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;

			this.w = w;
			this.h = h;
		}

		private void dispose() {
			image = null;
		}
	}
}
