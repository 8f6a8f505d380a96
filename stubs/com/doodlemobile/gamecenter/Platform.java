package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilevel.util.Print;

/**
 * Stand-in for the ad and game-center service, which can't be had here. Its handler takes the
 * game's codes on the main looper and keeps what the real service would show, logging each:
 * 9 full-screen ad, 17 small full-screen ad, 16 close it, 5 banner at the Rect in obj, 6 hide
 * the banner, 2 more games. It keeps no activity.
 */
public class Platform {
	static Handler handler;
	static boolean fullScreenSmallShowing;
	static Runnable fullScreenCloseListener;
	public static int fullScreenNum;
	public static Rect featureRect;
	public static boolean featureShowing;

	public static Activity getActivity() {
		return null;
	}

	public static Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 9:
						fullScreenNum++;
						break;
					case 17:
						fullScreenSmallShowing = true;
						break;
					case 16:
						fullScreenSmallShowing = false;
						if (fullScreenCloseListener != null) {
							fullScreenCloseListener.run();
						}
						break;
					case 5:
						featureRect = (Rect) msg.obj;
						featureShowing = true;
						break;
					case 6:
						featureShowing = false;
						break;
					}
					Print.println("platform", "message " + msg.what + (msg.obj == null ? "" : " " + msg.obj));
				}
			};
		}
		return handler;
	}

	public static boolean isFullScreenSmallIsReady() {
		return !fullScreenSmallShowing;
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenSmallShowing;
	}

	public static void setFullScreenCloseListener(Runnable listener) {
		fullScreenCloseListener = listener;
	}
}
