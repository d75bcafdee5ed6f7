/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). What SkeletonJson read from one skeleton file; shared by
 * every Skeleton and AnimationState built from it.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class SkeletonData {
	final String name;
	/** Parents come before their children. */
	final Array<BoneData> bones = new Array<BoneData>();
	/** In setup draw order. */
	final Array<SlotData> slots = new Array<SlotData>();
	final Array<Animation> animations = new Array<Animation>();

	SkeletonData(String name) {
		this.name = name;
	}

	/**
	 * A null name gives null here and in the other finders, unlike the Spine runtime, which throws
	 * IllegalArgumentException.
	 */
	BoneData findBone(String boneName) {
		for (int i = 0; i < bones.size; i++) {
			BoneData bone = bones.get(i);
			if (bone.name.equals(boneName)) return bone;
		}
		return null;
	}

	SlotData findSlot(String slotName) {
		for (int i = 0; i < slots.size; i++) {
			SlotData slot = slots.get(i);
			if (slot.name.equals(slotName)) return slot;
		}
		return null;
	}

	Animation findAnimation(String animationName) {
		for (int i = 0; i < animations.size; i++) {
			Animation animation = animations.get(i);
			if (animation.getName().equals(animationName)) return animation;
		}
		return null;
	}

	public String toString() {
		return name;
	}
}
