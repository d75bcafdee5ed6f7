/*
 * Tracks keyboard and touch input in static state: key callbacks and pointer hits set iKey,
 * iKeyDown and iKeyUp, and keyFunction1 and keyFunction2 turn these into a one-shot iKeyPress and
 * clear released keys. Touch input is resolved against a table of up to 50 rectangular buttons
 * held in parallel arrays, each slot mapping a rectangle to a key code, so a tap reports the same
 * code as a key press. init must run before any button or pointer method, because it allocates the
 * arrays.
 */
package com.dralatec.pub;

import com.badlogic.gdx.Gdx;

public class Key {

	/**
	 * Size of every parallel button array; the AddBtn methods never fill slot 0, since their loops
	 * and range check start at 1, so at most 49 buttons fit.
	 */
	private static final int MaxNumberButton = 50;
	private static int[] btnID;
	private static short[] btnX;
	private static short[] btnY;
	private static short[] btnW;
	private static short[] btnH;
	/**
	 * Priority flag per slot: 1 marks buttons that the pointer methods test before all others;
	 * ClearBtn sets -1, and only AddBtnAndRemoveOldPri sets 1.
	 */
	private static short[] btnpri;

	/** 定义按键按住队列 **/
	public static final int KeyListCount = 20;
	public static int KeyList = 0;
	public static int iKeyList = 0;
	/**
	 * KeyDownList and KeyPressedList are bit masks indexed by getKeyID, read by haveDownKey and
	 * havePressedKey; ClearBtn zeroes both.
	 */
	public static int KeyDownList = 0;
	public static int KeyUpList = 0;
	public static int KeyPressedList = 0;
	public static int PointerX = 0, PointerY = 0;

	public static boolean bPause;

	/**
	 * Each keyFunction1 call copies the latched iKey here, so a press is held until the next
	 * keyFunction1 call.
	 */
	public static int iKeyPress;
	public static int iKeyUp;
	public static int iKeyDown;

	/**
	 * Counts keyFunction2 calls since the last keyDown or pointerPressed, both of which reset it
	 * to 0.
	 */
	public static int iKeyRepeat;
	private static int iKey;

	public static void init() {

		iKeyPress = UI.KEY_NONE;
		iKeyDown = UI.KEY_NONE;
		iKeyUp = UI.KEY_NONE;

		iKey = UI.KEY_NONE;
		iKeyRepeat = 0;

		btnID = new int[MaxNumberButton];
		btnX = new short[MaxNumberButton];
		btnY = new short[MaxNumberButton];
		btnW = new short[MaxNumberButton];
		btnH = new short[MaxNumberButton];
		btnpri = new short[MaxNumberButton];
		ClearBtn();
	}

	public static void keyDown(int keyCode) {
		iKey = keyCode;
		iKeyDown = keyCode;
		iKeyRepeat = 0;
	}

	public static void keyRelease(int keyCode) {
		iKeyUp = keyCode;
	}

	/**
	 * Empties every slot, including slot 0, and drops any pending down or press so a key from the
	 * old layout is not reported.
	 */
	public static void ClearBtn() {
		for (int b = 0; b < MaxNumberButton; b++) {
			btnID[b] = UI.KEY_NONE;
			btnpri[b] = -1;
		}
		iKeyDown = UI.KEY_NONE;
		iKeyPress = UI.KEY_NONE;
		KeyDownList = 0;
		KeyPressedList = 0;
	}

