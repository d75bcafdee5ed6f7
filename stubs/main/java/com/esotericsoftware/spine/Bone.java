/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). A bone of one Skeleton: its local pose and the world
 * transform worked out from the parent chain and the skeleton position (y up, degrees).
 */
package com.esotericsoftware.spine;

public class Bone {
	final BoneData data;
	final Bone parent;
	float x, y, rotation, scaleX, scaleY;
	float worldX, worldY, worldRotation, worldScaleX, worldScaleY;

	Bone(BoneData data, Bone parent) {
		this.data = data;
		this.parent = parent;
		setToSetupPose();
	}

	void setToSetupPose() {
		x = data.x;
		y = data.y;
		rotation = data.rotation;
		scaleX = data.scaleX;
		scaleY = data.scaleY;
	}

	/** The parent must be up to date; a root bone is placed at the skeleton position. */
	void updateWorldTransform(float skeletonX, float skeletonY) {
		if (parent == null) {
			worldX = skeletonX + x;
			worldY = skeletonY + y;
			worldRotation = rotation;
			worldScaleX = scaleX;
			worldScaleY = scaleY;
			return;
		}
		double radians = Math.toRadians(parent.worldRotation);
		float cos = (float)Math.cos(radians);
		float sin = (float)Math.sin(radians);
		float localX = x * parent.worldScaleX;
		float localY = y * parent.worldScaleY;
		worldX = parent.worldX + localX * cos - localY * sin;
		worldY = parent.worldY + localX * sin + localY * cos;
		worldRotation = parent.worldRotation + rotation;
		worldScaleX = parent.worldScaleX * scaleX;
		worldScaleY = parent.worldScaleY * scaleY;
	}

	public float getWorldX() {
		return worldX;
	}

	public float getWorldY() {
		return worldY;
	}

	/** Degrees, counter-clockwise. */
	public float getWorldRotation() {
		return worldRotation;
	}

	public float getWorldScaleX() {
		return worldScaleX;
	}

	public float getWorldScaleY() {
		return worldScaleY;
	}

	public String toString() {
		return data.name;
	}
}
