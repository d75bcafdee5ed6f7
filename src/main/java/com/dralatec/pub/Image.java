/*
 * Wraps a libGDX texture for drawing by building a texture region, sprite, scene actor and
 * drawable over it. The texture comes from an image file, a byte range in a Bin, a decoded Pixmap
 * or a named atlas region, and byte data can also be turned into whitened, grayscale or recoloured
 * variants. Pixmaps whose sides are not powers of two are padded up, while the region keeps the
 * original size. Images made from a file name sit in a small static table, so onPause can free
 * their textures and onResume can rebuild them. A use counter lets several users share one image
 * until the last dispose.
 */
package com.dralatec.pub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralatec.bin.Bin;
import com.dralatec.pub.E.IMGType;

import st.ColorGroup;

public class Image {
	/**
	 * When true, createImage(Pixmap) keeps the uploaded Pixmap in dataMap so reload can rebuild
	 * the texture from memory. When false, reload decodes the source again from its file or Bin.
	 */
	private static boolean resumeByPixmap = true;
	/**
	 * Fixed table of 10 slots that the static lifecycle methods walk; only createImage(String)
	 * registers images here.
	 */
	private static Image[] ManagedImgs = new Image[10];

	public DCActor actor = null;
	private IMGType type = IMGType.File;

	public TextureRegion region = null;
	public Texture tex = null;
	/**
	 * GL handle of the texture as it was when the region was built.
	 */
	private int texID = -1;
	/**
	 * Slot index in ManagedImgs, or -1 when not registered or when the table was full.
	 */
	private int managedID = -1;

	public Sprite sprite = null;
	public TextureRegionDrawable drawable = null;

	public float cr = 1.0f;
	public float cg = 1.0f;
	public float cb = 1.0f;
	public float ca = 1.0f;

	private String filename = "";
	private Bin bin = null;
	private int binId = -1;
	/**
	 * Recolour index used by the Color type to rebuild or release the right variant.
	 */
	private int colorIndex = -1;
	private int createTimes = 0;
	/**
	 * Chosen filter mode, reapplied by reload to every new texture.
	 */
	private boolean anti = true;

	/**
	 * Pixel copy kept only when resumeByPixmap is set; for power-of-two input it is the caller's
	 * own Pixmap, which this image now owns.
	 */
	private Pixmap dataMap = null;

	public int Width;
	public int Height;

	/**
	 * Padded power-of-two size of the texture, while Width and Height stay the visible size.
	 */
	private int realWidth;
	private int realHeight;

	/**
	 * Takes the first empty slot; returns -1 and stores nothing once all 10 are used.
	 */
	private static int add(Image img) {
		int i = -1;
		for (i = 0; i < ManagedImgs.length; i++) {
			if (ManagedImgs[i] == null) {
				ManagedImgs[i] = img;
				return i;
			}
		}
		return -1;
	}

	/**
	 * Negative indexes are ignored, so unregistered images can call this safely with -1.
	 */
	private static void remove(int index) {
		if (index >= 0)
			ManagedImgs[index] = null;
	}

	/**
	 * Must follow onPause, which dropped the textures that reload now recreates.
	 */
	public static void onResume() {
		for (int i = 0; i < ManagedImgs.length; i++) {
			if (ManagedImgs[i] != null) {
				ManagedImgs[i].reload();
			}
		}
	}

	public static void onPause() {
		for (int i = 0; i < ManagedImgs.length; i++) {
			if (ManagedImgs[i] != null) {
				ManagedImgs[i].disposeTexture();
			}
		}
	}

	/**
	 * Each slot is cleared even if dispose throws or only lowers a count above zero.
	 */
	public static void onDispose() {
		for (int i = 0; i < ManagedImgs.length; i++) {
			if (ManagedImgs[i] != null) {
				try {
					ManagedImgs[i].dispose();
				} catch (Exception e) {
				}
				ManagedImgs[i] = null;
			}
		}
	}

