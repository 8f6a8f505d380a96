/*
 * A name and a count, one row of the level-end rewards list.
 */
package com.prilevel.world2d;

public class RewardData {
	public String name;
	public int num;

	public RewardData(String name, int num) {
		this.name = name;
		this.num = num;
	}
}
