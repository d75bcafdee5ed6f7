/*
 * A corner pop-out menu laid out in an 800x480 coordinate space: a tab button that opens to fan
 * three icons along an arc, using bouncing scale and move actions. The constructor registers the
 * button as a GCanvas input processor and builds every actor on GCanvas.stage. touchDown records
 * which icon was pressed and asks GameMainView to show its intro and a hand. touchUp either
 * toggles the menu or, through setPress, runs the matching ActionLayer. The bright flag mirrors
 * the whole layout to the right edge. update() must be called once per frame so the closed tab
 * wobbles periodically.
 */
package st.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.dralatec.bin.BinPicNormal;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;

import st.BinManager;
import st.Res;
import st.Tool;
import st.view.GameMainView;

public class ButtonG implements InputProcessor {

	public static final int type_normal = 0;
	
	/**
	 * True puts the menu at the right edge, near x = 800. False mirrors it to the left edge and
	 * rotates the tab actors 270 degrees.
	 */
	private boolean bright = false;

	/**
	 * Holds state_normal while the menu is closed and state_press while it is open. Changes go
	 * through setState so the animations run once per change.
	 */
	private int state = 0;
	private final int state_normal = 0;
	private final int state_press = 1;

	/**
	 * The tab's hit box, tested against touch coordinates after they are divided by the GCanvas
	 * zoom factors.
	 */
	private Rectangle pressRect ;
	/**
	 * Holds a 40x40 hit box for each icon, centred on the icon's final open position.
	 */
	private Rectangle[] iconRect ;
	private Image[] imgs ;
	private Image[] icons ;
	
	/**
	 * Static, so every instance shares it. setPress fires an action only when this value equals
	 * the instance's bright flag.
	 */
	public static boolean bTouchRight = false ;

	/**
	 * Index of the icon hit by the last touchDown, or -1 if none was hit. touchUp and setPress use
	 * it to decide which action to run.
	 */
	private int iconid = -1;
	
	
	/**
	 * Counts update() calls, not elapsed time, while the menu is closed.
	 */
	private int shakeTimeCnt = 0;

	/**
	 * Actions indexed by icon. A null entry means releasing that icon does nothing.
	 */
	public ActionLayer[] layer = new ActionLayer[3];
	/**
	 * Registers for input before the actors are built. _dispose reverses both steps.
	 */
	public ButtonG(boolean bright) {
		this.bright = bright;
		GCanvas.addInputProcessor(this);
		init();
	}

