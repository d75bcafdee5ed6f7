/*
 * A scene2d Actor that acts as the scrolling content of a ScrollPanel. It hands its drawing over
 * to an IScrollWindow, using the panel's current scroll offsets.
 */
package com.dralatec.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dralatec.pub.DCGraphics;

public class ScrollActor extends Actor
{
	private ScrollPanel panel = null;
	private IScrollWindow window = null;

	public ScrollActor()
	{

	}

	public ScrollActor(IScrollWindow window)
	{
		this.window = window;
	}

	/**
	 * ScrollPanel's constructor calls this. An actor that is drawn before any panel has been set
	 * fails on the null panel.
	 */
	public void setPanel(ScrollPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void draw(SpriteBatch sb, float parentAlpha)
	{
		// The SpriteBatch is ended around the window's drawing and restarted afterwards, so the
		// window's own DCGraphics drawing does not happen inside an open batch.
		sb.end();
		// The container height is set to the panel height only for the duration of drawContent,
		// then reset.
		DCGraphics.setContainerH(panel.getHeight());
		// The x coordinate is the negated horizontal scroll, so scrolling right shifts the content
		// left. The y coordinate is derived from the vertical scroll through DCGraphics.getY and
		// then lowered by the panel height.
		window.drawContent(-(int) panel.getScrollX(),(int) (DCGraphics.getY((int) panel.getScrollY()) - panel.getHeight()), (int) panel.getWidth(), (int) panel.getHeight(), (int)(255*parentAlpha));
		DCGraphics.resetContainerH();
		sb.begin();
	}
}
