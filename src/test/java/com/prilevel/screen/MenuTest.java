/*
 * Drives the menu screen through GameTest's helpers and checks role creation, daily login
 * counting, the energy cost of a level and its refill offer, energy regrowth, the two shops, and
 * dialog and tip timing. Each test clicks widgets by their label. It then reads game.army,
 * game.energy, game.achManager and the static Setting.settingData. Later steps in a test depend on
 * the state that earlier clicks left behind.
 */
package com.prilevel.screen;

import static org.junit.Assert.*;

import android.os.SystemClock;

import com.prilevel.GameTest;
import com.prilevel.billing.Billing;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;

import org.junit.Test;

public class MenuTest extends GameTest {
	@Test
	public void aNewPlayerNamesTheSoldierAndAnEmptyNameIsRefused() throws Exception {
		MenuScreen menu = startToMenu();
		click("Level 1");
		click("Money shop");
		click("1000 money for 5 bullion");
		// With no role yet, clicking a level and buying in the money shop leave energy at 20 and
		// keep the menu on screen, with the name panel as the topmost actor.
		assertEquals(20, game.energy.getEg());
		assertSame(menu, game.getScreen());
		assertSame(menu.namePanel, menu.stage.getActors().peek());
		// An empty name field is refused: no army is made and the name prompt shows exactly once.
		click("OK");
		assertNull(game.army);
		assertEquals(1, shows("Enter your name"));
		// Spaces around the name are trimmed, so " Rambo " is stored as "Rambo".
		menu.nameField.setText(" Rambo ");
		click("OK");
		assertEquals("Rambo", game.army.getName());
		assertEquals(1000, game.army.getMoney());
		assertEquals(10, game.army.getBullion());
		assertEquals("5/5", game.army.getLeftBulletNum() + "/" + game.army.getCurMagazineBulletNum());
		assertTrue(Setting.settingData.isCreateRole);
		assertTrue(Setting.settingData.needHandleDiffrentDayEvent);
		// Achievement entry 2 counts login days, and creating the role counts as the first day.
		assertEquals(1, game.achManager.achs.get(2).progress);
	}

	@Test
	public void theLoginCountsOnAnotherDayOnlyAndUnlocksItsAchievement() throws Exception {
		startWithRole();
		// The flag is cleared by hand so the check below can show that a restart on the same day
		// does not set it again.
		Setting.settingData.needHandleDiffrentDayEvent = false;
		game.onPause();
		game = newGame();
		startToMenu();
		assertFalse(Setting.settingData.needHandleDiffrentDayEvent);
		for (int day = 2; day <= 3; day++) {
			// Moving the last login back by one day (86,400,000 ms) makes the next start count as
			// a new day, so progress goes from 1 to 2 and then to 3.
			Setting.settingData.lastLoginTime -= 24 * 3600 * 1000L;
			game.onPause();
			game = newGame();
			startToMenu();
			assertTrue(Setting.settingData.needHandleDiffrentDayEvent);
			assertEquals(day, game.achManager.achs.get(2).progress);
		}
		assertEquals(1, shows("Achievement unlocked: Play on 3 days"));
	}

	@Test
	public void aLevelCostsEnergyAndShortOfItTheRefillOfferShowsItsPrice() throws Exception {
		startWithRole();
		Setting.settingData.eg = 3;
		click("Level 1");
		// A level costs 5 energy (20 to 15 below) and bullion buys energy at 2 each. With 10
		// bullion the offer is the 2 energy short for 4 bullion, leaving 6. With 100 bullion it
		// fills to the cap of 20: 17 energy for 34 bullion, leaving 66.
		assertEquals(1, shows("Refill 2 energy for 4 bullion?"));
		click("Buy");
		assertEquals(5, game.energy.getEg());
		assertEquals(6, game.army.getBullion());
		game.army.addBullion(94);
		Setting.settingData.eg = 3;
		click("Level 1");
		assertEquals(1, shows("Refill 17 energy for 34 bullion?"));
		click("Buy");
		assertEquals(20, game.energy.getEg());
		assertEquals(66, game.army.getBullion());
		click("Level 1");
		assertEquals(15, game.energy.getEg());
		assertEquals(1, renderUntil(PlayScreen.class).game.levelId);
	}

	@Test
	public void energyGrowsBackAndTellsOnceWhenFull() throws Exception {
		startWithRole();
		Setting.settingData.eg = 18;
		// saved ahead of now, as when the clock was set back
		Setting.settingData.egTime += 3600 * 1000L;
		// The first render has to cope with a refill time saved in the future, and after 5 more
		// minutes one energy has grown back (18 to 19).
		game.render();
		SystemClock.sleep(5 * 60 * 1000L);
		game.render();
		assertEquals(19, game.energy.getEg());
		SystemClock.sleep(10 * 60 * 1000L);
		game.render();
		SystemClock.sleep(10 * 60 * 1000L);
		game.render();
		assertEquals(20, game.energy.getEg());
		// The full message shows only once, although renders keep running after energy reaches 20.
		assertEquals(1, shows("Energy is restored!"));
	}

	@Test
	public void theShopsSellMoneyForBullionAndBullionOnlyWhenTheStorePays() throws Exception {
		startWithRole();
		click("Money shop");
		click("1000 money for 5 bullion");
		// With a role the trade applies: 1000 money is added to give 2000, and 5 bullion are taken
		// from 10.
		assertEquals(2000, game.army.getMoney());
		assertEquals(5, game.army.getBullion());
		click("Bullion shop");
		click("10 bullion");
		// While Billing answers unpaid the bullion purchase adds nothing, and once paid it adds 10
		// bullion (5 to 15).
		assertEquals(5, game.army.getBullion());
		Billing.setPaid(true);
		click("10 bullion");
		// Billing's paid flag is static, so it is reset at once and later purchases answer unpaid
		// again.
		Billing.setPaid(false);
		assertEquals(15, game.army.getBullion());
	}

	@Test
	public void dialogsTellTheirListenerAndTipsShowAfterTheirDelay() throws Exception {
		MenuScreen menu = startWithRole();
		final String[] heard = new String[1];
		game.showDialog(1, new DialogListener() {
			public void ok() {
				heard[0] = "ok";
			}

			public void cancel() {
				heard[0] = "cancel";
			}
		}, "Title", "Info", false, 1);
		// Pressing "No" calls the listener's cancel and closes the dialog, so its text no longer
		// shows.
		click("No");
		assertEquals("cancel", heard[0]);
		assertEquals(0, shows("Info"));
		// A tip with delay 500 is still hidden at 0.4 s and visible by 1.4 s. After a further 4 s
		// it has been removed from the stage.
		game.showTipWidget(CTipWidget.Type.bottom_apha, "Tip", 500, 2);
		CTipWidget tip = (CTipWidget) menu.stage.getActors().peek();
		menu.stage.act(0.4f);
		assertFalse(tip.isVisible());
		for (int i = 0; i < 5; i++) {
			menu.stage.act(0.2f);
		}
		assertTrue(tip.isVisible());
		for (int i = 0; i < 20; i++) {
			menu.stage.act(0.2f);
		}
		assertNull(tip.getStage());
	}
}
