package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * One placed instance of a level. modelName says what it is: enemy, refreshPoint, box, bucket,
 * car, or a scene model. sceneLv ties a scene instance to one level (0: every level).
 */
public class InstanceInf {
	public String modelName;
	public String instanceName;
	public int sceneLv;
	public Vector3 translation = new Vector3();
	public Vector3 rotate = new Vector3();
	public Vector3 scale = new Vector3(1, 1, 1);

	public int enemyType;
	public int attackType;
	public int regionNo;
	public int hideType;
	public int refreshType;
	public int showType;
	public float showDelayTime;
	public RangeInf rangeInf;
	public Vector3 runEndPosition;
	public ArrayList<Vector3> movePath;

	public float rpRefreshBossPb;
	public float rpRefreshTimeSpan = 10;

	// 0 collision box, 1 view box
	public int boxType;
}
