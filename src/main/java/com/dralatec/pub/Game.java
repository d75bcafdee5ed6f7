/*
 * Callback contract GCanvas drives for the active game: lifecycle calls, per-frame _changeMode,
 * _paint and _timerTicker in that order, and input events. Touch methods get coordinates in the
 * 800 by 480 virtual space, gesture methods get window coordinates, and a true result stops the
 * event reaching later input processors.
 */
package com.dralatec.pub;

import com.badlogic.gdx.math.Vector2;

import st.Graphics;

public interface Game {
	public void _resume();
	public void _changeMode();
	public void _init();
	public void _pause();
	public void _dispose();
	public boolean _keyUp(int key);
	public boolean _keyDown(int key);
	public boolean _touchDown(int x, int y);
	public boolean _touchUp(int x, int y);
	public boolean _touchDragged(int x, int y);
	public void _timerTicker();
	public void _leaveMode();
	public void _paint(Graphics graphics);
	// 手势触发处理
	public boolean _tap(float x, float y, int count, int button);
	public boolean _longPress(float x, float y);
	public boolean _fling(float velocityX, float velocityY, int button);
	public boolean _pan(float x, float y, float deltaX, float deltaY);
	public boolean _zoom(float initialDistance, float distance);
	public boolean _pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2);
	public void _sizeChanged(int w, int h);
}
