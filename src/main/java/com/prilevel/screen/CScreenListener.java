/*
 * A callback that a screen calls with itself when it is shown.
 */
package com.prilevel.screen;

import com.xs.common.CScreen;

public interface CScreenListener {
	void onShow(CScreen screen);
}
