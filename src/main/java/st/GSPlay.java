/*
 * Acts as the root Game that owns a table of per-mode player objects and forwards lifecycle,
 * timer, paint and input events to them. A mode switch is requested through setMode, which only
 * records nextmode, and takes effect when _changeMode next runs: it clears keys, stage and press
 * effect, then optionally calls _leaveMode and the new player's _init. While loadView is non-null,
 * _paint drives asset loading and draws a progress bar instead of any player. Static fields hold
 * the current touch coordinates, a frame counter and the press particle, shared with other code
 * through static access.
 */
package st;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.dralatec.bin.Bin;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Game;
import com.dralatec.pub.IInfo;
import com.dralatec.pub.Image;
import com.dralatec.pub.Key;
import com.dralatec.pub.ParticleCocos2d;
import com.dralatec.pub.pool.FontPool;

import st.other.ActionLayer;
import st.other.GameTime;
import st.view.ExchangeGold;
import st.view.GameMainView;
import st.view.Guide;
import st.view.LoadView;
import st.view.MainView;
import st.view.Pause;
import st.view.PayForActive;
import st.view.PayForDiamond;
import st.view.RMS;
import st.view.StringImages;
import st.view.Tip;
import st.view.Upper;

public class GSPlay implements Game, IInfo {
    /**
     * Incremented once per _timerTicker and masked to 24 bits, so it stays in 0..0xFFFFFF and
     * never turns negative.
     */
    private static int count0;	//每帧+1
	
	//Game state
	public static int mode;
	/**
	 * -1 means there is no previous mode.
	 */
	public static int prevmode = -1;
	/**
	 * -1 means no switch is pending; _changeMode does nothing until setMode stores a value of 0 or
	 * more.
	 */
	public static int nextmode = -1;
	/**
	 * When false, the next switch skips _leaveMode and the new player's _init, then this flag
	 * resets to true.
	 */
	public static boolean initWhenChange =true;
	
	/**
	 * Slot index is the mode constant, so each mode has at most one player and 30 modes fit.
	 */
	public static Game[] players = new Game[30];
	
	public long timeDelta = 0;
	public int timesDrawn = 0;
	public long startmsec = System.currentTimeMillis();
	
	public static int _activeX;
	public static int _activeY;
	/**
	 * Movement since the previous touch event, not since the first press.
	 */
	public static int _dragAddX;
	public static int _dragAddY;
	public static int _pressX;
	public static int _pressY;
	/**
	 * Set to -1 on touch up to mark that no finger is down.
	 */
	public static int _touchDowx;
	public static int _touchDowy;

	private int Time;
	
	public static void registerPlayer(Game player, int mode){
		if(mode > players.length-1){
			Gdx.app.error("GSPlay", "注册Player失败：已超过最大限制");
			return;
		}
		// A later registration for the same mode replaces the earlier player.
		players[mode] = player;
	}

	public void load(){
		Frame.init();
	}
	
	@Override
	public void _changeMode(){
		if(nextmode >= 0){
			Key.ClearBtn();
			GCanvas.stage.clear();
			Tool.cleanTs();
			endPress();
			GCanvas.reCounter();
			
			// Quick switch: the mode changes without _leaveMode or _init, so the target player
			// keeps its old state.
			if(!initWhenChange){
				prevmode = mode;
				mode = nextmode;
				nextmode = -1;
				
				initWhenChange =true;
			}else{
				// _leaveMode runs before mode changes, and it notifies every registered player,
				// not just the one being left.
				_leaveMode();
				prevmode = mode;
				mode = nextmode;
				nextmode = -1;
				if(mode >= 0 && mode < players.length) {
					if( players[mode] != null){
						players[mode]._init();
					}
				}
			}
		}
	}
	
	@Override
	public void _leaveMode(){
		// Walks slots from highest index to lowest.
		for(int i = players.length - 1 ;i >= 0 ;--i){
			if(players[i] != null){
				players[i]._leaveMode();
			}
		}
		
		switch(prevmode){
		case C.MODE_LOGO:
			break;
		case C.MODE_BAGVIEW:
			break;
		case C.MODE_TRAINVIEW:
			break;
		}
	}
	public static void setMode(int imode){
		setMode(imode, true);
	}
	/**
	 * Only records the request; if this is called twice before _changeMode, the last call wins.
	 */
	public static void setMode(int imode, boolean init){
		initWhenChange = init;
		nextmode = imode;
	}
	
