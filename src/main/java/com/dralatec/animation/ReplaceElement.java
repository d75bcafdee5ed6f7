/*
 * Callback that receives everything about one group element (picture, placement, group size,
 * scale, transform, palette, alpha and attribute) so the implementer draws it itself.
 */
package com.dralatec.animation;

/**
 * Draws a group element in place of its bin picture.
 */
public interface ReplaceElement {
	public void draw(int picBin, int picIndex, int elemX, int elemY, int x, int y, int groupWidth, int groupHeight,
			float scaleX, float scaleY, int elemTransform, int rf, int paletteIndex, int alpha, int picAttr, int picAttrValue);
}
