/*
 * Implements the Game callbacks with a screen that only paints. Each frame it clears to colour 0
 * and, when a scene2d stage is set, advances and draws it with table debug outlines. Every input
 * callback returns false, leaving the event unhandled, and the lifecycle callbacks do nothing.
 */
package st.view;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dralatec.pub.Game;

import st.Graphics;

public class FriendRanking implements Game {

    Stage stage;
    TextButton pressButton;
    ImageButton imageButton;
    ImageButton imageButton1;
    Table table;
    float scale = 1;
    BitmapFont bfont;

    @Override
        public void _paint(Graphics g) {
                g.clearScreen(0);
        	// Skipped while stage is null, which leaves only the cleared screen.
        	if(stage!=null)
        	{
        		// act() runs before draw() so actors are updated for this frame before they are
        		// rendered.
        		stage.act();
        		stage.draw();
        		// Draws the outlines of any tables in the stage that have debug enabled.
        		Table.drawDebug(stage);
        	}
    }

    @Override
        public void _init() {
    }

    @Override
        public void _sizeChanged(int w, int h) {
	}

    @Override
        public void _leaveMode() {
    }

    @Override
        public void _timerTicker() {
    }

    /**
     * Returning false reports the key as not consumed; the same holds for every input callback
     * below.
     */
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

                return false;
    }

    @Override
        public boolean _touchDragged(int x, int y) {

                return false;
    }

    @Override
        public boolean _touchUp(int x, int y) {

                return false;
    }

	@Override
	public boolean _fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public void _changeMode() {
		
	}

	@Override
	public void _dispose() {
		
	}

	@Override
	public void _pause() {
		
	}

	@Override
	public void _resume() {
		
	}

	@Override
	public boolean _tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean _longPress(float x, float y) {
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
