/*
 * Runs the title screen: five buttons, two Spine animations built from one shared atlas, and ten
 * twinkling stars. The constructor builds everything, then opens the daily gift panel. While that
 * panel is open or still shrinking, draw paints only the background. Otherwise it plays the intro
 * animation once, then switches to the looping light animation and the start button. Touch events
 * go to every button. onResume rebuilds both animations at their saved playback times.
 */
package st.view;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dralatec.pub.Image;
import com.esotericsoftware.spine.SpineElement;

import st.BinManager;
import st.C;
import st.Graphics;
import st.Res;
import st.STA;

public class Cover {
	private SpineElement mainEffect;
	private SpineElement lightEffect;
	/**
	 * True only from construction until the one-shot intro animation reports completion; nothing
	 * else sets it back to true.
	 */
	private boolean bShowFm0 = true;

	/**
	 * Parallel per-star arrays: index i holds the state of star i, and each has ten entries to
	 * match the two rate tables below.
	 */
	private float[] starScale = new float[10];
	private float[] starDegrees = new float[10];
	private int[] starAlpha = new int[10];
	private int[] starX = new int[10];
	private int[] starY = new int[10];
	/**
	 * Per-frame growth rates, also used for rotation speed; the alpha rates below are divided by 4
	 * with integer division when fading.
	 */
	private final float[] starScaleV = { 0.1f, 0.15f, 0.05f, 0.2f, 0.1f, 0.15f, 0.05f, 0.2f, 0.1f, 0.15f };
	private final int[] starAlphaV = { 5, 10, 15, 20, 5, 10, 15, 20, 5, 10 };

    private Button helpNabout;
    private Button sound;
    private Button about;
    private Button start;
    private Button more;

    Cover() {
        Image _helpNabout = Res.getBin( 15 ).loadRawTemp(6);
        // Right-aligned along the top edge: for an image 60 wide, the centre is 800-30-5=765,
        // leaving a 5 px margin on the right.
        helpNabout = new Button( _helpNabout, 800-_helpNabout.getW()/2-5, _helpNabout.getH()/2+5){
            @Override
            protected void buttonOperation() {
                Help.setShow();
            }
        };

        Image _sound = Res.getBin( 15 ).loadRawTemp(15);
        // Sits left of the help button with a 5 px gap; for widths 60 and 40 the centre is
        // 800-60-20-10=710, so its right edge 730 is 5 px before 735.
        sound = new Button( _sound, 800-_helpNabout.getW()-_sound.getW()/2-10, _sound.getH()/2+5){
            @Override
            protected void buttonOperation() {
                // Flips the global sound flag and starts or stops music to match; draw then
                // overlays the muted image whenever the flag is off.
                C.bSound = ( !C.bSound );
                if ( C.bSound ) {
                    Res.playMusic();
                }else{
                    Res.stopMusic();
                }
            }
        };

        Image _about = Res.getBin( 11 ).loadRawTemp(9);
        // Continues the row leftwards, subtracting both earlier widths plus one more 5 px gap.
        about = new Button ( _about, 800-_helpNabout.getW()-_sound.getW()-_about.getW()/2-15, _about.getH()/2+5){
            @Override
            protected void buttonOperation() {
                About.setShow();
            }
        };

        start = new Button( Res.getBin( 3 ).loadRawTemp(2), 400, 300 ){
            @Override
            protected void buttonOperation() {
                MainView.setShowEntrance();
            }
        };

        Image _more = Image.createImage( "img/more.png" );
        more = new Button( _more, 800-_more.getW()/2-5, 480-_more.getH()/2-5 ) {
            @Override
            protected void buttonOperation() {
                STA.brower( "http://wapgame.189.cn/hd/yx?CAF=20110041" );
            }
        };

        start.setShake( true );

        initSpine();
        // Decides the gift panel's visibility before the first draw, so draw can hide the cover
        // content behind it.
        DailyGift.setShow();
        initStars();

        bShowFm0 = true;
    }

    private void initSpine() {
    	// Both elements are loaded from the same atlas, so the twelve regions registered here
    	// serve both the intro and the light animation.
    	TextureAtlas atlaE = new TextureAtlas();
    	atlaE.addRegion( "1", BinManager.getBin( 22 ).loadRawTemp(2).region );
    	atlaE.addRegion( "2", BinManager.getBin( 22 ).loadRawTemp(6).region );
    	atlaE.addRegion( "3", BinManager.getBin( 22 ).loadRawTemp(7).region );
    	atlaE.addRegion( "4", BinManager.getBin( 22 ).loadRawTemp(8).region );
    	atlaE.addRegion( "5", BinManager.getBin( 22 ).loadRawTemp(9).region );
    	atlaE.addRegion( "6", BinManager.getBin( 22 ).loadRawTemp(10).region );
    	atlaE.addRegion( "7", BinManager.getBin( 22 ).loadRawTemp(11).region );
    	atlaE.addRegion( "8", BinManager.getBin( 22 ).loadRawTemp(12).region );
    	atlaE.addRegion( "9", BinManager.getBin( 22 ).loadRawTemp(13).region );
    	atlaE.addRegion( "11", BinManager.getBin( 22 ).loadRawTemp(3).region );
    	atlaE.addRegion( "12", BinManager.getBin( 22 ).loadRawTemp(4).region );
    	atlaE.addRegion( "13", BinManager.getBin( 22 ).loadRawTemp(5).region );
    	
    	mainEffect = SpineElement.loadElement( "fm", atlaE );
    	// false plays the intro once so isComplete can become true; the light animation below
    	// loops forever.
    	mainEffect.setAnimation("animation", false);
    	lightEffect = SpineElement.loadElement( "light", atlaE);
    	lightEffect.setAnimation("animation", true);
    }

