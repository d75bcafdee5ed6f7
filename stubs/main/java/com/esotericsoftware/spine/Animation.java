/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). An animation here is only a name and a duration; it has no
 * timelines, so playing it never moves a bone.
 */
package com.esotericsoftware.spine;

public class Animation {
	private final String name;
	private final float duration;

	Animation(String name, float duration) {
		if (name == null) throw new IllegalArgumentException("name cannot be null.");
		this.name = name;
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	/** Seconds. */
	public float getDuration() {
		return duration;
	}

	public String toString() {
		return name;
	}
}
