/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). It only ties an AnimationState to the skeleton data whose
 * animations it may play; there is no mixing between animations.
 */
package com.esotericsoftware.spine;

public class AnimationStateData {
	final SkeletonData skeletonData;

	public AnimationStateData(SkeletonData skeletonData) {
		if (skeletonData == null) throw new IllegalArgumentException("skeletonData cannot be null.");
		this.skeletonData = skeletonData;
	}
}
