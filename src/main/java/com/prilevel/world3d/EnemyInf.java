package com.prilevel.world3d;

import com.prilevel.level.InstanceInf;

// a first-placed enemy and the data it was placed by
public class EnemyInf {
	public Enemy enemy;
	public InstanceInf ii;

	public EnemyInf(Enemy enemy, InstanceInf ii) {
		this.enemy = enemy;
		this.ii = ii;
	}
}
