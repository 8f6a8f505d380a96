package com.prilevel.world2d;

public interface EnergyListener {
	// energy has grown back to its maximum
	void full();
}
