/*
 * Custom painter that an XPButton calls instead of drawing its image.
 */
package component;

import st.Graphics;

public interface ButtonDraw {
	public void paint(Graphics g);
}
