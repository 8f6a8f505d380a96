package com.prilevel.world2d;

public class Achievement {
	// 0 kills, 1 head shots, 17 logins on different days
	public int type;
	public int target;
	public int progress;
	public String name;

	public Achievement(int type, int target, String name) {
		this.type = type;
		this.target = target;
		this.name = name;
	}

	public boolean isUnlock() {
		return progress >= target;
	}
}
