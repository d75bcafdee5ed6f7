/*
 * Declares the callbacks that a scrollable area uses to draw its content, its background, and its
 * horizontal and vertical bars and knobs. Each callback receives a rectangle and an alpha value.
 */
package com.dralatec.scroll;

/**可滚动的抽象类型,可滚动的图片,容器,要绘制所有的绘制内容 */
public interface IScrollWindow
{
	/**
	 * ScrollActor passes alpha as 255 times the parent alpha, so it ranges from 0 to 255.
	 */
	void drawContent(int x, int y, int width, int height,int alpha);
	void drawBackGround(int x,int y,int width,int height,int alpha);
	void drawScrollBarH(int x,int y,int width,int height,int alpha);
	void drawScrollBarV(int x,int y,int width,int height,int alpha);
	void drawScrollKnobH(int x,int y,int width,int height,int alpha);
	void drawScrollKnobV(int x,int y,int width,int height,int alpha);
}
