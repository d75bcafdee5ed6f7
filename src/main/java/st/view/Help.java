/*
 * Shows a modal help panel with four tabs, each owning a run of 300-pixel content pages that the
 * player scrolls vertically. Static state holds the visible flag, the chosen tab and the lazily
 * built close button and Content; setShow must run before the others do anything, because bShow
 * only becomes true there, after content is created. pages holds each tab's first page index, so
 * tab i shows pages pages[i] up to pages[i+1]-1: two pages, then one, two and four. A drag moves
 * Content's offset freely, release snaps it to a neighbouring page, and Content.draw eases the
 * offset toward that page each frame while the scroll thumb mirrors it.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.dralatec.pub.Image;

import st.BinManager;
import st.Graphics;
import st.Particle;
import st.Res;
import st.other.GameWorld;

public class Help {
	private static Button close;
	private static Content content;
	/**
	 * Half-height and half-width of each tab's hit box around its centre in labelX, at height
	 * labelY.
	 */
	private final static int labelHH = 20,labelHW = 62,labelY = 83;
	private final static int[] labelX = new int[]{200,333,463,600};
	/**
	 * Entry 0 stays 0, so the values run 0, 2, 3, 5, 9.
	 */
	private final static int[] pages = new int[5];
	private static boolean bShow = false;
	private static int labelIndex = 0;
	static{
		pages[1] = 2;pages[2] = 3;pages[3] = 5;pages[4] = 9;
	}
	
	public static void draw(Graphics g){
		if(bShow){
			Image _mask = Res.getBin(15).loadRawTemp(9);
			_mask.setAlpha(153);
			_mask.setAnti(false);
			// Enough tiles to cover 800 pixels: a 100-pixel tile gives 9.
			int _maskNum = 800 / _mask.getW() + 1;
			for(int i=0;i<_maskNum;i++){
				g.drawImage(_mask, _mask.getW() * i, 240, 6);
			}
			
			Image _bg = Res.getBin(6).loadRawTemp(3);
			g.drawImage(_bg, 400, 270, 3);
			for(int i=0; i<labelX.length; i++){
				boolean _bCurLabel = (labelIndex == i ? true : false);
				// The current tab uses image 5 drawn at labelY; the others use image 6 drawn 6
				// pixels higher. Caption images are i for the current tab and i + 4 otherwise.
				Image _labelImg = Res.getBin(6).loadRawTemp(_bCurLabel ? 5 : 6);
				g.drawImage(_labelImg, labelX[i], labelY + (_bCurLabel ? 0 : -6), (float) (_labelImg.getW() * 0.7), _labelImg.getH(), 3, 0);
				Image _label = Res.getBin(11).loadRawTemp(_bCurLabel ? i + 0 : i + 4);
				g.drawImage(_label, labelX[i], labelY + 3, 3);
			}
			g.setColor(0x138D7D);
			drawHelp(g);
			close.drawButton(g);
			drawScroll(g);
		}
	}
	
	private static void drawScroll(Graphics g){
		// Skipped for single-page tabs, which would otherwise make _total zero.
		if(pages[labelIndex + 1] - pages[labelIndex] != 1){
			float _scale = 0.6f;
			Image _bar = Res.getBin(11).loadRawTemp(10);
			g.drawImage(_bar, 680.0, 290.0, _scale,3);
			Image _block = Res.getBin(11).loadRawTemp(11);
			float _total = (pages[labelIndex + 1] - pages[labelIndex] - 1) * content.elementH;
			// Maps the offset linearly from the tab's first page (thumb at 160) to its last page
			// (thumb at bar length minus 20). For example, tab 3 has pages 5..8 and _total 900; at
			// offsetY -2100, (-2100 + 1500) / 900 = -0.67, so the thumb sits two thirds of the way
			// down.
			int _by = (int) (160 - (content.offsetY + pages[labelIndex] * content.elementH) / _total * (_bar.getH() * _scale - 20));
			if(_by < 160) _by = 160;
			if(_by > 160 + _bar.getH() * _scale - 20) _by = (int) (160 + _bar.getH() * _scale - 20);
			g.drawImage(_block, 680, _by, 3);
		}
	}
	
	private static void drawHelp(Graphics g){
		if(content != null){
			content.draw(g);
		}
	}
	
	public static void touchDown(int x,int y){
		if(bShow){
			for(int i=0; i<labelX.length; i++){
				// A hit on any tab switches to it and lets setPage move curPage into that tab's
				// range.
				if(x > labelX[i] - labelHW && x < labelX[i] + labelHW)
					if(y > labelY - labelHH && y < labelY + labelHH){
						labelIndex = i;
						content.setPage();
					}
			}
			if(close != null)
				close.buttonTouchDown(x, y);
			// Every touch also starts a possible drag; beginMove ignores it outside y 100..450.
			content.beginMove(y);
		}
	}
	public static void touchUp(int x,int y){
		if(bShow){
			if(close != null)
				close.buttonTouchUp(x, y);
			content.confirmOffsetY();
		}
	}
	public static void touchMove(int x,int y){
		if(bShow)
			content.setOffsetY(y);
	}
	public static boolean isShow(){
		return bShow;
	}
	public static void setShow(){
		// The close button and Content are built once, so reopening keeps the last tab and scroll
		// position.
		bShow = true;
		if(close == null){
			close = new Button(Res.getBin(15).loadRawTemp(2), 700, 100) {
				@Override
				protected void buttonOperation() {
					bShow = false;
				}
			};
		}
		if(content == null){
			content = new Content();
		}
	}
	public static void setHide(){
		bShow = false;
	}
	
	/**
	 * Holds the scroll state for the help pages. curPage is the negated page index, so the resting
	 * offset for a page is curPage * elementH.
	 */
	static class Content {
		private final int NUM = 9;
		public final int elementH = 300;
		private int offsetY,curPage,lastY;
		private final int[] x = new int[]{150,200},initY = new int[]{46,115,184,253};
		private int y[] = new int[]{90,90,90,90};
		private Particle mist;
		
		/**
		 * While true, draw eases offsetY toward the current page; a drag turns it off until
		 * release.
		 */
		private boolean bConfirm = true;
		
		public void setPage(){
			// Valid values for tab i run from -pages[i] down to -(pages[i+1]-1). For example, tab
			// 2 accepts -3 or -4, and anything else resets to -3.
			if(curPage > -pages[labelIndex] || curPage <= -pages[labelIndex + 1]){
				curPage = -pages[labelIndex];
			}
		}
		
		public void beginMove(int _y){
			if(_y >= 100 && _y <= 450){
				lastY = _y;
				bConfirm = false;
			}else{
				// -1 marks a touch that began outside the list, so the following moves and the
				// release are ignored.
				lastY = -1;
			}
		}
		
		public void setOffsetY(int _y){
			if(lastY >= 0){
				offsetY += _y - lastY;
				lastY = _y;
				bConfirm = false;
			}
		}
		
		public void confirmOffsetY(){
			if(lastY >= 0){
				lastY = -1;
				// Distance dragged from the current page's resting offset. A drag of more than 50
				// pixels moves one page, within the tab: from curPage -5 at offsetY -1570 the
				// distance is -70, so curPage becomes -6.
				int _moveSpace = offsetY - curPage * elementH;
				if(_moveSpace > 50 && curPage < -pages[labelIndex])
					curPage ++;
				if(_moveSpace < -50 && curPage > -(pages[labelIndex + 1] - 1))
					curPage--;	
				bConfirm = true;
			}
		}
		
		Content(){}
		public void draw(Graphics g){
			if(bConfirm){
				if(offsetY > curPage * elementH - 2)
					offsetY -= (offsetY - curPage * elementH)/2;
				if(offsetY < curPage * elementH - 2)
					offsetY += (curPage * elementH - offsetY)/2;
			}
			g.save();
			// The 300-pixel-high window shows one 300-pixel page at a time.
			g.setClip(100, 120, 600, 300);
			for(int i=0; i<NUM; i++){
				if(i >= pages[labelIndex] && i < pages[labelIndex+1])
					draw(g, i);
			}
			g.restore();
		}
		private void draw(Graphics g, int _index){
			int i;
			for(i=0;i<y.length;i++)
				y[i] = initY[i]+ _index * elementH + 120 + offsetY;
			int cx = 400;
			// Vertical centre of the page, 270 when the page is at rest, which matches the clip
			// centre.
			int cy = _index * elementH + 150 + 120 + offsetY;
			Image img;
			switch(_index){
			case 0:
				img = BinManager.getBin(11).loadRawTemp(13);
				g.drawImage(BinManager.getBin(11).imgImageTemp, cx, cy - 30, 3);
				g.drawImage(StringImages.getStringImg(26), cx, cy + 100, 3);
				g.drawImage(StringImages.getStringImg(27), cx, cy + 130, 3);
				break;
			case 1:
				img = BinManager.getBin(11).loadRawTemp(12);
				g.drawImage(BinManager.getBin(11).imgImageTemp, cx, cy - 30, 3);
				g.drawImage(StringImages.getStringImg(28), cx, cy + 100, 3);
				g.drawImage(StringImages.getStringImg(29), cx, cy + 130, 3);
				break;
			case 2:
				BinManager.getBin(7).loadRawTemp(2);
				g.drawImage(BinManager.getBin(7).imgImageTemp, x[0], y[0]+15, 3);
				g.drawImage(StringImages.getStringImg(30), x[1], y[0], 6);
				g.drawImage(StringImages.getStringImg(31), x[1], y[0]+30, 6);
				BinManager.getBin(7).loadRawTemp(0);
				g.drawImage(BinManager.getBin(7).imgImageTemp, x[0], cy, 3);
				g.drawImage(StringImages.getStringImg(32), x[1], cy, 6);
				BinManager.getBin(7).loadRawTemp(4);
				g.drawImage(BinManager.getBin(7).imgImageTemp, x[0], y[3]-15, 3);
				g.drawImage(StringImages.getStringImg(33), x[1], y[3]-15, 6);
				g.drawImage(StringImages.getStringImg(34), x[1], y[3]+15, 6);
				break;
			case 3:	
				int[] type = new int[]{1,3,10,5};
				for(i=0;i<4;i++){
					g.drawImage(StringImages.getStringImg(i+35), x[1], y[i], 6);
					GameWorld.drawBall(type[i], x[0], y[i]);
					
					if(i == 1){
						// The particle effect is created and started once, then drawn with its own
						// begin and end on g.batch. It is advanced by the frame delta only while
						// this page is drawn.
						if(mist == null){
							mist = Res.reGetParticle(16);
							mist.setContinue(true);
							mist.start();
						}
						g.batch.begin();
						mist.setPosition(x[0],Graphics.getY(y[i]));
						mist.draw(g.batch);
						mist.update(Gdx.graphics.getDeltaTime());
						g.batch.end();

					}else{
						GameWorld.drawBallSpecial2(type[i], x[0], y[i]);
					}
				}
				break;
			case 4:	
				int[] typ = new int[]{8,2};
				for(i=0;i<2;i++){
					g.drawImage(StringImages.getStringImg(i+39), x[1], y[i], 6);
					GameWorld.drawBall(typ[i], x[0], y[i]);
					GameWorld.drawBallSpecial2(typ[i], x[0], y[i]);
				}
				break;
			case 5:
				for(i=0;i<4;i++){
					g.drawImage(StringImages.getStringImg(i+41), x[1], y[i], 6);
					BinManager.getBin(19).loadRawTemp(i+0);
					g.drawImage(BinManager.getBin(19).imgImageTemp, x[0], y[i],0.7f,3);
				}
				break;
			case 6:
				for(i=0;i<2;i++){
					g.drawImage(StringImages.getStringImg(i+45), x[1], y[i], 6);
					BinManager.getBin(19).loadRawTemp(i+4);
					g.drawImage(BinManager.getBin(19).imgImageTemp, x[0], y[i],0.7f,3);
				}
				break;
			case 7:
				for(i=0;i<4;i++){
					g.drawImage(StringImages.getStringImg(i+47), x[1], y[i], 6);
					img = null;
					switch(i){
					case 0:
						img = BinManager.getBin(0).loadRawTemp(14);
						break;
					case 1:
						img = BinManager.getBin(1).loadRawTemp(i + 2);
						break;
					case 2:
						img = BinManager.getBin(0).loadRawTemp(13);
						break;
					case 3:
						img = BinManager.getBin(1).loadRawTemp(4);
						break;
					}
					if(img != null)
						g.drawImage(img, x[0], y[i],3);
				}
				break;
			case 8:
				for(i=0;i<2;i++){
					g.drawImage(StringImages.getStringImg(i+51), x[1], y[i], 6);
					img = null;
					switch(i){
					case 0:
						img = BinManager.getBin(1).loadRawTemp(5);
						break;
					case 1:
						img = BinManager.getBin(0).loadRawTemp(15);
						break;
					}
					if(img != null)
						g.drawImage(img, x[0], y[i],3);
				}
				break;
			}
			
		}
	}
}
