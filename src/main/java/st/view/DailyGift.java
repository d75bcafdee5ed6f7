/*
 * Shows a modal seven-day login reward panel. setShow compares today's day of year with the last
 * claimed day to advance or reset the streak, creates the claim button and an offscreen buffer on
 * first use, and opens the panel. draw eases a scale between 0 and 1, renders the panel unscaled
 * into the 800x480 buffer, then draws that texture scaled about the screen centre. Claiming adds
 * gold on days 1-6 or diamonds on day 7, records the day and saves. isShow stays true until the
 * shrink animation ends.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dralatec.pub.Image;

import java.util.Calendar;

import st.Graphics;
import st.Particle;
import st.Res;
import st.Tool;

public class DailyGift {
    private static final double animTime = 1;
    private static boolean bShow;
    private static FrameBuffer frameBuffer;

    private static Button get;
    static Particle p;
    private static final int[] prizeNum = {50, 100, 150, 200, 250, 300, 100};

    private static float scale = 0.0f;
    // The day the panel was last opened for; the get button records it when the gift is taken.
    private static int day;

    public static void draw(Graphics g) {
        // With animTime 1 the scale moves 4 units per second, so opening or closing takes about
        // 0.25 s; one step can overshoot past 1 or below 0 before the next frame clamps it.
        double _v = 4*Gdx.graphics.getRawDeltaTime()/animTime;
        if ( bShow ) {
            if ( scale < 1 ) {
                scale += _v;
            }else {
                scale = 1;
            }
        }else {
            if ( scale > 0 ) {
                scale -= _v;
            }else {
                scale = 0;
            }
        }

        // Fully closed: nothing is drawn, and the buffer and button are not touched.
        if ( scale <= 0 ) {
            return;
        }

        Image _mask = Res.getBin( 15 ).loadRawTemp(9);
        // 153 is 60% of 255, dimming the screen behind the panel.
        _mask.setAlpha( 153 );
        _mask.setAnti( false );
        // One extra tile covers the remainder when the width doesn't divide 800; a 64 px tile
        // gives 13 tiles spanning 832 px.
        int _maskNum = 800/_mask.getW() + 1;
        for ( int i=0; i<_maskNum; i++ ) {
            g.drawImage( _mask, _mask.getW()*i, 240, 6 );
        }

        Image _bg = Res.getBin( 15 ).loadRawTemp(17);
        g.drawImage( _bg, 400, 240, (int)( _bg.getW()*scale ), (int)( _bg.getH()*scale ), 3, 0 );

        // 先绘制到帧缓冲，再按缩放比例整体画出
        frameBuffer.begin();
        // Clearing to transparent black keeps the buffer's empty areas from covering the screen
        // when it is drawn.
        Gdx.gl.glClearColor( 0, 0, 0, 0 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
        g.drawImage( _bg, 400, 240, 3 );
        Image _titleBg = Res.getBin( 4 ).loadRawTemp(13);
        g.drawImage( _titleBg, 400, 80, 3 );
        Image _title = Res.getBin( 4 ).loadRawTemp(12);
        g.drawImage( _title, 400, 70, 3 );

        // dayNum is zero-based, so 6 marks the seventh consecutive day, shown in the separate
        // large slot.
        boolean _bSeventh = ( D.dayNum==6 ? true : false );

        Image _dayBg = Res.getBin( 4 ).loadRawTemp(1);
        Image _day = Res.getBin( 4 ).loadRawTemp(2);
        Image _dayNum = Res.getBin( 4 ).loadRawTemp(4);
        Image _dmNum = Res.getBin( 4 ).loadRawTemp(6);
        for ( int i=0; i<6; i++ ) {
            // A 3x2 grid for days 1-6: x is 215, 310 or 405 and y is 180 or 305; the current day's
            // tile uses the red images.
            int _x = i%3*95+215;
            int _y = i/3*125+180;

            if ( D.dayNum == i ) {
                Image _dayBgRed = Res.getBin( 4 ).loadRawTemp(9);
                Image _dayRed = Res.getBin( 4 ).loadRawTemp(3);
                Image _dayNumRed = Res.getBin( 4 ).loadRawTemp(5);

                g.drawImage( _dayBgRed, _x, _y, 3 );
                g.drawImage( _dayRed, _x+5, _y-40, 3 );
                g.drawImageNumber( _dayNumRed, i+1, _x-15, _y-41, 3 );
            }else{
                g.drawImage( _dayBg, _x, _y, 3 );
                g.drawImage( _day, _x+5, _y-40, 3 );
                g.drawImageNumber( _dayNum, i+1, _x-15, _y-41, 3 );
            }

            Image _diamond = Res.getBin( 15 ).loadRawTemp(5);
            g.drawImage( _diamond, _x-5, _y, 3 );
            g.drawImageNumber( _dmNum, prizeNum[i], _x-5, _y+30, 3 );
        }

        Image _seven = Res.getBin( 4 ).loadRawTemp( _bSeventh ? 11 : 10 );
        g.drawImage( _seven, 545, 255, 3 );
        Image _bigNum = Res.getBin( 4 ).loadRawTemp(0);
        g.drawImageNumber( _bigNum, prizeNum[6], 540, 320, 3 );

        Image _mark = Res.getBin( 4 ).loadRawTemp(8);
        // The mark sits on the current tile, offset by +15 and -30 from its centre, or on the
        // seventh-day slot.
        g.drawImage( _mark,
                _bSeventh ? 570 : D.dayNum%3*95+215+15,
                _bSeventh ? 200 : D.dayNum/3*125+180-30, 3 );

        get.drawButton( g );
        frameBuffer.end();

        Texture tx = frameBuffer.getColorBufferTexture();
        g.batch.begin();
        // The texture is drawn flipped vertically. At scale 0.5 the 800-wide buffer starts at x =
        // 400-800*0.5/2 = 200 and spans 400 px, staying centred.
        g.batch.draw( tx, 400-tx.getWidth()*scale/2, 240-tx.getHeight()*scale/2,
                0, 0, 800, 480,
                scale, scale, 0, 0, 0, tx.getWidth(), tx.getHeight(), false, true );
        g.batch.end();
    }

    public static void touchDown( int x, int y ) {
        // Input is ignored while the panel is shrinking, so the reward can't be claimed twice
        // during the close animation.
        if ( bShow ) {
            get.buttonTouchDown( x, y );
        }
    }

    public static void touchUp( int x, int y ) {
        if ( bShow ) {
            get.buttonTouchUp( x, y );
        }
    }

    public static void setShow() {
        final int _day = Calendar.getInstance().get( Calendar.DAY_OF_YEAR );

        // Already claimed today: the panel stays hidden and the streak is unchanged.
        if ( D.lastDay == _day ) {
            bShow = false;
        }else {
            // DAY_OF_YEAR 从 1 开始，年初需与上一年最后一天比较
            if ( _day == 1 ) {
                // DAY_OF_YEAR starts at 1, so on 1 January yesterday is 365 or 366. After day 7
                // (dayNum 6) a consecutive login restarts at 0, as does any gap: lastDay 100 and
                // dayNum 2 give 3 on day 101 and 0 on day 103.
                if ( ( D.lastDay == 365 || D.lastDay == 366 ) && D.dayNum < 6 ) {
                    D.dayNum++;
                }else {
                    D.dayNum = 0;
                }
            }else {
                if ( D.lastDay == _day-1 && D.dayNum < 6 ) {
                    D.dayNum++;
                }else {
                    D.dayNum = 0;
                }
            }

            // The button is created once; its handler reads the static day, so later openings
            // record their own date.
            if ( get == null ) {
                get = new Button( Res.getBin( 15 ).loadRawTemp(3),
                        Res.getBin( 4 ).loadRawTemp(7),
                        400, 400, 400, 400 ) {
                    @Override
                    protected void buttonOperation() {
                        // Days 1-6 add prizeNum[dayNum] gold; day 7 adds 100 diamonds.
                        if ( D.dayNum < 6 ) {
                            D.setGold( D.getGold()+prizeNum[ D.dayNum ] );
                        }else {
                            D.setDiamond( D.getDiamond()+prizeNum[ D.dayNum ] );
                        }

                        // Hiding first starts the shrink; lastDay is set before saveAll so the
                        // saved data includes the claim.
                        bShow = false;
                        D.lastDay = day;
                        RMS.saveAll();

                        Image _dm = Res.getBin( 15 ).loadRawTemp( D.dayNum < 6 ? 5 : 4 );
                        Tool.setTS( prizeNum[ D.dayNum ], _dm, 400, 240 );
                    }
                };
            }

            if ( frameBuffer == null ) {
                // The buffer is created before bShow becomes true, which is the only way scale can
                // rise above 0 and reach the drawing code that uses it.
                frameBuffer = new FrameBuffer( Pixmap.Format.RGBA4444, 800, 480, false );
            }

            day = _day;
            scale = 0;
            bShow = true;
        }
    }

    public static boolean isShow() {
        return ( bShow || scale > 0 );
    }
}
