/*
 * Draws a popup that grows from and shrinks to the screen centre, and routes touches to its close
 * and get buttons. setShow must run before draw, because draw calls frameBuffer.begin with no null
 * check. setShow creates the buttons and an 800x480 offscreen buffer when missing, resets the
 * stars and starts the grow. Each draw moves scale toward 1 or 0, renders the panel into the
 * buffer and draws that texture scaled about (400, 240). The get button, pointer image and stars
 * are drawn unscaled, and only once scale reaches 1.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dralatec.pub.Image;

import st.GSPlay;
import st.Graphics;
import st.Res;

public class PayForActive {
	private static Button close;
	private static Button get;
	
	private static FrameBuffer frameBuffer;
	private static final int WEIGHT = 500; // 星星随机出现区域的宽高
	private static final int HEIGHT = 350;
	/**
	 * (800 - 500) / 2 = 150 centres the box horizontally, so spawn x falls in [150, 650) and y in
	 * [50, 400).
	 */
	private static final int LEFT_X = (800 - WEIGHT) / 2, TOP_Y = 50;
	
	private static boolean bShow;
	private static final double animTime = 1.0f; // 显示隐藏界面的动画时间
	private static float scale = 0.0f;

	//粒子相关
	private static final float starScaleV[] = {0.1f, 0.15f, 0.05f, 0.2f, 0.1f, 0.15f, 0.05f, 0.2f, 0.1f, 0.15f};
	private static final int[] starAlphaV = {5, 10, 15, 20, 5, 10, 15, 20, 5, 10};
	private static float starScale[] = new float[10];
	private static float starDegrees[] = new float[10];
	private static int starAlpha[] = new int[10];
	private static int starX[] = new int[10];
	private static int starY[] = new int[10];
	
	public PayForActive() {}
	
	public static void draw(Graphics g) {
		// With animTime 1.0, the step is four times the frame time, so a full grow takes about a
		// quarter second; at 60 fps each frame adds about 0.067.
		double _v = 4 * Gdx.graphics.getRawDeltaTime() / animTime;
		if (bShow) {
			// scale can pass 1, or drop below 0, by at most one step; the next frame clamps it.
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
			// get is dropped once the panel is hidden and fully shrunk, so the next setShow builds
			// a new one; close is kept.
			get = null;
			return;
		}
		{	//draw mask
			Image _mask = Res.getBin(15).loadRawTemp(9);
			_mask.setAlpha(153);
			_mask.setAnti(false);
			int _maskNum = 800 / _mask.getW() + 1;
			for (int i = 0; i < _maskNum; i++) {
				g.drawImage(_mask, _mask.getW() * i, 240, 6);
			}
		}
		{	//draw bg
			Image _bg = Res.getBin(15).loadRawTemp(17);
			g.drawImage(_bg, 400, 240, (int) (_bg.getW() * scale), (int) (_bg.getH() * scale), 3, 0);
		}
		{	//draw light
			Image _light = Res.getBin(5).loadRawTemp(6);
			g.drawImage(_light, 350.0, 205.0, scale * 0.8f, 3);
		}

		// Everything until end goes offscreen; clearing to transparent keeps the previous frame's
		// panel from showing through.
		frameBuffer.begin();	//开始操作framebuffer
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		{	//draw figure
			Image _figuref = Res.getBin(5).loadRawTemp(2);
			// The y works out to 240 + 80 - 15 - h / 2 = 305 - h / 2.
			g.drawImage(_figuref, 350.0, 240 - _figuref.getH() / 2 + (int) (80 * 1) - 15, 0.9f, 3);
		}
		{	//draw title
			Image _titleBg = Res.getBin(17).loadRawTemp(18);
			g.drawImage(_titleBg, 400, 75, 3);
			Image _title = Res.getBin(9).loadRawTemp(9);
			g.drawImage(_title, 400, 65, 3);
		}
		{	//draw gold
			Image _gold = Res.getBin(9).loadRawTemp(1);
			g.drawImage(_gold, 250, 330, 3);
			Image _goldWord = Res.getBin(9).loadRawTemp(4);
			g.drawImage(_goldWord, 250, 380, 3);
		}
		{	//draw goldmt
			Image _goldMt = Res.getBin(9).loadRawTemp(2);
			g.drawImage(_goldMt, 400, 330, 3);
			Image _goldmtWord = Res.getBin(9).loadRawTemp(3);
			g.drawImage(_goldmtWord, 400, 380, 3);
		}
		{	//draw line
			Image _line = Res.getBin(9).loadRawTemp(7);
			g.drawImage(_line, 550, 330, 3);
			Image _lineWord = Res.getBin(9).loadRawTemp(8);
			g.drawImage(_lineWord, 550, 380, 3);
		}
		{	//draw word
			Image _word = Res.getBin(9).loadRawTemp(10);
			g.drawImage(_word, 550, 180, 3);
		}
		{	//draw close
			if (close != null) {
				close.drawButton(g);
			}
		}
		frameBuffer.end();		//结束操作framebuffer,返回正常显示

		Texture tx = frameBuffer.getColorBufferTexture();
		g.batch.begin();
		// Drawn 800x480 with scale applied from the corner origin; offsetting by half the scaled
		// size keeps it centred (scale 0.5 puts x at 200), and the vertical flip corrects the
		// framebuffer texture's upside-down rows.
		g.batch.draw(tx, 400 - tx.getWidth() * scale / 2,
				240 - tx.getHeight() * scale / 2, 0, 0, 800, 480,
				scale, scale, 0, 0, 0, tx.getWidth(), tx.getHeight(), false, true);
		g.batch.end();
		{	//draw get
			// These sit outside the buffer at fixed positions, so they appear only once the grow
			// has finished.
			if (scale >= 1.0f) {
				if (get != null) {
					get.drawButton(g);
				}
				
				{	//draw hand
					Image _hand = Res.getBin(15).loadRawTemp(7);
					g.drawImage(_hand, 400, GSPlay.getOffset() + 420, 20);
				}
				drawStars(g);
			}
		}
	}
	public static void touchDown (int x, int y) {
		// Input is checked against bShow, not scale, so buttons ignore touches while the panel
		// shrinks.
		if (bShow) {
			if (close != null) {
				close.buttonTouchDown(x, y);
			}
			if (get != null) {
				get.buttonTouchDown (x, y);
			}
		}
	}
	public static void touchUp (int x, int y) {
		if (bShow) {
			if (close != null) {
				close.buttonTouchUp(x, y);
			}
			if (get != null) {
				get.buttonTouchUp(x, y);
			}
		}
	}
	
	public static void setShow () {
		if (close == null) {
			close = new Button(Res.getBin(15).loadRawTemp(2), 660, 80) {
				protected void buttonOperation() {
					PayForActive.bShow = false;
				}
			};
		}
		if (get == null) {
			// Tapping get shows tip 19 and starts the shrink.
			get = new Button(Res.getBin(15).loadRawTemp(19), Res.getBin(9).loadRawTemp(0), 400, 440, 400, 420) {
				protected void buttonOperation() {
					Tip.setShow(19);
					PayForActive.bShow = false;
				}
			};
		}
		if (frameBuffer == null) {
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);
		}
		initStars();
		scale = 0.0f;
		bShow = true;
	}
	public static boolean isShow() {
		// Stays true until the shrink animation has brought scale to 0, not just until bShow is
		// cleared.
		return bShow || scale > 0.0f;
	}
	public static void setHide() {
		bShow = false;
	}
	/**
	 * Alpha 0 with scale 1 sends every star straight to the respawn branch on the first drawStars
	 * frame, giving it a random position.
	 */
	private static void initStars() {
		int i;
		for (i = 0; i < starAlpha.length; i++) {
			starAlpha[i] = 0;
		}
		for (i = 0; i < starScale.length; i++) {
			starScale[i] = 1.0f;
		}
	}
	/** 绘制粒子，透明后在区域内随机位置重新生成*/
	private static void drawStars(Graphics g) {
		for (int i = 0; i < starScale.length; i++) {
			// A star grows by a tenth of its speed per frame until it reaches 0.25; at speed 0.1
			// that is +0.01 per frame, about 25 frames.
			if (starScale[i] < 0.25) {
				starScale[i] += starScaleV[i] / 10.0f;
			} else {
				if (starAlpha[i] > 0) { //缩放完后先变透明
					// Integer division gives fade steps of 1, 2, 3 or 5; from 255 a speed-5 star
					// fades over 255 frames and a speed-20 star over 51.
					starAlpha[i] -= starAlphaV[i] / 4;
				} else {
					//透明后重新创建
					starScale[i] = 0.0f;
					// Respawned stars restart at scale 0 and full opacity, at a random point in
					// the spawn box.
					starAlpha[i] = 255;
					starX[i] = (int)(Math.random() * WEIGHT + LEFT_X);
					starY[i] = (int)(Math.random() * HEIGHT + TOP_Y);
				}
			}
			//旋转
			starDegrees[i] += starScaleV[i] * 10.0f;
			//最后绘制星星
			Image _star = Res.getBin(5).loadRawTemp(13);
			// The fade can overshoot below 0, so alpha is clamped for drawing; the next frame sees
			// it is not above 0 and respawns the star.
			_star.setAlpha(starAlpha[i] >= 0 ? starAlpha[i] : 0);
			// Shifting by half the scaled size centres the star on (starX, starY), and that same
			// half-size is the rotation origin, so the star spins in place.
			g.drawImageRotation(_star, 
					(int)(starX[i] - (_star.getW() / 2) * starScale[i]),
					(int)(starY[i] - (_star.getH() / 2) * starScale[i]), 
					starScale[i], 
					(int)((_star.getW() / 2) * starScale[i]), (int)((_star.getH() / 2) * starScale[i]),
					starDegrees[i]);
		}
	}
}
