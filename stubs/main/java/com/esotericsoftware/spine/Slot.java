/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). A slot of one Skeleton: the bone it hangs on and the
 * attachment it currently shows.
 */
package com.esotericsoftware.spine;

import com.esotericsoftware.spine.attachments.Attachment;

public class Slot {
	final SlotData data;
	final Bone bone;
	Attachment attachment;

	Slot(SlotData data, Bone bone) {
		this.data = data;
		this.bone = bone;
		setToSetupPose();
	}

	void setToSetupPose() {
		// Resets only the attachment; Spine's setToSetupPose also restores the slot colour.
		attachment = data.attachment;
	}

	public SlotData getData() {
		return data;
	}

	/** Needed by RegionAttachment.updateVertices, which lives in another package. */
	public Bone getBone() {
		return bone;
	}

	/** May be null. */
	public Attachment getAttachment() {
		return attachment;
	}

	public String toString() {
		return data.name;
	}
}