	@Override
	public void _paint(Graphics g) {
		// Normal frame: only the current mode's player is painted, then the press effect, the
		// stage, Upper and Tool text, in that order, so later layers draw on top.
		if(loadView == null){
			for(int i=0;i<players.length;++i){
				if(i==mode&&players[i]!=null){
					players[i]._paint(g);
				}
			}
			
			showFPS();
			drawPress();
			
			// The stage is neither updated nor drawn while a tip whose ID lies between TIP_bomb
			// and TIP_cover is showing.
			if(!(Tip.isShow()&&Tip.getTipID()>=Tip.TIP_bomb&&Tip.getTipID()<=Tip.TIP_cover)){
				GCanvas.stage.act();
				GCanvas.stage.draw();
			}
			
			Upper.draw(g);
			Tool.drawTS();			
		}else{
			// update() returns true once every queued asset has loaded; the view is then disposed
			// and nulled, so the next frame takes the normal branch.
			boolean over = loadView.assetManager.update();
			float progress = loadView.assetManager.getProgress() * 100;
			LoadView.drawLoading((int)progress);
		
			if(over){
				loadView.dispose();
				loadView = null;
			}
		}
	}
	
	public static Image getImage(Image img){
		Pixmap newmap = new Pixmap(img.getWidth(),img.getHeight(), Pixmap.Format.RGBA8888);
		newmap.setColor(1, 1, 1, 0);
		newmap.fill();
		
		return null;
	}
	
	
	/**
	 * Non-null only between loading() and the frame on which its asset manager reports completion.
	 */
	static LoadView loadView; 
	//timer
	public static final int[] offset = new int[8];
	static{
		offset[1] = 1;
		offset[2] = 2;
		offset[3] = 1;
		offset[5] = -1;
		offset[6] = -2;
		offset[7] = -1;
	}
	
	public static int getOffset(){
		return offset[(count0/4)%8];
	}
	
	public static int getCount0(){
		return count0;
	}

	@Override
	public void _timerTicker() {
		count0++;
		count0 = count0 & 0xFFFFFF;
		++Time;
		// Every registered player ticks, not only the one for the current mode.
		for(int i=0;i<players.length;++i){
			if(players[i]!=null){
				players[i]._timerTicker();
			}
		}
	}
	
	//----------------------------------------------------------------------------------------------------
	
	public static int FPS = 0;
	public void showFPS(){
	}
	
	/**
	 * State for the touch particle drawn under the finger outside play mode.
	 */
	public static boolean showPress = false;
	private static int pressCount = 0;
	private static int pressShowX;
	private static int pressShowY;
	/**
	 * Assigned only when Config.StrongPhone is set; otherwise it stays null and setPressShow and
	 * endPress do nothing.
	 */
	static Particle pressEffect;
	public static void setPressShow(int x, int y){
		if(mode==C.MODE_PLAY)
			return;
		if(pressEffect != null){
			pressShowX = x;
			pressShowY = y;
			pressEffect.reset();
			pressEffect.setContinue(true);
			showPress = true;
			pressCount = 0;
		}
	}
	
	/**
	 * Stops emitting but lets live particles finish, so the effect fades instead of vanishing.
	 */
	public static void endPress(){
		if(pressEffect != null){
			pressEffect.setContinue(false);
			pressEffect.allowCompletion();		
		}
	}
	
	public void drawPress(){
		if(showPress&&mode!=C.MODE_PLAY){
			GCanvas.g.drawParticle(pressEffect, pressShowX, pressShowY);
			// Counts frames drawn after the finger is lifted; setPressShow resets it to 0.
			if(!Touching)
				pressCount++;
		}
	}
	
