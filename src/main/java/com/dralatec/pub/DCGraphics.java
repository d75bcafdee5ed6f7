/*
 * Wraps libGDX drawing behind a top-left, y-down canvas API with anchor flags, flipping each y
 * through getY against ContainerH before drawing. Shapes go through the ShapeRenderer and images,
 * text and particles through the DCSpriteBatch, and each draw opens and closes its own pass unless
 * bBuffer or openBatch says the caller holds it open. The current colour lives in static float
 * fields shared by every instance; the shape renderer gets it at once and the font when a string
 * is drawn. Clipping uses the GL scissor test: save pushes the current effective clip rect onto a
 * fixed stack, clipRect narrows it, and restore pops and reapplies it. translate adds to an offset
 * used by the clip methods and shifts the draw matrices.
 */
package com.dralatec.pub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import st.Font;

public class DCGraphics
{
	/**
	 * Anchor bit flags, combined with OR; only RIGHT, HCENTER, TOP and VCENTER move the position,
	 * so LEFT and BOTTOM mean no shift.
	 */
	static public final int VCENTER = 2;
	static public final int HCENTER = 1;
	static public final int BOTTOM = 32;
	static public final int RIGHT = 8;
	static public final int LEFT = 4;
	static public final int TOP = 16;

	/**
	 * Height used to flip y into libGDX's y-up space: getY(y) = ContainerH - y, so with the
	 * default 480 a y of 100 becomes 380.
	 */
	public static int ContainerH = 480;

	/**
	 * Current colour channels in 0..1, static and so shared by all instances; getColor packs them
	 * back into ARGB.
	 */
	public static float cr;
	public static float cg;
	public static float cb;
	public static float ca;

	/**
	 * Clip rect last set by setClip, setClip1 or restore, in scissor pixel units.
	 */
	static public int clipX;
	static public int clipY;
	static public int clipW;
	static public int clipH;

	/**
	 * Effective clip rect that clipRect and clipRect1 narrow, save pushes and the getClip methods
	 * report.
	 */
	public static int clipRX;
	public static int clipRY;
	public static int clipRW;
	public static int clipRH;

	public DCSpriteBatch batch;
	public ShapeRenderer shape;
	public DCSpriteCache cache = null;

	public Font font;

	public boolean bBuffer = false;

	/**
	 * Clip stack with room for 50 rects; CLIPINDEX counts the saved entries.
	 */
	public int[] CLIPX;
	public int[] CLIPY;
	public int[] CLIPW;
	public int[] CLIPH;
	public int CLIPINDEX = 0;

	/**
	 * When false, batchBegin and batchEnd do nothing, so the caller must keep the batch open
	 * around image, text and particle draws.
	 */
	public boolean openBatch = true;

	/**
	 * Accumulated translate offset, added to clip coordinates only; drawing gets the same shift
	 * through the transform matrices.
	 */
	private int translateX = 0;
	private int translateY = 0;

	/**
	 * The clip starts as the full GCanvas size and the clip stack starts empty.
	 */
	public DCGraphics()
	{
		batch = new DCSpriteBatch();
		shape = new ShapeRenderer();
		cache = new DCSpriteCache();

		CLIPX = new int[50];
		CLIPY = new int[50];
		CLIPW = new int[50];
		CLIPH = new int[50];

		clipX = 0;
		clipY = 0;
		clipW = GCanvas.cw;
		clipH = GCanvas.ch;

		clipRX = clipX;
		clipRY = clipY;
		clipRW = clipW;
		clipRH = clipH;
	}

	public void setBuffer(boolean bBuffer)
	{
		this.bBuffer = bBuffer;
	}

	public boolean getBBuffer()
	{
		return bBuffer;
	}
	/**
	 * Releases the GL resources and nulls them, so no draw method works afterwards; the static
	 * colour and clip fields are zeroed for every instance.
	 */
	public void dispose()
	{
		if (batch != null)
		{
			batch.dispose();
			batch = null;
		}
		if (shape != null)
		{
			shape.dispose();
			shape = null;
		}
		if (cache != null)
		{
			cache.clear();
			cache.dispose();
			cache = null;
		}
		if (font != null)
		{
			font.dispose();
			font = null;
		}

		cr = 0;
		cg = 0;
		cb = 0;
		ca = 0;

		CLIPX = null;
		CLIPY = null;
		CLIPW = null;
		CLIPH = null;

		clipX = 0;
		clipY = 0;
		clipW = 0;
		clipH = 0;

		clipRX = 0;
		clipRY = 0;
		clipRW = 0;
		clipRH = 0;
	}

