/*
 * Implements a touchable image button whose subclass action, buttonOperation, runs only from
 * drawButton after a release inside the hit box and the bounce that follows, so drawButton must be
 * called every frame. A press holds the image at 1.2 scale, and release starts a three-step
 * squash-and-stretch back to 1. An optional idle shake replays the same bounce. The hit box comes
 * from the image size or from explicit bounds, chosen by the constructor and kept in btnType for
 * setXY.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.dralatec.pub.Image;

import st.Graphics;
import st.Res;

public abstract class Button {
	private static final double animTime = 1.5;
	
	private Image imgB, imgT;
	private int x, y;
	private int xT = -1, yT = -1;
	private int minX, maxX, minY, maxY;
	/**
	 * 0 means a box from imgB's half-size, 1 a box from the larger of imgB and imgT, and 2
	 * explicit bounds.
	 */
	private int btnType;
	
	private int animStep = -1;
	private boolean bShake, bShow, bEnable, bPressed, bTouchEffect, bTouchAnim;
	
	private int scaleAnchor = 0;
		
	private int shakeTimeCnt;
	
	private double scaleX = 1, scaleY = 1;
			
	public void setScaleAnchor(int _scaleAnchor){
		scaleAnchor = _scaleAnchor;
	}
	
	public void setShake(boolean _bShake){
		bShake = _bShake;
	}
			
	public Button(Image _img, int _x, int _y){
		btnType = 0;
		imgB = _img;
		imgT = null;
		x = _x;
		y = _y;
		int _hw = imgB.getW()/2;
		int _hh = imgB.getH()/2;
		minX = x - _hw;
		maxX = x + _hw;
		minY = y - _hh;
		maxY = y + _hh;
		
		bPressed = false;
		bShow = true;
		bEnable = true;
	}
	
	public Button(Image _img, int _x, int _y, int _minX, int _maxX, int _minY, int _maxY){
		btnType = 2;
		imgB = _img;
		imgT = null;
		x = _x;
		y = _y;
		minX = _minX;
		maxX = _maxX;
		minY = _minY;
		maxY = _maxY;
		
		bPressed = false;
		bShow = true;
		bEnable = true;
	}
	
	public Button(Image _imgB, Image _imgT, int _x, int _y, int _xT, int _yT){
		btnType = 1;
		imgB = _imgB;
		imgT = _imgT;
		x = _x;
		y = _y;
		xT = _xT;
		yT = _yT;
		int _hw = (imgB.getW()>imgT.getW()?imgB.getW():imgT.getW())/2;
		int _hh = (imgB.getH()>imgT.getH()?imgB.getH():imgT.getH())/2;
		minX = x - _hw;
		maxX = x + _hw;
		minY = y - _hh;
		maxY = y + _hh;
		
		bPressed = false;
		bShow = true;
		bEnable = true;
	}
	
	public void drawButton(Graphics g){
		if(!bShow || imgB == null){
			bPressed = false;
			return;
		}
	
		// With shake on, the bounce starts every 301 frames if none is running; touch-up resets
		// the counter.
		if(bShake){
        	shakeTimeCnt++;
        	if(shakeTimeCnt > 300){
        		shakeTimeCnt = 0;
        		if(animStep < 0){
        			animStep = 0;
        			scaleX = 1.2f;
        			scaleY = 1.2f;
        		}
        	}        	
        }
		
		if(!bPressed){
			// Rate is 10*delta during a touch bounce and 6*delta for a shake; with delta 0.016, a
			// touch bounce shrinks scaleX by about 0.064 per frame in step 0, taking 7 frames from
			// 1.2 to 0.8.
			double _animTime = (bTouchAnim?5:3)*1f*Gdx.graphics.getRawDeltaTime()/0.5;
			
			
			// Step 0 narrows and slightly heightens until scaleX reaches 0.8, step 1 widens to 1.1
			// while flattening, and step 2 eases back and snaps both scales to 1.
			switch(animStep){
				case 0:
					double _vx0 = 0.3999999999999999*_animTime;
					double _vy0 = -0.10000000000000009*_animTime;
					
					scaleX -= _vx0;
					scaleY -= _vy0;
					 
					if(scaleX <= 0.8){
						animStep++;
					}
					break;
				case 1:
					double _vx1 = -0.30000000000000004*_animTime;
					double _vy1 = 0.4*_animTime;
					
					scaleX -= _vx1;
					scaleY -= _vy1;
					if(scaleX >= 1.1){
						animStep++;
					}
					break;
				case 2:
					double _vx2 = 0.10000000000000009*_animTime;
					double _vy2 = -0.09999999999999998*_animTime;
					
					
					scaleX -= _vx2;
					scaleY -= _vy2;
					 
					if(scaleX <= 1){
						scaleX = 1;
						scaleY = 1;
						
						animStep = -1;
						bTouchAnim = false;
						// bTouchEffect is set only on a release inside the hit box, so a release
						// outside still plays the bounce but skips the action.
						if(bTouchEffect){
							bTouchEffect = false;
							
							buttonOperation();
						}
					}
					break;
			}
		}else{//pressed down
			animStep = 0;
			scaleX = 1.2f;
			scaleY = 1.2f;
		}  
		
		// scaleAnchor 1 and 2 move the draw point half a width plus one pixel left or right and
		// switch the anchor; 0 keeps x with anchor 3.
		int _deltX = 0;
		int _anchor = 3;
		if(scaleAnchor == 1){
			_deltX = -imgB.getW()/2-1;
			_anchor = 6;
		}else if(scaleAnchor == 2){
			_deltX = imgB.getW()/2+1;
			_anchor = 10;
		}
		g.drawImage(imgB, 
	    		x+_deltX, y,
	    		(int)(imgB.getW()*scaleX), (int)(imgB.getH()*scaleY),
	    		_anchor, 0);
		
		if(imgT != null){
			int _deltXT = 0;
			if(scaleAnchor == 1){
				// imgT shifts by half imgB's width times the scale change; for example, width 100
				// at scaleX 1.2 with scaleAnchor 1 gives 9.
				_deltXT = (int)((imgB.getW()/2)*(scaleX - 1))-1;
			}else if(scaleAnchor == 2){
				_deltXT = (int)((imgB.getW()/2)*(1 - scaleX))+1;
			}
			g.drawImage(imgT, 
		    		xT+_deltXT, yT,
		    		(int)(imgT.getW()*scaleX), (int)(imgT.getH()*scaleY),
		    		3, 0);
		}		
	}
	
	public boolean buttonTouchDown(int x, int y){
		if(!bShow || !bEnable) return false;
		// The strict comparisons exclude the box edges.
		if(x > minX && x < maxX && 
				y > minY && y < maxY){
			bPressed = true;
			bTouchAnim = true;
			
			Res.playSound(7);
			
			return true;
		}
		return false;
	}
	
	public boolean isEnable(){
		return bEnable;
	}
	
	/**
	 * Returns true whenever a press was pending, even if the release is outside.
	 */
	public boolean buttonTouchUp(int x, int y){
		if(!bShow || !bEnable) return false;
		
		bTouchEffect = false;
		if(bPressed){
			bPressed = false;
			shakeTimeCnt = 0;
			
			if(x > minX && x < maxX && 
				y > minY && y < maxY){
				
				bTouchEffect = true;
			}
			return true;
		}
		return false;
	}
	
	protected abstract void buttonOperation();
	
	/**
	 * Hiding also disables touches; setEnable alone keeps the button visible.
	 */
	public void setShow(boolean _bShow){
		bShow = _bShow;
		bEnable = _bShow;
	}
	
	public void setEnable(boolean _bEnable){
		bEnable = _bEnable;
	}
	
	public void setXY(int _x, int _y){
		// previous position, needed to shift explicit bounds
		int _oldX = x;
		int _oldY = y;
		x = _x;
		y = _y;
		// xT and yT move to the button point too, so imgT is drawn at the new position itself.
		xT = _x;
		yT = _y;		
		if(btnType == 0){
			int _hw = imgB.getW()/2;
			int _hh = imgB.getH()/2;
			minX = x - _hw;
			maxX = x + _hw;
			minY = y - _hh;
			maxY = y + _hh;
		}else if(btnType == 1){
			int _hw = (imgB.getW()>imgT.getW()?imgB.getW():imgT.getW())/2;
			int _hh = (imgB.getH()>imgT.getH()?imgB.getH():imgT.getH())/2;			
			minX = x - _hw;
			maxX = x + _hw;
			minY = y - _hh;
			maxY = y + _hh;
		}else if(btnType == 2){
			int _delX = _x - _oldX;
			int _delY = _y - _oldY;
			x = _x;
			y = _y;
			minX += _delX;
			maxX += _delX;
			minY += _delY;
			maxY += _delY;
		}
	}
	
	public int getX(){
		return x;
	}
	
	public int getY(){
		return y;
	}
	
}
