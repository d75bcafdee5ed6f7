/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). Something a slot can show; only region attachments exist
 * here.
 */
package com.esotericsoftware.spine.attachments;

public abstract class Attachment {
	private final String name;

	Attachment(String name) {
		if (name == null) throw new IllegalArgumentException("name cannot be null.");
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