	public static void pointerPressed(int x, int y) {

		System.out.println("pointerPressed ");

		iKeyRepeat = 0;
		PointerX = x;
		PointerY = y;
		// A tap that misses every button leaves both fields at KEY_NONE, so a key latched earlier
		// is dropped.
		iKey = UI.KEY_NONE;
		iKeyDown = UI.KEY_NONE;

		// priority buttons are checked first
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE)
				continue;
			if (btnpri[b] != 1)
				continue;
			// Bounds are inclusive on both ends, so a button at x=10 with w=20 answers to x from
			// 10 to 30.
			if (x >= btnX[b] && y >= btnY[b] && x <= btnX[b] + btnW[b]
					&& y <= btnY[b] + btnH[b]) {
				iKey = btnID[b];
				iKeyDown = btnID[b];
				return;
			}
		}

		// This second pass checks every used slot, priority ones included, and the first hit in
		// slot order wins.
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE)
				continue;
			if (x >= btnX[b] && y >= btnY[b] && x <= btnX[b] + btnW[b]
					&& y <= btnY[b] + btnH[b]) {
				iKey = btnID[b];
				iKeyDown = btnID[b];
				return;
			}
		}
	}

	public static void pointerDragged(int x, int y) {
		PointerX = x;
		PointerY = y;
	}

	public static void pointerReleased(int x, int y) {
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE)
				continue;
			if (btnpri[b] != 1)
				continue;
			if (x >= btnX[b] && y >= btnY[b] && x <= btnX[b] + btnW[b]
					&& y <= btnY[b] + btnH[b]) {
				iKeyUp = btnID[b];
				return;
			}
		}

		// Unlike the press pass, this loop does not stop, so where rectangles overlap the
		// highest-numbered matching slot sets iKeyUp; a miss leaves iKeyUp unchanged.
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE)
				continue;

			if (x >= btnX[b] && y >= btnY[b] && x <= btnX[b] + btnW[b]
					&& y <= btnY[b] + btnH[b]) {
				iKeyUp = btnID[b];
			}
		}
	}

	/**
	 * Moves the button with this id to the new rectangle, or else takes the first free slot;
	 * returns the slot, or -2 when all 49 are taken, and leaves the priority flag unchanged.
	 */
	public static int AddBtnAndRemoveOld(int id, int x, int y, int w, int h) {
		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == id) {
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}

		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE) {
				btnID[b] = id;
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}
		return -2;
	}

	/**
	 * Works like AddBtnAndRemoveOld but also marks the slot as priority, whether the id was found
	 * or newly placed.
	 */
	public static int AddBtnAndRemoveOldPri(int id, int x, int y, int w, int h) {
		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == id) {
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				btnpri[b] = 1;
				return b;
			}
		}

		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE) {
				btnID[b] = id;
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				btnpri[b] = 1;
				return b;
			}
		}
		return -2;
	}

	/**
	 * Overwrites whatever id the chosen slot held; returns -2 for an index outside 1..49, and -1
	 * without moving the rectangle when the slot already holds this id.
	 */
	public static int AddBtn(int btnindex, int id, int x, int y, int w, int h) {
		if (btnindex < 1 || btnindex >= MaxNumberButton)
			return -2;

		if (btnID[btnindex] == id)
			return -1;

		btnID[btnindex] = id;
		btnX[btnindex] = (short) x;
		btnY[btnindex] = (short) y;
		btnW[btnindex] = (short) w;
		btnH[btnindex] = (short) h;

		return btnindex;
	}

	/**
	 * Returns -1 and keeps the old rectangle if the id is already in the table; otherwise it fills
	 * the first free slot, or logs and returns -2 when none is free.
	 */
	public static int AddBtn(int id, int x, int y, int w, int h) {
		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == id)
				return -1;
		}

		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE) {
				btnID[b] = id;
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}
		Gdx.app.log("Key", "按钮数量已经超过最大量");
		return -2;
	}

	/**
	 * For KEY_UP_ARROW, getKeyID gives 17, so bit 17 of KeyDownList is tested; unmapped keys give
	 * false.
	 */
	public boolean haveDownKey(int key) {
		return getKeyID(key) > -1
				&& (KeyDownList >> getKeyID(key) & 1) > 0;
	}

	public boolean havePressedKey(int key) {
		return getKeyID(key) > -1
				&& (KeyPressedList >> getKeyID(key) & 1) > 0;
	}

	public boolean haveKey() {
		return KeyDownList != 0;
	}

	public static void keyFunction1() {
		iKeyPress = iKey;
		iKey = UI.KEY_NONE;

	}

	/**
	 * Once a release has been seen, clears both iKeyUp and iKeyDown so the key stops being
	 * reported as down.
	 */
	public static void keyFunction2() {
		iKeyRepeat++;
		if (iKeyUp != UI.KEY_NONE) {
			iKeyUp = UI.KEY_NONE;
			iKeyDown = UI.KEY_NONE;
		}
	}

	/**
	 * Digit codes are contiguous, so KEY_NUM5 (55) minus KEY_NUM0 (50) gives 5; star, pound, the
	 * three softkeys and the arrows take 10 to 18, and any other code, the _2 alternates included,
	 * gives -1.
	 */
	public static int getKeyID(int key) {
		if (key >= UI.KEY_NUM0 && key <= UI.KEY_NUM9)
			return key - UI.KEY_NUM0;
		switch (key) {
		case UI.KEY_UP_ARROW:
			return 17;
		case UI.KEY_DOWN_ARROW:
			return 18;
		case UI.KEY_LEFT_ARROW:
			return 15;
		case UI.KEY_RIGHT_ARROW:
			return 16;
		case UI.KEY_STAR:
			return 10;
		case UI.KEY_POUND:
			return 11;
		case UI.KEY_SOFTKEY1:
			return 12;
		case UI.KEY_SOFTKEY2:
			return 13;
		case UI.KEY_SOFTKEY3:
			return 14;
		}
		return -1;
	}
}
