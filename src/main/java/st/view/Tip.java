/*
 * Shows one modal tip dialog at a time, chosen by a tip ID. setShow stores the ID, rebuilds the
 * buttons and starts an open animation. After that, draw is called every frame to grow or shrink
 * the dialog. Touches go to the buttons only while the dialog is open. Pressing yes closes the
 * dialog and then runs tipOperate for the current ID, which can exit, change mode or call pay with
 * an index. The ID, the buttons, the visibility flag, scale and the shared frame buffer are all
 * static, so only one dialog can exist at once.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;

import st.C;
import st.GSPlay;
import st.Graphics;
import st.Res;
import st.STA;

public class Tip {

	// tip ID

	public final static int TIP_notenoughDm = 0;
	public final static int TIP_notEnoughGd = 1;
	public final static int TIP_presented = 2;
	public final static int TIP_addFriend = 3;
	public final static int TIP_notNecessary = 4;
	public final static int TIP_exitGame = 5;
	public final static int TIP_exitCP = 6;

	public final static int TIP_bomb = 7;
	public final static int TIP_rainBow = 8;
	public final static int TIP_cursed = 9;
	public final static int TIP_broken = 10;
	public final static int TIP_fan = 11;
	public final static int TIP_cover = 12;

	public final static int TIP_goldmt = 13;
	public final static int TIP_extra = 14;
	public final static int TIP_aim = 15;
	public final static int TIP_lucky = 16;
	public final static int TIP_topnum = 17;
	public final static int TIP_shield = 18;
	
	public final static int TIP_active = 19;
	public final static int TIP_diamond1 = 20;
	public final static int TIP_diamond2 = 21;
	public final static int TIP_diamond3 = 22;

	static private Button yes, no;
	static private boolean bShow = false;
	static private int tipID = -1;

	/**
	 * Runs after bShow is already false, so the close animation still plays even when the action
	 * changes mode. IDs with no case here, such as the item tips, just close the dialog.
	 */
	static private void tipOperate() {
		switch (tipID) {
		case TIP_notenoughDm:
			break;
		case TIP_notEnoughGd:
			break;
		case TIP_presented:
			break;
		case TIP_exitGame:
			STA.Exit();
			break;
		case TIP_exitCP:
			GSPlay.setMode(C.MODE_MAINVIEW);
			break;
			
		case TIP_active:
			STA.pay(0);
			break;	
		case TIP_diamond1:
			STA.pay(1);
			break;	
		case TIP_diamond2:
			STA.pay(2);
			break;	
		case TIP_diamond3:
			STA.pay(3);
			break;	
			
		default:
			break;
		}
	}

	private static void contentDraw(Graphics g) {

		switch (tipID) {
		case TIP_notenoughDm:
		case TIP_notEnoughGd:
		case TIP_presented:
		case TIP_addFriend:
		case TIP_exitGame:
		case TIP_exitCP:
			// These six IDs are 0 to 5 and each has one string image, at index 53 + tipID, so
			// TIP_exitGame (5) draws image 58.
			g.drawImage(StringImages.getStringImg(53 + tipID), 400, 190, 3);
			break;
		case TIP_bomb:
		case TIP_rainBow:
		case TIP_cursed:
		case TIP_broken:
		case TIP_fan:
		case TIP_cover:
			com.dralatec.pub.Image img = Res.getBin(24)
					.loadRawTemp(19 + (tipID - TIP_bomb));
			g.drawImage(img, 400, 200, 3);
			break;
		case TIP_goldmt:
		case TIP_extra:
		case TIP_aim:
		case TIP_lucky:
		case TIP_topnum:
		case TIP_shield:
			com.dralatec.pub.Image tarImg = Res.getBin(24)
					.loadRawTemp(12 + (tipID - TIP_goldmt));
			g.drawImage(tarImg, 450, 200, 10);
			com.dralatec.pub.Image imgAim = Res.getBin(24)
					.loadRawTemp(18);
			g.drawImage(imgAim, 455, 200, 6);
			break;
			
		case TIP_active :
		case TIP_diamond1 :
		case TIP_diamond2 :
		case TIP_diamond3 :
			// Each paid tip uses three consecutive string images, drawn as three rows 25 px apart.
			// TIP_diamond2 (21) gives (21 - 19) * 3 + 72 = 78, then 79 and 80.
			com.dralatec.pub.Image im1 = StringImages.getStringImg((tipID - TIP_active) * 3 + 72);
			com.dralatec.pub.Image im2 = StringImages.getStringImg((tipID - TIP_active) * 3 + 73);
			com.dralatec.pub.Image im3 = StringImages.getStringImg((tipID - TIP_active) * 3 + 74);
			g.drawImage(im1, 400, 195, 3);
			g.drawImage(im2, 400, 220, 3);
			g.drawImage(im3, 400, 245, 3);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Each item tip from TIP_bomb to TIP_cover has one x/y pair here, looked up by tipID -
	 * TIP_bomb.
	 */
	private static final int hx[] = { 670, 700, 755, 130, 100, 45 };
	private static final int hy[] = { 435, 370, 345, 435, 370, 345 };

	/**
	 * Draws outside the frame buffer, on top of the scaled dialog, and only once the open
	 * animation has reached full size.
	 */
	private static void contentDraw2(Graphics g) {
		if (scale < 1)
			return;

		if (tipID >= TIP_bomb && tipID <= TIP_cover) {
			GCanvas.stage.act();
			GCanvas.stage.draw();
		}

		switch (tipID) {
		case TIP_bomb:
		case TIP_rainBow:
		case TIP_cursed:
		case TIP_broken:
		case TIP_fan:
		case TIP_cover:
			// TIP_broken, TIP_fan and TIP_cover use the other last two draw arguments and take
			// hx/hy entries 3 to 5.
			boolean right = tipID > TIP_cursed ? true : false;
			int id = tipID - TIP_bomb;
			com.dralatec.pub.Image img = Res.getBin(15).loadRawTemp(7);
			g.drawImage(img, hx[id], hy[id] + GSPlay.getOffset(), 1f, right ? 20 : 24,
					right ? 0 : 2);
			break;
		default:
			break;
		}

	}

	public static int getTipID() {
		return tipID;
	}

	/**
	 * Calling this while a tip is shown replaces it, because the buttons are rebuilt for the new
	 * ID. The frame buffer is made once, at 800x480, and reused by every later tip.
	 */
	public static void setShow(int id) {
		tipID = id;

		yes = null;
		no = null;

		yes = new Button(Res.getBin(15).loadRawTemp(3), Res.getBin(
				15).loadRawTemp(12), 400, 310, 400, 310) {
			protected void buttonOperation() {
				bShow = false;
				tipOperate();
			}
		};

		if (isShowCloseBtn()) {
			no = new Button(Res.getBin(15).loadRawTemp(2), 580, 130) {
				protected void buttonOperation() {
					bShow = false;
				}
			};
		}

		if (frameBuffer == null) {
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);
		}

		bShow = true;
		scale = 0;
	}

	private static boolean isShowCloseBtn() {
		// Only the exit tips and the four paid tips get a close button. Every other tip can be
		// dismissed only with yes.
		return tipID == TIP_exitGame || tipID == TIP_exitCP || (tipID >= TIP_active && tipID <= TIP_diamond3);
	}

	/**
	 * Stays true while the close animation runs, so the Upper class keeps drawing the dialog and
	 * sending it touches until scale reaches 0.
	 */
	public static boolean isShow() {
		return bShow || scale > 0;
	}

	private static float scale = 0;
	private static FrameBuffer frameBuffer;
	private static final double animTime = 1;

	public static void draw(Graphics g) {

		// With animTime 1, scale moves 4 × the frame time per frame. At 60 fps that is about
		// 0.067, so opening or closing takes about 15 frames.
		double speed = Gdx.graphics.getRawDeltaTime() * 4f / animTime;

		if (bShow) {
			if (scale < 1) {
				// Scale can pass 1 (or drop below 0) for one frame before the else branch clamps
				// it.
				scale += speed;
			} else
				scale = 1;
		} else {
			if (scale > 0) {
				scale -= speed;
			} else
				scale = 0;
		}

		if (scale <= 0)
			return;

		com.dralatec.pub.Image mask = Res.getBin(15)
				.loadRawTemp(9);
		mask.setAlpha(153);
		mask.setAnti(false);
		// The extra strip covers the remainder when 800 is not a multiple of the width. For
		// example, a 64 px mask gives 13 strips covering 832 px.
		int maskNum = 800 / mask.getW() + 1;

		for (int i = 0; i < maskNum; i++) {
			g.drawImage(mask, mask.getW() * i, 240, 6);
		}

		// The panel is rendered at full size into the frame buffer, so that it can be scaled as
		// one texture.
		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		com.dralatec.pub.Image bg = Res.getBin(15)
				.loadRawTemp(17);
		g.drawImage(bg, 400, 240, 0.75, 3);

		contentDraw(g);

		yes.drawButton(g);
		if (no != null)
			no.drawButton(g);

		frameBuffer.end();

		Texture tex = frameBuffer.getColorBufferTexture();
		g.batch.begin();
		// The position keeps the scaled 800x480 quad centred on (400, 240). The final true flips
		// it vertically, because frame buffer textures are stored upside down.
		g.batch.draw(tex, 400 - tex.getWidth() * scale / 2, 240 - tex.getHeight()
				* scale / 2, 0, 0, 800, 480, scale, scale, 0, 0, 0,
				tex.getWidth(), tex.getHeight(), false, true);
		g.batch.end();

		contentDraw2(g);
	}

	public static void touchDown(int x, int y) {
		// Touches are ignored while closing, even though isShow is still true then.
		if (bShow) {
			yes.buttonTouchDown(x, y);
			if (no != null)
				no.buttonTouchDown(x, y);
		}
	}

	public static void touchUp(int x, int y) {
		if (bShow) {
			yes.buttonTouchUp(x, y);
			if (no != null)
				no.buttonTouchUp(x, y);
		}
	}

}
