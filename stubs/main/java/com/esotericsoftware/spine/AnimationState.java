/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). One track: the current animation with its time and loop
 * flag, plus a queue filled by addAnimation.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class AnimationState {
	private final AnimationStateData data;
	private Animation current;
	private boolean loop;
	private float time;
	private final Array<Entry> queue = new Array<Entry>();

	public AnimationState(AnimationStateData data) {
		if (data == null) throw new IllegalArgumentException("data cannot be null.");
		this.data = data;
	}

	/**
	 * Advances the time of the current animation. Once the current animation has run its duration
	 * (for a looping one: one whole cycle) the first queued animation, if any, takes over from time
	 * 0.
	 */
	public void update(float delta) {
		if (current == null) return;
		time += delta;
		if (queue.size > 0 && time >= current.getDuration()) {
			Entry next = queue.removeIndex(0);
			current = next.animation;
			loop = next.loop;
			time = 0;
		}
	}

	/** Animations have no timelines, so posing the skeleton means putting it in its setup pose. */
	public void apply(Skeleton skeleton) {
		if (skeleton == null) throw new IllegalArgumentException("skeleton cannot be null.");
		// This stub resets the skeleton to its setup pose, unlike the Spine runtime, whose apply
		// only sets what the animations' timelines key and leaves the rest of the pose as it was.
		skeleton.setToSetupPose();
	}

	/** Drops the current animation and everything queued. */
	public void clearAnimation() {
		current = null;
		loop = false;
		time = 0;
		queue.clear();
	}

	/** Plays the named animation from time 0 at once and drops the queue. */
	public void setAnimation(String animationName, boolean loop) {
		Animation animation = find(animationName);
		queue.clear();
		current = animation;
		this.loop = loop;
		time = 0;
	}

	/** Queues the named animation after the current one, or plays it at once if nothing plays. */
	public void addAnimation(String animationName, boolean loop) {
		Animation animation = find(animationName);
		if (current == null) {
			current = animation;
			this.loop = loop;
			time = 0;
			return;
		}
		Entry entry = new Entry();
		entry.animation = animation;
		entry.loop = loop;
		queue.add(entry);
	}

	/** The current animation, or null. */
	public Animation getAnimation() {
		return current;
	}

	/** Seconds the current animation has played; for a looping one this keeps growing past the duration. */
	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	/**
	 * True once the current animation has played its whole duration (one cycle for a looping
	 * one), or when nothing plays.
	 */
	public boolean isComplete() {
		return current == null || time >= current.getDuration();
	}

	private Animation find(String animationName) {
		if (animationName == null) throw new IllegalArgumentException("animationName cannot be null.");
		Animation animation = data.skeletonData.findAnimation(animationName);
		if (animation == null) throw new IllegalArgumentException("Animation not found: " + animationName);
		return animation;
	}

	public String toString() {
		return current == null ? "<none>" : current.getName();
	}

	static class Entry {
		Animation animation;
		boolean loop;
	}
}
