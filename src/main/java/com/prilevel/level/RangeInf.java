package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;

// an enemy's activity range: a 10x10 square, placed, turned and scaled
public class RangeInf {
	public Vector3 translation = new Vector3();
	public Vector3 rotate = new Vector3();
	public Vector3 scale = new Vector3(1, 1, 1);
}
