/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). One posable instance of a SkeletonData: bones, slots, draw
 * order and position (y up).
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class Skeleton {
	final SkeletonData data;
	final Array<Bone> bones;
	final Array<Slot> slots;
	final Array<Slot> drawOrder;
	float x, y;

	public Skeleton(SkeletonData data) {
		if (data == null) throw new IllegalArgumentException("data cannot be null.");
		this.data = data;

		bones = new Array<Bone>(data.bones.size);
		for (int i = 0; i < data.bones.size; i++) {
			BoneData boneData = data.bones.get(i);
			bones.add(new Bone(boneData, findBone(boneData.parent)));
		}

		slots = new Array<Slot>(data.slots.size);
		for (int i = 0; i < data.slots.size; i++) {
			SlotData slotData = data.slots.get(i);
			slots.add(new Slot(slotData, findBone(slotData.boneData)));
		}

		drawOrder = new Array<Slot>(slots);
	}

	private Bone findBone(BoneData boneData) {
		if (boneData == null) return null;
		for (int i = 0; i < bones.size; i++) {
			Bone bone = bones.get(i);
			if (bone.data == boneData) return bone;
		}
		throw new IllegalStateException("Bone not built yet: " + boneData.name);
	}

	/** Bones, slot attachments and draw order back to the setup pose. */
	void setToSetupPose() {
		for (int i = 0; i < bones.size; i++)
			bones.get(i).setToSetupPose();
		for (int i = 0; i < slots.size; i++)
			slots.get(i).setToSetupPose();
		drawOrder.clear();
		drawOrder.addAll(slots);
	}

	/** Works out every bone's world transform from its parent chain and the skeleton position. */
	public void updateWorldTransform() {
		for (int i = 0; i < bones.size; i++)
			bones.get(i).updateWorldTransform(x, y);
	}

	/** The slots in the order they are drawn, back to front. */
	public Array<Slot> getDrawOrder() {
		return drawOrder;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public String toString() {
		return data.name;
	}
}
