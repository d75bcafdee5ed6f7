/*
 * Plain stand-in for the Spine runtime, written for this project (a whole skeletal-animation
 * runtime would outgrow its callers). Reads the plain skeleton files under assets/spine/json:
 *
 * {
 *   "bones": [ { "name": "root" },
 *              { "name": "arm", "parent": "root", "x": 0, "y": 0, "rotation": 0, "scaleX": 1, "scaleY": 1 } ],
 *   "slots": [ { "name": "ball", "bone": "arm", "additive": false,
 *                "attachment": { "name": "01", "x": 0, "y": 0, "rotation": 0, "width": 38, "height": 38 } } ],
 *   "animations": [ { "name": "animation", "duration": 1 } ]
 * }
 *
 * Bones come parents first; slots come in draw order, back to front. A slot's "attachment" is
 * optional and is always a region attachment whose picture is the atlas region of the same name.
 * Missing numbers default to 0 (scales to 1), "additive" to false. Units are pixels and degrees,
 * y up, around the skeleton position; durations are seconds.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class SkeletonJson {
	private final TextureAtlas atlas;

	public SkeletonJson(TextureAtlas atlas) {
		if (atlas == null) throw new IllegalArgumentException("atlas cannot be null.");
		this.atlas = atlas;
	}

	/** Throws SerializationException when the file cannot be read, is malformed or names a region the atlas lacks. */
	public SkeletonData readSkeletonData(FileHandle file) {
		if (file == null) throw new IllegalArgumentException("file cannot be null.");
		try {
			JsonValue root = new JsonReader().parse(file);
			if (root == null || !root.isObject()) throw new SerializationException("Not a JSON object.");
			SkeletonData skeletonData = new SkeletonData(file.nameWithoutExtension());
			readBones(root.get("bones"), skeletonData);
			readSlots(root.get("slots"), skeletonData);
			readAnimations(root.get("animations"), skeletonData);
			return skeletonData;
		} catch (RuntimeException ex) {
			throw new SerializationException("Error reading skeleton file: " + file, ex);
		}
	}

	private void readBones(JsonValue list, SkeletonData skeletonData) {
		for (JsonValue map = first(list, "bones"); map != null; map = map.next()) {
			String name = map.getString("name");
			if (skeletonData.findBone(name) != null) throw new SerializationException("Duplicate bone: " + name);
			BoneData parent = null;
			String parentName = map.getString("parent", null);
			if (parentName != null) {
				parent = skeletonData.findBone(parentName);
				if (parent == null) throw new SerializationException("Parent bone not found (parents come first): " + parentName);
			}
			skeletonData.bones.add(new BoneData(name, parent, map.getFloat("x", 0), map.getFloat("y", 0),
					map.getFloat("rotation", 0), map.getFloat("scaleX", 1), map.getFloat("scaleY", 1)));
		}
	}

	private void readSlots(JsonValue list, SkeletonData skeletonData) {
		for (JsonValue map = first(list, "slots"); map != null; map = map.next()) {
			String name = map.getString("name");
			if (skeletonData.findSlot(name) != null) throw new SerializationException("Duplicate slot: " + name);
			String boneName = map.getString("bone");
			BoneData boneData = skeletonData.findBone(boneName);
			if (boneData == null) throw new SerializationException("Slot bone not found: " + boneName);
			RegionAttachment attachment = null;
			JsonValue attachmentMap = map.get("attachment");
			if (attachmentMap != null && !attachmentMap.isNull()) attachment = readAttachment(attachmentMap);
			skeletonData.slots.add(new SlotData(name, boneData, map.getBoolean("additive", false), attachment));
		}
	}

	private RegionAttachment readAttachment(JsonValue map) {
		String name = map.getString("name");
		TextureRegion region = atlas.findRegion(name);
		if (region == null) throw new SerializationException("Region not found in atlas: " + name);
		return new RegionAttachment(name, region, map.getFloat("x", 0), map.getFloat("y", 0),
				map.getFloat("rotation", 0), map.getFloat("width"), map.getFloat("height"));
	}

	private void readAnimations(JsonValue list, SkeletonData skeletonData) {
		for (JsonValue map = first(list, "animations"); map != null; map = map.next()) {
			String name = map.getString("name");
			if (skeletonData.findAnimation(name) != null) throw new SerializationException("Duplicate animation: " + name);
			// The duration is read as given, unlike the Spine runtime, which works it out from the
			// last key of the animation's timelines.
			float duration = map.getFloat("duration");
			if (duration < 0) throw new SerializationException("Negative duration: " + name);
			skeletonData.animations.add(new Animation(name, duration));
		}
	}

	/** First element of an optional array. */
	private static JsonValue first(JsonValue list, String name) {
		if (list == null || list.isNull()) return null;
		if (!list.isArray()) throw new SerializationException("\"" + name + "\" must be an array.");
		return list.child();
	}
}
