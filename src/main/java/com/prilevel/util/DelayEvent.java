/*
 * Holds an object with a delay; update subtracts each frame's time and reports true once the delay
 * is zero or below.
 */
package com.prilevel.util;

public class DelayEvent {
	Object object;
	float delay;

	public DelayEvent(Object object, float delay) {
		this.object = object;
		this.delay = delay;
	}

	public boolean update(float delta) {
		delay -= delta;
		return delay <= 0;
	}

	public Object getObject() {
		return object;
	}
}