	private void init() {
		imgs = new Image[3] ;
		//imgs[0] 收起
		//imgs[1] 展开
		//imgs[2] 爪子
		for (int i = 0; i < 2; i++) {
			imgs[i] = ((BinPicNormal) BinManager
					.getBin(1)).createRawTemp(i);
			imgs[i].setAlpha(178);
			
			imgs[i].actor.setRotation(bright ? 0 : 270);
			imgs[i].actor.setOrigin(imgs[i].Width, 0);
			// On the left side the actor starts at x = -Width and is brought into place by the
			// 270-degree rotation about its (Width, 0) origin.
			imgs[i].actor.setPosition(
       			bright ? 800 - imgs[i].Width
						: -imgs[i].Width, 480
								- imgs[i].Height);
			GCanvas.stage.addActor(imgs[i].actor);
		}
		
		imgs[2] = ((BinPicNormal) BinManager
				.getBin(1)).createRawTemp(2);
		imgs[2].actor.setAnchor(3);
		imgs[2].actor.setRotation(bright ? 0 : 270);
		imgs[2].actor.setOrigin(imgs[2].Width/4, imgs[2].Height*3/4);
		imgs[2].actor.setPosition(bright ? 800 - imgs[2].Width/2
						: imgs[2].Width, 480 - imgs[2].Height/2);
		GCanvas.stage.addActor(imgs[2].actor);
		
		icons = new Image[3];
		for (int i = 0; i < icons.length; i++) {
			// Left icons come from bin 1, frames 3 to 5. Right icons come from bin 0, frames 13 to
			// 15. Only right icons 0 and 1 get particle layers.
			if (!bright)
			{
				icons[i] = ((BinPicNormal) BinManager
						.getBin(1)).createRawTemp(i + 3);
			}
			else
			{
				icons[i] = ((BinPicNormal) BinManager
						.getBin(0)).createRawTemp(i + 13);
				
				if(i == 1){
					icons[i].actor.renderLayer = new RenderLayer(){
						@Override
						public void draw(float x, float y) {
							// The particle is advanced by the frame delta on every draw, so the
							// effect runs only while the icon is drawn.
							Res.getParticle(10).update(Gdx.graphics.getDeltaTime());
							Res.getParticle(10).setPosition(x,(int)(y - 10) + 20);
							Res.getParticle(10).draw(GCanvas.g.batch) ;
						}
					};
				}
				
				if(i == 0){
					icons[i].actor.renderLayer = new RenderLayer(){
						@Override
						public void draw(float x, float y) {
							Res.getParticle(11).update(Gdx.graphics.getDeltaTime());
							Res.getParticle(11).setPosition(x - 25,(int)y + 25);
							Res.getParticle(11).draw(GCanvas.g.batch) ;
						}
					};
				}
			}
			icons[i].actor.setVisible(false);
			icons[i].actor.setAnchor(3);
			icons[i].actor.setOrigin(icons[i].Width/2,icons[i].Height/2);
			// Places the icon at radius 107 * 1.30 = 139.1 from the top corner, at 15, 45 and 75
			// degrees. For example, left icon 0 sits at (139.1 * cos 15, 480 - 139.1 * sin 15),
			// which is about (134.4, 444.0).
			icons[i].actor.setPosition(
				bright ? (800f - 107f*1.30f*MathUtils.cosDeg(i*30f + 15f))
								: 107f*1.30f*MathUtils.cosDeg(i*30f + 15f),
						480f - 107f*1.30f*MathUtils.sinDeg(i*30f + 15f));
			GCanvas.stage.addActor(icons[i].actor);
		}
		
		// The menu starts closed, so the expanded image stays hidden.
		imgs[1].actor.setVisible(false);
		
		if(!bright){
			pressRect = new Rectangle(0,402,83, 78);
		}else{
			pressRect = new Rectangle(717,402,83, 78);
		}
		
		iconRect = new Rectangle[3] ;
		for (int i = 0; i < 3; i ++)
		{   
			// Uses the same 139.1 radius as the icons. The -20 and +20 offsets centre the 40x40
			// box on the icon. For example, left icon 0 gets x 114.4 to 154.4 and y 424 to 464. On
			// the right, 800 - tx1 - 40 centres the box on 800 - r cos.
			float tx1 = 107f*MathUtils.cosDeg(i*30f + 15f)*1.30f -20;
			float ty1 = 107f*MathUtils.sinDeg(i*30f + 15f)*1.30f +20;
			if(bright){
				tx1 = 800 - tx1 - 40;
			}
			iconRect[i] = new Rectangle(
					tx1, 480 - ty1,  40,  40);
		}
	}
	
