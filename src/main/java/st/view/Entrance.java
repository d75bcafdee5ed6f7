/*
 * Draws the entrance screen: a background, a level bar filled by experience, diamond and gold
 * counters with add buttons, and a ranking panel that also launches a round through a
 * prop-selection popup. Touches go to the ranking panel first, then to both add buttons. Inside
 * the panel, the start button opens the popup and clears prior choices; a press while the popup is
 * open charges the pending costs and sets a flag, and the next draw switches GSPlay to play mode.
 * The popup is rendered into an offscreen frame buffer and drawn scaled, so it can grow open and
 * shrink closed.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dralatec.pub.E;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.ui.DCTable;
import com.dralatec.ui.DCUI;
import com.dralatec.ui.DCWidget;
import com.dralatec.ui.DCWindow;
import com.dralatec.ui.tools.IEventable;

import st.C;
import st.GSPlay;
import st.Graphics;
import st.Particle;
import st.Res;
import st.Tool;

public class Entrance
{
	private final int lvX 		= 61;		//主页面等级显示坐标
	private final int lvY 		= 74;
	private final int diamondX 	= 250;		//主页面钻石显示坐标
	private final int diamondY  = 25;
	private final int goldX 	= 410;		//主页面金币显示坐标
	private final int goldY 	= 25;

	/**
	 * Passed to Ranking.draw every frame; the panel hides itself and ignores touches when this x
	 * lies outside -400..1200.
	 */
	private int centerX = 400;				//排行榜的坐标
	private int centerY = 240;

	private Button addDiamond;
	private Button addGold;
	private Ranking ranking;

	Entrance(){

		// Both add buttons share image 0 of bin 15 and differ only in position and in the popup
		// they open.
		Image _add = Res.getBin(15).loadRawTemp(0);
		addDiamond = new Button(_add, 305, 28)
		{
			@Override
			protected void buttonOperation()
			{
				PayForDiamond.setShow();
			}
		};

		addGold = new Button(_add, 465, 28)
		{
			@Override
			protected void buttonOperation()
			{
				ExchangeGold.setShow();
			}
		};

		if (ranking == null)
		{
			ranking = new Ranking();
		}
	}

	/**
	 * Rebuilds the ranking list widgets from D.ranking and D.rankIndex, so call it after those
	 * change.
	 */
	public void reset(){
		ranking.reset();
	}

	public void onResume(){
		ranking.onResume();
	}

	/**
	 * Layering follows call order: background, then the ranking panel with its popup overlay, then
	 * the level and currency bars and add buttons on top.
	 */
	public void draw(Graphics g){

		Image _bg = Res.getBin(13).loadRawTemp(1);
		g.drawImage(_bg, 400, 240, 3);

		if (ranking != null){
			ranking.draw(g, centerX, centerY);
		}

		Image _lvBar = Res.getBin(13).loadRawTemp(11);
		g.drawImage(_lvBar, lvX, lvY, 36);

		Image _lvFill = Res.getBin(13).loadRawTemp(12);
		// The fill slides left in proportion to missing experience: with a 100 px fill, 30 of 120
		// exp gives 100 * (1 - 0.25) = 75, so it is drawn 75 px left of lvX.
		int _part = (int)(_lvFill.getW() * (1.0f - D.getCurLvExp() * 1.0f / D.getNeededLvExp()));
		g.drawImage(_lvFill, lvX - _part, 60, 36);

		Image _lv = Res.getBin(13).loadRawTemp(10);
		g.drawImage(_lv, 64, 26, 6);

		Image _lvNum = Res.getBin(13).loadRawTemp(13);
		g.drawImageNumber(_lvNum, D.getLevel(), 96, 22, 6);

		Image _portrait = Res.getBin(13).loadRawTemp(15);
		g.drawImage(_portrait, 63, 64, 40);

		//钻石部分
		Image _bar = Res.getBin(13).loadRawTemp(0);
		g.drawImage(_bar, diamondX, diamondY, 3);

		Image _num = Res.getBin(13).loadRawTemp(14);
		// The number is centred on the same anchor as the bar beneath it.
		g.drawImageNumber(_num, D.getDiamond(), diamondX, diamondY, 3, false, false);

		Image _dm = Res.getBin(15).loadRawTemp(4);
		// The diamond icon sits 10 px inside the bar's left edge at 0.85 scale; the gold icon
		// below uses a 5 px inset at full size.
		g.drawImage( _dm, diamondX - _bar.getW()/2 + 10, diamondY, 0.85f, 3);

		g.drawImage(_bar, goldX, goldY, 3);

		g.drawImageNumber(_num, D.getGold(), goldX, goldY, 3, false, false);

		Image _gold = Res.getBin(15).loadRawTemp(5);
		g.drawImage( _gold, goldX - _bar.getW()/2 + 5, goldY, 3);

		addDiamond.drawButton(g);
		addGold.drawButton(g);
	}

	/**
	 * The add buttons receive every touch, whether or not the ranking panel acted on it.
	 */
	public void touchDown(int x, int y){
		if (ranking != null){
			ranking.touchDown(x, y);
		}

		addDiamond. buttonTouchDown(x, y);
		addGold.buttonTouchDown(x, y);
	}

	public void touchUp(int x, int y){
		if (ranking != null){
			ranking.touchUp(x, y);
		}

		addDiamond. buttonTouchUp(x, y);
		addGold.buttonTouchUp(x, y);
	}

	public void touchMove(int x, int y){
		if (ranking != null){
			ranking.touchMove(x, y);
		}
	}

	/**
	 * Ranking list plus the prop popup; bShowStart, scale and close together track whether the
	 * popup is opening, open, closing or gone.
	 */
	class Ranking{
		private Button close;
		private int costDiamond;
		private int costGold;
		private int propIndex;
		private int px, py;
		private Particle unlockP;

		/**
		 * With the factor 4 used in drawSelectProp, scale changes by 4 * delta per frame, so
		 * opening or closing takes about a quarter second.
		 */
		private final double animTime = 1;
		/**
		 * Six prop slots in a 3x2 grid: columns at x 250, 400 and 550, rows at y 180 and 320.
		 */
		private final int spaceW = 150;
		private final int spaceH = 140;
		private final int spX = 400;
		private final int spY = 260;

		private boolean bShow = false;

		/**
		 * Starts true with scale 0, so the popup grows open on the first draws without a close
		 * button, since close is only made by the start button.
		 */
		private boolean bShowStart = true;
		private boolean bShowPowerMove = false;
		private float scale = 0;

		private DCUI ui = null;
		private DCTable table = null;

		/**
		 * Last seen table scroll offset; any change restarts the scrollbar fade in drawScroll.
		 */
		private float lastOffsetY = 0;
		private boolean showRoll = false;
		private int showRollCount = 0;

		private Button start;

		private FrameBuffer frameBuffer;

		Ranking(){

			// First press while the popup is closed reopens it; a press while it is open starts
			// the round or asks for activation.
			start = new Button(Res.getBin(15).loadRawTemp(14), Res.getBin(6).loadRawTemp(18), 400, 440, 400, 435)
			{
				@Override
				protected void buttonOperation()
				{
					if (!bShowStart){
						// A new close button is made on each opening; drawSelectProp drops it once
						// closing begins, which also returns touches to the ranking list.
						close = new Button(Res.getBin(15).loadRawTemp(2), 660, 100)
						{
							@Override
							protected void buttonOperation()
							{
								bShowStart = false;
							}
						};

						bShowStart = true;
						scale = 0;
						// Selections are cleared together with the pending costs so the two always
						// agree.
						for (int i = 0; i < D.bPropSelected.length; i++){
							D.bPropSelected[i] = false;
						}

						costGold = 0;
						costDiamond = 0;
						return;
					}

					// Currency is only charged here; touchDown merely accumulates costGold and
					// costDiamond. Owned props lose one unit each, while bought props were already
					// priced into the costs.
					if (D.bActived || !D.bPlayed){	//已激活或首次游戏
						// The button stays disabled until the next draw sees bShowPowerMove,
						// re-enables it, closes the popup and switches to play mode.
						start.setEnable(false);
						bShowPowerMove = true;
						Res.playSound(8);
						D.setDiamond(D.getDiamond() - costDiamond);
						D.setGold(D.getGold() - costGold);
						for(int i = 0; i < D.bPropSelected.length; i++){
							if (D.bPropSelected[i] && D.getPropNum(i) > 0){
								D.setPropNum(i, D.getPropNum(i) - 1);
							}
						}
						D.bPlayed = true;
					}
					else{
						PayForActive.setShow();
					}
				}
			};

			if (frameBuffer == null)
				frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);

			// Must run before reading table, because reset creates it.
			reset();
			lastOffsetY = table.getMoveOffsetY();
		}

		public void reset(){

			// Default scores that fill empty ranking slots.
			int[] rankingScore = {1254863, 1039586, 826574, 549658, 267924, 109759, 91584, 75642, 58942, 28492};

			int i;
			for(i = 0; i < D.ranking.length; i++){
				// Only zero slots among the first ten are filled; later slots stay as they are.
				if (D.ranking[i] == 0 && i < rankingScore.length){
					D.ranking[i] = rankingScore[i];
				}
			}

			GCanvas.enableStage();

			// The previous UI is disposed before rebuilding, so repeated resets replace it rather
			// than stacking.
			if (ui != null){
				ui.dispose();
				ui = null;
			}
			if (table != null){
				table = null;
			}

			ui = new DCUI();
			ui.setIEventable(new IEventable(){
				@Override
				public void actionWidget(DCWidget w, E.EventType type){

				}
			});

			// Four visible rows of 75 px in a 550x300 area at (125,110), matching the 110..410
			// touch band in touchDown.
			ui.preSetTableData(125, 110, 550, 300, 4, 1, 550, 75, E.Direction.V, E.PageType.Line);
			ui.load("100_800X480.ui");

			table = (DCTable)ui.findWidgetByID(901);
			// One row fewer unless rankIndex is the last slot: with 11 scores, rankIndex 3 gives
			// 10 rows and rankIndex 10 gives 11.
			int _cnt = D.ranking.length + ((D.rankIndex < D.ranking.length - 1) ? -1 : 0);
			table.setCount(_cnt);
			MyWidget[] widgets = new MyWidget[_cnt];
			for(i = 0; i < widgets.length; i++){
				DCWindow w = table.getChild(i);
				widgets[i] = new MyWidget(ui, w, i, D.ranking[i]);
				w.setChild(widgets[i]);
			}
			// Scrolls so the player's own row is in view.
			if (D.rankIndex > 0){
				table.scrollTo(D.rankIndex);
			}
		}

		public void draw(Graphics g, int _cx, int _cy){

			if (_cx < -400 || _cx > 1200){
				bShow = false;
			}
			else{
				bShow = true;
			}

			if (bShow){

				Image _bg = Res.getBin(6).loadRawTemp(3);
				g.drawImage(_bg, _cx, _cy + 30, 3);

				Image _lable1 = Res.getBin(6).loadRawTemp(5);
				g.drawImage(_lable1, _cx, _cy - 156, 3);

				Image _title = Res.getBin(6).loadRawTemp(20);
				g.drawImage(_title, _cx, _cy - 156, 3);

				ui.draw(g);

				drawScroll(g);

				drawSelectProp(g);

				start.drawButton(g);

				if (!bShowStart){
					Image _hand = Res.getBin(15).loadRawTemp(7);
					g.drawImage(_hand, 400, GSPlay.getOffset() + 435, 20);
				}

				// The mode switch is deferred to draw, one frame after the start press.
				if (bShowPowerMove){
					start.setEnable(true);
					bShowStart = false;
					bShowPowerMove = false;
					GSPlay.setMode(C.MODE_PLAY);
				}
			}
		}

		private void drawScroll(Graphics g){

			if (lastOffsetY != table.getMoveOffsetY()){
				setShowRoll();
				lastOffsetY = table.getMoveOffsetY();
			}
			if (showRoll){
				// Fades 20 per frame after each scroll: at count 13 alpha is -5, so it is clamped
				// to 0 and the scrollbar hides.
				int alpha = 255 - showRollCount * 20;
				if (alpha < 0){
					alpha = 0;
					showRoll = false;
				}

				showRollCount ++;

				Image _bar = Res.getBin(11).loadRawTemp(10);
				_bar.setAlpha(alpha);
				g.drawImage(_bar, 680, 280, 0.6f, 3);
				_bar.resetAlpha();

				Image _block = Res.getBin(11).loadRawTemp(11);
				float _total = 450; 
				float _cur = table.getMoveOffsetY();
				// Maps the scroll offset onto the bar, which is drawn at 0.6 scale, over a 450 px
				// range, then clamps to the bar's span; for a 300 px bar and offset -225, y = 150
				// + 300 * 0.6 * 0.5 = 240.
				int _by = (int) (150 - _bar.getH() * _cur * 0.6f / _total);	
				if (_by < 150) _by = 150;
				if (_by > 150 + _bar.getH() * 0.6f - 20) _by = (int) (150 + _bar.getH() * 0.6f) - 20;
				_block.setAlpha(alpha);
				g.drawImage(_block, 681, _by, 3);
				_block.resetAlpha();
			}
		}

		private void drawSelectProp(Graphics g){
			// Nothing is drawn once the popup is closed and fully shrunk.
			if (!bShowStart && scale <= 0.0f){
				return;
			}

			if (bShowStart){
				if (scale < 1.0f){
					// Scale can overshoot 1 for one frame before the next frame clamps it; closing
					// below 0 behaves the same way.
					double _v = 4 * Gdx.graphics.getRawDeltaTime() / animTime;
					scale += _v;
				}
				else{
					scale = 1.0f;
				}
			}
			else{
				close = null;
				if (scale > 0.0f){
					double _v = 4 * Gdx.graphics.getRawDeltaTime() / animTime;
					scale -= _v;
				}
				else{
					scale = 0.0f;
				}
			}

			Image _mask = Res.getBin(15).loadRawTemp(9);
			_mask.setAlpha(153);
			_mask.setAnti(false);
			// Enough mask tiles to span 800 px; the +1 covers the remainder of the division.
			int _maskNum = 800/_mask.getW() + 1;
			int i;
			for(i = 0; i < _maskNum; i++){
				g.drawImage(_mask, _mask.getW() * i, 240, 6);
			}

			Image _bg = Res.getBin(15).loadRawTemp(17);
			// The background is drawn scaled onto the screen, then again unscaled into the frame
			// buffer with the rest of the popup.
			g.drawImage(_bg, 400, 260 , (int)(_bg.getW() * scale), (int)(_bg.getH() * scale),
					3, 0);

			// The buffer is cleared to transparent so areas outside the popup art do not cover the
			// screen when the texture is drawn.
			frameBuffer.begin();
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			g.drawImage(_bg, 400, 260, 3);

			Image _titleBg = Res.getBin(17).loadRawTemp(18);
			g.drawImage(_titleBg, 400, 100, _titleBg.getW()/2, _titleBg.getH(), 
					3, 0);

			Image _title = Res.getBin(6).loadRawTemp(16);
			g.drawImage(_title, 400, 88, 3);

			for(i = 0; i< 6; i++){
				int _x = spX + ((i % 3) - 1) * spaceW;
				int _y = spY + (-80 + (i / 3) * spaceH);

				Image _propBg = Res.getBin(4).loadRawTemp(D.bPropSelected[i] ? 9 : 1);
				g.drawImage(_propBg, _x, _y, 1.1, 3);

				Image _propName = Res.getBin(19).loadRawTemp(D.bPropSelected[i] ? 7:6);	
				// The name sheet holds 12 equal rows; row i is cut out for slot i.
				g.drawPartImage(_propName, _x - 5, _y - 45, 
						0, ( _propName.getH()/12) * i, _propName.getW(), _propName.getH()/12,
						3);

				Image _prop = Res.getBin(19).loadRawTemp(i);
				g.drawImage(_prop, _x-5, _y-2, 0.78, 3);
				// Selected slots show a check mark; unlocked ones show owned stock or, with none,
				// the price with a gold icon for the first three and a diamond icon for the rest.
				if (D.bPropSelected[i]){
					g.drawImage(Res.getBin(4).loadRawTemp(8), _x + 10, _y + 30, 3);
				}else if (D.getLevel() >= D.PROP_UNLOCKLV[i]){

					if (D.getPropNum(i) > 0){
						Image _num = Res.getBin(4).loadRawTemp(5);
						g.drawImageNumber(_num, D.getPropNum(i), _x - 5, _y + 35, 3);
					}
					else{
						Image _diamond = Res.getBin(15).loadRawTemp(i < 3 ? 5 : 4);
						g.drawImage(_diamond, _x - 30 , _y + 35, 0.65, 3);

						Image _num = Res.getBin(4).loadRawTemp(6);
						g.drawImageNumber(_num, D.PROP_PRICE[i], _x + 10, _y + 35, 3);
					}
					// The unlock effect fires once per prop, only after the popup is fully open.
					if (scale >= 1.0f && D.bUnlockParticle[i]){
						D.bUnlockParticle[i] = false;
						unlockP = Res.reGetParticle(5);	
						unlockP.allowCompletion();
						unlockP.start();

						px = _x;
						// Particle y is flipped from screen coordinates, so a slot at y 180 emits
						// at 300.
						py = 480 - _y;
						Tip.setShow(i + Tip.TIP_goldmt);
					}
				}
				// Locked slots are forced unselected every frame, whatever touchDown did.
				if (D.getLevel() < D.PROP_UNLOCKLV[i]){
					//未解锁 
					D.bPropSelected[i] = false;
					_x -= 5;
					_y -= 5;
					Image _mk = Res.getBin(6).loadRawTemp(10);
					g.drawImage(_mk, _x, _y, 3);
					Image _lock = Res.getBin(6).loadRawTemp(9);
					g.drawImage(_lock, _x, _y-45, 3);
					Image _num = Res.getBin(4).loadRawTemp(4);
					g.drawImageNumber(_num, D.PROP_UNLOCKLV[i], _x -15, _y -18, 3);
					Image _lv = Res.getBin(6).loadRawTemp(7);
					g.drawImage(_lv, _x + 15, _y - 18, 3);
					Image _unlock = Res.getBin(6).loadRawTemp(21);
					g.drawImage(_unlock, _x, _y + 10, 3);
				}
			}

			Image _introBar = Res.getBin(6).loadRawTemp(4);
			g.drawImage(_introBar, 400, 400, 3);

			g.setColor(0xF3F3CF);
			g.setFont(Res.getFont(0));
			g.drawImage(StringImages.getStringImg(propIndex), 400, 400,3);

			if (close != null){
				close.drawButton(g);
			}

			frameBuffer.end();

			Texture tx = frameBuffer.getColorBufferTexture();

			g.batch.begin();
			// Drawn scaled around the screen centre; the texture is flipped on y, as frame buffer
			// textures are stored upside down.
			g.batch.draw(tx, 400 - tx.getWidth() * scale/2, 240 - tx.getHeight() * scale/2, 0, 0, 800, 480, scale, scale, 0, 0, 0, tx.getWidth(), tx.getHeight(), false, true);
			g.batch.end();

			if (unlockP != null){
				g.batch.begin();

				unlockP.setPosition(px, py);
				unlockP.draw(g.batch);
				unlockP.update(Gdx.graphics.getDeltaTime());

				g.batch.end();

				//标记，表示移除了
				if (unlockP.isComplete()){
					unlockP = null;
				}
			}
		}

		public void touchDown(int x, int y){

			if (!bShow){
				return;
			}

			if (bShowStart){
				for (int i = 0; i < 6; i++){
					if (D.getLevel() >= D.PROP_UNLOCKLV[i]){
						int _x = spX + ((i % 3) - 1) * spaceW;
						int _y = spY + (-80 + (i / 3) * spaceH);
						// Hit box is 86x116 px around the slot centre, and only unlocked slots are
						// tested.
						if (x > _x - 43 && x < _x + 43 && y > _y - 58 && y < _y + 58){
							//选择了道具
							if (D.bPropSelected[i]){
								// Deselecting a bought prop removes its price from the pending
								// cost; owned props cost nothing.
								if (D.getPropNum(i) <= 0){
									if (i < 3){
										costGold -= D.PROP_PRICE[i];
									}else{
										costDiamond -= D.PROP_PRICE[i];
									}
								}

								D.bPropSelected[i] = false;
							}
							else{
								if (D.getPropNum(i) > 0){
									D.bPropSelected[i] = true;
								}
								else if (i < 3){	//金币不足
									// Affordability counts gold already committed to other picks
									// in this popup.
									if (D.PROP_PRICE[i] + costGold > D.getGold()){
										Tool.setTS(Res.getBin(6).loadRawTemp(12), _x, _y);
										ExchangeGold.setShow();
									}
									else{
										costGold += D.PROP_PRICE[i];
										D.bPropSelected[i] = true;
									}
								}else{
									if (D.PROP_PRICE[i] + costDiamond > D.getDiamond()){
										Tool.setTS(Res.getBin(6).loadRawTemp(11), _x, _y);
										PayForDiamond.setShow();
									}
									else{
										costDiamond += D.PROP_PRICE[i];
										D.bPropSelected[i] = true;
									}
								}
							}
							// Chooses the description text shown in the popup's intro bar.
							propIndex = i;
							Res.playSound(1);
						}
					}
				}
			}

			start.buttonTouchDown(x, y);

			// While close exists, the ranking list gets no touches; otherwise only touches within
			// its rows band reach it.
			if (close != null){
				close.buttonTouchDown(x, y);	
			}
			else if (ui != null  && y > 110 && y < 410){
				ui.touchDown(x, y);
			}
		}

		private void setShowRoll(){
			showRoll = true;
			showRollCount = 0;
		}

		public void touchMove(int x, int y){
			if (bShow && ui != null){
				ui.touchMove(x, y);
			}
		}

		public void touchUp(int x, int y){
			if (bShow){
				start.buttonTouchUp(x, y);

				if (close != null){
					close.buttonTouchUp(x, y);	
				}
				else if (ui != null){
					ui.touchUp(x, y);
				}
			}
		}

		public void onResume(){
			if (ui != null){
				ui.onResume();
			}
		}

		/**
		 * One ranking row: draws its score, a medal or rank number, and pulses when it is the
		 * player's row.
		 */
		class MyWidget extends DCWidget{
			private int score = 0;
			private int index = -1;
			private int alpha = 0;
			private int alphaV = 15;
			protected MyWidget(DCUI ui, DCWidget parent, int index, int score)
			{
				super(ui, parent);

				this.score = score;
				this.index = index;
			}

			@Override
			protected void draw(Graphics g) {
				int x = parent.S_LocationX + parent.S_Width / 2;
				int y = parent.S_LocationY + parent.S_Height / 2;

				Image _line = Res.getBin(6).loadRawTemp(8);
				g.drawImage(_line, x, y - 37, 3);

				Image _bg = Res.getBin(6).loadRawTemp(1);
				if (index == D.rankIndex){
					_bg = Res.getBin(6).loadRawTemp(17);

					// The player's row rises by 15 up to 255, then falls by 5 to 0, then rises by
					// 5, repeating.
					alpha += alphaV;
					if (alpha >= 255) alphaV = -5;
					if (alpha <= 0) alphaV = 5;
				}
				else{
					alpha = 255;
				}
				g.drawImage(_bg, x, y, 3);

				Image _scorenum = Res.getBin(6).loadRawTemp(14);
				_scorenum.setAlpha(alpha);
				g.drawImageNumber(_scorenum, score, x + parent.S_Width / 16, y,
						3, true, true, true, 1.0f, 25);

				// The top three rows show medal images; other rows show the rank index + 1, and
				// index 10 shows neither.
				if (index == 0){
					Image _first = Res.getBin(6).loadRawTemp(2);
					_first.setAlpha(alpha);
					g.drawImage(_first, x - 220, y, 3);
				}else if (index == 1){
					Image _second = Res.getBin(6).loadRawTemp(15);
					_second.setAlpha(alpha);
					g.drawImage(_second, x - 220, y, 3);
				}else if (index == 2){
					Image _third = Res.getBin(6).loadRawTemp(19);	
					_third.setAlpha(alpha);
					g.drawImage(_third, x - 220, y, 3);
				}else if (index != 10){
					Image _rb = Res.getBin(6).loadRawTemp(13);
					_rb.setAlpha(alpha);
					g.drawImage(_rb, x - 218, y + 3, 3);

					Image _rk = Res.getBin(4).loadRawTemp(4);
					_rk.setAlpha(alpha);
					g.drawImageNumber(_rk, index + 1, x - 220, y, 3);
				}
			}

			/**
			 * Returning false never consumes a touch, so the table handles scrolling.
			 */
			@Override
			protected boolean touchDown(int x, int y) {
				return false;
			}

			@Override
			protected boolean touchMove(int x, int y) {

				return false;
			}

			@Override
			protected boolean touchUp(int x, int y) {

				return false;
			}

			@Override
			protected void onResume() {
			}

			@Override
			protected void onPause() {

			}
		}
	}
}
