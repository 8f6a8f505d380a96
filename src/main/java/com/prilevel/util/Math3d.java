package com.prilevel.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class Math3d {
	// rotate holds degrees about x, then y, then z
	public static Matrix4 generateMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale) {
		return new Matrix4().translate(translation).rotate(Vector3.X, rotate.x)
				.rotate(Vector3.Y, rotate.y).rotate(Vector3.Z, rotate.z).scale(scale.x, scale.y, scale.z);
	}
}
