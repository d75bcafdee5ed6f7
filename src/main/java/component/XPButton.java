/*
 * A touch button drawn by a ButtonDraw or else an image. Each paint while pressable registers its
 * rectangle as a touch region for its key through Key.AddBtnAndRemoveOldPri. Press and release are
 * detected by matching the global Key.iKeyDown and Key.iKeyUp with this key, together with
 * GSPlay's touch position. touchUp() fires the ButtonAction.
 */
package component;

import com.badlogic.gdx.math.Rectangle;
import com.dralatec.pub.Image;
import com.dralatec.pub.Info;
import com.dralatec.pub.Key;

import st.GSPlay;
import st.Graphics;

public class XPButton {
	private Image img;
	private Rectangle rect;
	private int key;
	private boolean visible;
	private boolean canpress;
	ButtonAction action;
	ButtonDraw bDraw=null;
	/**
	 * When true, the touch region is still registered while Info is shown. Otherwise Info being
	 * shown suppresses it.
	 */
	public boolean canPressWhenInfoShow=false;
	
	public XPButton(Image img, Rectangle rectangle, int key) {
		super();
		this.img = img;
		this.rect = rectangle;
		this.key = key;
		visible = true;
		canpress = true;
	}
	
	/**
	 * This constructor leaves visible and canpress false, so nothing is drawn or registered until
	 * the setters turn them on.
	 */
	public XPButton( ButtonDraw draw, Rectangle rectangle, int key) {
		super();
		bDraw = draw;
		if(bDraw == null) {
			System.out.println("bDraw is null");
		}
		this.rect = rectangle;
		this.key = key;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public void _paint(Graphics g) {
		if (!visible) {
			return;
		}
		if (bDraw != null) {
			bDraw.paint(g);
		} else if (img != null) {
			// 按下时放大1.3倍，以按钮中心为锚点绘制
			g.drawImage(img, (int) (rect.x + rect.width / 2),
							(int) (rect.y + rect.height / 2),(int)((isPressed()?1.3f:1)*img.getWidth()),(int)((isPressed()?1.3f:1)*img.getHeight()), 3, 0);
		}

		// Registration happens on every paint, so a button that is not painted gets no touch
		// region.
		if (canpress) {
			if(canPressWhenInfoShow||Info.isShown()==false){
				Key.AddBtnAndRemoveOldPri(key, (int) rect.x,
					(int) rect.y , (int) rect.width, (int) rect.height);
			}
		}

	}

	/**
	 * Moves the shared rectangle in place, which also changes the registered region and the
	 * contains() checks.
	 */
	public void setXY(int x, int y) {
		rect.setX(x);
		rect.setY(y);
	}

	public boolean touchDown(int x, int y) {
		if (rect.contains(x, y))
			return true;

		return false;
	}

	public boolean touchUp() {
		// Fires only when both the down and the up key equal this key, meaning the touch began and
		// ended on this button.
		if (canpress && action != null && Key.iKeyUp == key && Key.iKeyDown == key) {
			action.action(key);
			return true;
		}
		return false;
	}

	public Rectangle getRect() {
		return rect;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	/**
	 * True only while a touch is active inside the rectangle and the down key belongs to this
	 * button. This drives the 1.3x scale when drawing.
	 */
	public boolean isPressed() {
		if (canpress && visible && GSPlay.Touching && rect.contains(GSPlay._pressX, GSPlay._pressY)
				&& Key.iKeyDown == key) {
			return true;
		}
		return false;
	}

	public boolean isCanpress() {
		return canpress;
	}

	public void setCanpress(boolean canpress) {
		this.canpress = canpress;
	}

	public void setAction(ButtonAction action) {
		this.action = action;
	}

	public int getKey() {
		return key;
	}

}
