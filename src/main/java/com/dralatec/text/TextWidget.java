/*
 * Draws one page of a TextContainer's font cache as a child window of the table that
 * TextPainter.setData builds. In page mode draw first moves the cache by index times the parent's
 * S_Width and index pages of line height, then sets the colour and draws inside a batch.
 */
package com.dralatec.text;

import com.dralatec.pub.GCanvas;
import com.dralatec.ui.DCUI;
import com.dralatec.ui.DCWidget;

import st.Graphics;

public class TextWidget extends DCWidget {
	private int index = 0;
	private float lineH = 0;
	private int lines = 0;
	private TextContainer text = null;
	private int scrollType = 0;

	public TextWidget() {
		super(null, null);
	}

	protected TextWidget(DCUI ui, DCWidget parent, int index, TextContainer text, int lineMargin, int scrollType) {
		super(ui, parent);
		this.index = index;
		this.text = text;
		this.scrollType = scrollType;
		// Computed as in setData, so page heights match the table's.
		lineH = text.getFontCache().getFont().getLineHeight() + lineMargin;
		lines = (int) (text.getRectHeight() / lineH);
	}

	public void setUI(DCUI ui, DCWidget parent) {
		this.ui = ui;
		this.parent = parent;
	}

	public void draw(Graphics g) {
		if (scrollType == TextUtil.SCROLL_BY_PAGE) {
			text.getFontCache().setPosition(index * parent.S_Width, index * lines * lineH);
		}

		GCanvas.g.batchBegin();

		// 色の設定
		int alpha = (text.getColorNormal() >> 24) & 0xff;
		text.getFontCache().setColor(((text.getColorNormal() >> 16) & 0xff)/255f, ((text.getColorNormal() >> 8) & 0xff)/255f, ((text.getColorNormal()) & 0xff)/255f, (alpha == 0 ? 255 : alpha)/255f);

		// 文字列描画
		text.getFontCache().draw(GCanvas.g.batch);

		GCanvas.g.batchEnd();
	}

	protected void dispose() {
		super.dispose();
		// Disposing the widget also disposes the text container it holds.
		if (text!=null) {
			text.dispose();
		}
		text = null;
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected boolean touchDown(int px, int py) {
		return false;
	}

	protected boolean touchMove(int px, int py) {
		return false;
	}

	protected boolean touchUp(int px, int py) {
		return false;
	}
}
