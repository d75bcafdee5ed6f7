/*
 * Shows a pause overlay on top of the game, driven entirely through static state. draw, touchDown
 * and touchUp do nothing until setShow passes true. After that, draw paints a translucent strip
 * and each non-null button, and touches go to those same buttons. setShow rebuilds the buttons on
 * every call, so a press held on an earlier button is dropped. The start button's action clears
 * bShow, which stops both drawing and touch routing from the next call on.
 */
package st.view;

import com.dralatec.pub.Image;

import st.C;
import st.Graphics;
import st.Res;

public class Pause {
	
	private static Button sound;
	private static boolean bShow = false;
	private static Button menu;
	private static Button help;
	private static Button start;

	public Pause() {}

	public static void draw(Graphics g) {
		if (!bShow) {
			return;
		}
		{	//draw mask
			Image _mask = Res.getBin(15).loadRawTemp(9);
			_mask.setAlpha(153);
			_mask.setAnti(false);
			// One copy more than 800 divided by the width covers the remainder; for a 300-wide
			// image, 800 / 300 + 1 = 3 copies span 900 pixels.
			int _maskNum = 800 / _mask.getW() + 1;
			for (int i = 0; i < _maskNum; i++) {
				g.drawImage(_mask, _mask.getW() * i, 240, 6);
			}
		}
		// 开始游戏
		if (start != null) {
			start.drawButton(g);
		}
		//首界面
		if (menu != null) {
			menu.drawButton(g);
		}
		//帮助
		if (help != null) {
			help.drawButton(g);
		}

		{//声音开关
			if (sound != null) {
				sound.drawButton(g);
				// The extra image sits over the sound button only while sound is off.
				if (!C.bSound) {
					Image _noSound = Res.getBin(15).loadRawTemp(10);
					g.drawImage(_noSound, 36, 36, 3);
				}
			}
		}

	}
    //按下
	public static void touchDown(int x,int y){
		if (!bShow) {
			return;
		}
        
        if (start != null) {
			start.buttonTouchDown(x, y);
		}
        
		if (menu != null) {
			menu.buttonTouchDown(x, y);
		}
        
        if (help != null) {
			help.buttonTouchDown(x, y);
		}

		if (sound !=null) {
			sound.buttonTouchDown(x, y);
		}
	}

	//松开
	public static void touchUp (int x,int y) {
		if (!bShow) {
			return;
		}
        
        if (start != null) {
			start.buttonTouchUp(x, y);
		}
        
		if (menu != null) {
			menu.buttonTouchUp(x, y);
		}
        
        if (help != null) {
			help.buttonTouchUp(x, y);
		}

		if (sound !=null) {
			sound.buttonTouchUp(x, y);
		}
	}
    //显示
	public static void setShow(boolean bGaming) {
		// Reset first so no button from an earlier call survives the rebuild.
		menu = null;
        help = null;
		sound = null;
        
		start = new Button(Res.getBin(15).loadRawTemp(13),400, 240) {
			protected void buttonOperation() {
				Pause.bShow = false;
			}
		};
        
		if (false) {
			Image _menu = Res.getBin(15).loadRawTemp(1);
			menu = new Button(_menu, 800 - _menu.getW() / 2, _menu.getH() / 2) {
				protected void buttonOperation() {
					Pause.bShow = false;
					Tip.setShow(Tip.TIP_exitCP);
				}
			};
            
            Image _help = Res.getBin(15).loadRawTemp(6);
			help = new Button (_help, _help.getW() / 2, 480 - _help.getH() / 2) {
				protected void buttonOperation() {
					Pause.bShow = false;
					Help.setShow();
				}
			};
            
			Image _sound = Res.getBin(15).loadRawTemp(15);
			sound = new Button(_sound, _sound.getW() / 2, _sound.getH() / 2) {
				protected void buttonOperation() {
					C.bSound = !C.bSound;
					if (C.bSound) {
						Res.playMusic();
					} else {
						Res.stopMusic();
					}
				}
			};
		}
		// Assigned after the buttons exist; passing false still builds them but keeps the overlay
		// hidden.
		bShow = bGaming;
	}

	//是否显示
	public static boolean isShow() {
		return bShow;
	}
    
	public static void close() {
		bShow = false;
	}

}
