/*
 * Stacks the overlay panels above the game. Each frame, draw sets bShow if any panel reports
 * isShow, then draws every panel in a fixed order, with Pause last so it is on top. A touch down
 * or up goes to exactly one panel, picked by a priority that starts with Pause and then Tip.
 * Because bShow is only updated in draw, the touch methods and isShow use the state from the last
 * draw.
 */
package st.view;

import st.Graphics;

public class Upper {

	private static boolean bShow = false;

	public static void draw(Graphics g) {
		if(Pause.isShow() || PayForDiamond.isShow() || Help.isShow()
				|| DailyGift.isShow() || Tip.isShow() || Guide.isShow()
				|| PayForActive.isShow() || ExchangeGold.isShow() || About.isShow()){
			bShow = true;
		} else{
			bShow  = false;
		}
		
		if(!bShow){ //NOT SHOW
			return;
		}
		
		About.draw(g);
		Help.draw(g);
		DailyGift.draw(g);
		ExchangeGold.draw(g);
		PayForDiamond.draw(g);
		PayForActive.draw(g);
		Guide.draw(g);
		Tip.draw(g);
		
		Pause.draw(g);
	}

	public static void touchDown(int x, int y) {
		if(!bShow) return;
		
		if (Pause.isShow())
			Pause.touchDown(x, y);
		else if (Tip.isShow())
			Tip.touchDown(x, y);
		else if (Guide.isShow())
			Guide.touchDown(x, y);
		else if (PayForActive.isShow())
			PayForActive.touchDown(x, y);
		else if (PayForDiamond.isShow())
			PayForDiamond.touchDown(x, y);
		else if (ExchangeGold.isShow())
			ExchangeGold.touchDown(x, y);
		else if (DailyGift.isShow())
			DailyGift.touchDown(x, y);
		else if (Help.isShow())
			Help.touchDown(x, y);
		else if (About.isShow())
			About.touchDown(x, y);
	}

	public static void touchUp(int x, int y) {
		if(!bShow) return;
		
		if (Pause.isShow())
			Pause.touchUp(x, y);
		else if (Tip.isShow())
			Tip.touchUp(x, y);
		else if (Guide.isShow())
			Guide.touchUp(x, y);
		else if (PayForActive.isShow())
			PayForActive.touchUp(x, y);
		else if (PayForDiamond.isShow())
			PayForDiamond.touchUp(x, y);
		else if (ExchangeGold.isShow())
			ExchangeGold.touchUp(x, y);
		else if (DailyGift.isShow())
			DailyGift.touchUp(x, y);
		else if (Help.isShow())
			Help.touchUp(x, y);
		else if (About.isShow())
			About.touchUp(x, y);
	}
	
	/**
	 * Moves are passed on only when no panel other than Guide or Help is visible. If both of those
	 * are showing, both receive the move.
	 */
	public static void touchMove(int x, int y){
		if(!bShow) return;
		
		if(Pause.isShow() || PayForDiamond.isShow() 
				|| DailyGift.isShow() || Tip.isShow() 
				|| PayForActive.isShow() || ExchangeGold.isShow() 
				|| About.isShow()){
			return;
		}
		
		if(Guide.isShow())
			Guide.touchMove(x, y);
		if(Help.isShow())
			Help.touchMove(x, y);
	}
	
	/**
	 * Returns the value computed by the most recent draw call, not the panels' current state.
	 */
	public static boolean isShow(){
		return bShow;
	}

}
