/*
 * Runs the loading-screen game mode. _init creates an AssetManager, registers a BinLoader for Bin
 * assets and queues the first 25 names of B.BinNames. Every _paint calls update() to load a step.
 * When loading completes, _paint switches GSPlay to C.MODE_TEST and clears the manager. The other
 * callbacks do nothing, and the input callbacks return false so no input is consumed here.
 */
package st;

import DorlaRex.BinLoader;
import DorlaRex.BinResolver;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;
import com.dralatec.bin.B;
import com.dralatec.bin.Bin;
import com.dralatec.pub.Game;
import com.dralatec.pub.Image;

public class Load implements Game{
	/**
	 * Stays null until _init runs, and _paint only prints a message while it is null.
	 */
	public static AssetManager asset;
	private static Image tip;
	private static final String[] tips = new String[]{"多击落泡泡才能得到高分！", "三星能得到双倍奖励哦"};
	private static int pointNum = 0;
	private static int timeTicker = 0;
	private int cnt=0;
	private GSPlay gs;
	public Load(GSPlay gs){
		this.gs = gs;
		
	}
	
	public static void paintload(Graphics g) {

	}

	@Override
	public void _paint(Graphics g){
		paintload(g);
		if(asset != null){
			// update() loads a piece per call and returns true once the queue is finished, so
			// loading only advances as frames are painted.
			if(asset.update()){
				GSPlay.setMode(C.MODE_TEST);
				asset.clear();
			}else{
				System.out.println("load persent="+asset.getProgress());
			}
		}else{
			System.out.println("asset is null");
		}
	}

	@Override
	public void _timerTicker() {
	}

	@Override
	public void _changeMode() {
		if(GSPlay.mode!=C.MODE_LOADING){
		}
	}

	@Override
	public void _leaveMode() {
	}

	@Override
	public void _init() {
		asset= new AssetManager();
		asset.setLoader(Bin.class, new BinLoader(new BinResolver()));
		// Reads indexes 0 to 24, so B.BinNames must hold at least 25 entries.
		for(int i=0; i<25; i++){
			asset.load(B.BinNames[i], Bin.class);
		}
	}

	@Override
	public void _sizeChanged(int w, int h) {
		
	}

	@Override
	public void _dispose() {
		
	}

	@Override
	public void _pause() {
		// Pausing drops the reference held in tip.
		tip = null;
	}

	@Override
	public void _resume() {
	}

	@Override
	public boolean _touchDown(int x, int y) {
		// Returning false reports the event as not handled.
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
	public boolean _keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean _keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean _fling(float velocityX, float velocityY, int button) {
		if(GSPlay.mode != C.MODE_LOADING){

		}
		return false;
	}

	@Override
	public boolean _pan(float x, float y, float deltaX, float deltaY) {
		return false;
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
	public boolean _zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean _pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

}
