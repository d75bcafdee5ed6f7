/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). Setup of one slot: its bone, its blending and the
 * attachment it shows in the setup pose (may be null).
 */
package com.esotericsoftware.spine;

import com.esotericsoftware.spine.attachments.Attachment;

public class SlotData {
	final String name;
	final BoneData boneData;
	final boolean additiveBlending;
	/**
	 * Holds the attachment itself, where Spine's SlotData holds only an attachment name.
	 */
	final Attachment attachment;

	SlotData(String name, BoneData boneData, boolean additiveBlending, Attachment attachment) {
		this.name = name;
		this.boneData = boneData;
		this.additiveBlending = additiveBlending;
		this.attachment = attachment;
	}

	public boolean getAdditiveBlending() {
		return additiveBlending;
	}

	public String toString() {
		return name;
	}
}
