/*
 * Shows a help panel as a static modal that grows from nothing and shrinks away. setShow creates
 * the close button and an 800x480 frame buffer, so it must run before draw. draw renders the panel
 * contents unscaled into that buffer, then draws the buffer scaled about the panel centre. The
 * close button's operation clears bShow, which starts the shrink.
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

public class About {

    private static final double animTime = 1;
	private static final int labelX = 400;
	private static final int labelY = 83;
	private static FrameBuffer frameBuffer;	
	private static boolean bShow = false;
	private static Button close;
	private static float scale = 0;
	
	public static void draw(Graphics g){
		// Scale changes by 4*delta/animTime per frame, so with animTime 1 a full grow or shrink
		// takes about 0.25 s.
		double _v = 4f*Gdx.graphics.getRawDeltaTime()/animTime;
		if(bShow){
			if(scale < 1){
				scale += _v;
			}else scale = 1;
		}else{
			if(scale > 0){
				scale -= _v;				
			}else scale = 0;
		}
		
		if(scale <= 0) return;		
			
		Image _mask = Res.getBin(15).loadRawTemp(9);
		_mask.setAlpha(153);	
		_mask.setAnti(false);
		// One extra tile covers the remainder; for example, width 100 gives 9 tiles spanning 900
		// px.
		int _maskNum = 800/_mask.getW() + 1;
		for(int i=0;i<_maskNum;i++){
			g.drawImage(_mask, _mask.getW()*i, 240, 6);
		}
		Image _bg = Res.getBin(6).loadRawTemp(3);
		g.drawImage(_bg, labelX, 270, (int)(_bg.getW()*scale), (int)(_bg.getH()*scale), 3, 0);
		// Cleared to transparent so only this frame's panel shows once the texture is scaled.
		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		g.drawImage(_bg, labelX, 270, 3);
		Image _labelImg = Res.getBin(6).loadRawTemp(5);
		g.drawImage(_labelImg, labelX, labelY, (float)(_labelImg.getW()*0.7), (float)(_labelImg.getH()), 3, 0);
		Image _label = Res.getBin(11).loadRawTemp(8);
		g.drawImage(_label, labelX, labelY+3, 3);
		drawHelp(g);
		close.drawButton(g);
		
		frameBuffer.end();
		Texture tx = frameBuffer.getColorBufferTexture();
		g.batch.begin();
		// Placed at labelX and 240 minus half the scaled size, so the panel stays centred there
		// while scaling; the final true flips Y because frame buffer textures are stored upside
		// down.
		g.batch.draw(tx, labelX-tx.getWidth()*scale/2, 
                240f-tx.getHeight()*scale/2, 
                0, 0, 800,
                480, scale, scale, 0, 
                0, 0, tx.getWidth(), 
                tx.getHeight(), false, true);
		g.batch.end();
		
	}

	private static void drawHelp(Graphics g) {
		// Thirteen rows 25 px apart from y 120, using string images 84 to 96, each with a
		// separator 8 px lower.
		for(int i = 0;i < 13;i++)
		{
			Image _img = StringImages.getStringImg(i+84);
			g.drawImage(_img, 210, i*25+120 , 6);
			Image _line = Res.getBin(6).loadRawTemp(8);
			g.drawImage(_line, 445, 
					i*25+120+8, 3);
		}
	}

	public static void touchDown(int x, int y){
		if(bShow && close != null) close.buttonTouchDown(x, y);
		
	}
	
	public static void touchUp(int x, int y){
		if(bShow && close != null) close.buttonTouchUp(x, y);
	}
	
	public static void touchMove(int x, int y){
		if(!bShow) return;
	}
	
	public static boolean isShow(){
		// Stays true while the panel is still shrinking after being hidden.
		return bShow || scale > 0;
	}
	
	public static void setShow(){
		
		if(close == null)
			close = new Button(Res.getBin(15).loadRawTemp(2), labelX + 300, 100) {
				@Override
				protected void buttonOperation() {
					bShow = false;
				}
				
		};
		if(frameBuffer == null){
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);	
		}
		scale = 0;
		bShow = true;
	}
	
	public static void setHide(){
		bShow = false;				
	}
}