	/**
	 * Overwrites only the size of stack slot 0; the live clip size comes from GCanvas.cw and ch,
	 * not from w and h.
	 */
	public void updateSize(int w, int h)
	{
		CLIPH[0] = h;
		CLIPW[0] = w;

		clipW = GCanvas.cw;
		clipH = GCanvas.ch;

		clipRW = clipW;
		clipRH = clipH;
	}

	/**
	 * A top byte of 0 is read as "no alpha given" and made opaque: 0x00FF0000 becomes 0xFFFF0000,
	 * opaque red. A fully transparent colour needs setColor(ARGB, true).
	 */
	public void setColor(int RGB)
	{
		if (RGB >> 24 == 0)
			RGB |= 0xFF000000;

		setColor(RGB >> 16 & 0xFF, RGB >> 8 & 0xFF, RGB & 0xFF, RGB >> 24 & 0xFF);
	}

	/**
	 * With keepAlpha the alpha byte is used as given, so 0 gives full transparency.
	 */
	public void setColor(int ARGB, boolean keepAlpha)
	{
		if (keepAlpha == false)
		{
			setColor(ARGB);
			return;
		}
		setColor(ARGB >> 16 & 0xFF, ARGB >> 8 & 0xFF, ARGB & 0xFF, ARGB >> 24 & 0xFF);
	}

	public void setColor(int r, int g, int b)
	{
		setColor(r, g, b, 255);
	}

	/**
	 * Channels are expected in 0..255. Images ignore this colour and use their own tint.
	 */
	public void setColor(int r, int g, int b, int a)
	{
		cr = r / 255f;
		cg = g / 255f;
		cb = b / 255f;
		ca = a / 255f;

		shape.setColor(cr, cg, cb, ca);
	}

	/**
	 * Changes alpha only; the RGB channels keep their last values.
	 */
	public void setAlpha(int a)
	{
		ca = a / 255f;

		shape.setColor(cr, cg, cb, ca);
	}

	public void resetAlpha()
	{
		ca = 1f;

		shape.setColor(cr, cg, cb, ca);
	}

	public void resetColor()
	{
		cr = 1f;
		cg = 1f;
		cb = 1f;
		ca = 1f;

		shape.setColor(cr, cg, cb, ca);
	}

