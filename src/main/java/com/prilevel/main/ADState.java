package com.prilevel.main;

public class ADState {
	// -1 none, 0 full screen ad, 1 small full screen ad
	public int type = -1;
}
