/*
 * Shows a modal popup that trades diamonds for gold, driven entirely through static state. setShow
 * lazily builds the close button and the offscreen frame buffer, then opens the popup. draw eases
 * scale toward 1 while bShow is set and back toward 0 once it is cleared, so isShow stays true
 * until the shrink finishes. Each frame the panel is drawn unscaled into the frame buffer, and
 * that texture is then drawn scaled about the screen centre (400, 240). touchDown handles taps on
 * the five offers: it either completes a trade and closes, or opens PayForDiamond when the price
 * cannot be met.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dralatec.pub.Image;

import st.Graphics;
import st.Res;
import st.Tool;

/**
 * 钻石兑换金币界面
 */
public class ExchangeGold {

    private static Button close;
    private static boolean bShow;
    /**
     * Open fraction from 0 (hidden) to about 1 (full size); draw uses it for sizing and isShow
     * reads it.
     */
    private static float scale = 0;
    private static final double animTime = 1;
    private static final int itemSpace = 90;
    /**
     * Parallel to goldNum: offer i costs dmNum[i] diamonds and gives goldNum[i] gold, e.g. offer 2
     * trades 150 diamonds for 5000 gold.
     */
    private static final int[] dmNum = {50, 75, 150, 250, 500};
    private static final int[] goldNum = {1000, 2000, 5000, 10000, 25000};
    private static FrameBuffer frameBuffer;

    public static void draw(Graphics g) {
        // Step per frame; with animTime 1 the popup opens or closes in about a quarter second,
        // e.g. about 0.067 per frame at 60 fps. Scale may pass 1 or 0 by one step before the next
        // frame clamps it.
        double _v = 4f * Gdx.graphics.getRawDeltaTime() / animTime;
        if (bShow) {
            if (scale < 1) {
                scale += _v;
            } else {
                scale = 1;
            }
        } else {
            if (scale > 0) {
                scale -= _v;
            } else {
                scale = 0;
            }
        }
        // scale only becomes positive after setShow has set bShow, so past this point frameBuffer
        // already exists.
        if (scale <= 0) {
            return;
        }
        Image _mask = Res.getBin(15).loadRawTemp(9);
        _mask.setAlpha(255 * 3 / 5);
        _mask.setAnti(false);
        // One extra tile covers the remainder, e.g. a 100 px wide mask gives 9 tiles across the
        // 800 px width.
        int _maskNum = 800 / _mask.getW() + 1;
        int i;
        for (i = 0; i < _maskNum; i++) {
            g.drawImage(_mask, i * _mask.getW(), 240, 6);
        }
        Image _bg = Res.getBin(15).loadRawTemp(17);
        g.drawImage(_bg, 400, 240, (int) (_bg.getW() * scale), (int) (_bg.getH() * scale), 3, 0);
        // Everything up to end() is drawn at full size in 800x480 coordinates; the scale is
        // applied only by the final batch draw.
        frameBuffer.begin();
        // Cleared to transparent, so nothing of an earlier frame shows around the panel.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        g.drawImage(_bg, 400, 240, 3);
        Image _light = Res.getBin(17).loadRawTemp(10);
        g.drawImage(_light, 400, 240, 3);
        Image _titleBg = Res.getBin(17).loadRawTemp(18);
        g.drawImage(_titleBg, 400, 80, 3);
        Image _title = Res.getBin(13).loadRawTemp(8);
        g.drawImage(_title, 400, 68, 3);
        int _x;
        int _y;
        Image _img;
        for (i = 0; i < 5; i++) {
            // Offers are centred 90 px apart around x = 400: 220, 310, 400, 490 and 580.
            _x = (i - 2) * itemSpace + 400;
            _y = 240;
            _img = Res.getBin(13).loadRawTemp(3 + i);
            g.drawImage(_img, _x, _y, 3);
            Image _diamond = Res.getBin(15).loadRawTemp(4);
            g.drawImage(_diamond, _x - 25, 300, 0.7f, 3);
            Image _dmNum = Res.getBin(4).loadRawTemp(6);
            g.drawImageNumber(_dmNum, dmNum[i], _x + 10, 300, 3);
            Image _goldNum = Res.getBin(4).loadRawTemp(5);
            g.drawImageNumber(_goldNum, goldNum[i], _x, 142, 3);
        }
        if (close != null) {
            close.drawButton(g);
        }
        frameBuffer.end();
        Texture tx = frameBuffer.getColorBufferTexture();
        g.batch.begin();
        // Origin (0,0) with the offset 400 - w*scale/2 keeps the scaled texture centred, e.g.
        // scale 0.5 on 800x480 puts it at (200, 120). flipY is true because a frame buffer's color
        // texture is stored upside down.
        g.batch.draw(tx, 400 - tx.getWidth() * scale / 2, 240 - tx.getHeight() * scale / 2, 0, 0, 800, 480, scale, scale, 0, 0, 0,
                tx.getWidth(), tx.getHeight(), false, true);
        g.batch.end();

    }

    public static void touchDown(int x, int y) {
        if (!bShow) {
            return;
        }
        if (close != null) {
            close.buttonTouchDown(x, y);
        }
        int _x;
        // Each hit box is 80 px wide (±40 around the offer centre) and spans y 120 to 360, bounds
        // excluded. With 90 px spacing the boxes never overlap, so one tap matches at most one
        // offer.
        int _hw = 40;
        for (int i = 0; i < 5; i++) {
            _x = (i - 2) * itemSpace + 400;
            if (x > _x - _hw && x < _x + _hw && y > 120 && y < 360) {
                // When the price is not met, the popup stays open, a hint image is shown and
                // PayForDiamond is opened on top.
                if (D.getDiamond() < dmNum[i]) {
                    Image _notEnoughDimond = Res.getBin(6).loadRawTemp(11);
                    Tool.setTS(_notEnoughDimond, 400, 240);
                    
                        PayForDiamond.setShow();

                } else {
                    D.setDiamond(D.getDiamond() - dmNum[i]);
                    D.setGold(D.getGold() + goldNum[i]);
                    //飘字效果
                    Image _gold = Res.getBin(15).loadRawTemp(5);
                    Tool.setTS(goldNum[i], _gold, 400, 240);
                    // Clearing bShow starts the shrink animation, and break ends the scan after a
                    // completed trade.
                    bShow = false;
                    break;
                }
            }
        }
    }

    public static void touchUp(int x, int y) {
        if (!bShow) {
            return;
        }
        if (close != null) {
            close.buttonTouchUp(x, y);
        }
    }

    public static void setShow() {
        if (close == null) {
            close = new Button(Res.getBin(15).loadRawTemp(2), 660, 80) {

                @Override
                protected void buttonOperation() {
                    bShow = false;
                }
            };
        }
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);
        }
        // Resetting scale makes the popup grow from zero, even if it was still shrinking from an
        // earlier close.
        scale = 0;
        ExchangeGold.bShow = true;
    }

    /**
     * Counts the closing animation as shown, so callers keep calling draw until scale reaches 0.
     */
    public static boolean isShow() {
        return ExchangeGold.bShow || scale > 0;
    }

    public static void setHide() {
        bShow = false;
    }

}