	/**
	 * Opens the menu with the same animation as a tap. Does nothing if the menu is already open.
	 */
	public void setOpen(){
		setState(state_press);
	}
	private void setState(int state) {
		// Returns early if the state is unchanged, so running animations are not restarted.
		if (this.state != state) {
			this.state = state;
			float shakeActionTime = 0.05f;
			
			switch (state) {
			// Closing resets the claw, hides the expanded image, plays a bounce that settles every
			// image at scale 1.0, and hides the icons.
			case state_normal:
				imgs[2].actor.setRotation(bright ? 0 : 270);
				imgs[1].actor.setVisible(false);
				
				for(int i=0;i<imgs.length;i++){
					imgs[i].actor.clearActions();
					SequenceAction actions = Actions.sequence(
							Actions.scaleTo(0.9f, 0.9f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, shakeActionTime),
							Actions.scaleTo(0.95f, 0.95f, shakeActionTime),
							Actions.scaleTo(1.05f, 1.05f, shakeActionTime),
							Actions.scaleTo(0.975f, 0.975f, shakeActionTime),
							Actions.scaleTo(1.025f, 1.025f, shakeActionTime),
							Actions.scaleTo(1f, 1f, shakeActionTime));
					imgs[i].actor.addAction(actions);
				}
				
				for (int i = 0; i < icons.length; i++) {
					icons[i].actor.setVisible(false);
				}
				break;
			// Opening turns the claw 180 degrees on the right or 90 on the left, and plays a
			// bounce that settles every image at scale 1.3.
			case state_press:
				imgs[1].actor.setVisible(true);
				imgs[2].actor.setRotation(bright ? 180 : 90);
				
				for(int i=0;i<imgs.length;i++){
					{
						SequenceAction action = Actions.sequence(
						Actions.scaleTo(1.35f, 1.35f, 0.1f),
						Actions.scaleTo(1.25f, 1.25f, shakeActionTime),
						Actions.scaleTo(1.325f, 1.325f, shakeActionTime),
						Actions.scaleTo(1.275f, 1.275f, shakeActionTime),
						Actions.scaleTo(1.31f, 1.31f, shakeActionTime),
						Actions.scaleTo(1.29f, 1.29f, shakeActionTime),
						Actions.scaleTo(1.3f, 1.3f, shakeActionTime));
						imgs[i].actor.clearActions();
						imgs[i].actor.addAction(action);
					}
				}
				
				for (int i = 0; i < icons.length; i++) {
					float tx = ( 107f*MathUtils.cosDeg(15f + 30f*i));
					float ty =  ( 107f*MathUtils.sinDeg(15f + 30f*i));
					icons[i].actor.setVisible(true);
					icons[i].actor.clearActions();
					// Overshoots through 1.35, 1.25 and further radii, then settles at 1.3 * 107,
					// the same radius used for iconRect. The hit boxes therefore line up with
					// where the icons come to rest.
					icons[i].actor.addAction(Actions.sequence(
							Actions.moveTo(bright ? (800f - 1.35f*tx) : ( 1.35f*tx),
									480f - 1.35f*ty, 0.1f),
							Actions.moveTo(bright ? (800f - 1.25f*tx) : ( 1.25f*tx),
									480f - 1.25f*ty, shakeActionTime),
							Actions.moveTo(bright ? (800f - 1.325f*tx) : ( 1.325f*tx),
									480f - 1.325f*ty, shakeActionTime),
							Actions.moveTo(bright ? (800f - 1.275f*tx) : ( 1.275f*tx),
									480f - 1.275f*ty, shakeActionTime),
							Actions.moveTo(bright ? (800f - 1.31f*tx) : ( 1.31f*tx),
									480f - 1.31f*ty, shakeActionTime),
							Actions.moveTo(bright ? (800f - 1.29f*tx) : ( 1.29f*tx),
									480f - 1.29f*ty, shakeActionTime),
							Actions.moveTo(bright ? (800f - 1.3f*tx) : ( 1.3f*tx),
									480f - 1.3f*ty, shakeActionTime)));
				}
				
				
				break;

			default:
				break;
			}
		}

	}

	public void drawDebug() {
		if (pressRect != null) Tool.drawRect(pressRect);
		if(iconRect != null) {
			for (int i = 0; i < 3; i++) Tool.drawRect(iconRect[i]) ;
		}
		
	}