	/**
	 * Logs how many images are registered and how many of those still hold a texture.
	 */
	public static void onStatic() {
		int allImages = 0;
		int validImages = 0;
		for (int i = 0; i < ManagedImgs.length; i++) {
			if (ManagedImgs[i] != null) {
				allImages++;
				if (ManagedImgs[i].tex != null)
					validImages++;
			}
		}
		Gdx.app.log("静态图片总数", allImages + "");
		Gdx.app.log("静态图片有效", validImages + "");
	}

	private Image(Texture tex, int w, int h, int rw, int rh) {
		init(tex, w, h, rw, rh);
	}

	/**
	 * Atlas images share the atlas texture, so the region is taken as is, not padded.
	 */
	private Image(TextureRegion region) {
		this.type = IMGType.Atlas;
		this.region = region;
		this.tex = region.getTexture();
		this.Width = region.getRegionWidth();
		this.Height = region.getRegionHeight();
		this.realWidth = this.Width;
		this.realHeight = this.Height;

		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		region.getTexture().setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		sprite = new Sprite(region);
		actor = new DCActor(region);
		drawable = new TextureRegionDrawable(region);
		texID = region.getTexture().getTextureObjectHandle();
	}

	public void addCreateTimes() {
		createTimes++;
	}

	/**
	 * Needs a live region; after disposebuttex the region is null.
	 */
	public void setAnti(boolean anti) {
		this.anti = anti;
		if (this.anti) {
			region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			region.getTexture().setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		} else {
			region.getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
	}

	public DCActor getActorCopy() {
		return new DCActor(this.region);
	}

	/**
	 * The region covers only the top-left Width by Height part, so padding added by
	 * createImage(Pixmap) is never drawn.
	 */
	private void init(Texture tex, int w, int h, int rw, int rh) {
		this.tex = tex;
		Width = w;
		Height = h;
		this.realWidth = rw;
		this.realHeight = rh;

		region = new TextureRegion(tex, Width, Height);

		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		region.getTexture().setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		sprite = new Sprite(region);
		actor = new DCActor(region);
		drawable = new TextureRegionDrawable(region);
		texID = region.getTexture().getTextureObjectHandle();
	}

	public void resetSprite() {
		sprite.setRegion(region);
		sprite.setPosition(0, 0);
		sprite.setOrigin(0, 0);
		sprite.setSize(Width, Height);
		sprite.setScale(1, 1);
		sprite.setRotation(0);
		// setRegion restored the region's coordinates, so this flips the sprite on both axes
		// relative to the region.
		sprite.flip(true, true);
	}

	/**
	 * Coordinates are relative to this image's region, so for an atlas image they start at the
	 * region's corner.
	 */
	public DCActor createActor(int x, int y, int w, int h) {
		return new DCActor(new TextureRegion(region, x, y, w, h));
	}

	/**
	 * Coordinates are relative to the whole texture, which for an atlas is the entire page, not
	 * this region.
	 */
	public TextureRegionDrawable createDrawable(int x, int y, int w, int h) {
		return new TextureRegionDrawable(new TextureRegion(tex, x, y, w, h));
	}

	private void setTypeFile(String filename) {
		type = IMGType.File;
		this.filename = filename;
	}

	private void setTypeBin(Bin bin, int id) {
		type = IMGType.Bin;
		this.bin = bin;
		binId = id;
	}

	/**
	 * Reuses the existing region and sprite and swaps in a new texture, so references held by
	 * actors stay valid.
	 */
	public void reload() {
		if (resumeByPixmap) {
			// Images without a kept Pixmap, such as atlas images, are left unchanged on this path.
			if (dataMap != null) {
				tex = new Texture(dataMap);
				region.setTexture(tex);
				sprite.setTexture(tex);
				setAnti(anti);
			}
		} else {
			// Builds a temporary image from the same source and keeps only its texture.
			Image img = null;
			switch (type) {
			case File:
				img = createImage(filename);
				break;
			case Bin:
				img = createImage(bin.getBinaryArray(), bin.getBinaryArrayOffset(binId), bin.getBinaryArrayLength(binId), bin, binId);
				break;
			case Pure:
				img = Image.createPureImage(bin.getBinaryArray(), bin.getBinaryArrayOffset(binId), bin.getBinaryArrayLength(binId), bin, binId);
				break;
			case Gray:
				img = Image.createGrayImage(bin.getBinaryArray(), bin.getBinaryArrayOffset(binId), bin.getBinaryArrayLength(binId), bin, binId);
				break;
			case Color:
				img = Image.createColorImage(bin.getBinaryArray(), bin.getBinaryArrayOffset(binId), bin.getBinaryArrayLength(binId), bin, binId, colorIndex);
				break;
			// The atlas still owns its texture, so the reference is only taken back from the
			// region.
			case Atlas:
				tex = region.getTexture();
				return;
			default:
				break;
			}
			tex = img.tex;
			// Detaches the temporary image without freeing the texture just taken; for the File
			// case this also removes the temporary image from ManagedImgs.
			img.disposebuttex();
			region.setTexture(tex);
			sprite.setTexture(tex);
			setAnti(anti);
		}
	}

	/**
	 * createTimes counts the users beyond the first. Starting at 0, a single dispose releases the
	 * image; after each addCreateTimes one more dispose is needed.
	 */
	public void dispose() {
		createTimes--;
		if (createTimes < 0) {
			switch (type) {
			case File:
				disposeForBin();
				break;
			case Bin:
				bin.dispose(binId);
				break;
			case Pure:
				bin.disposePure(binId);
				break;
			case Gray:
				bin.disposeGray(binId);
				break;
			case Color:
				bin.disposeColor(binId, colorIndex);
				break;
			case Atlas:
				bin.dispose(binId);
				break;
			}
			// The kept Pixmap is freed only on the final release, since reload needs it until
			// then.
			if (resumeByPixmap) {
				if (dataMap != null) {
					dataMap.dispose();
				}
			}
		}
	}

	/**
	 * Frees GPU memory but keeps region and sprite so reload can attach a new texture. If dispose
	 * throws, tex stays set.
	 */
	public void disposeTexture() {
		switch (type) {
		case File:
		case Bin:
		case Pure:
		case Gray:
		case Color:
			if (tex != null) {
				try {
					tex.dispose();
					tex = null;
				} catch (Exception e) {
				}
			}
			break;
		// The atlas owns the shared texture, so it is not freed here.
		case Atlas:
			tex = null;
			break;
		}
	}

	public void disposeForBin() {
		switch (type) {
		case Atlas:
			tex = null;
			break;
		default:
			// A null tex throws inside the try and is ignored, after which references are still
			// cleared.
			try {
				tex.dispose();
				tex = null;
			} catch (Exception e) {
			}
			break;
		}
		disposebuttex();
	}

	/**
	 * Drops every reference and unregisters the image without freeing the texture itself.
	 */
	public void disposebuttex() {
		region = null;
		sprite = null;
		actor = null;
		drawable = null;
		remove(managedID);
		managedID = -1;
		tex = null;
	}

	/**
	 * Takes 0 to 255 and pushes the colour to actor and sprite at once. Example: 128 gives ca of
	 * about 0.502.
	 */
	public void setAlpha(int alpha) {
		this.ca = alpha / 255f;
		actor.setColor(cr, cg, cb, ca);
		sprite.setColor(cr, cg, cb, ca);;
	}

	/**
	 * Only resets the field; actor and sprite keep their last colour until set again.
	 */
	public void resetAlpha() {
		this.ca = 1.0f;
	}

	/**
	 * Components 0 to 255 are stored as 0 to 1 and only kept in the fields.
	 */
	public void setColor(int r, int g, int b, int a) {
		this.cr = r / 255f;
		this.cg = g / 255f;
		this.cb = b / 255f;
		this.ca = a / 255f;
	}

	public void setColor(int ARGB) {
		// A zero alpha byte is read as fully opaque. Example: 0x00FF8000 becomes 0xFFFF8000,
		// giving r 255, g 128, b 0, a 255.
		if((ARGB>>24)==0)ARGB|=0xff000000;
		setColor(ARGB >> 16 & 0x000000ff, ARGB >> 8 & 0x000000ff, ARGB & 0x000000ff, ARGB >> 24 & 0x000000ff);
	}

	public void setColor(Color c) {
		this.cr = c.r;
		this.cb = c.b;
		this.cg = c.g;
		this.ca = c.a;
	}

	public void resetColor() {
		this.cr = 1.0f;
		this.cg = 1.0f;
		this.cb = 1.0f;
		this.ca = 1.0f;
	}

	public int getWidth() {
		return Width;
	}

	public int getHeight() {
		return Height;
	}

	public int getW() {
		return Width;
	}

	public int getH() {
		return Height;
	}

	/**
	 * Returns every pixel with nonzero alpha as white with its alpha kept, and fully transparent
	 * pixels as transparent white. Example: 0x3366CC80 becomes 0xFFFFFF80.
	 */
	public static Image getWhiteImage(byte[] data, int offset, int length) {
		Pixmap pixmap = new Pixmap(data, offset, length);
		int w = pixmap.getWidth();
		int h = pixmap.getHeight();
		Pixmap newmap = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Format.RGBA8888);
		newmap.setColor(1f, 1f, 1f, 0f);
		newmap.fill();
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = pixmap.getPixel(i, j);
				// getPixel returns RGBA8888, so the low byte is alpha.
				if ((color & 0xff) > 0) {// 有颜色
					color = color | 0xffffff00;
					newmap.drawPixel(i, j, color);
				}
			}
		}
		pixmap.dispose();
		return Image.createImage(newmap);
	}

	public static Image getGrayImage(byte[] data, int offset, int length) {
		Pixmap pixmap = new Pixmap(data, offset, length);
		int w = pixmap.getWidth();
		int h = pixmap.getHeight();
		Pixmap newmap = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Format.RGBA8888);
		newmap.setColor(1f, 1f, 1f, 0f);
		newmap.fill();
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = pixmap.getPixel(i, j);
				if ((color & 0xff) > 0) {// 有颜色
					// Averages red, green and blue into one grey level and keeps alpha. Example:
					// 0x306090FF gives (48+96+144)/3 = 96, so 0x606060FF.
					int a = ((color >> 8 & 0xff) + (color >> 16 & 0xff) + (color >> 24 & 0xff)) / 3;
					color = (a << 24) + (a << 16) + (a << 8) + (color & 0xff);
					newmap.drawPixel(i, j, color);
				}
			}
		}
		pixmap.dispose();
		return Image.createImage(newmap);
	}

	/**
	 * 获取换色的图片
	 * 
	 * @param colorIndex
	 *            取值范围0--9
	 * @return
	 */
	public static Image getColorImage(byte[] data, int offset, int length, int colorIndex) {
		// Out-of-range indexes are rejected earlier by createColorImage.
		Pixmap pixmap = new Pixmap(data, offset, length);
		int w = pixmap.getWidth();
		int h = pixmap.getHeight();
		Pixmap newmap = new Pixmap(w, h, Format.RGBA8888);
		newmap.setColor(1f, 1f, 1f, 0f);
		newmap.fill();
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = pixmap.getPixel(i, j);
				if ((color & 0xff) > 0) {// 有颜色
					color = ColorGroup.Colors[colorIndex].getColor(color);
					newmap.drawPixel(i, j, color);
				}
			}
		}
		pixmap.dispose();
		return Image.createImage(newmap);
	}

	public static Image createImage(String filename) {
		Image img = createImage(new Pixmap(Bin.getFileHandle(filename)));
		img.setTypeFile(filename);
		img.managedID = add(img);
		return img;
	}

	public static Image createImage(byte[] data, int offset, int length, Bin bin, int binid) {
		Image img = createImage(new Pixmap(data, offset, length));
		img.setTypeBin(bin, binid);
		return img;
	}

	public static Image createPureImage(byte[] data, int offset, int length, Bin bin, int binid) {
		Image img = Image.getWhiteImage(data, offset, length);
		img.setTypeBin(bin, binid);
		img.type = IMGType.Pure;
		return img;
	}

	/**
	 * 获取灰度图片对象
	 * 
	 * @param data
	 * @param offset
	 * @param length
	 * @param bin
	 * @param binid
	 * @return
	 */
	public static Image createGrayImage(byte[] data, int offset, int length, Bin bin, int binid) {
		Image img = Image.getGrayImage(data, offset, length);
		img.setTypeBin(bin, binid);
		img.type = IMGType.Gray;
		return img;
	}

	/**
	 * 获取带有第colorIndex个颜色的图片对象
	 * 
	 * @param data
	 * @param offset
	 * @param length
	 * @param bin
	 * @param binid
	 * @param colorIndex
	 *            范围0--9
	 * @return
	 */
	public static Image createColorImage(byte[] data, int offset, int length, Bin bin, int binid, int colorIndex) {
		Image img = null;
		// Any index outside 0 to 9 returns null without reading the data.
		if (colorIndex >= 0 && colorIndex < 10) {
			img = Image.getColorImage(data, offset, length, colorIndex);
			img.setTypeBin(bin, binid);
			img.colorIndex = colorIndex;
			img.type = IMGType.Color;
		} else {
			img = null;
		}
		return img;
	}

	/**
	 * Example: 100 by 60 is padded to 128 by 64, with the image drawn at the top left and the
	 * original Pixmap disposed. The Image still reports 100 by 60.
	 */
	public static Image createImage(Pixmap pixmap) {
		int width = pixmap.getWidth();
		int height = pixmap.getHeight();
		boolean bPotImage = bPow2(width) && bPow2(height);
		int realWidth = width;
		int realHeight = height;
		Pixmap bitmap = pixmap;
		if (!bPotImage) {
			realWidth = getNearestTwo(width);
			realHeight = getNearestTwo(height);
			bitmap = new Pixmap(realWidth, realHeight, Format.RGBA8888);
			bitmap.drawPixmap(pixmap, 0, 0);
			pixmap.dispose();
		}
		Texture tex = new Texture(bitmap);
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tex.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		Image img = null;
		// Without pixmap resume, the pixels are freed once uploaded, because reload will decode
		// the source again.
		if (!resumeByPixmap) {
			bitmap.dispose();
			img = new Image(tex, width, height, realWidth, realHeight);
		} else {
			img = new Image(tex, width, height, realWidth, realHeight);
			img.dataMap = bitmap;
		}
		return img;
	}

	/**
	 * 图片合集
	 * 
	 * @param atlas
	 * @param binid
	 * @return
	 */
	public static Image createImage(TextureAtlas atlas, Bin bin, int binid) {
		// Region names are two digits for ids below 10, so 7 looks up "07" and 12 looks up "12".
		TextureRegion r = atlas.findRegion(binid < 10 ? "0" + binid : binid + "");
		Gdx.app.log("region", "" + (r != null));
		Image img = new Image(r);
		img.setTypeBin(bin, binid);
		img.type = IMGType.Atlas;
		return img;
	}

	/**
	 * 获得2幂数
	 * 
	 * @param size
	 * @return
	 */
	private static int getNearestTwo(int size) {
		// Floor of the base-2 logarithm, bumped one power when too small. Example: 100 gives 6, 64
		// is less than 100, so the result is 128.
		int small = (int) (Math.log(size) / Math.log(2));
		return (1 << small) >= size ? (1 << small) : (1 << (small + 1));
	}

	/**
	 * 是否2幂数
	 * 
	 * @param w
	 * @return
	 */
	public static boolean bPow2(int w) {
		// A power of two has a single set bit, so clearing the lowest bit with w-1 leaves 0.
		// Example: 64 & 63 is 0, and 0 also passes.
		return ((w - 1) & w) == 0;
	}
}
