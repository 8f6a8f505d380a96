package com.prilevel.screen;

import com.xs.common.CScreen;

// hears when a screen shows
public interface CScreenListener {
	void onShow(CScreen screen);
}