    public void draw(Graphics g) {
        Image _cbg = Res.getBin( 3 ).loadRawTemp(0);
        g.drawImage( _cbg, 400, 240, 3 );

        // isShow stays true while the gift panel shrinks away, so the cover content appears only
        // after it has fully closed.
        if ( !DailyGift.isShow() ) {
	        drawStars(g);
	        if ( bShowFm0 ) {
	        	mainEffect.paint( g, 400, 240 );
	        	if ( mainEffect.isComplete() ) {
	        		bShowFm0 = false;
	        	}
	        } else {
	        	lightEffect.paint( g, 400, 240 );
	        	start.drawButton( g );
	        }
	        
	        helpNabout.drawButton( g );
	        sound.drawButton( g );
	        about.drawButton( g );
	        more.drawButton(g);

	        // The muted icon is drawn at the sound button's own coordinates, on top of it.
	        if ( !C.bSound ) {
	            Image _noSound = Res.getBin( 15 ).loadRawTemp(10);
	            g.drawImage( _noSound, sound.getX(), sound.getY(), 3 );
	        }
        }
    }

    public void touchDown(int x, int y) {
        helpNabout.buttonTouchDown( x, y );
        sound.buttonTouchDown( x, y );
        start.buttonTouchDown( x, y );
        about.buttonTouchDown( x, y );
        more.buttonTouchDown( x, y );
    }

    public void touchUp(int x, int y) {
        helpNabout.buttonTouchUp( x, y );
        sound.buttonTouchUp( x, y );
        start.buttonTouchUp( x, y );
        about.buttonTouchUp( x, y );
        more.buttonTouchUp( x, y );
    }

    public void touchMove(int x, int y) {

    }

    public void onResume() {
        // initSpine replaces both elements, which would start them from time zero; copying the
        // times back keeps the intro from replaying and keeps the light animation in phase.
        float time0 = mainEffect.state.getTime();
        float time1 = lightEffect.state.getTime();

        initSpine();

        mainEffect.state.setTime( time0 );
        lightEffect.state.setTime( time1 );
    }

    private void initStars() {
        // Scale 1 (not below 0.25) with alpha 0 sends every star straight into the respawn branch
        // on the first drawStars call.
        for ( int i=0; i<starAlpha.length; i++ ) {
            starAlpha[i] = 0;
        }

        for ( int i=0; i<starScale.length; i++ ) {
            starScale[i] = 1.0f;
        }
    }
    
    private void drawStars( Graphics g ) {
    	for ( int i=0; i<starScale.length; i++ ) {
            // Grow phase. Star 0 adds 0.1/10 = 0.01 per frame, so it goes from 0 to 0.25 in about
            // 25 frames; rates are per frame, not per second.
            if ( starScale[i] < 0.25 ) {
                starScale[i] += starScaleV[i]/10.0f;
            }else {
                if ( starAlpha[i] > 0 ) {
                    // Fade phase: 5/4=1, 10/4=2, 15/4=3, 20/4=5 per frame, so star 3 fades from
                    // 255 in 51 frames and star 0 in 255 frames.
                    starAlpha[i] -= starAlphaV[i]/4;
                }else {
                    starScale[i] = 0;
                    starAlpha[i] = 255;

                    // Respawn at x in [100, 700) and y in [0, 400), scale 0 and full alpha, which
                    // restarts the grow phase.
                    starX[i] = (int)( Math.random()*600 + 400 - 300 );
                    starY[i] = (int)( Math.random()*400 );
                }
            }

            // Rotation grows by 1 to 2 degrees per frame and is never wrapped.
            starDegrees[i] += starScaleV[i]*10;

            Image _star = Res.getBin( 5 ).loadRawTemp(13);
            // An odd start of 255 minus even steps ends at -1, so negative alpha is clamped to 0
            // here.
            _star.setAlpha( starAlpha[i] >= 0 ? starAlpha[i] : 0 );
            // Offsetting by half the scaled size and rotating about that same half-size keeps each
            // star centred on (starX, starY) as it grows and spins.
            g.drawImageRotation( _star,
                    (int)( starX[i]-_star.getW()/2*starScale[i] ),
                    (int)( starY[i]-_star.getH()/2*starScale[i] ) ,
                    starScale[i],
                    (int)( _star.getW()/2*starScale[i] ),
                    (int)( _star.getH()/2*starScale[i] ),
                    starDegrees[i] );
        }
    }
}
