/*
 * A bucket that a shot can hit. World3d.shot sets both flags and then sets off the bucket's
 * explosion.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;

public class Bucket extends SPModelInstance {
	public boolean willDead;

	public Bucket(Model model, InstanceInf ii, boolean addDebug) {
		super(model, ii, addDebug);
	}

	public Vector3 getCenterPosition() {
		// Returns a copy, so callers can't move the bucket through it.
		return new Vector3(translation);
	}

	@Override
	public void reset() {
		// Clears both flags so that a retried level has the bucket whole again.
		willDead = false;
		isDied = false;
	}
}