	/**
	 * While the menu is closed, the counter passes 200 on the 201st call. At that point it resets
	 * and replays the wobble. The counter is not cleared by opening, so it resumes after the menu
	 * closes.
	 */
	public void update() {
		if(state != state_press){
			shakeTimeCnt ++;
			if((shakeTimeCnt > 200)){
				shakeTimeCnt = 0;
				// Only the tab and the claw wobble. imgs[1] stays hidden while the menu is closed.
				imgs[2].actor.setRotation(bright ? 0 : 270);
				float shakeActionTime = 0.05f;
				SequenceAction actionsImg0 = Actions.sequence(
						Actions.scaleTo(0.9f, 0.9f, 0.1f),
						Actions.scaleTo(1.1f, 1.1f, shakeActionTime),
						Actions.scaleTo(0.95f, 0.95f, shakeActionTime),
						Actions.scaleTo(1.05f, 1.05f, shakeActionTime),
						Actions.scaleTo(0.975f, 0.975f, shakeActionTime),
						Actions.scaleTo(1.025f, 1.025f, shakeActionTime),
						Actions.scaleTo(1f, 1f, shakeActionTime));
				
				imgs[0].actor.clearActions();
				imgs[0].actor.addAction(actionsImg0);
				SequenceAction actionsImg2 = Actions.sequence(
						Actions.scaleTo(0.9f, 0.9f, 0.1f),
						Actions.scaleTo(1.1f, 1.1f, shakeActionTime),
						Actions.scaleTo(0.95f, 0.95f, shakeActionTime),
						Actions.scaleTo(1.05f, 1.05f, shakeActionTime),
						Actions.scaleTo(0.975f, 0.975f, shakeActionTime),
						Actions.scaleTo(1.025f, 1.025f, shakeActionTime),
						Actions.scaleTo(1f, 1f, shakeActionTime));
				imgs[2].actor.clearActions();
				imgs[2].actor.addAction(actionsImg2);
			}
		}
	}
	
	/**
	 * Clears the entire GCanvas stage, not only this button's actors, then stops receiving input.
	 */
	public void _dispose(){
		GCanvas.stage.clear() ;
		GCanvas.removeInputProcessor(this);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean result = false ;
		// Cleared on every press, so a stale icon from an earlier gesture cannot fire later.
		iconid = -1 ;
		screenX = (int) Math.floor(screenX / GCanvas.zoomW);
		screenY = (int) Math.floor(screenY / GCanvas.zoomH);
		switch(state){
		case state_normal :
			if(pressRect.contains(screenX, screenY)){
				imgs[0].actor.setScale(1.4f);
				Res.playSound(Res.SID_btn);
				result = true ;
			}
			break ;
		case state_press :
			if(pressRect.contains(screenX, screenY)){
				imgs[0].actor.setScale(1.2f);
				Res.playSound(Res.SID_btn);
				result = true ;
			}else{
				for(int i = 0 ; i < iconRect.length; i++){
					if(iconRect[i].contains(screenX, screenY)){
						icons[i].actor.setScale(1.2f);
						Res.playSound(Res.SID_btn);
						iconid = i ;
						// Right icons map to prop ids 0 to 2 and left icons to 3 to 5. propIndex
						// is set only when no prop is already selected.
						int _propId;
                        if (bright)
							_propId = i;
                        else
							_propId = i + 3;
                        if (GameMainView.propIndex < 0)
							GameMainView.propIndex = _propId;
						
                        float x = iconRect[i].x;
                        // Anchors the intro and the hand at the box edge that faces the screen
                        // centre: the left edge on the right side and the right edge on the left
                        // side.
                        GameMainView.setShowIntro(_propId,x + (bright ? 0 : iconRect[i].width), iconRect[i].y);
                        GameMainView.setShowHand(iconRect[i].x + (!bright ? iconRect[i].width:0), iconRect[i].y);
                        
						result = true ;
						break ;
					}
				}
			}
			break ;
		}
		return result;
	}

	public boolean bOpen(){
		return state == state_press ;
	}
	
	/**
	 * Runs layer[iconid] only when iconid is in range and bTouchRight matches bright. An
	 * out-of-range iconid is reset to -1. iconid itself is left set here; the next touchDown
	 * clears it.
	 */
	private void setPress(){
		if(iconid >= 0 && iconid < layer.length){
			if((bright ==false && bTouchRight)||( bright == true&& bTouchRight == false))
				return ;
			System.out.println("asaaaaaaaaaaa") ;
			if(layer[iconid] != null){
				layer[iconid].act() ;
			}
		}else{
			iconid = -1 ;
		}
	}
	
	/**
	 * The last value passed to setShow. It starts as true.
	 */
	private boolean show = true ;
	
