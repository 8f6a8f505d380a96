/*
 * Vector3 is mutable, so a change to either vector reaches every user.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;

public class Axis {
	public static final Vector3 axis_x = new Vector3(1, 0, 0);
	public static final Vector3 axis_z = new Vector3(0, 0, 1);
}
