/*
 * Runs a step-by-step tutorial overlay kept entirely in static fields. setShow picks the starting
 * step and highlight rectangle. draw paints the dimmed screen, pointing hand and caption for the
 * current step each frame. The touch handlers advance the step only when the player taps or drags
 * in the expected place; correct releases call GameMainView.outShoot, and in steps 4 and 5 the
 * hand position is passed to GameMainView.dragCannon. A tap on the final target, or any release in
 * a step without its own branch, hides the guide by setting step to -1.
 */
package st.view;

import com.badlogic.gdx.math.Rectangle;
import com.dralatec.pub.Image;

import st.BinManager;
import st.GSPlay;
import st.Graphics;
import st.Res;
import st.Tool;
import st.other.Role;

public class Guide {
	private static int hx,hy;
	private static boolean bShow = false;
	private static int step = -1;
	private static Rectangle small = null;
	/**
	 * Horizontal hand speed in pixels per frame for steps 4 and 5; touchMove sets it to 0 so the
	 * hand stays where the finger left it.
	 */
	private static int hv = 5;
	private static boolean bMoved = false;
	
	public static void draw(Graphics g){
		if(isShow()){
			switch(step){
			case 0:
			case 1:
			case 2:
				if(small != null){
					// Steps 0 to 2 cut the caller's rectangle out of a half-transparent dark
					// layer, and the caption image is step + 6, so steps 0, 1 and 2 use images 6,
					// 7 and 8.
					Tool.drawHoleRect(new Rectangle(0, 0, 800, 480), small,0,125,0);
		         	int barX = 400;
		          	int barY = 140;
		          	Image _bar0 = Res.getBin(10).loadRawTemp(10);
		          	g.drawImage(_bar0,barX,barY,3);
		          	Image img = BinManager.getBin(0).loadRawTemp(9);
		          	g.drawImage(img, 255, 200, 2.5, 3);
		          	Image _figure0 = Res.getBin(10).loadRawTemp(9);
		          	g.drawImage(_figure0, 200, barY, 3);
					Image _intro0 = Res.getBin(10).loadRawTemp(step + 6);
					g.drawImage(_intro0, 500, barY, 3);		
					}
				break;
			case 3:
				hx = 150;
				hy = 180;
				// This fixed hole around the hand lies inside the 130..170 by 160..200 tap box
				// that touchUp checks for step 3.
				small = new Rectangle(145,175,18,18);
				Tool.drawHoleRect(new Rectangle(0, 0, 800, 480), small,0,125,0);
				Image _hand3 = BinManager.getBin(15).loadRawTemp(7);
				g.drawImage(_hand3, hx, hy + GSPlay.getOffset(), 20);
				Image _word3 = Res.getBin(24).loadRawTemp(0);
				Image _bar3 = Res.getBin(10).loadRawTemp(10);
				g.drawImage(_bar3, 400, 240, _word3.getW() + 10, _word3.getH() + 20, 3, 0);
				g.drawImage(_word3, 400, 240, 3);
				break;
			case 4:
				// Bounces the hand between 72 and 728: for example, hx 725 with hv 5 becomes 730,
				// is clamped to 728, and hv turns to -5.
				hx += hv;
				if(hx < 72){
					hv = 5;
					hx = 72;
				}
				if(hx > 728){
					hv = -5;
					hx = 728;
				}
				hy = 200;
				g.setColor(0, 0, 0, 125);
				g.fillRect(0, 0, 800, 480);
				Image _hand4 = BinManager.getBin(15).loadRawTemp(7);
				g.drawImage(_hand4, hx, hy, 20);
				Image _word4 = Res.getBin(24).loadRawTemp(1);
				Image _bar4 = Res.getBin(10).loadRawTemp(10);
				g.drawImage(_bar4, 400, 240, _word4.getW() + 10, _word4.getH() + 20, 3, 0);
				g.drawImage(_word4, 400, 240, 3);
				// Moves the cannon to the hand position on every frame of this step.
				GameMainView.dragCannon(hx,hy);
				break;
			case 5:
				hx += hv;
				// Sweeps only rightward: passing 728 jumps the hand back to 400. The hv != 0 test
				// lets a hand dragged left of 400 stay there once touchMove has stopped it.
				if(hx < 400 && hv != 0 ){
					hv = 5;
					hx = 400;
				}
				if(hx > 728){
					hv = 5;
					hx = 400;
				}
				hy = 200;
				g.setColor(0, 0, 0, 125);
				g.fillRect(0, 0, 800, 480);
				Image _hand5 = BinManager.getBin(15).loadRawTemp(7);
				g.drawImage(_hand5, hx, hy, 20);
				Image _word5 = Res.getBin(24).loadRawTemp(2);
				Image _bar5 = Res.getBin(10).loadRawTemp(10);
				g.drawImage(_bar5, 400, 240, _word5.getW() + 10, _word5.getH() + 20, 3, 0);
				g.drawImage(_word5, 400, 240, 3);
				GameMainView.dragCannon(hx,hy);
				break;
			case 6:
				hx = 503;
				hy = 358;
				small = new Rectangle(458,308,85,115);
				Tool.drawHoleRect(new Rectangle(0, 0, 800, 480), small,0,125,0);
				Image _hand6 = BinManager.getBin(15).loadRawTemp(7);
				g.drawImage(_hand6, hx, hy, 20);
				Image _word6 = Res.getBin(24).loadRawTemp(3);
				Image _bar6 = Res.getBin(10).loadRawTemp(10);
				g.drawImage(_bar6, 400, 240, _word6.getW() + 10, _word6.getH() + 20, 3, 0);
				g.drawImage(_word6, 400, 240, 3);	
				break;
			}
		}
	}
	
	public static void setShow(int _step, Rectangle _small){
		step = _step;
		small = _small;
		bShow = true;
	}
	
	public static void touchDown(int x,int y){
		bMoved = false;
	}
	public static void touchMove(int x,int y){
		bMoved = true;
		if(step == 4 || step == 5){
			hv = 0;
			if(x > 73 && x < 727)
				hx = x;
		}
	}
	public static void touchUp(int x,int y){
		if(step == 0){
			step = 3;
		}else if(step == 3){
			if(x > 130 && x < 170 && y < 200 && y > 160){
				GameMainView.outShoot(150, 180);
				step = 4;
			}
		}else if(step == 4){
			// Needs a real drag released inside the 73..727 band, above y 450 and outside the
			// step-6 target box. The shot goes to the release point, and hv 5 restarts the
			// automatic sweep.
			if(bMoved && x > 73 && x < 727 && y < 450 && !(x >= 460 && x <= 540 && y >= 300 && y <= 420)){
				GameMainView.outShoot(x, y);
				step = 5;
				hv = 5;
			}
		}else if(step == 5){
			if(bMoved && (x < 73 || x > 727) && y < 450 && !(x >= 460 && x <= 540 && y >= 300 && y <= 420)){
				step = 6;
			}
		}else if(step == 6){
			if(x > 460 && x < 540 && y > 300 && y < 420){	
				GameMainView.role.setAction(Role.Action_change);
				step = -1;
				bShow = false;
			}
		}else{		
			step = -1;
			bShow = false;
		}
		// Cleared after every release so that a drag counts only for the gesture that made it.
		bMoved = false;
	}
	public static boolean isShow(){
		return bShow && step >= 0 ? true : false;
	}
}
