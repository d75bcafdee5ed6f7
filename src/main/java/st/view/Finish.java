/*
 * Shows a results panel and applies its rewards. The constructor grants everything at once: gold,
 * experience, a score bonus of oldLv*2 percent and, at even odds, a diamond prize picked by total
 * score. draw then runs a step machine: the panel pops in with a scale bounce and the score counts
 * up. Next the level bonus badge grows, bursts into a particle and flies to the score, and the
 * total counts up. The panel is drawn into a frame buffer and then drawn scaled about the centre.
 * The continue button returns to the main view or, after a level change, swaps in UpLevel, which
 * then takes drawing and touches.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;

import st.C;
import st.GSPlay;
import st.Graphics;
import st.Particle;
import st.Res;

public class Finish {

    private static final double animTime = 1;
    /**
     * Animation stage from 0 to 7, advanced by draw. Stages 0 to 3 bounce the panel scale, and 4
     * to 7 run the level bonus sequence.
     */
    private int step = 0;
    private float scale;
    private float degrees;
    private int score;
    private int gold;
    /**
     * Score on display; it counts toward score during stages 0 to 6 and toward score + addedScore
     * in stage 7.
     */
    private int showedScore;
    /**
     * Twinkle state for ten stars; the star arrays and the two speed tables below share one index.
     */
    private int[] starAlpha = new int[10];
    private float[] starScale = new float[10];
    private float[] starDegrees = new float[10];
    private final float[] starScaleV = {0.1f, 0.15f, 0.05f, 0.20f, 0.1f, 0.15f, 0.05f, 0.20f, 0.1f, 0.15f};
    private final int[] starAlphaV = {5, 10, 15, 20, 5, 10, 15, 20, 5, 10};
    private int[] starX = new int[10];
    private int[] starY = new int[10];
    /**
     * Level read before the experience is added; twice its value is the bonus percentage.
     */
    private int oldLv;
    /**
     * Vertical offset of the panel content, shared with UpLevel, which slides it from 30 to -30.
     */
    private int offsetY = 30;
    private boolean bUpLevel;
    private UpLevel upLevel;
    private Button goOn;
    private static FrameBuffer frameBuffer;
    /**
     * Parallel tiers: a total score of at least dmScore[i] × 10000 earns dm[i] diamonds.
     */
    private final int[] dmScore = {5, 10, 15, 20, 30};
    private final int[] dm = {1, 2, 3, 4, 5};
    private int diamond;
    /**
     * Scale of the bonus badge; it is reset to 0 at the end of stage 3 and grown back to 1 in
     * stage 5.
     */
    private float addedScale = 1;
    private int addedScore;
    private Particle addedParticle;
    /**
     * Position of the flying bonus number, moved from the badge at (200, 140) toward the centre in
     * stage 6.
     */
    private int addedX, addedY;

    public Finish(int _gold, int _score, int _exp) {
        this.score = _score;
        this.gold = _gold;
        D.setGold(D.getGold() + gold);
        showedScore = 0;
        scale = 0;
        degrees = 0;
        step = 0;
        // Stars start at full scale and zero alpha, so on the first frame each one takes the
        // respawn branch and gets a random position.
        for (int i = 0; i < starAlpha.length; i++) {
            this.starAlpha[i] = 0;
        }
        for (int i = 0; i < starScale.length; i++) {
            this.starScale[i] = 1;
        }
        oldLv = D.getLevel();
        D.addExp(_exp);
        // Compares the level read before and after D.addExp, so bUpLevel is true only if adding
        // the experience changed it.
        bUpLevel = oldLv != D.getLevel();
        goOn = new Button(Res.getBin(15).loadRawTemp(19), Res.getBin(5).loadRawTemp(5), 400, 455, 400, 435) {
            @Override
            protected void buttonOperation() {
                // After a level change the screen stays and UpLevel replaces the panel; otherwise
                // control returns to the main view.
                if (bUpLevel) {
                    upLevel = new UpLevel();
                } else {
                    MainView.setShowEntrance();
                    GSPlay.setMode(C.MODE_MAINVIEW);
                }
            }
        };
        // Created once and shared by every result screen, so none is left behind undisposed.
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 800, 480, false);
        }
        // The int product is formed before the division, e.g. score 5000 at oldLv 3 gives
        // 5000*3*2/100 = 300 bonus points.
        addedScore = (int) (_score * oldLv * 2 / 100.0f);
        D.addScore(score + addedScore);
        boolean _bGetDiamond = MathUtils.randomBoolean();
        if (_bGetDiamond) {
            int _index = -1;
            // The loop keeps the last tier met, and since dmScore rises this is the highest one. A
            // total of 160000 gives 16, tier index 2 and 3 diamonds; below 50000 no tier matches
            // and diamond stays 0.
            int _scoreLv = (score + addedScore) / 10000;
            for (int i = 0; i < dmScore.length; i++) {
                if (_scoreLv >= dmScore[i]) {
                    _index = i;
                }
            }
            if (_index >= 0) {
                diamond = dm[_index];
            }
        } else {
            diamond = 0;
        }
        D.setDiamond(D.getDiamond() + diamond);
        Res.playSound(9);
    }

    public void draw(Graphics g) {
        Image _bg = Res.getBin(13).loadRawTemp(1);
        g.drawImage(_bg, 400, 240, 3);
        // Per-frame step taken from the frame time; with it the rays turn 20 degrees per second.
        double _v = 2f * Gdx.graphics.getRawDeltaTime() / animTime;
        degrees += 10 * _v;
        if (upLevel != null) {
            upLevel.draw(g);
        } else {
            switch (step) {
                case 0:
                    // Stage 0 grows the panel to 1.2 at 8 per second; the stage changes on the
                    // frame after the last growth.
                    if (scale < 1.2) {
                        scale += 4 * _v;
                        break;
                    }
                    step++;
                    break;
                case 1:
                    // Stages 1 and 2 make the bounce: down to 0.8 at 6 per second, then up to 1.1
                    // at 4 per second.
                    if (scale > 0.8) {
                        scale -= 3 * _v;
                    } else {
                        ++step;
                    }
                    break;
                case 2:
                    if (scale < 1.1) {
                        scale += 2 * _v;
                    } else {
                        ++step;
                    }
                    break;
                case 3:
                    // Stage 3 eases to exactly 1, then zeroes addedScale for the badge grow-in and
                    // starts particle 1, which is drawn from stage 4 on.
                    if (scale > 1) {
                        scale -= _v;
                    } else {
                        scale = 1;
                        addedScale = 0;
                        ++step;
                        Res.getParticle(1).allowCompletion();
                        Res.getParticle(1).start();
                    }
                    // falls through to the level bonus check
                case 4:
                    // Waits until the count-up reaches the base score. If oldLv*2 is not positive,
                    // the screen stays in stage 4 and no bonus is shown.
                    if (showedScore == score && oldLv * 2 > 0) {
                        ++step;
                    }
                    break;
                case 5:
                    // The badge grows at 4 per second. An overshoot is clamped to 1 on one frame,
                    // and the stage advances on the next, once it equals 1 exactly.
                    if (addedScale < 1) {
                        addedScale += 2 * _v;
                    } else if (addedScale > 1) {
                        addedScale = 1;
                    } else {
                        step++;
                        addedX = 200;
                        addedY = 140;
                        addedParticle = Res.reGetParticle(5);
                        addedParticle.allowCompletion();
                        addedParticle.start();
                    }
                    break;
                case 6:
                    // The burst plays first at the badge position, with y converted through
                    // Graphics.getY, and is dropped once complete; only then does the number start
                    // to move.
                    if (addedParticle != null) {
                        g.batch.begin();
                        addedParticle.setPosition(200, Graphics.getY(140));
                        addedParticle.draw(GCanvas.g.batch);
                        addedParticle.update(Gdx.graphics.getDeltaTime());
                        g.batch.end();
                        if (addedParticle.isComplete()) {
                            addedParticle = null;
                        }
                    } else {
                        // Moves 500 px/s right and 250 px/s down, matching the 200 by 100 distance
                        // from (200, 140) to (400, 240). The compound assignment truncates to
                        // whole pixels, e.g. 8.33 becomes 8 at 60 fps. Movement stops when either
                        // coordinate reaches its target.
                        if (addedX < 400 && addedY < 240) {
                            double _vx = 500 * Gdx.graphics.getRawDeltaTime() / animTime;
                            double _vy = _vx / 2;
                            addedX += _vx;
                            addedY += _vy;
                        } else {
                            ++step;
                        }
                    }
                    break;
                case 7:
                    // Stage 7 counts on to score + addedScore in steps of one hundredth of the
                    // bonus, at least 1, and clamps any overshoot.
                    int i = addedScore < 100 ? 1 : addedScore / 100;
                    if (showedScore < addedScore + score) {
                        showedScore += i;
                    }
                    if (showedScore > addedScore + score) {
                        showedScore = addedScore + score;
                    }
                    break;
                default:
                    break;
            }
            if (step < 7) {
                // Before stage 7 the display counts toward the base score in steps of score/100,
                // at least 1: a score of 5000 rises by 50 per frame and takes 100 frames.
                int i = score < 100 ? 1 : score / 100;
                if (showedScore < score) {
                    showedScore += i;
                }
                if (showedScore > score) {
                    showedScore = score;
                }
            }
            // Drawn straight to the screen behind the panel, scaled and rotated with it but
            // outside the frame buffer.
            Image _light = Res.getBin(5).loadRawTemp(6);
            g.drawImageRotation(_light, (int) (390 - _light.getW() / 2 * scale), (int) (190 - _light.getH() / 2 * scale) + offsetY, scale, _light.getW() / 2, _light.getH() / 2, degrees);
            // Panel content is drawn at full size here; the scale is applied only when the texture
            // is drawn below.
            frameBuffer.begin();
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Image _figuref = Res.getBin(5).loadRawTemp(2);
            int _fy = 240 - _figuref.getH() / 2 + 30;
            Image _figureb = Res.getBin(5).loadRawTemp(1);
            g.drawImage(_figureb, 470, _fy + 30 + offsetY, 3);
            g.drawImage(_figuref, 385, _fy + offsetY, 3);
            Image _scoreBg = Res.getBin(5).loadRawTemp(11);
            g.drawImage(_scoreBg, 400, 245 + offsetY, 3);
            Image _scoreNum = Res.getBin(5).loadRawTemp(12);
            g.drawImageNumber(_scoreNum, showedScore, 400, 245 + offsetY, 3, true, true);
            Image _goldBg = Res.getBin(5).loadRawTemp(3);
            g.drawImage(_goldBg, 590, 180 + offsetY, 3);
            Image _goldNum = Res.getBin(5).loadRawTemp(4);
            g.drawImageNumber(_goldNum, gold, 585, 190 + offsetY, 3, true, false);
            // The diamond line appears only when the constructor awarded a prize.
            if (diamond > 0) {
                Image _dmPrize = Res.getBin(5).loadRawTemp(10);
                _dmPrize.setAlpha(255);
                g.drawImage(_dmPrize, 365, 330 + offsetY, 10);
                Image _dm = Res.getBin(15).loadRawTemp(4);
                _dm.setAlpha(255);
                g.drawImage(_dm, 400, 330 + offsetY, 0.8f, 10);
                Image _dmAdd = Res.getBin(5).loadRawTemp(0);
                _dmAdd.setAlpha(255);
                g.drawImage(_dmAdd, 400, 330 + offsetY, 6);
                Image _dmNum = Res.getBin(4).loadRawTemp(4);
                _dmNum.setAlpha(255);
                g.drawImageNumber(_dmNum, diamond, 420, 330 + offsetY, 6);
            }
            frameBuffer.end();
            Texture tx = frameBuffer.getColorBufferTexture();
            g.batch.begin();
            g.batch.draw(tx, 400 - tx.getWidth() * scale / 2, 240 - tx.getHeight() * scale / 2, 0, 0, 800, 480, scale, scale, 0, 0, 0,
                    tx.getWidth(), tx.getHeight(), false, true);
            g.batch.end();
            // These extras appear once the bounce has finished.
            if (step > 3) {
                goOn.drawButton(g);
                g.drawParticle(Res.getParticle(1), 400, 190);
                for (int i = 0; i < starScale.length; i++) {
                    // Each star grows to a quarter scale, then fades by starAlphaV/4 per frame
                    // (integer division, so 1 to 5). Once alpha reaches 0 or less, it respawns at
                    // scale 0 and full alpha, at a random spot with x in 100..700 and y in 0..400.
                    if (starScale[i] < 1f / 4) {
                        starScale[i] += starScaleV[i] / 10;
                    } else {
                        if (starAlpha[i] > 0) {
                            starAlpha[i] -= starAlphaV[i] / 4;
                        } else {
                            starScale[i] = 0;
                            starAlpha[i] = 255;
                            starX[i] = (int) (Math.random() * 600 + 400 - 300);
                            starY[i] = (int) (Math.random() * 400);
                        }
                    }
                    starDegrees[i] += starScaleV[i] * 10;
                    Image _star = Res.getBin(5).loadRawTemp(13);
                    // The fade can step below zero, e.g. 255 in steps of 2 ends at -1, so alpha is
                    // floored at 0 for drawing.
                    _star.setAlpha(starAlpha[i] >= 0 ? starAlpha[i] : 0);
                    g.drawImageRotation(_star, (int) (starX[i] - _star.getW() / 2 * starScale[i]),
                            (int) (starY[i] - _star.getH() / 2 * starScale[i]), starScale[i], (int) (_star.getW() / 2 * starScale[i]), (int) (_star.getH() / 2 * starScale[i]), starDegrees[i]);
                }
                // The badge shows until its burst particle finishes in stage 6; after that the
                // flying number below takes its place.
                if ((oldLv * 2 > 0) && (step < 6 || (step == 6 && addedParticle != null))) {
                    Image _addition = Res.getBin(23).loadRawTemp(0);
                    // Shifts the badge left by 32 for a one-digit bonus and by 48 for two digits.
                    g.drawImage(_addition, 200 - (oldLv * 2 < 10 ? 32 : 48), 90, addedScale, 3);
                    Image _addedImg = Res.getBin(23).loadRawTemp(4);
                    g.drawImageNumber(_addedImg, oldLv * 2, 200, 140, 3, true, false, false, addedScale);
                    Image _plus = Res.getBin(5).loadRawTemp(9);
                    g.drawImage(_plus, 200 - (oldLv * 2 < 10 ? 32 : 48), 140, addedScale, 10);
                }
                if (step == 6 && addedParticle == null) {
                    g.drawImageNumber(_scoreNum, addedScore, addedX, addedY, 3, true, true);
                }
            }
        }
    }

    /**
     * Touches go to UpLevel once it exists, otherwise to the continue button.
     */
    public void touchDown(int x, int y) {
        if (upLevel != null) {
            upLevel.touchDown(x, y);
        } else {
            goOn.buttonTouchDown(x, y);
        }
    }

    public void touchUp(int x, int y) {
        if (upLevel != null) {
            upLevel.touchUp(x, y);
        } else {
            goOn.buttonTouchUp(x, y);
        }
    }

    /**
     * Level-up view that reuses the outer instance's scale, degrees and offsetY; the continue
     * button creates it after a level change.
     */
    class UpLevel {

        private static final double animTime = 1;
        private int prizeProp = -1;
        private Button get;

        UpLevel() {
            // MathUtils.random(5) is inclusive, so the prize index runs from 0 to 5 and also picks
            // the icon from bin 19 below.
            prizeProp = MathUtils.random(5);
            get = new Button(Res.getBin(15).loadRawTemp(19), Res.getBin(23).loadRawTemp(2), 400, 450, 400, 430 + 0) {

                @Override
                protected void buttonOperation() {
                    // Returns to the main view and adds one of the chosen prop through
                    // D.setPropNum.
                    GSPlay.setMode(C.MODE_MAINVIEW);
                    D.setPropNum(prizeProp, D.getPropNum(prizeProp) + 1);
                }
            };
        }

        /**
         * The outer draw still paints the background and turns the rays before delegating here.
         */
        public void draw(Graphics g) {
            Image _light = Res.getBin(5).loadRawTemp(6);
            g.drawImageRotation(_light, (int) (390 - _light.getW() / 2 * scale), (int) (190 - _light.getH() / 2 * scale) + offsetY, scale, _light.getW() / 2, _light.getH() / 2, degrees);
            Image _figuref = Res.getBin(5).loadRawTemp(2);
            int _fy = 240 - _figuref.getH() / 2 + 30;
            Image _figureb = Res.getBin(5).loadRawTemp(1);
            g.drawImage(_figureb, 470, _fy + 30 + offsetY, 3);
            g.drawImage(_figuref, 385, _fy + offsetY, 3);
            Image _scoreBg = Res.getBin(5).loadRawTemp(11);
            g.drawImage(_scoreBg, 400, 245 + offsetY, 3);
            // Slides the content up at 100 px/s until offsetY reaches -30; only then are the
            // level-up details and the button drawn.
            if (offsetY > -30) {
                double _v = 100f * Gdx.graphics.getRawDeltaTime() / animTime;
                offsetY -= _v;
            } else {
                offsetY = -30;
                Image _up = Res.getBin(23).loadRawTemp(6);
                g.drawImage(_up, 345, 215, 3);
                Image _levelBg = Res.getBin(23).loadRawTemp(3);
                g.drawImage(_levelBg, 450, 215, 3);
                Image _num = Res.getBin(23).loadRawTemp(4);
                g.drawImageNumber(_num, D.getLevel(), 443, 210, 3, false, false);
                Image _addBg = Res.getBin(23).loadRawTemp(1);
                g.drawImage(_addBg, 210, 335, 3);
                g.drawImage(_addBg, 590, 335, 3);
                Image _addition = Res.getBin(23).loadRawTemp(0);
                g.drawImage(_addition, 210, 290, 3);
                // The shown bonus is the new level times two, the same rule the outer class
                // applied with the old level.
                g.drawImageNumber(_num, D.getLevel() * 2, 210, 345, 3, true, false, false, 1);
                Image _propPrize = Res.getBin(23).loadRawTemp(5);
                g.drawImage(_propPrize, 590, 290, 3);
                Image _prop = Res.getBin(19).loadRawTemp(prizeProp);
                g.drawImage(_prop, 590, 350, 0.7, 3);
                get.drawButton(g);
            }
        }

        public void touchDown(int x, int y) {
            get.buttonTouchDown(x, y);
        }

        public void touchUp(int x, int y) {
            get.buttonTouchUp(x, y);
        }
    }
}
