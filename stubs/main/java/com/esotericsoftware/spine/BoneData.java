/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). Setup pose of one bone, relative to its parent.
 */
package com.esotericsoftware.spine;

class BoneData {
	final String name;
	/** Null for a root bone. Always listed before its children in SkeletonData.bones. */
	final BoneData parent;
	final float x, y, rotation, scaleX, scaleY;

	BoneData(String name, BoneData parent, float x, float y, float rotation, float scaleX, float scaleY) {
		this.name = name;
		this.parent = parent;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public String toString() {
		return name;
	}
}
