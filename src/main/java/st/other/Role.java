/*
 * Animates a character with three Spine elements built over one atlas of bin 21 entries, keeping
 * whichever element is current in role. setAction picks the element and animation, then records
 * the action. _update advances the animation and, when a one-shot animation completes, moves to
 * the next action; _paint draws without advancing, so _update runs first each frame. Callbacks on
 * region "01" draw the hand ball, or the fading cover during Action_ballchuxian. _resume rebuilds
 * everything, keeping the current animation name and time.
 */
package st.other;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dralatec.bin.Bin;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.esotericsoftware.spine.SpineElement;

import st.BinManager;

public class Role {
	public static final int Action_stand = 0;
	public static final int Action_change = 1;
	public static final int Action_win = 2;
	public static final int Action_lose = 3;
	public static final int Action_ballchuxian = 4;
	public static final int Action_push = 5;
	/**
	 * Optional hooks; every use is null-checked, so a null hook just skips that step.
	 */
	public RenderLayer changeBallRenderLayer;
	public ActionLayer pushLayer;
	public ActionLayer changeEnd;
	public ActionLayer handTypeLayer;
	public ActionLayer changeballLayer;
	SpineElement role;
	SpineElement roleChange;
	SpineElement roleOther;
	SpineElement roleWin;
	/**
	 * Name i is paired with raw entry i of bin 21, so the order of this array matters.
	 */
	private String[] roleTexture = { "01", "27", "28-1", "28-2", "29", "30",
			"31-1", "31-2", "32", "33", "34", "35", "36", "37-1", "37-2",
			"38-1", "38-11", "38-2", "38-22", "39", "40", "41-1", "41-2",
			"backdown", "backup", "change", "normal" };

	/**
	 * initSpine must run first because setAction dereferences the elements it loads.
	 */
	public Role() {
		initSpine();
		setAction(Action_stand);
	}

	/**
	 * Frame counter for drawCover's fade; _update resets it when a push completes.
	 */
	private int count = 0;
	private int max = 20;

	private void initSpine() {
		TextureAtlas atlas = new TextureAtlas();
		for (int i = 0; i < roleTexture.length; i++) {
			atlas.addRegion(roleTexture[i], BinManager.getBin(21)
					.loadRawTemp(i).region);

		}
		// 摇球
		roleChange = SpineElement.loadElement("rolechangewin", atlas);
		// 平时及过球
		roleOther = SpineElement.loadElement("roleother", atlas);
		// 赢
		roleWin = SpineElement.loadElement("rolewin", atlas);
		// The draw callbacks live on the element objects, so every reload of roleChange and
		// roleOther has to attach them again.
		addReplay();
	}

	/**
	 * The callbacks read action and handBallType when they draw, so state changes need no
	 * re-registration; in win or lose, nothing is drawn on region "01".
	 */
	private void addReplay() {
		roleChange.addReplay("01", new SpineElement.RenderReplay() {

			@Override
			public void draw(float x, float y) {//摇球
				if (action != Action_lose && action != Action_win)
					GameWorld.drawBall(handBallType, x, y);
				
			}
		});
		roleOther.addReplay("01", new SpineElement.RenderReplay() {

			@Override
			public void draw(float x, float y) {
				if (action != Action_lose && action != Action_win){
					if(action == Action_ballchuxian) {
						drawCover(x, y);
					}else{
						GameWorld.drawBall(handBallType, x, y);
					}
				}
			}
		});
	}

	/**
	 * Alpha rises as count*510/max, then falls as (max-count)*510/max: with max 20, count 5 gives
	 * 127, 10 gives 255, 15 gives 127, and 20 gives 0, which returns the role to Action_stand. The
	 * ball shows under the cover only while the cover fades out.
	 */
	private void drawCover(float x, float y) {
		Bin mBin = BinManager.getBin(0);
		mBin.loadRawTemp(16);
		if(count < max/2) {
			mBin.imgImageTemp.setAlpha(count * 255 * 2/ max);
		}else if(count == max/2) {
			mBin.imgImageTemp.setAlpha(255);
		}else {
			int alpha = (max - count) * 510 / max;
			GameWorld.drawBall(handBallType, x, y);
			// Loaded again after drawBall so imgImageTemp is set from entry 16 right before its
			// alpha changes.
			mBin.loadRawTemp(16);
			mBin.imgImageTemp.setAlpha(alpha);
			if(alpha <= 0) {
				setAction(Action_stand);
			}
		}
		GCanvas.g.drawImage(mBin.imgImageTemp, x, y, 1.2f, 3, 0);
		mBin.imgImageTemp.resetAlpha();
		count ++;
	}

	public float getDuration() {
		return role.getAnimation().getDuration();
	}

