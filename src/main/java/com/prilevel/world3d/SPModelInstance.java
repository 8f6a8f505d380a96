package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.Math3d;

/**
 * A model instance placed by translation, rotate (degrees) and scale, which a shot's ray can hit.
 * debugInstances are what the debug view draws of it.
 */
public class SPModelInstance extends ModelInstance {
	public Vector3 translation = new Vector3();
	public Vector3 rotate = new Vector3();
	public Vector3 scale = new Vector3(1, 1, 1);
	public Array<ModelInstance> debugInstances = new Array<ModelInstance>();
	public boolean isDied;
	BoundingBox bounds = new BoundingBox();
	// the last hit, in the model's own space
	Vector3 hitLocal = new Vector3();

	public SPModelInstance(Model model, boolean addDebug) {
		super(model);
		calculateBoundingBox(bounds);
		if (addDebug) {
			debugInstances.add(new ModelInstance(model, transform));
		}
	}

	public SPModelInstance(Model model, InstanceInf ii, boolean addDebug) {
		this(model, addDebug);
		translation.set(ii.translation);
		rotate.set(ii.rotate);
		scale.set(ii.scale);
		initMatrix4();
	}

	public void initMatrix4() {
		transform.set(Math3d.generateMatrix4(translation, rotate, scale));
	}

	// whether the ray hits the model's box; point gets the hit in world space
	public boolean intersect(Ray ray, Vector3 point) {
		Ray local = ray.cpy().mul(new Matrix4(transform).inv());
		if (!Intersector.intersectRayBounds(local, bounds, hitLocal)) {
			return false;
		}
		point.set(hitLocal).mul(transform);
		return true;
	}

	public void clear() {
		debugInstances.clear();
	}

	public void reset() {
		initMatrix4();
	}

	public void update(float delta) {
	}
}
