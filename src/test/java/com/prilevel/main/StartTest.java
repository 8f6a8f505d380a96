package com.prilevel.main;

import static org.junit.Assert.*;

import com.prilevel.GameTest;
import com.prilevel.resource.Setting;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startLoadsThroughTheLoadingScreenToTheMenu() throws Exception {
		game.create();
		assertTrue(game.getScreen() instanceof LoadingScreen);
		assertEquals(1, Setting.settingData.startGameNum);
		MenuScreen menu = renderUntil(MenuScreen.class);
		assertNotNull(menu);
		assertNotNull(button(menu.stage.getRoot(), "Level 1"));
	}
}
