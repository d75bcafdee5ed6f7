/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). A textured quad placed on its slot's bone: centred on
 * (x, y) in bone space, turned by rotation degrees, width x height before the bone's scale.
 */
package com.esotericsoftware.spine.attachments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;

public class RegionAttachment extends Attachment {
	/** One sprite as SpriteBatch.draw(Texture, float[], int, int) takes it: x, y, color, u, v per corner. */
	private static final int CORNER_SIZE = 5;
	private static final float WHITE = Color.WHITE.toFloatBits();

	private final TextureRegion region;
	private final float width, height;
	/** Corners in bone space, bottom-left, top-left, top-right, bottom-right: x, y each. */
	private final float[] offset = new float[8];
	private final float[] vertices = new float[4 * CORNER_SIZE];

	/**
	 * The placement is fixed here once; Spine's RegionAttachment gets it through setters and
	 * recomputes the corners in updateOffset.
	 */
	public RegionAttachment(String name, TextureRegion region, float x, float y, float rotation, float width,
			float height) {
		super(name);
		if (region == null) throw new IllegalArgumentException("region cannot be null.");
		this.region = region;
		this.width = width;
		this.height = height;

		double radians = Math.toRadians(rotation);
		float cos = (float)Math.cos(radians);
		float sin = (float)Math.sin(radians);
		float halfWidth = width / 2f;
		float halfHeight = height / 2f;
		float[] corners = {-halfWidth, -halfHeight, -halfWidth, halfHeight, halfWidth, halfHeight, halfWidth, -halfHeight};
		for (int i = 0; i < 8; i += 2) {
			offset[i] = x + corners[i] * cos - corners[i + 1] * sin;
			offset[i + 1] = y + corners[i] * sin + corners[i + 1] * cos;
		}
	}

	/**
	 * Fills the vertices from the slot's bone world transform. Corner order and texture
	 * coordinates are those of SpriteBatch's own quads: bottom-left (u, v2), top-left (u, v),
	 * top-right (u2, v), bottom-right (u2, v2).
	 */
	public void updateVertices(Slot slot) {
		Bone bone = slot.getBone();
		double radians = Math.toRadians(bone.getWorldRotation());
		float cos = (float)Math.cos(radians);
		float sin = (float)Math.sin(radians);
		float scaleX = bone.getWorldScaleX();
		float scaleY = bone.getWorldScaleY();
		float worldX = bone.getWorldX();
		float worldY = bone.getWorldY();
		for (int i = 0; i < 4; i++) {
			float localX = offset[i * 2] * scaleX;
			float localY = offset[i * 2 + 1] * scaleY;
			int index = i * CORNER_SIZE;
			vertices[index] = worldX + localX * cos - localY * sin;
			vertices[index + 1] = worldY + localX * sin + localY * cos;
			// Always opaque white; Spine's RegionAttachment tints each corner by the skeleton and
			// slot colours.
			vertices[index + 2] = WHITE;
		}
		float u = region.getU(), v = region.getV(), u2 = region.getU2(), v2 = region.getV2();
		vertices[3] = u;
		vertices[4] = v2;
		vertices[8] = u;
		vertices[9] = v;
		vertices[13] = u2;
		vertices[14] = v;
		vertices[18] = u2;
		vertices[19] = v2;
	}

	/** As of the last updateVertices. */
	public float[] getVertices() {
		return vertices;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