	/**
	 * y + height is the bottom edge in y-down space, and its flip is the lower-left corner
	 * ShapeRenderer.rect wants. With ContainerH 480, y 10 and height 20, getY(30) = 450, so the
	 * rect spans 450..470 in y-up, i.e. 10..30 in y-down.
	 */
	public void drawRect(int x, int y, int width, int height)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Line);

		shape.rect(x, getY(y + height), width, height);

		shapeEnd();
	}

	public void fillRect(int x, int y, int width, int height)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Filled);
		shape.rect(x, getY(y + height), width, height);
		shapeEnd();
	}

	/**
	 * Called before every shape so that the alpha in ca blends instead of drawing opaque.
	 */
	private void enableGLAlpha()
	{
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * ShapeRenderer.rect takes corner colours as lower-left, lower-right, upper-right, upper-left
	 * in y-up space, hence the order lb, rb, rt, lt.
	 */
	public void fillRect(int x, int y, int width, int height, Color lt, Color rt, Color lb, Color rb)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Filled);
		shape.rect(x, getY(y + height), width, height, lb, rb, rt, lt);
		shapeEnd();
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Line);
		shape.line(x1, getY(y1), x2, getY(y2));
		shapeEnd();
	}

	public void drawCurve(int x1, int y1, int cx1, int cy1, int cx2, int cy2, int x2, int y2)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Line);
		// The bezier is drawn as 10 straight segments.
		shape.curve(x1, getY(y1), cx1, getY(cy1), cx2, getY(cy2), x2, getY(y2), 10);
		shapeEnd();
	}

	public void drawCircle(int x, int y, int radius)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Line);
		shape.circle(x, getY(y), radius);
		shapeEnd();
	}

	public void fillCircle(int x, int y, int radius)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Filled);
		shape.circle(x, getY(y), radius);
		shapeEnd();
	}

	public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Line);
		shape.triangle(x1, getY(y1), x2, getY(y2), x3, getY(y3));
		shapeEnd();
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		enableGLAlpha();

		shapeBegin(ShapeType.Filled);
		shape.triangle(x1, getY(y1), x2, getY(y2), x3, getY(y3));
		shapeEnd();
	}

	/**
	 * The alpha byte of color is ignored and clear alpha is 1; if the scissor test is on, GL
	 * clears only the scissor area.
	 */
	public void clearScreen(int color)
	{
		Gdx.gl.glClearColor((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Unscaled variant of setClip: applies the translate offset but no zoom. The scissor y flips
	 * against GCanvas.ch, so with ch 480, y 10 and h 20 the scissor starts at 450.
	 */
	public void setClip1(int x, int y, int w, int h)
	{
		x += translateX;
		y += translateY;

		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(x, GCanvas.ch - (y + h), w, h);

		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;

		clipRX = clipX;
		clipRY = clipY;
		clipRW = w;
		clipRH = h;
	}
	/**
	 * Pushes the effective clip rect; once 49 entries are saved, further calls are ignored, while
	 * restore still pops.
	 */
	public void save()
	{
		if (CLIPINDEX < CLIPX.length - 1)
		{
			CLIPX[CLIPINDEX] = clipRX;
			CLIPY[CLIPINDEX] = clipRY;
			CLIPW[CLIPINDEX] = clipRW;
			CLIPH[CLIPINDEX] = clipRH;
			CLIPINDEX++;
		}
	}

	/**
	 * Does nothing on an empty stack, leaving the scissor as it is.
	 */
	public void restore()
	{
		if (CLIPINDEX > 0)
		{
			CLIPINDEX--;

			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
			Gdx.gl.glScissor(CLIPX[CLIPINDEX], GCanvas.ch - (CLIPY[CLIPINDEX] + CLIPH[CLIPINDEX]), CLIPW[CLIPINDEX], CLIPH[CLIPINDEX]);

			clipX = CLIPX[CLIPINDEX];
			clipY = CLIPY[CLIPINDEX];
			clipW = CLIPW[CLIPINDEX];
			clipH = CLIPH[CLIPINDEX];

			clipRX = clipX;
			clipRY = clipY;
			clipRW = clipW;
			clipRH = clipH;
		}
	}

	/**
	 * Scales by the canvas zoom, flooring the start and ceiling the end so part-covered pixels
	 * stay inside. For x 10, w 5 and zoomW 1.5: sx = 15, the end is ceil(22.5) = 23, so sw = 8.
	 */
	public void setClip(int x, int y, int w, int h)
	{
		x += translateX;
		y += translateY;

		int sx = (int) (Math.floor(x * GCanvas.zoomW));
		int sy = (int) (Math.floor(y * GCanvas.zoomH));
		int sw = (int) (Math.ceil((x + w) * GCanvas.zoomW)) - sx;
		int sh = (int) (Math.ceil((y + h) * GCanvas.zoomH)) - sy;

		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(sx, GCanvas.ch - (sy + sh), sw, sh);

		clipX = sx;
		clipY = sy;
		clipW = sw;
		clipH = sh;

		clipRX = sx;
		clipRY = sy;
		clipRW = sw;
		clipRH = sh;
	}

	/**
	 * With saved entries, intersects the scaled rect with the effective clip; with none, it sets
	 * the scissor straight to the scaled rect and the clip fields keep their values.
	 */
	public void clipRect(int x, int y, int w, int h)
	{
		x += translateX;
		y += translateY;

		int sx = (int) (Math.floor(x * GCanvas.zoomW));
		int sy = (int) (Math.floor(y * GCanvas.zoomH));
		int sw = (int) (Math.ceil((x + w) * GCanvas.zoomW)) - sx;
		int sh = (int) (Math.ceil((y + h) * GCanvas.zoomH)) - sy;
		if (CLIPINDEX > 0)
		{
			// Four overlap tests; if any fails the rects are disjoint and the effective clip
			// becomes an empty 0x0 rect.
			if (sx < clipRX + clipRW)
			{
				if (sy < clipRY + clipRH)
				{
					if (clipRX < sx + sw)
					{
						if (clipRY < sy + sh)
						{
							int oldx = clipRX;
							int oldy = clipRY;
							if (sx > clipRX)
								clipRX = sx;
							if (sy > clipRY)
								clipRY = sy;

							// The new right edge is the smaller of the two right edges. For a clip
							// of 0,0,100,100 and a rect of 20,30,200,40: clipRX 20, clipRY 30,
							// width 100 + 0 - 20 = 80, height 70 - 30 = 40.
							if (sx + sw < clipRW + oldx)
								clipRW = sx + sw - clipRX;
							else
								clipRW = clipRW + oldx - clipRX;

							if (sy + sh < clipRH + oldy)
								clipRH = sy + sh - clipRY;
							else
								clipRH = clipRH + oldy - clipRY;
						} else
						{
							clipRX = 0;
							clipRY = 0;
							clipRW = 0;
							clipRH = 0;
						}
					} else
					{
						clipRX = 0;
						clipRY = 0;
						clipRW = 0;
						clipRH = 0;
					}
				} else
				{
					clipRX = 0;
					clipRY = 0;
					clipRW = 0;
					clipRH = 0;
				}
			} else
			{
				clipRX = 0;
				clipRY = 0;
				clipRW = 0;
				clipRH = 0;
			}

			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
			Gdx.gl.glScissor(clipRX, GCanvas.ch - (clipRY + clipRH), clipRW, clipRH);
		} else
		{
			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
			Gdx.gl.glScissor(sx, GCanvas.ch - (sy + sh), sw, sh);
		}
	}

	/**
	 * Turns scissoring off and sets both clip rects to the full canvas; the stack is not cleared.
	 */
	public void resetClip1()
	{
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);

		clipX = 0;
		clipY = 0;
		clipW = GCanvas.cw;
		clipH = GCanvas.ch;

		clipRX = 0;
		clipRY = 0;
		clipRW = GCanvas.cw;
		clipRH = GCanvas.ch;
	}

	/**
	 * Unscaled intersection that always narrows the effective clip, whether or not anything was
	 * saved.
	 */
	public void clipRect1(int x, int y, int w, int h)
	{
		x += translateX;
		y += translateY;

		if (x < clipRX + clipRW)
		{
			if (y < clipRY + clipRH)
			{
				if (clipRX < x + w)
				{
					if (clipRY < y + h)
					{
						int oldx = clipRX;
						int oldy = clipRY;
						if (x > clipRX)
							clipRX = x;
						if (y > clipRY)
							clipRY = y;

						if (x + w < clipRW + oldx)
							clipRW = x + w - clipRX;
						else
							clipRW = clipRW + oldx - clipRX;

						if (y + h < clipRH + oldy)
							clipRH = y + h - clipRY;
						else
							clipRH = clipRH + oldy - clipRY;
					} else
					{
						clipRX = 0;
						clipRY = 0;
						clipRW = 0;
						clipRH = 0;
					}
				} else
				{
					clipRX = 0;
					clipRY = 0;
					clipRW = 0;
					clipRH = 0;
				}
			} else
			{
				clipRX = 0;
				clipRY = 0;
				clipRW = 0;
				clipRH = 0;
			}
		} else
		{
			clipRX = 0;
			clipRY = 0;
			clipRW = 0;
			clipRH = 0;
		}

		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(clipRX, GCanvas.ch - (clipRY + clipRH), clipRW, clipRH);
	}

	/**
	 * Batch draws start from the lower-left corner, so y is first moved to the image's bottom edge
	 * in y-down space and then flipped. For TOP|LEFT at y 0 with height 32 and ContainerH 480, y
	 * becomes 32 and then 448, so the image covers 448..480.
	 */
	public void drawImage(Image img, int x, int y, int anchor)
	{
		int w = img.Width;
		int h = img.Height;

		if ((anchor & RIGHT) == RIGHT)
			x -= w;
		if ((anchor & HCENTER) == HCENTER)
			x -= w >> 1;

		if ((anchor & TOP) == TOP)
			y += h;
		if ((anchor & VCENTER) == VCENTER)
			y += h >> 1;

		y = getY(y);

		// Tints with the image's own colour, not with cr..ca.
		batch.setColor(img.cr, img.cg, img.cb, img.ca);

		batchBegin();
		batch.draw(img.region, x, y);
		batchEnd();
	}

	public void drawImage(Image img, float x, float y, int anchor)
	{
		drawImage(img, (int) x, (int) y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor, int rf)
	{
		drawImage(img, x, y, img.Width, img.Height, anchor, rf);
	}

	/**
	 * Maps rf codes to a counter-clockwise rotation: 1 and 3 give 180, 4 and 6 give 90, 5 and 7
	 * give 270, and 0, 2 or any other value give 0.
	 */
	public static int getDegreesByRF(int rf)
	{
		int degrees = 0;
		switch (rf)
		{
		case 1:
		case 3:
			degrees = 180;
			break;
		case 4:
		case 6:
			degrees = 90;
			break;
		case 5:
		case 7:
			degrees = 270;
			break;
		}
		return degrees;
	}

	/**
	 * A 90 or 270 turn (rf 4 to 7) swaps the on-screen footprint, so the anchor maths uses the
	 * swapped size.
	 */
	public void drawImage(Image img, int x, int y, int width, int height, int anchor, int rf)
	{
		int w = width;
		int h = height;
		switch (rf)
		{
		case 4:
		case 5:
		case 6:
		case 7:
			h = width;
			w = height;
			break;
		}
		if ((anchor & RIGHT) == RIGHT)
			x -= w;
		if ((anchor & HCENTER) == HCENTER)
			x -= w >> 1;

		if ((anchor & TOP) == TOP)
			y += h;
		if ((anchor & VCENTER) == VCENTER)
			y += h >> 1;

		y = getY(y);
		// Rotation is about the quad's lower-left corner, which swings the image out of its box;
		// these shifts move it back. At 90 it lands in x -height..0, so x += w (w is the height
		// here); at 270 it lands below, so y += h; at 180 both apply.
		switch (rf)
		{
		case 1:
		case 3:
			x += w;
			y += h;
			break;
		case 4:
		case 6:
			x += w;
			break;
		case 5:
		case 7:
			y += h;
			break;
		}
		// rf 1, 2, 4 and 7 add a horizontal flip on top of the rotation: rf 2 is a plain mirror,
		// and rf 1 (180 turn plus mirror) is a vertical flip.
		boolean bMirror = false;
		switch (rf)
		{
		case 1:
		case 2:
		case 4:
		case 7:
			bMirror = true;
			break;
		}
		batch.setColor(img.cr, img.cg, img.cb, img.ca);

		batchBegin();
		// The texture overload takes region coordinates and flip flags, which are needed when
		// mirroring.
		if (bMirror)
			batch.draw(img.tex, x, y, 0, 0, width, height, 1, 1, getDegreesByRF(rf), img.region.getRegionX(), img.region.getRegionY(), img.region.getRegionWidth(),
					img.region.getRegionHeight(), bMirror, false);
		else
			batch.draw(img.region, x, y, 0, 0, width, height, 1, 1, getDegreesByRF(rf));
		batchEnd();
	}

	public void drawImageRotation(Image img, int x, int y,int width,int height, float degrees)
	{
		drawImageRotation(img, x, y,width,height, degrees,false,false);
	}

	public void drawImageRotation(Image img, int x, int y,int width,int height, float degrees,boolean flipX,boolean flipY)
	{
		drawImageRotation(img,x,y,width,height,width/2,height/2, degrees,flipX,flipY);
	}

	/**
	 * y is the top edge in y-down space. The origin's y is measured from the top, so it becomes
	 * height - orignY, and 360 - degrees makes positive angles turn clockwise on screen: 90 is
	 * passed as 270.
	 */
	public void drawImageRotation(Image img, int x, int y, int width, int height, int orignX, int orignY, float degrees, boolean flipX, boolean flipY)
	{
		int drawY=getY(y + height);
		batch.setColor(img.cr, img.cg, img.cb, img.ca);
		batchBegin();
		batch.draw(img.tex, x, drawY, orignX, height-orignY, width, height, 1, 1,360f - degrees,
				img.region.getRegionX(), img.region.getRegionY(), img.region.getRegionWidth(), img.region.getRegionHeight(), flipX, flipY);
		batchEnd();
	}

	public void drawFlipHORIZONTAL(Image img, int x, int y, int anchor)
	{
		drawImage(img, x, y, anchor, 2);
	}

	public void drawFlipVERTICAL(Image img, int x, int y, int anchor)
	{
		drawImage(img, x, y, anchor, 1);
	}

	public void drawRoteFlip(Image img, int x, int y, int rf)
	{
		drawImage(img, x, y, TOP | LEFT, rf);
	}

	public void drawRoteFlip(Image img, int x, int y, int anchor, int rf)
	{
		drawImage(img, x, y, anchor, rf);
	}

	public void drawPartImage(Image img, int x, int y, int srcx, int srcy, int srcw, int srch)
	{
		drawPartImage(img, x, y, srcx, srcy, srcw, srch, LEFT | TOP);
	}

	public void drawPartImage(Image img, int x, int y, int srcx, int srcy, int srcw, int srch, int anchor)
	{
		int w = srcw;
		int h = srch;
		if ((anchor & RIGHT) == RIGHT)
			x -= w;
		if ((anchor & HCENTER) == HCENTER)
			x -= w >> 1;

		if ((anchor & TOP) == TOP)
			y += h;
		if ((anchor & VCENTER) == VCENTER)
			y += h >> 1;

		y = getY(y);

		batch.setColor(img.cr, img.cg, img.cb, img.ca);
		batchBegin();
		// srcx and srcy are offsets inside the image's region, and the part is drawn at its source
		// size.
		batch.draw(img.tex, x, y, img.region.getRegionX() + srcx, img.region.getRegionY() + srcy, srcw, srch);
		batchEnd();
	}

	public void drawPartImage(Image img, int x, int y, int srcx, int srcy, int srcw, int srch, int anchor, int rf)
	{
		// Reorders the arguments and uses the source size as the drawn size.
		drawPartImage(img, srcx, srcy, srcw, srch, x, y, srcw, srch, anchor, rf);
	}

	/**
	 * x and y are ints, so compound assignments with float w or h truncate: x 10 with HCENTER and
	 * w 5 gives 7.5, stored as 7.
	 */
	public void drawPartImage(Image img, int srcx, int srcy, int srcw, int srch, int x, int y, float width, float height, int anchor, int rf)
	{
		float w = width;
		float h = height;
		switch (rf)
		{
		case 4:
		case 5:
		case 6:
		case 7:
			h = width;
			w = height;
			break;
		}
		if ((anchor & RIGHT) == RIGHT)
			x -= w;
		if ((anchor & HCENTER) == HCENTER)
			x -= w / 2;

		if ((anchor & TOP) == TOP)
			y += h;
		if ((anchor & VCENTER) == VCENTER)
			y += h / 2;

		y = getY(y);
		switch (rf)
		{
		case 1:
		case 3:
			x += w;
			y += h;
			break;
		case 4:
		case 6:
			x += w;
			break;
		case 5:
		case 7:
			y += h;
			break;
		}
		boolean bMirror = false;
		switch (rf)
		{
		case 1:
		case 2:
		case 4:
		case 7:
			bMirror = true;
			break;
		}

		batch.setColor(img.cr, img.cg, img.cb, img.ca);
		batchBegin();
		batch.draw(img.tex, x, y, 0, 0, width, height, 1, 1, getDegreesByRF(rf), img.region.getRegionX() + srcx, img.region.getRegionY() + srcy, srcw, srch, bMirror, false);
		batchEnd();
	}

	public void drawPartImageRotation(Image img, int srcx, int srcy, int srcw, int srch,int x, int y, int width, int height, float degrees, boolean flipX, boolean flipY)
	{
		drawPartImageRotation(img,srcx,srcy,srcw,srch,x,y,width,height,width/2,height/2, degrees,flipX,flipY);
	}

	/**
	 * Same placement as drawImageRotation, but it samples only the srcx, srcy, srcw, srch part of
	 * the region.
	 */
	public void drawPartImageRotation(Image img, int srcx, int srcy, int srcw, int srch, int x, int y, int width, int height, int originX, int originY, float degrees, boolean flipX, boolean flipY)
	{
		int drawY=getY(y + height);
		batch.setColor(img.cr, img.cg, img.cb, img.ca);
		batchBegin();
		batch.draw(img.tex, x, drawY, originX, height-originY, width, height, 1, 1,360f - degrees,
				img.region.getRegionX() + srcx, img.region.getRegionY() + srcy, srcw, srch, flipX, flipY);
		batchEnd();
	}

	public void setFont(Font f)
	{
		this.font = f;
	}

	/**
	 * x and y are passed unflipped, with the anchor, to the font, which gets the current colour
	 * just before drawing.
	 */
	public void drawString(String txt, int x, int y, int anchor)
	{
		if(font==null){
			System.out.println("font is null");
			return;
		}

		font.font.setColor(cr, cg, cb, ca);
		batchBegin();
		font.drawString(batch, txt, x, y, anchor);
		batchEnd();
	}

	/**
	 * When bBuffer is set, begin and end are skipped so several draws share one pass opened by the
	 * caller.
	 */
	public void shapeBegin(ShapeType type)
	{
		if (!bBuffer)
			shape.begin(type);
	}

	public void shapeEnd()
	{
		if (!bBuffer)
			shape.end();
	}

	/**
	 * Opens only if buffering is off and openBatch is on; batchEnd checks the same pair so the
	 * calls stay balanced.
	 */
	public void batchBegin()
	{
		if (!bBuffer && openBatch)
			batch.begin();
	}

	public void batchEnd()
	{
		if (!bBuffer && openBatch)
			batch.end();
	}

	/**
	 * Fractions are dropped: 599.9 becomes 599.
	 */
	public static void setContainerH(float h)
	{
		ContainerH = (int) h;
	}

	public static void resetContainerH()
	{
		ContainerH = 480;
	}

	public static int getY(int y)
	{
		return ContainerH - y;
	}

	/**
	 * ParticleEffect.draw with the frame delta also updates the effect, so two calls in one frame
	 * advance it twice.
	 */
	public void drawParticle(ParticleEffect particle, int x, int y)
	{
		particle.setPosition(x, getY(y));
		batchBegin();
		particle.draw(batch, Gdx.graphics.getDeltaTime());
		batchEnd();
	}

	/**
	 * Packs the current colour as ARGB with alpha in the top byte; the int casts truncate each
	 * channel.
	 */
	public int getColor()
	{
		return ((int) (ca * 255) << 24) & 0xFF000000 | ((int) (cr * 255) << 16) & 0xFF0000 | ((int) (cg * 255) << 8) & 0xFF00 | (int) (cb * 255) & 0xFF;
	}

	/**
	 * The getters return the effective rect in scissor pixels, zoom and offset included.
	 */
	public int getClipX()
	{
		return clipRX;
	}

	public int getClipY()
	{
		return clipRY;
	}

	public int getClipWidth()
	{
		return clipRW;
	}

	public int getClipHeight()
	{
		return clipRH;
	}

	/**
	 * Offsets add up and have no reset; passing the negatives undoes them. y is negated because
	 * the matrices are y-up, and the clip methods add the offset before any zoom scaling.
	 */
	public void translate(int x, int y)
	{
		this.translateX += x;
		this.translateY += y;
		batch.getTransformMatrix().translate(x, -y, 0);
		shape.translate(x, -y, 0);
		cache.getTransformMatrix().translate(x, -y, 0);
	}
}
