/*
 * A TextureRegionDrawable that draws nothing itself. It ends the batch and calls the slider's
 * background or knob callback, converting y to a top-origin coordinate.
 */
package com.dralatec.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SliderDrawable extends TextureRegionDrawable
{
	public int type=0;
	private ISlider slider=null;

	/**type=0是背景,type=1而是按钮*/
	public SliderDrawable(int t,ISlider s)
	{
		type=t;
		slider=s;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y, float width, float height)
	{
		// The batch is ended while the ISlider callback draws and begun again before the method
		// returns.
		batch.end();
		// 转换为以屏幕顶部为原点的y坐标
		float topY =480-y-height;

		switch(type)
		{
		case 0:
			slider.drawSliderBackground((int) x, (int) topY, (int) width, (int) height);
			break;
		case 1:
			slider.drawSliderKnob((int) x, (int) topY, (int) width, (int) height);
			break;
		// Any type other than 0 or 1 draws nothing.
		default:
			break;
		}

		batch.begin();
	}
}
