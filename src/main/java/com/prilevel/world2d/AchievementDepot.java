/*
 * Builds the fixed list of achievements in a set order, which the saved progress string follows by
 * position.
 */
package com.prilevel.world2d;

import java.util.ArrayList;

public class AchievementDepot {
	public ArrayList<Achievement> achs = new ArrayList<Achievement>();

	public AchievementDepot() {
		achs.add(new Achievement(0, 10, "Kill 10 enemies"));
		achs.add(new Achievement(1, 5, "5 head shots"));
		achs.add(new Achievement(17, 3, "Play on 3 days"));
	}
}
