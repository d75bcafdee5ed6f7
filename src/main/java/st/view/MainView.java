/*
 * Implements the Game callbacks for the main-menu mode. A static flag, switched from anywhere
 * through setShowCover and setShowEntrance, picks whether Cover or Entrance receives painting and
 * touches. Both screens are created in _init. Painting and touch forwarding happen only while
 * GSPlay.mode is MODE_MAINVIEW.
 */
package st.view;

import com.badlogic.gdx.math.Vector2;
import com.dralatec.pub.Game;

import st.C;
import st.GSPlay;
import st.Graphics;
import st.Res;

public class MainView implements Game{
	private static boolean bMain = false;
	private Cover cover;
	private Entrance entrance;
	@Override
	public void _init() {
		// Each entry plays music 0, resets the entrance, and calls RMS.saveAll before the screens
		// are used.
		Res.playMusic(0);
		if(entrance == null)
			entrance = new Entrance();
		entrance.reset();
		RMS.saveAll();
		if(cover == null)
			cover = new Cover();
	}
	
	public static void setShowCover(){
		bMain = false;
	}
	
	public static void setShowEntrance(){
		bMain = true;
	}
	
	public static boolean isEntrance(){
		return bMain;
	}
		
	
	@Override
	public void _paint(Graphics g)
	{
		if(GSPlay.mode == C.MODE_MAINVIEW)
		{
			// Needs _init to have run first, because entrance and cover are only created there.
			if(bMain)
				entrance.draw(g);
			else			
				cover.draw(g);
		}
	}

	@Override
	public void _pause() {
	}

	@Override
	public void _resume() {
		// Each screen is told to resume only if it has already been created.
		if(entrance!=null)
			entrance.onResume();
		if(cover!=null)
			cover.onResume();
	}

	@Override
	public void _dispose() {
		if(GSPlay.mode != C.MODE_MAINVIEW);
	}

	@Override
	public boolean _keyDown(int keycode) {
		return false;	
	}

	@Override
	public boolean _keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean _touchDown(int x, int y) {
		if(GSPlay.mode== C.MODE_MAINVIEW)
		{
			if(bMain)
				entrance.touchDown(x, y);
			else
			cover.touchDown(x, y);
		}
		// The touch handlers always return false, whether or not a screen handled the event.
		return false;
	}

	@Override
	public boolean _touchDragged(int x, int y) {
			if(GSPlay.mode== C.MODE_MAINVIEW)
			{
				if(bMain)
					entrance.touchMove(x, y);
				else
					cover.touchMove(x, y);

			}
			return false;
	}

	@Override
	public boolean _touchUp(int x, int y) {
		
		if(GSPlay.mode== C.MODE_MAINVIEW)
		{
			if(bMain)
				entrance.touchUp(x, y);
			else
					cover.touchUp(x, y);

		}
		return false;
	}

	@Override
	public void _changeMode() {
		if(GSPlay.mode!= C.MODE_MAINVIEW);
	}

	@Override
	public void _leaveMode() {
		if(GSPlay.mode!= C.MODE_MAINVIEW);
	}

	@Override
	public void _sizeChanged(int w, int h) {
		if(GSPlay.mode!= C.MODE_MAINVIEW);
	}

	@Override
	public void _timerTicker() {
		if(GSPlay.mode!= C.MODE_MAINVIEW);
	}

	@Override
	public boolean _tap(float x, float y, int count, int button) {
		if(GSPlay.mode!= C.MODE_MAINVIEW);
		return false;
	}

	@Override
	public boolean _longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean _fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean _pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean _zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean _pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