	private static boolean needload = true;
	public static void loading(){
		if(needload){
			loadView = new LoadView();
			// First action registers music and sounds and starts the background music.
			loadView.setMasset(new ActionLayer() {
				
				@Override
				public void act() {
					System.out.println("load Masset");
					//加载音频
					Res.addMusic(0,"bgm.ogg");
					Res.addMusic(1,"bgm01.ogg");
					Res.addMusic(2,"bgm02.ogg");
					Res.addMusic(3,"bgm03.ogg");

					String[] soundNames = {
							"shoot.ogg", "splash.ogg", "getpoint.ogg", "splashtop.ogg", "fur2.ogg",
							"fur3.ogg",	"fur1.ogg", "btn.ogg", "lvup.ogg", "completeP.ogg", "bomb.ogg", 
							"ready go.ogg", "sound_combo01.ogg", "sound_combo02.ogg", "sound_combo03.ogg",
							"sound_combo04.ogg", "sound_combo05.ogg", "sound_combo06.ogg", "sound_combo07.ogg", "sound_combo08.ogg",
							"drum_tap.ogg"
					};
					// Each sound's ID is its array index, so reordering the list changes IDs;
					// "btn.ogg" is ID 7.
					for(int i=0; i<soundNames.length; i++) {
						Res.addSound(i, soundNames[i]);
					}
					Res.playMusic(Res.MID_bgm);
				}
			});
			
			// Second action creates fonts and particles and stores them under fixed IDs that other
			// code reads back through Res.
			loadView.setMassetSync(new ActionLayer() {
				
				@Override
				public void act() {
					// All three fonts are built at size 15 with the same character set; font 0
					// becomes the canvas default.
					Font font15 = FontPool.createFont("fnt_15", 0, 15, FontStrings.fontString);
					Res.fontPool.add(0, font15);
					
					Font fontBlue = FontPool.createFont("fnt_blue", 0, 15, FontStrings.fontString);
					Res.fontPool.add(1, fontBlue);
					
					Font font22 = FontPool.createFont("fnt_22", 0, 15, FontStrings.fontString);
					Res.fontPool.add(2, font22);
					GCanvas.g.setFont(Res.getFont(0));
					
					Res.addParticle(0, "press20");
					Res.addParticle(5, "gu");
					if(Config.StrongPhone){
						pressEffect = Res.getParticle(0);
					}
					Res.addParticle(10, "qicaidaoju");
					Res.addParticle(12, "huojianqiang");
					// Particle 12 is set not to repeat, and 11 to repeat, right after loading.
					Res.getParticle(12).setContinue(false);
					Res.addParticle(11, "baozha");
					Res.getParticle(11).setContinue(true);
					Res.addParticle(2, "xin");
					Res.addParticle(1, "qingzhu");
					Res.addParticle(3, "press star");
					Res.addParticle(15, "top");
					Res.addParticle(14, "miwu5");
					Res.addParticle(16, "miwusmall");
					Res.addParticle(13, "suibing");
					Res.getParticle(13).setAttached(true);
					Res.addParticle(4, "lianji");
					Res.addParticle(17, "bubble1");
					Res.getParticle(17).setAdditive(true);
					Res.getParticle(17).start();
				}
			});
			
		// Queues binary resources 0 to 24 on the load view.
		for(int i=0;i<25;i++){
			loadView.addBin(i);
		}
			
		}
		
	}
	
	@Override
	public void _init() {
		// Saved data and resources are loaded before any player is created.
		LoadView.init();
		
		RMS.loadAll();  
		Res.init();
		Logo logo = new Logo();
		// Logo is registered before setMode(C.MODE_LOGO) queues it; its _init runs at the next _changeMode,
		// after MainView and GameMainView are also registered.
		registerPlayer(logo, C.MODE_LOGO);
		GSPlay.setMode(C.MODE_LOGO);
		
		registerPlayer(new MainView(), C.MODE_MAINVIEW);
		registerPlayer(new GameMainView(), C.MODE_PLAY);
		
		// Runs after the players are registered.
		GameTime.init();
	}

	@Override
	public void _sizeChanged(int w, int h) {
		Gdx.app.log(this.getClass().getSimpleName(), "SizeChanged:"+w+","+h);
		for(int i=0;i<players.length;++i){
			if(players[i]!=null){
				players[i]._sizeChanged(w,h);
			}
		}
	}

	@Override
	public void _dispose() {
		for(int i = 0; i < players.length;i++)
			if(players[i] != null)
				players[i]._dispose();
		Image.onDispose();
		Bin.onDispose();
		// Clears any pending switch and puts mode back to 0.
		nextmode = -1;
		prevmode = -1;
		Res.dispose();
		FPS = 0;
		mode = 0;
	}

	@Override
	public void _pause() {
		StringImages.onPause();
		GameTime.pause();
		Gdx.app.log(this.getClass().getSimpleName(), "onPause");
		Image.onPause();
		Bin.onPause();
		
		for(int i = 0; i < players.length;i++)
			if(players[i] != null)
				players[i]._pause();
		
		Res.stopMusic();
		// The pause overlay appears on return only if the game was paused during play.
		Pause.setShow(mode == C.MODE_PLAY);
	}

	@Override
	public void _resume() {
		Gdx.app.log(this.getClass().getSimpleName(), "onResume");
		
		Image.onResume();
		Bin.onResume();
		// Loading view data is set up again after resume.
		LoadView.init();
		ParticleCocos2d.onResume();
		
		for(int i = 0; i < players.length;i++)
			if(players[i] != null)
				players[i]._resume();
		// Music restarts only if sound is enabled.
		if(C.bSound)
			Res.playMusic();
		GameTime.resume();
	}

