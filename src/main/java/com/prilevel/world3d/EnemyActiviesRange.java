/*
 * Holds an area in which enemies walk. join counts each enemy assigned to the area, and Enemy
 * picks its next walk target from randomPoint.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Axis;

// where an enemy walks: a box of half size extent about position, along axisX and axisZ
public class EnemyActiviesRange {
	Vector3 position;
	Vector3 extent;
	Vector3 axisX;
	Vector3 axisZ;
	Matrix4 matrix;
	public int num;

	public EnemyActiviesRange(Vector3 position, Vector3 extent, Vector3 axisX, Vector3 axisZ) {
		// Only position is copied. extent and the axes are kept as passed, so later changes to
		// those vectors change the range.
		this.position = new Vector3(position);
		this.extent = extent;
		this.axisX = axisX;
		this.axisZ = axisZ;
	}

	public EnemyActiviesRange(Vector3 position, Vector3 extent) {
		this(position, extent, Axis.axis_x, Axis.axis_z);
	}

	public void setMatrix4(Matrix4 matrix) {
		this.matrix = matrix;
	}

	public void join(Enemy enemy) {
		num++;
		enemy.activiesRange = this;
	}

	public Vector3 randomPoint(Vector3 out) {
		// Each axis gets its own uniform offset within its half size. With position (10, 0, 10),
		// extent x 2 and z 3, and the axes along x and z, points fall in x 8 to 12 and z 7 to 13.
		// Enemy then overwrites y with its own height.
		return out.set(position).mulAdd(axisX, MathUtils.random(-extent.x, extent.x))
				.mulAdd(axisZ, MathUtils.random(-extent.z, extent.z));
	}
}
