/*
 * Times enemy spawns at one place in a region. update adds the frame time and reports true once
 * refreshTimeSpan is reached. It keeps reporting true until reset sets the count back to zero.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

// a place where a new enemy appears, a boss with the chance refreshBossPb
public class RefreshPoint {
	public Vector3 position;
	public int regionNo;
	float refreshBossPb;
	float refreshTimeSpan;
	float time;

	public RefreshPoint(Vector3 position, int regionNo, float refreshBossPb, float refreshTimeSpan) {
		// The position vector is kept as passed, not copied.
		this.position = position;
		this.regionNo = regionNo;
		this.refreshBossPb = refreshBossPb;
		this.refreshTimeSpan = refreshTimeSpan;
	}

	public boolean isRefreshBoss() {
		// random() lies from 0 up to 1, so a chance of 0.25 gives a boss about one time in four,
		// and 0 never does.
		return MathUtils.random() < refreshBossPb;
	}

	public boolean update(float delta) {
		time += delta;
		return time >= refreshTimeSpan;
	}

	public void reset() {
		time = 0;
	}
}
