/*
 * Shares a depot's achievement list and saves or restores each achievement's progress as a
 * comma-separated string in list order.
 */
package com.prilevel.world2d;

import java.util.ArrayList;

public class AchievementManager {
	public ArrayList<Achievement> achs;

	public AchievementManager(AchievementDepot depot) {
		achs = depot.achs;
	}

	// achDataStr holds each achievement's progress, in depot order
	public AchievementManager(String achDataStr) {
		this(new AchievementDepot());
		// "4,2,1," gives three values, as split drops the trailing empty part; values past the
		// list's size are ignored.
		String[] progress = achDataStr.split(",");
		for (int i = 0; i < progress.length && i < achs.size(); i++) {
			achs.get(i).progress = Integer.parseInt(progress[i]);
		}
	}

	public String getAchDataStr() {
		String str = "";
		for (Achievement ach : achs) {
			str += ach.progress + ",";
		}
		return str;
	}
}
