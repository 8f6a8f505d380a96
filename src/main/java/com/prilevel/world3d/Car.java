package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;

// a car that drives from its origin with its speed and starts again after driveLen
public class Car extends SPModelInstance {
	static final float driveLen = 100;
	static final float[] carSpeeds = { 8, 12 };
	Vector3 origin = new Vector3();
	Vector3 speed = new Vector3();

	public Car(Model model, Vector3 origin, Vector3 direction, Vector3 speed, boolean addDebug,
			int carType) {
		super(model, addDebug);
		this.origin.set(origin);
		this.speed.set(speed);
		rotate.y = MathUtils.atan2(direction.x, direction.z) * MathUtils.radDeg;
		reset();
	}

	// heading along the instance's y rotation at its type's speed
	public Car(Model model, InstanceInf ii, int carType) {
		this(model, ii.translation, new Vector3(0, 0, 1).rotate(Vector3.Y, ii.rotate.y),
				new Vector3(0, 0, carSpeeds[carType]).rotate(Vector3.Y, ii.rotate.y), true, carType);
	}

	@Override
	public void reset() {
		translation.set(origin);
		initMatrix4();
	}

	@Override
	public void update(float delta) {
		translation.mulAdd(speed, delta);
		if (translation.dst(origin) > driveLen) {
			translation.set(origin);
		}
		initMatrix4();
	}
}
