/*
 * Replacement for the Physics Body Editor loader, written for this project from what GameWorld
 * needs: read a rigid-body JSON file and attach its shapes to a Box2D body.
 *
 * File shape: {"rigidBodies":[{"name":..., "imagePath":..., "origin":{"x":..,"y":..},
 * "polygons":[[{"x":..,"y":..}, ...], ...], "circles":[{"cx":..,"cy":..,"r":..}, ...]}, ...]}.
 * Coordinates are normalised so that the picture is 1 wide, with y pointing up. Every polygon
 * must be convex with 3 to 8 vertices (Box2D's limit). The origin is read but not used when
 * attaching.
 */
package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

public class BodyEditorLoader {
	private final HashMap<String, RigidBody> bodies = new HashMap<String, RigidBody>();

	public BodyEditorLoader(FileHandle file) {
		if (file == null) throw new NullPointerException("file is null");
		JsonValue root = new JsonReader().parse(file.readString("UTF-8"));
		JsonValue list = root.get("rigidBodies");
		if (list == null) return;
		for (JsonValue entry = list.child(); entry != null; entry = entry.next()) {
			RigidBody rb = readBody(entry);
			bodies.put(rb.name, rb);
		}
	}

	/**
	 * Adds one fixture per polygon and per circle of the named body, built from fd with its shape
	 * replaced. Normalised coordinates are multiplied by scale, so scale is the picture width in
	 * world units.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		RigidBody rb = bodies.get(name);
		if (rb == null) throw new RuntimeException("Name '" + name + "' was not found.");
		// Polygon vertices are only scaled here, unlike the Physics Body Editor loader, which also
		// subtracts the scaled origin from each one.
		for (int i = 0; i < rb.polygons.size(); i++) {
			float[] v = rb.polygons.get(i);
			float[] scaled = new float[v.length];
			for (int k = 0; k < v.length; k++) {
				scaled[k] = v[k] * scale;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(scaled);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
		for (int i = 0; i < rb.circles.size(); i++) {
			float[] c = rb.circles.get(i);
			CircleShape shape = new CircleShape();
			shape.setPosition(new Vector2(c[0] * scale, c[1] * scale));
			shape.setRadius(c[2] * scale);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
		fd.shape = null;
	}

	private static RigidBody readBody(JsonValue entry) {
		RigidBody rb = new RigidBody();
		rb.name = entry.getString("name");
		rb.imagePath = entry.getString("imagePath", null);
		JsonValue origin = entry.get("origin");
		if (origin != null) {
			rb.origin.set(origin.getFloat("x", 0), origin.getFloat("y", 0));
		}
		JsonValue polygons = entry.get("polygons");
		if (polygons != null) {
			for (JsonValue poly = polygons.child(); poly != null; poly = poly.next()) {
				int n = 0;
				for (JsonValue p = poly.child(); p != null; p = p.next()) {
					n++;
				}
				float[] v = new float[n * 2];
				int k = 0;
				for (JsonValue p = poly.child(); p != null; p = p.next()) {
					v[k++] = p.getFloat("x");
					v[k++] = p.getFloat("y");
				}
				rb.polygons.add(v);
			}
		}
		JsonValue circles = entry.get("circles");
		if (circles != null) {
			for (JsonValue c = circles.child(); c != null; c = c.next()) {
				rb.circles.add(new float[] {c.getFloat("cx"), c.getFloat("cy"), c.getFloat("r")});
			}
		}
		return rb;
	}

	private static class RigidBody {
		String name;
		String imagePath;
		final Vector2 origin = new Vector2();
		final ArrayList<float[]> polygons = new ArrayList<float[]>();
		final ArrayList<float[]> circles = new ArrayList<float[]>();
	}
}
