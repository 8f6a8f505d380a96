/*
 * A scene model fixed at one transform, with no state or hit test of its own.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;

public class Mood extends ModelInstance {
	public Mood(Model model, Matrix4 transform) {
		super(model, transform);
	}
}
