/*
 * Pairs a created enemy with the level entry it was made from.
 */
package com.prilevel.world3d;

import com.prilevel.level.InstanceInf;

public class EnemyInf {
	public Enemy enemy;
	public InstanceInf ii;

	public EnemyInf(Enemy enemy, InstanceInf ii) {
		this.enemy = enemy;
		this.ii = ii;
	}
}
