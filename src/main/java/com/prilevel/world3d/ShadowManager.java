package com.prilevel.world3d;

import com.badlogic.gdx.math.Matrix4;

public class ShadowManager {
	// from an enemy's centre down to its feet
	public static Matrix4 shadowBindMatrix4_enemy01 = new Matrix4().translate(0, -0.98f, 0);
}
