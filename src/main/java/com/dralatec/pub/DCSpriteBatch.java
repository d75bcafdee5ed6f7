package com.dralatec.pub;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The batch DCGraphics draws with, beside DCSpriteCache.
 */
public class DCSpriteBatch extends SpriteBatch {
}