	/**
	 * Hiding hides every actor. Showing while the menu is closed hides the expanded image and the
	 * icons again, so the closed look is kept. Showing while the menu is open reveals everything.
	 */
	public void setShow(boolean bshow){
		show = bshow ;
		for(int i = 0 ; i < icons.length ; i++) {
			icons[i].actor.setVisible(bshow);
		}
		for(int i = 0 ; i < imgs.length ; i++){
			imgs[i].actor.setVisible(bshow) ;
		}
		if(state == state_normal){
			if(bshow) {
				imgs[1].actor.setVisible(false) ;
				for(int i = 0 ; i < icons.length ; i++) {
					icons[i].actor.setVisible(false);
				}
			}
		}
	}
	
	public boolean isShow(){
		return show ;
	}
	/**
	 * Centre of the last released icon's hit box. touchUp updates this same object in place.
	 */
	public Vector2 iconPosition = new Vector2();
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean result = true ;
		screenX = (int) Math.floor(screenX / GCanvas.zoomW);
		screenY = (int) Math.floor(screenY / GCanvas.zoomH);
		GameMainView.setHidehand();
		float shakeActionTime = 0.05f;
		switch(state){
		case state_normal :
			if(pressRect.contains(screenX, screenY)){
				setState(state_press);
			}else{
				result = false ;
			}
			break ;
		case state_press :
			// Closing is blocked while GameMainView.flyTime is set. When the menu does close, the
			// prop selection is cleared.
			if(pressRect.contains(screenX, screenY)){
				if(!GameMainView.flyTime) {
					setState(state_normal) ;
					GameMainView.propIndex = -1 ;
				}
			}else{
				// The bounce and the recorded centre apply to the icon pressed in touchDown,
				// wherever the finger is released.
				if(iconid >= 0 && iconid < icons.length){
					{
						icons[iconid].actor.clearActions();
						icons[iconid].actor.addAction(Actions.sequence(
	                            Actions.scaleTo(0.9f, 0.9f, 0.05f),
								Actions.scaleTo(1.1f, 1.1f, shakeActionTime),
								Actions.scaleTo(0.95f, 0.95f, shakeActionTime),
								Actions.scaleTo(1.05f, 1.05f, shakeActionTime),
								Actions.scaleTo(0.975f, 0.975f, shakeActionTime),
								Actions.scaleTo(1.025f, 1.025f, shakeActionTime),
								Actions.scaleTo(1f, 1f, shakeActionTime)));
						iconPosition.set(iconRect[iconid].x + iconRect[iconid].width/2f,iconRect[iconid].y + iconRect[iconid].height/2f);
					}
					
					
					
				}
				
				// Releasing on any icon box cancels the selection and consumes the event without
				// running an action.
				for(int i = 0 ; i < iconRect.length; i++){
					if(iconRect[i].contains(screenX, screenY)){
						GameMainView.propIndex = -1 ;
						return true;
					}
				}
				
				// Reached only when the finger was released away from the tab and every icon box,
				// so an action fires after dragging a pressed icon out of the menu.
				setPress();
				
				// Returning false lets other input processors also see this release.
				result = false ;
			}
			break ;
		}
		
		return result;
	}
	
	
	

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean result = true ;
		screenX = (int) Math.floor(screenX / GCanvas.zoomW);
		screenY = (int) Math.floor(screenY / GCanvas.zoomH);
		switch(state){
		case state_normal :
			if(pressRect.contains(screenX, screenY)){
				
			}else{
				// Undoes the 1.4 press scale from touchDown once the drag leaves the tab.
				imgs[0].actor.setScale(1f);
				result = false ;
			}
			
			break ;
			
		case state_press :
			if(pressRect.contains(screenX, screenY)){
				
			}else{
				
				
				// Dragging over an icon box keeps the gesture claimed. Leaving the boxes resets
				// the button to the open menu's scale.
				for(int i = 0 ; i < iconRect.length; i++){
					if(iconRect[i].contains(screenX, screenY)){
						return true;
					}
				}
				imgs[0].actor.setScale(1.3f);
				for(int i = 0 ; i < iconRect.length; i++){
					if(iconRect[i].contains(screenX, screenY)){
						icons[i].actor.setScale(1.f);
						return true ;
					}
				}

				result = false ;
			}
			
			break ;
		}
		return result;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false ;
	}

	@Override
	public boolean scrolled(int amount) {
		return false ;
	}
	

}
