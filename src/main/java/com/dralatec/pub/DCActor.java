/*
 * Draws a scene2d image in a y-down view 480 pixels high, placed by the anchor bit flags from
 * DCGraphics, then draws any attached render layer at the actor's unflipped x and flipped y. store
 * or storeXY saves the transform and colour in private fields, and reStore writes them back. If
 * reStore runs before any store, it applies zero scale and a fully transparent black colour. The
 * static createActor helpers reset an existing actor before giving it a new action.
 */
package com.dralatec.pub;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import st.other.RenderLayer;

public class DCActor extends Image {
    private int anchor = 20;
    public RenderLayer renderLayer;
	/**
	 * This origin is kept apart from the actor's own origin and is applied only when UseMOrigin is
	 * called.
	 */
	private float MOriginx, MOriginy;
	private float raphla, rcolor;
	private float sx,sy, scalex, scaley, srotation;
	public void setMOrigin(float x, float y) {
		MOriginx=x;MOriginy=y;
	}
	public void UseMOrigin() {
		setOrigin(MOriginx, MOriginy);
	}
	public void store() {
		sx = getX();
		sy = getY();
		srotation = getRotation();
		// toIntBits packs red in the low byte and alpha in the top byte, so the low 24 bits hold
		// red, green and blue, and alpha is kept separately.
		rcolor = getColor().toIntBits() & 0xFFFFFF;
		raphla = getColor().toIntBits() >> 24 & 0xFF;
		scalex = getScaleX();
		scaley = getScaleY();
	}
	/**
	 * Only the position is refreshed here. reStore still applies the rotation, colour and scale
	 * from the last full store.
	 */
	public void storeXY() {
		sx = getX();
		sy = getY();
	}
	
	public void reStore() {
                setPosition(sx, sy);
		setRotation(srotation);
		// stored channels are 0..255, colour components are 0..1
		setColor(((int)rcolor & 0xFF) / 255f, ((int)rcolor >> 8 & 0xFF) / 255f, ((int)rcolor >> 16 & 0xFF) / 255f, raphla / 255f);
		setScale(scalex, scaley);
	}	
    
    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }


    public int getAnchor() {
        return anchor;
    }


    /**
     * Clears any running actions and forces opaque white before adding act, so earlier tints and
     * fades do not carry over. The same instance is returned for chaining.
     */
    public static DCActor createActor(DCActor actor, float x, float y, int anchor, float scaX, float scaY, Action act) {
        actor.clearActions();
        actor.setAnchor(anchor);
        actor.setX(x);
        actor.setY(y);
        actor.setColor(1f, 1f, 1f, 1f);
        actor.setScale(scaX, scaY);
        actor.addAction(act);
        return actor;
    }

    public static DCActor createActor(DCActor actor, float x, float y, int anchor, Action act) {
        return createActor(actor, x, y, anchor, 1f, 1f, act);
    }

    public DCActor(TextureRegion textureRegion) {
        super(textureRegion);
    }


    @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
        validate();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        float x = getX();
        float y = getY();
        float offx=0, offy=0;
        float rx=x;
        // flip the y axis against a 480-pixel-high view
        float ry = 480f - y;
        // For example, y=100 and height=50 give ry=380 and y=330, the flipped position of the
        // image's far edge.
        y = 480f - getHeight() - y;
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float width = getWidth();
        float height = getHeight();
        float scaleWidth = width * Math.abs(scaleX);
        float scaleHeight = height * Math.abs(scaleY);
        // Horizontal flags are tested in the order LEFT, HCENTER, RIGHT, and only the first match
        // applies. A negative scaleX mirrors the image about x, so LEFT shifts by a width and
        // RIGHT does not.
        if ((anchor & DCGraphics.LEFT) != 0) {
            if (scaleX < 0)
                x -= width;
        } else if ((anchor & DCGraphics.HCENTER) != 0) {
            x -= width / 2.0f;
        } else if ((anchor & DCGraphics.RIGHT) != 0) {
            if (!(scaleX < 0))
                x -= width;
        }

        // With BOTTOM and positive scaleY, y rises by height, so y=330 with height 50 becomes 380.
        // A negative scaleY cancels that shift.
        if ((anchor & DCGraphics.TOP) != 0) {
            if (scaleY < 0)
                y += height;
        } else if ((anchor & DCGraphics.VCENTER) != 0) {
            y += height / 2.0f;
        }
        else if ((anchor & DCGraphics.BOTTOM) != 0) {
            y += height;
            if (scaleY < 0)
                y -= height;
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // An exact class match is required, so TextureRegionDrawable subclasses fall through
            // to the plain drawable path, which applies scale but not rotation.
            if (drawable.getClass() == TextureRegionDrawable.class) {
                TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();

                float rotation = getRotation();
                // With no scaling or rotation, the origin-free draw call is used.
                if (scaleX == 1 && scaleY == 1 && rotation == 0)
                    batch.draw(region, getImageX() + x-offx, getImageY() + y-offy, getImageWidth(), getImageHeight());
                else
                    batch.draw(region, getImageX() + x-offx, getImageY() + y-offy, getOriginX() - getImageX(), getOriginY() - getImageY(),
                            getImageWidth(), getImageHeight(), scaleX, scaleY, rotation);
            } else
                drawable.draw(batch, getImageX() + x-offx, getImageY() + y-offy, getImageWidth() * scaleX, getImageHeight() * scaleY);
        }
        
        if (renderLayer != null) {
            renderLayer.draw(rx, ry);
        }
        }
    
}
