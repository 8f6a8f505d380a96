package com.prilevel.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prilevel.stub.GLStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start here (not a test): the Android host's part only. Robolectric makes the activity, the
 * game is made with it as its Context and run by libGDX's HeadlessApplication with the GL
 * stand-in for -Dseconds (10), while the main looper is idled so that handler messages arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void run() throws Exception {
		GLStandIn.install();
		ArmySniperActivity activity = Robolectric.buildActivity(ArmySniperActivity.class).get();
		activity.game = new ArmySniperGame(activity);
		HeadlessApplication application = new HeadlessApplication(activity.game);
		activity.onWindowFocusChanged(true);
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 10);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		application.exit();
	}
}
