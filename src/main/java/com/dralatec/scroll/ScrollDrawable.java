/*
 * Scene2d drawable that forwards each draw of one scroll panel part to the IScrollWindow, picking
 * the window method by the part type given at construction. It converts the batch's bottom-left
 * coordinates into top-left ones on the 480-high screen, and converts the batch tint's alpha into
 * 0..255.
 */
package com.dralatec.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**ScrollPanel的背景,滚动条和滑块,由IScrollWindow绘制*/
public class ScrollDrawable extends BaseDrawable
{
	private IScrollWindow window = null;
	private ScrollPanel.ScrollDrawableType type;

	public ScrollDrawable(IScrollWindow w, ScrollPanel.ScrollDrawableType t)
	{
		window = w;
		type = t;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y, float width, float height)
	{
		// The batch is ended while the window draws and begun again at the end, because scene2d
		// calls draw with the batch open and expects it to still be open afterwards.
		batch.end();
		// 转换为以屏幕顶部为原点的y坐标
		int topY = (int) (480 - y - height);
		// A tint alpha of 0.5 gives 127 after truncation.
		int alpha = (int) (255 * batch.getColor().a);

		switch(type)
		{
		case BG:
			window.drawBackGround((int) x, topY, (int) width, (int) height, alpha);
			break;
		case BarH:
			window.drawScrollBarH((int) x, topY, (int) width, (int) height, alpha);
			break;
		case KnobH:
			window.drawScrollKnobH((int) x, topY, (int) width, (int) height, alpha);
			break;
		case BarV:
			window.drawScrollBarV((int) x, topY, (int) width, (int) height, alpha);
			break;
		case KnobV:
			window.drawScrollKnobV((int) x, topY, (int) width, (int) height, alpha);
			break;
		}

		batch.begin();
	}

	public void dispose()
	{
		window = null;
	}
}