	/**
	 * Name and time are saved before the reload; roleChange keeps its animation non-looping,
	 * roleOther keeps it looping only in Action_stand, and any other element restarts "shengli",
	 * each at the saved time.
	 */
	public void _resume() {
		TextureAtlas atlas = new TextureAtlas();
		for (int i = 0; i < roleTexture.length; i++) {
			atlas.addRegion(roleTexture[i], BinManager.getBin(21)
					.loadRawTemp(i).region);
		}
		if (role == roleChange) {
			final String actionString = role.getAnimation().getName();
			final float time = role.state.getTime();

			roleChange = SpineElement.loadElement("rolechangewin", atlas);
			roleOther = SpineElement.loadElement("roleother", atlas);
			roleWin = SpineElement.loadElement("rolewin", atlas);
			role = roleOther;
			role = roleChange;
			role.setAnimation(actionString, false);
			role.state.setTime(time);
		} else if (role == roleOther) {
			String actionString = role.getAnimation().getName();
			float time = role.state.getTime();
			roleChange = SpineElement.loadElement("rolechangewin", atlas);
			roleOther = SpineElement.loadElement("roleother", atlas);
			roleWin = SpineElement.loadElement("rolewin", atlas);
			role = roleOther;
			// The idle animation keeps looping, as setAction starts it.
			role.setAnimation(actionString, action == Action_stand);
			role.state.setTime(time);
		} else {
			role.getAnimation().getName();
			float time = role.state.getTime();
			roleChange = SpineElement.loadElement("rolechangewin", atlas);
			roleOther = SpineElement.loadElement("roleother", atlas);
			roleWin = SpineElement.loadElement("rolewin", atlas);
			role = roleWin;
			role.setAnimation("shengli", false);
			role.state.setTime(time);
		}
		addReplay();
	}

	public int action = Action_stand;

	public int getAction() {
		return action;
	}

	/**
	 * True for all six actions, false only for other values; in Action_lose it also cuts the lose
	 * animation short by going to Action_stand and reloading.
	 */
	public boolean canShoot() {
		switch (action) {
		case Action_change:
			return true;
		case Action_stand:
		case Action_ballchuxian:
			return true;
		case Action_lose:
			setAction(Action_stand);
			_resume();
			return true;
		case Action_win:
		case Action_push:
			return true;
		default:
			return false;
		}
	}

	/**
	 * this.action is written last, so inside the switch it still holds the previous action while
	 * the parameter holds the new one.
	 */
	public void setAction(int action) {
		switch (action) {
		case Action_stand:
			role = roleOther;
			role.setAnimation("daiji", true);
			role.restart(true);
			break;
		case Action_ballchuxian:
			role = roleOther;
			role.setAnimation("qiuchuxian", false);
			break;
		case Action_lose:
			System.out.println("Action_lose");
			role = roleOther;
			role.setAnimation("shibai", false);
			break;
		case Action_win:
			role = roleWin;
			role.setAnimation("shengli", false);
			break;
		case Action_change:
			role = roleChange;
			role.setAnimation("huanqiu", false);
			if (changeballLayer != null) {
				changeballLayer.act();
			}
			// role is already roleChange playing "huanqiu", so the reload keeps that animation at
			// its current time.
			_resume();
			break;
		case Action_push:
			// Pushing while the change animation still runs fires changeEnd and handTypeLayer
			// here, because once the action becomes Action_push, _update no longer reaches its
			// change-completion branch.
			if (this.action == Action_change && !role.isComplete()) {
				if (changeEnd != null) {
					changeEnd.act();// 结束
				}
				if (handTypeLayer != null) {
					handTypeLayer.act();
				}
			}
			role = roleChange;
			role.setAnimation("huanqiu", false);
			break;
		default:
			break;
		}
		this.action = action;
	}
	public void _update(){
		if(role != null) {
			role.update();
			switch (action) {
			case Action_lose:
				if (role.isComplete()) {
					setAction(Action_stand);
					_resume();
				}
				break;
			case Action_change:
				if (role.isComplete()) {
					setAction(Action_stand);
					if (changeEnd != null) {
						changeEnd.act();
					}
				}
				break;
			case Action_win:
				if(role.isComplete()) {
					setAction(Action_stand);
				}
				break;
			case Action_push:
				if(role.isComplete()) {
					setAction(Action_ballchuxian);
					if(pushLayer != null) {
						pushLayer.act();
					}
					// Starts the cover fade from transparent.
					count = 0;
				}
			case Action_ballchuxian:
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Draws a backdrop from bin 2 entry 2 at 60 below y, then the current element at its present
	 * time.
	 */
	public void _paint(float x, float y) {
		Image img = BinManager.getBin(2).loadRawTemp(2);
		GCanvas.g.drawImage(img, x, 60 + y, 3);
		if (role != null) {
			role.paintNoUpdate(GCanvas.g, (int) x, (int) y);
			if (action == Action_change && changeBallRenderLayer != null) {
				changeBallRenderLayer.draw(0f, 0f);
			}
		}
	}

	/**
	 * -1 until set; handed as-is to GameWorld.drawBall by the callbacks.
	 */
	private int handBallType = -1;

	public int getHandBallType() {
		return handBallType;
	}

	public void setHandBallType(int handBallType) {
		this.handBallType = handBallType;
	}
}
