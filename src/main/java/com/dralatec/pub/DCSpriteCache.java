/*
 * Adds sprites to a libgdx SpriteCache from positions given with y counted downward, converting
 * them to libgdx's upward y before caching. Anchor flags from DCGraphics shift the given point by
 * the drawn size, DCGraphics.getY converts y, and trans codes 0 to 7 select a rotation from
 * DCGraphics.getDegreesByRF and, for some codes, a horizontal flip. Most helpers configure the
 * Image's one shared sprite through the static setSprite and add it at once, so each sprite must
 * be cached before the next setSprite call on that Image.
 */
package com.dralatec.pub;

import com.badlogic.gdx.graphics.g2d.SpriteCache;

/*
 * Texture Packer 使用的是左上角为XY坐标视点，此库使用的时候，屏幕左下角为XY坐标视点，在这里转换一下坐标
 */
public class DCSpriteCache extends SpriteCache{
	/*
	 * 移动由于libgdx是左下角为XY坐标，所以Y是要反方向的，所以这里要处理一下，注意这个是spriteCache特有的
	 */
	private int translateX = 0, translateY = 0;
	/**
	 * Totals are kept in translateX and translateY, while the transform matrix moves by (x, -y)
	 * because callers count y downward and libgdx counts it upward.
	 */
	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
		getTransformMatrix().translate(x, -y, 0);
	}
	/**
	 * Size is scaled and truncated: a 30 by 21 image at s 1.5 is drawn 45 by 31, unrotated.
	 */
	public void add(Image img, int x, int y, float s, int a){
		add(img, x, y, (int)(img.Width * s), (int)(img.Height * s), a, 0);
	}
	
	public void addNumber(Image img, int num, int x, int y, int anchor){
		addNumber(img, 1, 0, num, x, y, anchor, false, 10);
	}
	/**
	 * Glyphs come from a strip split into maxNum columns and maxLineNum rows; lineNum picks the
	 * row and digit d uses column d. Only the absolute value is drawn, and the optional sign uses
	 * column maxNum - 2 when num is positive, otherwise maxNum - 1.
	 */
	public void addNumber(Image img, int maxLineNum, int lineNum, int num, int x, int y, int anchor, boolean havePlus, int maxNum){
		y = 480 - y;
		boolean plus = (num >0);
		if (num == 0) {
			havePlus = false;
		}
		num = Math.abs(num);
		int w = img.getWidth() / maxNum, h = img.getHeight() / maxLineNum;
		// Glyph count: 305 with a sign gives 4, and 0 still gives one digit.
		int len = (num + "").length() + (havePlus?1:0);
		int sw = len * w;
		int sx = x, sy = y + h;
		// HCENTER wins over RIGHT, and VCENTER over BOTTOM, when both bits are set.
		if ((anchor & DCGraphics.HCENTER) != 0) {
			sx = x - sw / 2;
		} else if ((anchor & DCGraphics.RIGHT) != 0) {
			sx = x - sw;
		}
		if ((anchor & DCGraphics.VCENTER) != 0) {
			sy -= h / 2;
		} else if ((anchor & DCGraphics.BOTTOM) != 0) {
			sy -= h;
		}
		
		if (havePlus) {
			add(img.region.getTexture(), sx, sy, img.region.getRegionX() + (plus? maxNum -2: maxNum - 1) * w, img.region.getRegionY() + lineNum * h, w, h);
			sx += w;
		}
		len -= havePlus?1:0;
		// Digits leave from the least significant end, so slots fill right to left: 305 with w 20
		// puts 5 at sx + 40, 0 at sx + 20 and 3 at sx.
		for (int i = 0; i < len; i ++) {
			add(img.region.getTexture(), sx + w * (len - 1) - i * w, sy, img.region.getRegionX() + num % 10 * w, img.region.getRegionY() + lineNum * h, w, h);
			num /= 10;
		}
	}
	
	public void add(Image img, int x, int y){
		setSprite(img, x, y, 0, 0, img.Width, img.Height, 1, 1, 0, 0, 0, img.Width, img.Height, false, false);
		add(img.sprite);
	}
	/**
	 * Adds the image at x,y, moved according to the anchor
	 * @param img
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public void add(Image img, int x, int y, int anchor){
		// Anchor bits are checked independently, so RIGHT with HCENTER shifts by one and a half
		// widths; the region is added directly, skipping setSprite and the Image's colour.
		int w = img.Width, h = img.Height;
		if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) {
			x-=w;
		}
		if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) {
			x-=(w>>1);
		}
		if ((anchor & DCGraphics.TOP) == DCGraphics.TOP) {
			y+=h;
		}
		if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) {
			y+=(h >> 1);
		}
		y = DCGraphics.getY(y);
		add(img.region, x, y);
	}
	public void add(Image _img, int _x, int _y, int _anchor, int _trans){
		add(_img, _x, _y, _img.Width, _img.Height, _anchor, _trans);
	}
	public void add(Image img, int x, int y, int width, int height, int anchor, int trans){
		//旋转90度或270度时需要交换sw和sh
		int sw = width, sh = height;
		switch (trans) {
		case 4:
		case 5:
		case 6:
		case 7:
			sw = height;
			sh = width;
			break;
		}
		if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) {
			x-=sw;
		}
		if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) {
			x-=(sw>>1);
		}
		if ((anchor & DCGraphics.TOP) == DCGraphics.TOP) {
			y+=sh;
		}
		if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) {
			y+=(sh >> 1);
		}
		y = DCGraphics.getY(y);
		// Rotation and flip act about origin (0, 0), so each code moves the position back over the
		// anchored box: 1 and 3 by both sizes, 4 and 6 by the width, 5 and 7 by the height.
		switch (trans) {
		case 1:
		case 3:
			x+=sw;y+=sh;
			break;
		case 4:
		case 6:
			x+=sw;
			break;
		case 5:
		case 7:
			y+=sh;
			break;
		}
		boolean flipped = false;
		// Codes 1, 2, 4 and 7 mirror horizontally; the two branches below differ only in this
		// flag.
		switch (trans) {
		case 1:
		case 2:
		case 4:
		case 7:
		flipped = true;
		break;
		}
		if (flipped) {
			setSprite(img, x, y, 0, 0, width, height, 1, 1, DCGraphics.getDegreesByRF(trans), 0, 0, img.Width, img.Height,
					flipped, false);
			add(img.sprite);
		} else {
			setSprite(img, x, y, 0, 0, width, height, 1, 1, DCGraphics.getDegreesByRF(trans), 0, 0, img.Width, img.Height,
					false, false);
			add(img.sprite);
		}
	}
	public void addPart(Image img, int x, int y, int srcx, int srcy, int coordWidth, int coordHeight, int anchor){
		int w = coordWidth, h = coordHeight;
		if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) {
			x-=w;
		}
		if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) {
			x-=(w>>1);
		}
		if ((anchor & DCGraphics.TOP) == DCGraphics.TOP) {
			y+=h;
		}
		if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) {
			y+=(h >> 1);
		}
		y = DCGraphics.getY(y);
		setSprite(img, x, y, 0, 0, coordWidth, coordHeight, 1, 1, 0, srcx, srcy, coordWidth, coordHeight, false, false);
		add(img.sprite);
	}
	public void addPart(Image img, int x, int y, int srcx, int srcy, int coordWidth, int coordHeight){
		// Uses the fixed anchor value 20.
		addPart(img, x, y, srcx, srcy, coordWidth, coordHeight, 20);
	}
	public void addPart(Image img, int dx, int dy, int sx, int sy, int sw, int sh, int anchor, int trans){
		addPart(img, sx, sy, sw, sh, dx, dy, sw, sh, anchor, trans);
	}
	public void addPart(Image img, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh, int anchor, int trans){
		int coordWidth = dw, coordHeight = dh;
		switch (trans) {
		case 4:
		case 5:
		case 6:
		case 7:
			coordWidth = dh;
			coordHeight = dw;
			break;
		}
		if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) {
			dx-=coordWidth;
		}
		if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) {
			dx-=(coordWidth>>1);
		}
		if ((anchor & DCGraphics.TOP) == DCGraphics.TOP) {
			dy+=coordHeight;
		}
		if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) {
			dy+=(coordHeight >> 1);
		}
		dy = DCGraphics.getY(dy);
		switch (trans) {
		case 1:
		case 3:
			dx += coordWidth; 
			dy += coordHeight;
			break;
		case 4:
		case 6:
			dx += coordWidth; 
			break;
		case 5:
		case 7:
			dy += coordHeight; 
			break;
		}
		boolean flipped = false;
		switch (trans) {
		case 1:
		case 2:
		case 4:
		case 7:
			flipped = true;
			break;
		}
		setSprite(img, dx, dy, 0, 0, dw, dh, 1, 1, DCGraphics.getDegreesByRF(trans), sx, sy,
				sw, sh, flipped, false);
		add(img.sprite);
	}
	/**
	 * 旋转图片
	 * @param img
	 * @param srcx
	 * @param srcy
	 * @param srcWidth
	 * @param srcHeight
	 * @param x
	 * @param y
	 * @param dstWidth
	 * @param dstHeight
	 * @param degrees
	 * @param invertX
	 * @param invertY
	 */
	public void addPartRotation(Image img, int srcx, int srcy, int srcWidth, int srcHeight, int x, int y, int dstWidth, int dstHeight, float degrees, boolean invertX, boolean invertY){
		addPartRotation(img, srcx, srcy, srcWidth, srcHeight, x, y, dstWidth, dstHeight, dstWidth / 2, dstHeight / 2, degrees, invertX, invertY);
	}
	public void addPartRotation(Image img, int srcx, int srcy, int srcWidth, int srcHeight, int x, int y, int dstWidth, int dstHeight, int offsetX, int offsetY, float degrees, boolean invertX, boolean invertY){
		// y + dstHeight is the box's lower edge before getY, and the origin's y is mirrored:
		// offsetY 10 in a 40-high box becomes 30. Passing 360 - degrees reverses the direction of
		// libgdx's counterclockwise rotation.
		setSprite(img, x, DCGraphics.getY(y + dstHeight), offsetX, dstHeight - offsetY, dstWidth, dstHeight, 1, 1, 360 - degrees, srcx, srcy, srcWidth, srcHeight, invertX, invertY);
		add(img.sprite);
	}
	public static void setSprite(Image img, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		// Every property is reset on each call so nothing carries over from the sprite's last use;
		// flip comes after setRegion, which recomputes texture coordinates and would otherwise
		// undo it.
		img.sprite.setColor(img.cr, img.cg, img.cb, img.ca);
		img.sprite.setRegion(0, 0, img.Width, img.Height);
		img.sprite.setRegion(img.region, srcX, srcY, srcWidth, srcHeight);
		img.sprite.setPosition(x, y);
		img.sprite.setOrigin(originX, originY);
		img.sprite.setSize(width, height);
		img.sprite.setScale(scaleX, scaleY);
		img.sprite.setRotation(rotation);
		img.sprite.flip(flipX, flipY);
	}
}
