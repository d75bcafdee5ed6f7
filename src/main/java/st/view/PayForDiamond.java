/*
 * Draws a purchase panel with three offers that scales in from and out to the screen centre, and
 * routes touches to its close button and three buy buttons. setShow must run first, because draw
 * uses the offscreen buffer that setShow creates. setShow also builds any missing buttons, copies
 * D.bFirstPay and starts the grow. Each draw moves scale toward 1 or 0, renders the whole panel,
 * buttons included, into the buffer and draws that texture scaled about (400, 240). The first-pay
 * flag picks one of two layouts, and the buy buttons' height follows the same flag.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dralatec.pub.Image;

import st.Graphics;
import st.Res;

public class PayForDiamond {
	private static Button[] get;
	private static Button close;
	private static FrameBuffer frameBuffer;
	private static boolean bShow;
	private static float scale = 0.0f;
	
	private static boolean bFirstPay;
	private static final double animTime = 1.0f; // 显示隐藏界面的动画时间
	/**
	 * Offer i is centred at x = (i - 1) * 130 + 400, giving 270, 400 and 530.
	 */
	private static final int itemSpace = 130; // 多个道具组建时候的间隔
	/**
	 * Parallel arrays by offer index: offer i shows dmNum[i] and price rmb[i], and its buy button
	 * opens tip i + 20.
	 */
	private static final int[]dmNum = {2000, 6000, 10000};
	private static final int[]rmb = {4, 8, 12};
	
	public PayForDiamond () {	
	}
	public static void draw(Graphics g) {
		// With animTime 1.0 a full grow or shrink takes about a quarter second; at 60 fps each
		// step is about 0.067.
		double _v = 4 * Gdx.graphics.getRawDeltaTime() / animTime;
		if (bShow) {
			if (scale < 1.0f) {
				scale += _v;
			} else {
				scale = 1.0f;
			}
		} else {
			if (scale > 0.0f) {
				scale -= _v;
			} else {
				scale = 0.0f;
			}
		}
		
		if (scale <= 0.0f) {
			// Dropping the buy buttons when fully hidden makes the next setShow rebuild them at
			// the height that matches the current D.bFirstPay.
			get = null;
			return;
		}
		
		{ // draw mask
			Image _mask = Res.getBin(15).loadRawTemp(9);
			_mask.setAlpha(153);
			_mask.setAnti(false);
			int _maskNum = 800 / _mask.getW() + 1;
			for (int i = 0; i < _maskNum; i++) {
				g.drawImage(_mask, _mask.getW() * i, 240, 6);
			}
		}
		//draw bg
		Image _bg = Res.getBin(15).loadRawTemp(17);
		g.drawImage(_bg, 400, 240, (int) (_bg.getW() * scale), (int) (_bg.getH() * scale), 3, 0);
		
		// Everything until end is drawn offscreen, after clearing to transparent, so the panel
		// scales as one picture.
		frameBuffer.begin();	//开始操作framebuffer
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		{	//draw bg
			g.drawImage(_bg, 400, 240, 3);
		}
		{	//draw light
			Image _light = Res.getBin(17).loadRawTemp(10);
			g.drawImage(_light, 400, 240, 3);
		}
		{	//draw title
			Image _titleBg = Res.getBin(17).loadRawTemp(18);
			g.drawImage(_titleBg, 400, 80, 3);
			Image _title = Res.getBin(17).loadRawTemp(17);
			g.drawImage(_title, 400, 68, 3);
		}
		{ // draw label
			Image _label = Res.getBin(17).loadRawTemp(9);
			Image _rmbNum = Res.getBin(17).loadRawTemp(15);
			Image _rmbPoint = Res.getBin(17).loadRawTemp(16);
			Image _dmNum = Res.getBin(4).loadRawTemp(5);
			
			for (int i = 0; i < 3; i++) {
				// The three offer images are consecutive entries 0, 1 and 2.
				Image _d = Res.getBin(17).loadRawTemp(0 + i);
				if (bFirstPay) {
					{ // draw diamond
						// The first-pay layout squeezes each offer image to 87x114 and raises it
						// to y 180.
						g.drawImage(_d, (i - 1) * itemSpace + 400 + 5, 180, 
								87, 114, 3, 0);
					}
					{ // draw bg
						// The label is scaled by the same factor as the squeezed image's width; a
						// 116-wide image gives 87 / 116 = 0.75.
						float _scale = 87.0f / (_d.getW() * 1.0f);
						g.drawImage(_label, (i - 1) * itemSpace + 400 + 5 - 12, 220.0, _scale, 3);
					}
					{ // draw rmb
						// Only a 12x23 region from the image's corner is drawn, just left of the
						// price digits.
						g.drawPartImage(_rmbPoint, (i - 1) * itemSpace + 400 - 12, 209, 0, 0, 12, 23);
						g.drawImageNumber(_rmbNum, rmb[i], (i - 1) * itemSpace + 400 + 13 - 12, 220, 6);
					}
					{	//draw dm number
						g.drawImageNumber(_dmNum, dmNum[i], (i - 1) * itemSpace + 400 + 12 - 12, 138, 3);
					}
				} else {
					{ // draw diamond
						g.drawImage(_d, (i - 1) * itemSpace + 400 + 5, 220, 3);
					}
					{ // draw bg
						g.drawImage(_label, (i - 1) * itemSpace + 400 + 15 - 12, 270, 3);
					}
					{ // draw rmb
						g.drawPartImage(_rmbPoint, (i - 1) * itemSpace + 400 - 12, 259, 0, 0, 12, 23);
						g.drawImageNumber(_rmbNum, rmb[i], (i - 1) * itemSpace + 400 + 13 - 12, 270, 6);
					}
					{	//draw dm number
						g.drawImageNumber(_dmNum, dmNum[i], (i - 1) * itemSpace + 400 + 12 - 12, 170, 3);
					}
				}
			}

			// The extra strip below the offers appears only in the first-pay layout, which is why
			// that layout sits higher.
			if (bFirstPay) {
				{	//draw first pay
					Image _firstBg = Res.getBin(17).loadRawTemp(6);
					g.drawImage(_firstBg, 400, 335, 3);
					Image _firstTime = Res.getBin(17).loadRawTemp(7);
					g.drawImage(_firstTime, 260, 335, 3);
				}
				{	//draw double
					Image doublePoint = Res.getBin(17).loadRawTemp(3);
					g.drawImage(doublePoint, 380, 330, 3);
					Image doubleNum = Res.getBin(17).loadRawTemp(4);
					g.drawImage(doubleNum, 380, 377, 3);
				}
				{	//draw prop
					Image img = Res.getBin(17).loadRawTemp(13);
					g.drawImage(img, 500, 330, 3);
					Image word = Res.getBin(17).loadRawTemp(14);
					g.drawImage(word, 500, 377, 3);
				}
			}
		}
		{	//draw close
			if (close != null) {
				close.drawButton(g);
			}
		}
		{	//draw get
			if (get != null) {
				// Buttons are drawn into the buffer, so unlike the background mask they scale with
				// the panel.
				for (Button btn : get) {
					btn.drawButton(g);
				}
			}
		}
		
		frameBuffer.end();		//结束操作framebuffer,返回正常显示
							
		Texture tx = frameBuffer.getColorBufferTexture();

		g.batch.begin();
		g.batch.draw(tx, 400 - tx.getWidth() * scale / 2,
				240 - tx.getHeight() * scale / 2, 0, 0, 800, 480,
				scale, scale, 0, 0, 0, tx.getWidth(), tx.getHeight(), false, true);
		g.batch.end();
	}
	
	public static void touchDown (int x, int y) {
		if (bShow) {
			if (close != null) {
				close.buttonTouchDown(x, y);
			}
			if (get != null) {
				for (Button btn : get) {
					btn.buttonTouchDown(x, y);
				}
			}
		}
	}
	public static void touchUp (int x, int y) {
		if (bShow) {
			if (close != null) {
				close.buttonTouchUp(x, y);
			}
			if (get != null) {
				for (Button btn : get) {
					btn.buttonTouchUp(x, y);
				}
			}
		}
	}
	public static void setShow () {
		if (close == null) {
			close = new Button(Res.getBin(15).loadRawTemp(2), 660, 80) {
				protected void buttonOperation() {
					PayForDiamond.bShow = false;
				}
			};
		}
		if (get == null) {
			get = new Button[3];
			for (int i = 0; i < get.length; i++) {
				// A final copy is needed for the anonymous class to capture; offers 0, 1 and 2
				// open tips 20, 21 and 22.
				final int _index = i;
				get[i] = new Button(Res.getBin(17).loadRawTemp(8), (i - 1) * itemSpace + 400, 
						D.bFirstPay ? 260 : 320) {
					protected void buttonOperation() {
						Tip.setShow(_index + 20);
						PayForDiamond.bShow = false;
					}
				};
			}
		}
		if (frameBuffer == null) {
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);
		}
		scale = 0.0f;
		// The layout flag is copied once per show, so draw keeps a steady layout even if
		// D.bFirstPay changes mid-display.
		bFirstPay = D.bFirstPay;
		bShow = true;
	}
	
	public static boolean isShow () {
		// Stays true until the shrink animation has finished, not just until bShow is cleared.
		return bShow || scale > 0.0f;
	}
	public static void setHide() {
		bShow = false;
	}
}
