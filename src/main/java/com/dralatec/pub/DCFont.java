/*
 * Wraps a libGDX BitmapFont loaded from "font/<name>" as a .fnt/.png pair, or rasterised from a
 * .ttf at a given size for only the listed characters. Any other fontType leaves font null.
 * drawString shifts the point by the text bounds according to anchor flags, converts y through
 * DCGraphics.getY, and then draws.
 */
package com.dralatec.pub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class DCFont {

    public static final int FontType_FNT = 0;
    public static final int FontType_TTF = 1;
    public BitmapFont font = null;

    public DCFont(String fontName, int fontType, int iSize, String chars) {
        String fontFullPath = "font/" + fontName;
        switch (fontType) {
            case FontType_FNT:
                font = new BitmapFont(Gdx.files.internal(fontFullPath + ".fnt"), Gdx.files.internal(fontFullPath + ".png"), false);
                break;
            case FontType_TTF:
                FreeTypeFontGenerator freetypeGenerator = new FreeTypeFontGenerator(Gdx.files.internal(fontFullPath + ".ttf"));
                FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = freetypeGenerator.generateData(iSize, getNoRepeatedString(chars), false);
                // The generated data and its texture region are kept, so the generator can be
                // disposed before the BitmapFont is built.
                freetypeGenerator.dispose();
                font = new BitmapFont(fontData, fontData.getTextureRegion(), false);
        }
    }

    public DCFont(String fontName) {
        String fontFullPath = "font/" + fontName;
        font = new BitmapFont(Gdx.files.internal(fontFullPath + ".fnt"), Gdx.files.internal(fontFullPath + ".png"), false);
    }

    public void dispose() {
        font.dispose();
    }

    public void drawString(SpriteBatch g, String txt, int x, int y, int anchor) {
        BitmapFont.TextBounds tb = font.getBounds(txt);
        // Compound assignment truncates to int. For example, x=100 with width 40.6 gives 59.
        if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) x -= tb.width;
        if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) x -= tb.width / 2;
        if ((anchor & DCGraphics.TOP) == DCGraphics.TOP) y += tb.height;
        if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) y += tb.height / 2;

        y = DCGraphics.getY(y);
        // Height is added after conversion because BitmapFont draws from the text's top line.
        font.draw(g, txt, x, y+(tb.height));
    }

    public static String getNoRepeatedString(String str) {
        // Removes every character that occurs again later, keeping its last occurrence, so "abca"
        // becomes "bca". (?s) lets '.' also match line breaks.
        return str.replaceAll("(?s)(.)(?=.*\\1)", "");
    }
}
