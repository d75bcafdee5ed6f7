/*
 * Declares the two drawing callbacks for a slider: one for its track and one for its knob.
 */
package com.dralatec.scroll;

public interface ISlider
{
	void drawSliderBackground(int x,int y,int width,int height);
	void drawSliderKnob(int x,int y,int width,int height);
}