	public static boolean Touching=false;
	@Override
	public boolean _touchDown(int x, int y) {
		// Returns true only when the Upper overlay takes the touch; the current player never sees
		// it then.
		boolean consumed =true;
		Key.pointerPressed(x, y);
		if(Upper.isShow()){
			Upper.touchDown(x, y);
		}else{
			Touching = true;
			_activeX = x;
			_activeY = y;
			_pressX = x;
			_pressY = y;
			_touchDowx = x;
			_touchDowy = y;
			setPressShow(x, y);
			// Indexes with mode directly, so mode must lie within the player table.
			if(players[mode]!=null)
			{
				players[mode]._touchDown(x, y);
			}
			
			consumed = false;
		}
		return consumed;
	}

	@Override
	public boolean _touchDragged(int x, int y) {
		Key.pointerDragged(x, y);
		boolean consumed;
		if(Upper.isShow()){
			Upper.touchMove(x, y);
			consumed = true;
		}else{
			// E.g. previous point (100,200), new point (110,195) gives _dragAddX=10 and
			// _dragAddY=-5.
			_dragAddX = x - _pressX;
			_dragAddY = y - _pressY;
			setPressShow(x, y);
			_pressX = x;
			_pressY = y;
			if(players[mode]!=null)
			{
				players[mode]._touchDragged(x, y);
			}
			consumed = false;
		}
		return consumed;
	}

	@Override
	public boolean _touchUp(int x, int y) {
		// Runs before the Upper check, so the press effect stops even when the overlay takes the
		// release.
		endPress();
		Key.pointerReleased(x, y);
		boolean consumed = false;
		if(Upper.isShow()){
			Upper.touchUp(x, y);
			consumed = true;
		}else{
			_touchDowx = -1;
			_touchDowy = -1;
			Touching = false;
			if(players[mode]!=null)
			{
				players[mode]._touchUp(x, y);
			}
		}
		return consumed;
	}

	public static void TouchProcess(){
	}
	@Override
	public boolean _keyDown(int keycode) {
		Key.keyDown(keycode);
		// The current player sees the key before back or escape is handled here.
		if(players[mode]!=null)
		{
			players[mode]._keyDown(keycode);
		}		
		
		// back / escape key
		if(!Guide.isShow()&&(keycode == Input.Keys.BACK||keycode==Input.Keys.ESCAPE)){
			// Hides the three purchase dialogs, then still goes on to show the exit tip or cover.
			if(Upper.isShow()){
				PayForDiamond.setHide();
				ExchangeGold.setHide();
				PayForActive.setHide();
			}
			if(mode==C.MODE_PLAY)
			{
				Tip.setShow(Tip.TIP_exitCP);
			}
			else if(MainView.isEntrance())
			{
				MainView.setShowCover();
			}
			else
				Tip.setShow(Tip.TIP_exitGame);
		}
		// Key down and key up always report the key as handled.
		return true;
	}
	
	@Override
	public boolean _keyUp(int keycode) {
		Key.keyRelease(keycode);
		if(players[mode]!=null)
		{
			players[mode]._keyUp(keycode); 
		}
		return true;
	}

	@Override
	public void keyOK() {
	}

	@Override
	public void endMultiInfo() {
	}

	@Override
	public boolean _fling(float velocityX, float velocityY, int button) {
		for(int i=0;i<players.length;++i){
			// Only the current mode's player receives the fling.
			if(players[i]!=null&&i==mode){
				players[i]._fling(velocityX, velocityY, button);
			}
		}
		return false;
	}

	@Override
	public boolean _pan(float x, float y, float deltaX, float deltaY) {
		if(players[mode]!=null)
		{
			return players[mode]._pan(x, y, deltaX, deltaY);
		}
		return false;
	}
	
	@Override
	public boolean _tap(float x, float y, int count, int button) {
		for(int i=0;i<players.length;++i){
			if(players[i] != null){
				// Unlike other input, taps go to every registered player, with coordinates divided
				// by the zoom factors; e.g. x=300 with zoomW=1.5 gives 200.
				players[i]._tap((int)Math.floor(x/GCanvas.zoomW), (int)Math.floor(y/GCanvas.zoomH), count, button);
			}
		}
		return false;
	}

	@Override
	public boolean _longPress(float x, float y) {
		// Long press, zoom and pinch are not handled and report false.
		return false;
	}
	@Override
	public boolean _zoom(float initialDistance, float distance) {
		return false;
	}
	@Override
	public boolean _pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
