/*
 * Each test starts from GameTest's fresh game and preferences and drives it through create, render
 * loops and clicks on labelled actors. Time moves with SystemClock.sleep on Robolectric's clock,
 * which the instrumented game reads, and then a render lets the game see it. Setting.settingData
 * and the Platform fields are statics, so counters are compared against a value read earlier
 * rather than to fixed counts.
 */
package com.prilevel.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;

import com.badlogic.gdx.Input.Keys;
import com.doodlemobile.gamecenter.Platform;
import com.prilevel.GameTest;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.SoundAsset;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startLoadsThroughTheLoadingScreenToTheMenu() throws Exception {
		game.create();
		assertTrue(game.getScreen() instanceof LoadingScreen);
		MenuScreen menu = renderUntil(MenuScreen.class);
		// the first launch counts as 1
		assertEquals(1, Setting.settingData.startGameNum);
		assertEquals(1, shows("Level 1"));
		assertEquals(20, game.energy.getEg());
	}

	@Test
	public void pauseSavesWhatTheNextStartRestoresAndResetWipes() throws Exception {
		// with no settings loaded, onPause must write no preferences file
		Setting.settingData = null;
		game.onPause();
		assertFalse(prefsFile.exists());
		startWithRole();
		// a money of 1234 on restart means the role started with 1000: 1000 + 234
		game.army.addMoney(234);
		game.achManager.achs.get(0).progress = 4;
		game.onPause();
		int ads = Platform.fullScreenNum;
		// a new game against the same preferences file and clock stands for a relaunch
		game = newGame();
		startToMenu();
		assertEquals(2, Setting.settingData.startGameNum);
		assertEquals("Tester", game.army.getName());
		assertEquals(1234, game.army.getMoney());
		assertEquals(5, game.army.getLeftBulletNum());
		assertEquals(4, game.achManager.achs.get(0).progress);
		// from the second launch a full-screen ad follows the loading
		assertTrue(Platform.fullScreenNum > ads);
		game.reset();
		assertEquals(0, game.achManager.achs.get(0).progress);
		game = newGame();
		startToMenu();
		// after reset a restart finds no role
		assertNull(game.army);
	}

	@Test
	public void theLimitedOfferEndsFortyEightHoursAfterTheFirstLaunch() throws Exception {
		startToMenu();
		// 172800 seconds is 48 * 3600, counted in seconds of uptime
		assertEquals(SystemClock.uptimeMillis() / 1000 + 172800, Setting.settingData.limitTimeEndTime);
		game.onPause();
		// after 47 hours one hour remains, so the offer is still open; two more hours pass the
		// end, and one render sets the flag
		SystemClock.sleep(47 * 3600 * 1000L);
		game = newGame();
		startToMenu();
		assertFalse(Setting.settingData.limitTimeOver);
		SystemClock.sleep(2 * 3600 * 1000L);
		game.render();
		assertTrue(Setting.settingData.limitTimeOver);
	}

	@Test
	public void aPlayedBonusLevelIsLockedWhileItsTimerCountsDown() throws Exception {
		startWithRole();
		SettingData data = Setting.settingData;
		click("Bonus");
		assertTrue(data.startCountBounsTimes[0]);
		renderUntil(PlayScreen.class).world3d.update(61);
		int eg = game.energy.getEg();
		click("Go on");
		// with the bonus locked, "Go on" costs no energy and a tip shows instead
		assertEquals(eg, game.energy.getEg());
		assertEquals(1, shows("opens again later"));
		click("Menu");
		renderUntil(MenuScreen.class);
		SystemClock.sleep(600 * 1000L);
		game.render();
		// 1200 seconds left after 600 means the timer ran from 1800; the next 1200 seconds bring
		// it to 0 and stop it
		assertEquals(1200, data.leftBounsTimes[0]);
		SystemClock.sleep(1200 * 1000L);
		game.render();
		assertFalse(data.startCountBounsTimes[0]);
		assertEquals(0, data.leftBounsTimes[0]);
	}

	@Test
	public void adsAndTheBannerGoThroughThePlatformHandler() throws Exception {
		startWithRole();
		assertTrue(Platform.featureShowing);
		// a banner 550 wide and 52 high
		assertEquals(new Rect(0, 428, 550, 480), Platform.featureRect);
		int ads = Platform.fullScreenNum;
		game.gameInterrrupt();
		game.gameInterrrupt();
		// ads go through the platform handler on the main looper, so idle is needed before
		// counting; the first two interrupts show none, the third one
		idle();
		assertEquals(ads, Platform.fullScreenNum);
		game.gameInterrrupt();
		idle();
		assertEquals(ads + 1, Platform.fullScreenNum);
		game.menu2Play("1");
		idle();
		assertFalse(Platform.featureShowing);
		assertTrue(Platform.isFullScreenSmallShowing());
		renderUntil(PlayScreen.class);
		assertFalse(Platform.isFullScreenSmallShowing());
	}

	@Test
	public void focusPlaysTheMenuAndSceneMusicAndSoundsPlayOnTheWorker() throws Exception {
		startWithRole();
		activity.onWindowFocusChanged(true);
		// assertTrue unboxes the entry, so the path must have played or paused at least once
		assertTrue(audio.get("data/audio/menu.ogg"));
		game.menu2Play("3");
		renderUntil(PlayScreen.class);
		assertFalse(audio.get("data/audio/menu.ogg"));
		assertTrue(audio.get("data/audio/bg36.ogg"));
		game.play2Play_next("4");
		renderUntil(PlayScreen.class);
		assertFalse(audio.get("data/audio/bg36.ogg"));
		activity.onWindowFocusChanged(false);
		game.render();
		// focus loss pauses the level's music at the next render
		assertFalse(audio.get("data/audio/bg174.ogg"));
		// the sound plays on another thread, so the entry is cleared and then polled up to 500
		// times 2 ms
		audio.remove("data/audio/explosion.ogg");
		game.playSound(SoundAsset.explosion);
		for (int i = 0; i < 500 && !audio.containsKey("data/audio/explosion.ogg"); i++) {
			Thread.sleep(2);
		}
		assertTrue(audio.get("data/audio/explosion.ogg"));
	}

	@Test
	public void resumeGoesThroughLoadingAndTheMenuRatesAndExits() throws Exception {
		MenuScreen menu = startWithRole();
		game.onResume();
		// resuming goes back through the loading screen before the menu
		assertTrue(game.getScreen() instanceof LoadingScreen);
		renderUntil(MenuScreen.class);
		click("Rate");
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
		// BACK on the menu shows the exit panel, and "Yes" finishes the activity
		menu.stage.keyDown(Keys.BACK);
		assertTrue(menu.getExitPanel().isVisible());
		click("Yes");
		idle();
		assertTrue(activity.isFinishing());
	}
}
