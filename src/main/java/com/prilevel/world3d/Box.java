package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;

// a collision box (type 0) or a view box (type 1), which blocks a shot's line
public class Box extends SPModelInstance {
	public Box(Model model, InstanceInf ii, boolean addDebug, boolean isMove) {
		super(model, ii, addDebug);
	}

	public boolean checkIntersectLineSegement(Vector3 start, Vector3 end, Vector3 intersectPoint) {
		return intersect(new Ray(start, new Vector3(end).sub(start)), intersectPoint)
				&& start.dst(intersectPoint) <= start.dst(end);
	}
}
