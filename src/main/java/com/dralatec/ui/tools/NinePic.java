/*
 * Draws an image cut into a 3 by 3 grid of equal tiles as a resizable frame. setImage sizes the
 * tiles and setZoom scales them to target sizes; an image must be set before draw. draw puts the
 * corners at the rectangle's corners, repeats the edge tiles between them and stretches the middle
 * tile over the interior. Each piece is clipped to its own half of the rectangle, so the corners
 * meet at the centre instead of overlapping on small rectangles.
 */
package com.dralatec.ui.tools;

import com.badlogic.gdx.graphics.Color;
import com.dralatec.pub.Image;

import st.Graphics;

public class NinePic {
	public Image img = null;
	private float zoomH = 1;
	private float zoomV = 1;
	private int TileW = 0;
	private int TileH = 0;
	private int TargetW = 0;
	private int TargetH = 0;
	private int centerX = 0;
	private int centerY = 0;

	private int minLeftTopX;
	private int minLeftTopY;
	private int minRightTopX;
	private int minRightTopY;
	private int minLeftBottomX;
	private int minLeftBottomY;
	private int minRightBottomX;
	private int minRightBottomY;
	private Color color=Color.WHITE;
	public void setImage(Image img) {
		this.img = img;
		// Integer division drops the remainder. A 100-pixel-wide image gives 33-pixel tiles, and
		// its last pixel column is never used. Reapplying the current zoom updates the target
		// sizes for the new tiles.
		TileW = img.Width / 3;
		TileH = img.Height / 3;
		setZoom(zoomH, zoomV);
	}

	public void setZoom(float h, float v) {
		zoomH = h;
		zoomV = v;
		// Rounds up: TileW 33 at zoom 1.5 gives 49.5, which is drawn as 50.
		TargetW = (int) Math.ceil(TileW * zoomH);
		TargetH = (int) Math.ceil(TileH * zoomV);
	}

	public void draw(Graphics g, int x, int y, int w, int h) {
		g.save();
 
		// The corners are clipped at the centre point. With x 0, w 40 and TargetW 30, centerX is
		// 20, so the left corner shows 20 pixels and the right corner the other 20.
		centerX = (int) Math.ceil((w >> 1) + x);
		centerY = (int) Math.ceil((h >> 1) + y);

		minLeftTopX = Math.min(centerX - x, TargetW);
		minLeftTopY = Math.min(centerY - y, TargetH);
		g.save();
		g.setClip(x, y, minLeftTopX, minLeftTopY);
		g.drawPartImage(img, 0, 0, TileW, TileH, x, y, TargetW, TargetH, 20, 0);
		g.restore();

		minRightTopX = Math.min(x + w - centerX, TargetW);
		minRightTopY = Math.min(centerY - y, TargetH);
		g.save();
		g.setClip(x + w - minRightTopX, y, minRightTopX, minRightTopY);
		g.drawPartImage(img, TileW << 1, 0, TileW, TileH, x + w - TargetW, y,
				TargetW, TargetH, 20, 0);
		g.restore();

		// top
		if (w > (TargetW << 1)) {
			g.save();
			// Each edge's loop of tiles is drawn inside one batch begin/end pair, with buffering
			// switched on around it.
			g.setBuffer(true);
			g.batch.begin();
			g.setClip(TargetW + x, y, w - (TargetW << 1),
					Math.min(TargetH, centerY - y));
			for (int i = x + TargetW; i < x + w - TargetW; i += TargetW) {
				g.drawPartImage(img, TileW, 0, TileW, TileH, i, y, TargetW,
						TargetH, 20, 0);
			}
			g.batch.end();
			g.setBuffer(false);
			g.restore();
		}

		// left
		if (h > (TargetH << 1)) {
			g.save();
			g.setBuffer(true);
			g.batch.begin();
			g.setClip(x, TargetH + y, Math.min(TargetW, centerX - x), h
					- (TargetH << 1));
			for (int i = y + TargetH; i < y + h - TargetH; i += TargetH) {
				g.drawPartImage(img, 0, TileH, TileW, TileH, x, i, TargetW,
						TargetH, 20, 0);
			}
			g.batch.end();
			g.setBuffer(false);
			g.restore();
		}

		// bottom corners
		minLeftBottomX = Math.min(centerX - x, TargetW);
		minLeftBottomY = Math.min(y + h - centerY, TargetH);
		g.save();
		g.setClip(x, y + h - minLeftBottomY, minLeftBottomX, minLeftBottomY);
		g.drawPartImage(img, 0, TileH << 1, TileW, TileH, x, y + h, TargetW,
				TargetH, 36, 0);
		g.restore();

		minRightBottomX = Math.min(x + w - centerX, TargetW);
		minRightBottomY = Math.min(y + h - centerY, TargetH);
		g.save();
		g.setClip(x + w - minRightBottomX, y + h - minRightBottomY,
				minRightBottomX, minRightBottomY);
		g.drawPartImage(img, TileW << 1, TileH << 1, TileW, TileH, x + w, y
				+ h, TargetW, TargetH, 40, 0);
		g.restore();

		// right
		if (h > (TargetH << 1)) {
			g.save();
			g.setBuffer(true);
			g.batch.begin();
			g.setClip(Math.max(x + w - TargetW, centerX), TargetH + y,
					Math.min(TargetW, x + w - centerX), h - (TargetH << 1));
			for (int i = y + TargetH; i < y + h - TargetH; i += TargetH) {
				g.drawPartImage(img, TileW << 1, TileH, TileW, TileH, x + w, i,
						TargetW, TargetH, 24, 0);
			}
			g.batch.end();
			g.setBuffer(false);
			g.restore();
		}

		// bottom
		if (w > (TargetW << 1)) {
			g.save();
			g.setBuffer(true);
			g.batch.begin();
			g.setClip(TargetW + x, Math.max(y + h - TargetH, centerY), w
					- (TargetW << 1), Math.min(TargetH, y + h - centerY));
			for (int i = x + TargetW; i < x + w - TargetW; i += TargetW) {
				g.drawPartImage(img, TileW, TileH << 1, TileW, TileH, i, y + h,
						TargetW, TargetH, 36, 0);
			}
			g.batch.end();
			g.setBuffer(false);
			g.restore();
		}

		// center
		if (w > (TargetW << 1) && h > (TargetH << 1)) {
			g.save();
			g.setClip(TargetW + x, TargetH + y, w - (TargetW << 1), h
					- (TargetH << 1));
			g.drawPartImage(img, TileW, TileH, TileW, TileH, x + TargetW, y
					+ TargetH, w - (TargetW << 1), h - (TargetH << 1), 20, 0);
			g.restore();
		}
		g.restore();
	}

	public void dispose() {
		img = null;
	}

	/**
	 * The colour is passed only to the current image; setImage does not apply it to a later image.
	 */
	public void setColor(Color c)
	{
		this.color=c;
		if (img!=null)
		{
			img.setColor(c);
		}
	}
}
