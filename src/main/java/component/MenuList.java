/*
 * Animates a group of XPButtons that unfolds from the first button's position and folds back into
 * it. Calls to open() and close() only start a transition from the matching rest state. update()
 * must then run once per frame, advancing count until it reaches speed, at which point it settles
 * the state and switches presses on or off. paint() repositions every button with setXY and draws
 * it through GCanvas.g, so the buttons' rectangles follow the menu's layout.
 */
package component;

import com.dralatec.pub.GCanvas;

public class MenuList {

	/**
	 * Direction the buttons spread from x,y. H_left and V_up step by negative width or height, and
	 * the other two step by positive amounts.
	 */
	public static final int H_right = 0;
	public static final int H_left = 1;
	public static final int V_up = 2;
	public static final int V_down = 3;

	/**
	 * State flow is closed to openning to opened to closing and back to closed. The two moving
	 * states last speed frames.
	 */
	public static final int state_closed = 0;
	public static final int state_openning = 1;
	public static final int state_opened = 2;
	public static final int state_closing = 3;

	private int state = state_closed;
	private int x, y;
	private int num;
	/**
	 * Frames elapsed in the current transition, reset to 0 by open() and close().
	 */
	private int count = 0;
	private String[] names;
	private XPButton[] icon;
	private int pixelWidth;
	private int pixelHeight;
	/**
	 * 种类，可以是水平排列，也可以垂直排列
	 */
	private int type;

	/**
	 * 总长度
	 */
	private int length;

	/**
	 * Length of each transition in frames, and the divisor of the interpolation in paint().
	 */
	int speed = 15;// 帧数

	public MenuList(int num, XPButton[] icon, int type) {
		init(num, icon, type);
	}

	/**
	 * 初始化
	 * 
	 * @param num
	 *            个数
	 * @param icon
	 *            图标按钮
	 * @param type
	 *            种类
	 */
	public void init(int num, XPButton[] icon, int type) {
		this.num = num;
		this.icon = icon;
		this.type = type;
		// Every button's size is taken from icon[0], so all buttons are laid out as if they were
		// the same size.
		if (icon != null && icon[0] != null) {
			if (type == H_left || type == H_right) {
				length = (int) icon[0].getRect().width;
			} else {
				length = (int) icon[0].getRect().height;
			}
			// Total extent along the spread axis. For example, 4 buttons 40 wide spread
			// horizontally give 160.
			length *= num;
			pixelWidth = (int) icon[0].getRect().width;
			pixelHeight = (int) icon[0].getRect().height;
		}
		state = state_closed;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setPwh(int pixelWidth, int pixelHeight) {
		this.pixelWidth = pixelWidth;
		this.pixelHeight = pixelHeight;
		// Overrides the size taken from icon[0] and recomputes length with it.
		if (type == H_left || type == H_right) {
			length = pixelWidth;
		} else {
			length = pixelHeight;
		}
		length *= getNum();
	}

	/**
	 * 打开菜单
	 */
	public void open() {
		// Ignored unless fully closed, so repeated calls do not restart an animation already
		// running.
		if (getState() != state_closed) {
			return;
		}
		count = 0;
		state = state_openning;
		// Buttons become visible at once but stay unpressable until update() finishes the opening.
		for (XPButton b : icon) {
			b.setCanpress(false);
			b.setVisible(true);
		}
	}

	/**
	 * 关闭菜单
	 */
	public void close() {
		if (getState() != state_opened) {
			return;
		}
		count = 0;
		state = state_closing;
		for (XPButton b : icon) {
			b.setCanpress(false);
		}
	}

	public void touchUp() {
		if (icon != null) {
			for (XPButton b : icon) {
				b.touchUp();
			}
		}
	}

	/**
	 * Must be called once per frame; paint() reads count and state but never changes them.
	 */
	public void update() {
		switch (getState()) {
		case state_closed:
			break;
		case state_openning:
			count++;
			if (count >= speed) {
				state = state_opened;
				for (XPButton b : icon) {
					b.setCanpress(true);
					b.setVisible(true);
				}
			}
			break;
		case state_opened:
			break;
		case state_closing:
			count++;
			if (count >= speed) {
				state = state_closed;
				for (XPButton b : icon) {
					b.setCanpress(false);
					b.setVisible(false);
				}
				// After folding, only the first button is left shown and pressable, acting as the
				// menu's toggle.
				icon[0].setVisible(true);
				icon[0].setCanpress(true);
			}
			break;
		default:
			break;
		}
	}

	public void paint() {
		int tx = getX(), ty = getY();
		switch (getState()) {
		case state_closed:
			icon[0].setXY(tx, ty);
			icon[0]._paint(GCanvas.g);
			break;
		case state_opened:
			// Each button sits one full step from the previous one. With H_right and width 40,
			// buttons land at x, x+40, x+80.
			for (int i = 0; i < getNum(); i++) {
				if (i > 0) {
					tx += type == H_left ? -getPw() : type == H_right ? getPw()
							: 0;
					ty += type == V_down ? getPh() : type == V_up ? -getPh()
							: 0;
				}
				if (icon[i] != null) {
					icon[i].setXY(tx, ty);
					icon[i]._paint(GCanvas.g);
				}
			}
			break;
		case state_openning:
			// Runs from the last button to the first so icon[0] is drawn on top. The offset is
			// step*i*count/speed, in integer math: step 40, i=2, count=5, speed=15 gives
			// 400/15=26.
			for (int i = getNum() - 1; i >= 0; i--) {
				tx = getX()
						+ (type == H_left ? -getPw() : type == H_right ? getPw()
								: 0)
						* i * count / speed;
				ty = getY()
						+ (type == V_down ? getPh() : type == V_up ? -getPh()
								: 0)
						* i * count / speed;
				if (icon[i] != null) {
					icon[i].setXY(tx, ty);
					icon[i]._paint(GCanvas.g);
				}
			}
			break;
		case state_closing:
			// Mirrors opening with speed-count, so offsets shrink from the full spacing back to 0
			// at x,y.
			for (int i = getNum() - 1; i >= 0; i--) {
				tx = getX()
						+ (type == H_left ? -getPw() : type == H_right ? getPw()
								: 0)
						* i * (speed - count) / speed;
				ty = getY()
						+ (type == V_down ? getPh() : type == V_up ? -getPh()
								: 0)
						* i * (speed - count) / speed;
				if (icon[i] != null) {
					icon[i].setXY(tx, ty);
					icon[i]._paint(GCanvas.g);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the button array. Any later open, close, update or paint then fails on the null array.
	 */
	public void dispose() {
		icon = null;
	}

	public int getState() {
		return state;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPw() {
		return pixelWidth;
	}

	public int getPh() {
		return pixelHeight;
	}

	public int getNum() {
		return num;
	}
}
