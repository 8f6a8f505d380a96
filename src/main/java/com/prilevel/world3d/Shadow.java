/*
 * Draws an enemy's shadow model, which follows its enemy on each update. World3d.draw renders it
 * only while visible is true.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.prilevel.resource.Resource3d;

// an enemy's circle shadow, bound to it by bindMatrix
public class Shadow extends ModelInstance {
	Enemy enemy;
	Matrix4 bindMatrix;
	boolean visible = true;

	public Shadow(Enemy enemy, Matrix4 bindMatrix) {
		super(Resource3d.getModel("shadow"));
		this.enemy = enemy;
		this.bindMatrix = bindMatrix;
	}

	public void reset() {
		visible = true;
	}

	public void update(float delta) {
		// Multiplying on the right applies bindMatrix in the enemy's own space, so ShadowManager's
		// 0.98 drop follows the enemy's axes and scale.
		transform.set(enemy.transform).mul(bindMatrix);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
