/*
 * Runs the libgdx lifecycle and routes each frame and input event to one Game, drawing into a
 * fixed 800 by 480 virtual screen seen through a shared orthographic camera. Its state is static:
 * create builds the camera, Graphics, input multiplexer, stage and game only where they are null,
 * and dispose nulls them again so a later create starts fresh. Each unpaused render updates the
 * camera, advances the game, then sleeps if the frame began sooner than 1/45 s after the previous
 * one.
 */
package com.dralatec.pub;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dralatec.pub.os.ActionResolver;

import st.GSPlay;
import st.Graphics;

/*
 * 
 * 显示，屏幕方向为水平，画面显示比例为800*480
 * 设屏幕宽为SW，高为SH，实际显示区域宽为W，高为H，则有：
 * SW>W>SH>H
 * 如果不需要调整，则
 * W=SW
 * H=SH
 * 
 */
public class GCanvas implements ApplicationListener, InputProcessor, GestureDetector.GestureListener{
	//屏幕版本所有的系统相关的东西接口
	public static ActionResolver resolver = null;
	public static OrthographicCamera camera;
	private final static long NANOSECONDSPERSECOND = 1000000000;
	private final static long NANOSECONDSPERMINISECOND = 1000000;
	public static Graphics g = null;
	private static float counter;//计数器
	private static Game game;//游戏或者UI或者。。。
	//宽高，缩放比例
	public static int cw = 800, ch = 480;
	/**
	 * Ratio of the real window size to the 800 by 480 virtual size, set on resize; touch handlers
	 * divide by it.
	 */
	public static float zoomW = 1, zoomH = 1;
	/*
	 * scene2d下面的类，用来构建UI
	 * 如果要用此库需要的代码：
	 * //权重，宽高，是否绘制背景遮罩SharpLinesNoBlending
	 * stage = new Stage(width, height, false, graphics);
	 * inputMultiplexer.addProcessor(stage);
	 * stage.act();
	 * stage.draw();
	 * 当stage不用的时候，要手动的处理一下，或者置null或者清空
	 * stage.dispose();
	 * stage.clear();
	 */
	//构建stage 
	public static Stage stage = null;
	private static float screenZoomer = 1;//放大倍率，这个跟之前的不一样
	private static int screenOffsetX = 0, screenOffsetY = 0;//屏幕偏移，平移屏幕用的
	//输入处理这个，可以内部包含各种处理
	private static InputMultiplexer inputMultiplexer = null;
	//手势识别
	private static GestureDetector gesture = null;
	private static boolean bPause = false;
	/**
	 * Target spacing between frame starts: 1/45 s, or 22,222,222 ns.
	 */
	private static long animationInterval = NANOSECONDSPERSECOND / 45;
	/**
	 * Only the first resolver given is kept, until dispose clears it.
	 */
	public GCanvas(ActionResolver _reolver){
		if (resolver == null) {
			resolver = _reolver;
		}
	}
	public static void reCounter() {
		counter = 0;
	}
	/**
	 * Needs g and game to exist; libgdx calls resize only after create has built them.
	 */
	private void updateScreenSize(int w, int h){
		cw = w;
		ch = h;
		zoomW = (float)w / 800;
		zoomH = (float)h / 480;
		g.updateSize(w, h);
		game._sizeChanged(w, h);
	}
	public static void setScreenZoom(float level) {
		GCanvas.screenZoomer = level;
		camera.zoom = GCanvas.screenZoomer;
	}
	public static float getScreenZoom() {
		return GCanvas.screenZoomer;
	}
	/**
	 * 设置当前屏幕偏移
	 * @param x 当前屏幕沿X正轴偏移量
	 * @param y 当前屏幕沿Y正轴偏移量
	 */
	public void setScreenOffset(int x, int y) {
		screenOffsetX = x;
		screenOffsetY = y;
		// The camera centre moves against x and with y: offset (100, 0) centres it at (300, 240),
		// showing content 100 pixels further right. It takes effect when render next calls
		// updateCamera.
		camera.position.set(400 - x, y + 240, 0);
	}
	public static int getScreenOffsetX() {
		return screenOffsetX;
	}
	public static int getScreenOffsetY() {
		return screenOffsetY;
	}
	public static void addInputProcessor(InputProcessor processor) {
		inputMultiplexer.addProcessor(processor);
	}
	public static void removeInputProcessor(InputProcessor processor) {
		inputMultiplexer.removeProcessor(processor);
	}
	public static void enableGesture() {
		if (gesture != null)
			addInputProcessor(gesture);
	}
	public static void disableGesture() {
		if (gesture != null)
			removeInputProcessor(gesture);
	}
	public static void enableStage() {
		if (stage != null)
			addInputProcessor(stage);
	}
	public static void disableStage() {
		if (stage != null)
			removeInputProcessor(stage);
	}
	@Override
	public void create() {
		Pixmap.setBlending(Pixmap.Blending.None);
		
		cw = Gdx.graphics.getWidth();
		ch = Gdx.graphics.getHeight();

		if (g == null) {
			g = new Graphics();
		}
		if (camera == null) {
			camera = new OrthographicCamera(800, 480);
			camera.position.set(400, 240, 0);
		}
		// Processors run in the order this, gesture detector, stage, and InputMultiplexer stops at
		// the first that returns true, so an event the game consumes never reaches gestures or the
		// stage.
		if (inputMultiplexer == null) {
			inputMultiplexer = new InputMultiplexer();
			Gdx.input.setInputProcessor(inputMultiplexer);
			gesture = new GestureDetector(this);
			addInputProcessor(this);
			addInputProcessor(gesture);
		}
		if (stage == null) {
			stage = new Stage(800, 480, false, g.batch);
			addInputProcessor(stage);
		}
		if (game == null) {
			//本例中限定Play, 其他参考该实现自行处理
			Key.init();
			game = new GSPlay();
			game._init();
		}
		Pixmap.setBlending(Pixmap.Blending.None);
	}
	@Override
	public void dispose() {
		// Nulls every field create checks so a new create rebuilds the whole set; game, stage and
		// inputMultiplexer are used without null checks, so dispose assumes create ran.
		if (g != null) {
			g.dispose();
			g = null;
		}
		game._dispose();
		game = null;
		resolver = null;
		camera = null;
		zoomW = 1;
		zoomH = 1;
		counter = 0;
		stage.clear();
		stage.dispose();
		stage = null;
		screenZoomer = 1;
		screenOffsetX = 0;
		screenOffsetY = 0;
		inputMultiplexer.clear();
		inputMultiplexer = null;
		bPause = false;
	}
	@Override
	public void pause(){
		bPause = true;
		game._pause();
	}
	/**
	 * camera.apply only runs on a GL10 context; the batch always gets the combined matrix so
	 * offset or zoom changes show up.
	 */
	private void updateCamera() {
		camera.update();
		if (Gdx.gl10 != null)
			camera.apply(Gdx.gl10);
		g.batch.setProjectionMatrix(camera.combined);
	}
	private long last = 0L;
	@Override
	public void render(){
		//控制FPS，给cpu放缓，防止浪费cpu
		if (!bPause) {
			long frameStart = System.nanoTime();
			// Time since the previous frame start, including that frame's sleep; last starts at 0,
			// so the first frame never sleeps.
			long interval = frameStart - last;
			updateCamera();
			// counter gains elapsed milliseconds and resets once it reaches 1, so any frame with
			// at least a millisecond of delta time ticks the game.
			counter += Gdx.graphics.getDeltaTime() * 1000;
			game._changeMode();
			Key.keyFunction1();
			game._paint(g);
			if (counter >= 1) {
				counter = 0;
				game._timerTicker();
			}
			Key.keyFunction2();
			if (interval < animationInterval) {
				try {
					// Sleeps twice the shortfall in milliseconds: a 10,000,000 ns gap is
					// 12,222,222 ns short, doubled to 24,444,444 ns, giving 24 ms.
					Thread.sleep((animationInterval - interval) * 2 / NANOSECONDSPERMINISECOND);
				} catch (Exception e) {
				}
			}
			last = frameStart;
		}
	}
	@Override
	public void resize(int width, int height){
		cw = width;
		ch = height;
		//更新视口大小
		Gdx.gl.glViewport(0, 0, width, height);
		updateScreenSize(width, height);
	}
	@Override
	public void resume(){
		game._resume();
		bPause = false;
	}
	///////////////////////////////////////////////////////
	/**
	 * Android键盘处理(除音量键)
	 * 
	 * 请参考值enum KEYCODE
	 * 
	 */
	@Override
	public boolean keyDown(int keycode){
		return game._keyDown(keycode);
	}
	/**
	 * Android键盘处理(除音量键)
	 * 
	 * 请参考值enum KEYCODE
	 * 
	 */
	@Override
	public boolean keyUp(int keycode){
		return game._keyUp(keycode);
	}
	@Override
	public boolean keyTyped(char character){
		// Returning false lets the multiplexer pass the event on to the gesture detector and
		// stage.
		return false;
	}
	/**
	 * 手指按下,鼠标左键
	 */
	public static boolean haveTouchDown = false;
	@Override
	public boolean touchDown(int x, int y, int pointer, int button){
		haveTouchDown = true;
		// Maps real pixels to virtual ones: on a 1600 by 960 window zoomW is 2, so x 900 becomes
		// 450.
		return game._touchDown((int) Math.floor(x / zoomW), (int) Math.floor(y / zoomH));
	}
	/**
	 * 手指拖动,鼠标左键
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer){
		return game._touchDragged((int) Math.floor(x / zoomW), (int) Math.floor(y / zoomH));
	}
	/**
	 * 手指抬起,鼠标左键
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button){
		haveTouchDown = false;
		return game._touchUp((int) Math.floor(x / zoomW), (int) Math.floor(y / zoomH));
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	//手势识别
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	/** 点按
	 * return true to signal that the event was handled
	 * @param x
	 * @param y
	 * @param count 点按的数量
	 * @param button 触发事件的按钮
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Gesture callbacks pass coordinates unscaled, in window pixels, unlike the touch
		// handlers.
		return game._tap(x, y, count, button);
	}
	/**
	 * 长按
	 * return true to signal that the event was handled
	 * @param x
	 * @param y
	 * @return
	 */
	@Override
	public boolean longPress(float x, float y) {
		return game._longPress(x, y);
	}
	/**
	 * 快速滑动
	 * return true to signal that the event was handled
	 * @param velocityX x方向的移动速度
	 * @param velocityY y方向的移动速度
	 * @param button 触发事件的按钮
	 * @return
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return game._fling(velocityX, velocityY, button);
	}
	/**
	 * 拖动
	 * return true to signal that the event was handled
	 * @param x
	 * @param y
	 * @param deltaX x方向距离上一次的偏移量
	 * @param deltaY y方向距离上一次的偏移量
	 * @return
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return game._pan(x, y, deltaX, deltaY);
	}
	/**
	 * 拖动结束
	 */
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	/**
	 * 缩放
	 * return true to signal that the event was handled
	 * @param initialDistance 手指放到屏幕上的距离
	 * @param distance 当前的距离
	 * @return
	 */
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return game._zoom(initialDistance, distance);
	}
	/**
	 * 捏
	 */
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return game._pinch(initialPointer1, initialPointer2, pointer1, pointer2);
	}
}
