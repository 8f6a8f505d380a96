/*
 * Plays levels through GameTest's helpers and checks shooting and level flow in World3d. It covers
 * how a menu level is built from its data, head and body shots, view boxes that block a shot,
 * exploding buckets, moving cars, the three ways to lose, and the gun panel's muffler. Tests turn
 * the camera with aim, fire with click("Fire") and step world.update. They then read
 * gameRunningData, the scene objects and game.army.
 */
package com.prilevel.world3d;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.GameTest;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;

import org.junit.Test;

public class PlayTest extends GameTest {
	/**
	 * Points the camera at the target and recomputes its matrices; without update the new
	 * direction would not reach the matrices the camera uses.
	 */
	static void aim(World3d world, Vector3 target) {
		world.camera.lookAt(target);
		world.camera.update();
	}

	@Test
	public void aLevelChosenInTheMenuIsBuiltFromItsData() throws Exception {
		startWithRole();
		click("Level 3");
		World3d world = renderUntil(PlayScreen.class).world3d;
		assertEquals(3, game.levelId);
		assertTrue(game.isNight());
		assertEquals(2, world.enemyManager.curInstances.size());
		assertEquals(2, world.enemyManager.delayEnemys.size());
		assertEquals(1, world.enemyManager.refreshPoints.size());
		assertEquals(1, world.sceneObjectManager.viewBoxs.size());
		assertEquals(1, world.sceneObjectManager.buckets.size());
		assertEquals(1, world.sceneObjectManager.cars.size());
		assertEquals(2, world.sceneObjectManager.moods.size());
	}

	@Test
	public void aHeadShotKillsAndPaysAndTheLevelIsWonAtTheTarget() throws Exception {
		World3d world = play("1").world3d;
		game.level.targetKillNum = 1;
		Enemy enemy = world.enemyManager.curInstances.get(0);
		// A point 0.8 above the enemy's position is its head, so this single shot kills and counts
		// as a headshot.
		aim(world, new Vector3(enemy.translation).add(0, 0.8f, 0));
		click("Fire");
		assertTrue(enemy.isDied);
		// The win is checked only on update, so isOver stays false until world.update runs.
		assertFalse(world.isOver);
		world.update(0);
		GameRunningData data = world.gameRunningData;
		assertEquals(1, data.getShotNum());
		assertEquals(1, data.getHeadShotNum());
		assertEquals(OnceShotCount.perEnemyMoney + 10 * enemy.lv, data.getMoney());
		assertEquals(OnceShotCount.perEnemyExp, data.getExp());
		// Five rounds minus the one fired leaves 4.
		assertEquals(4, game.army.getLeftBulletNum());
		assertTrue(world.isOver);
		assertEquals(1, shows("Mission complete"));
		// 1110 is the starting 1000 money plus this level's earnings.
		assertEquals(1110, game.army.getMoney());
		click("Go on");
		renderUntil(PlayScreen.class);
		assertEquals(2, game.levelId);
	}

	@Test
	public void aBodyShotHurtsAndAViewBoxBlocksTheLine() throws Exception {
		World3d world = play("1").world3d;
		Enemy enemy = world.enemyManager.curInstances.get(0);
		aim(world, enemy.translation);
		click("Fire");
		// Aiming at the enemy's position itself gives a body shot, which leaves 70 hp.
		assertEquals(70, enemy.hp);
		assertEquals(0, world.gameRunningData.getHeadShotNum());
		// Bucket 2 stands behind a view box, so a shot aimed at it leaves it intact.
		Bucket hidden = world.sceneObjectManager.buckets.get(2);
		aim(world, hidden.translation);
		click("Fire");
		assertFalse(hidden.isDied);
	}

	@Test
	public void aShotBucketKillsNearEnemiesAndSetsOffBucketsWithinEightUnits() throws Exception {
		World3d world = play("1").world3d;
		Bucket shot = world.sceneObjectManager.buckets.get(0);
		Bucket near = world.sceneObjectManager.buckets.get(1);
		Bucket far = world.sceneObjectManager.buckets.get(2);
		aim(world, shot.translation);
		click("Fire");
		// One shot at the first bucket kills three enemies. The nearer bucket is marked to blow
		// and goes off after 0.2 s, while the far one is never marked.
		assertEquals(3, world.gameRunningData.getKillEnemyNum());
		assertTrue(near.willDead);
		assertFalse(near.isDied);
		world.update(0.2f);
		assertTrue(near.isDied);
		assertFalse(far.willDead);
		// 3 kills at once: 1.2 times 110 + 110 + 310
		assertEquals(636, world.gameRunningData.getMoney());
		assertEquals(3, world.gameRunningData.getMaxComboKillNum());
	}

	@Test
	public void carsMoveAndAResetPutsThemBack() throws Exception {
		World3d world = play("1").world3d;
		Car car = world.sceneObjectManager.cars.get(0);
		world.update(1);
		// The car moves 8 units along x in one second (-40 to -32), and reset puts it back at -40.
		assertEquals(-32, car.translation.x, 0.01f);
		world.reset();
		assertEquals(-40, car.translation.x, 0.01f);
	}

	@Test
	public void theLevelIsLostWhenThePlayerDiesATargetRunsOrTimeRunsOut() throws Exception {
		World3d world = play("1").world3d;
		Vector3 view = new Vector3(world.camera.direction);
		// A shot at empty sky hits nothing. The loop stops once isOver is set, within at most 30
		// one-second steps.
		aim(world, new Vector3(0, 50, -10));
		click("Fire");
		for (int i = 0; i < 30 && !world.isOver; i++) {
			world.update(1);
		}
		assertEquals(GameRunningData.failedCode_die, world.gameRunningData.getFailedCode());
		assertEquals(1, shows("You died."));
		// short of energy the refill offer shows; whatever the answer, the end dialog is back
		Setting.settingData.eg = 3;
		// Cancel and Buy each lead back to the end dialog, and the last "Go on" returns to play.
		click("Go on");
		click("Cancel");
		click("Go on");
		click("Buy");
		click("Go on");
		renderUntil(PlayScreen.class);
		// The restart restores the camera direction saved before aiming.
		assertEquals(view, world.camera.direction);
		// After 296.5 s the time warning sound has played, and 10 more seconds end the level by
		// time-out.
		world.update(295);
		world.update(1.5f);
		assertTrue(audio.get("data/audio/timeTip.ogg"));
		world.update(10);
		assertEquals(GameRunningData.failedCode_timeOut, world.gameRunningData.getFailedCode());
		// Level 2 is lost when a target runs, with no shot fired.
		game.play2Play_next("2");
		renderUntil(PlayScreen.class);
		for (int i = 0; i < 30 && !world.isOver; i++) {
			world.update(1);
		}
		assertEquals(GameRunningData.failedCode_targetRunned, world.gameRunningData.getFailedCode());
		click("Menu");
		renderUntil(MenuScreen.class);
		assertEquals(1, shows("Earned 0 money"));
	}

	@Test
	public void theGunPanelTogglesTheMufflerAndAMuffledShotAlertsNoOne() throws Exception {
		PlayScreen play = play("1");
		// Clicking the info panel puts the muffler on and moves the tutorial to step 9. Clicking
		// it again takes the muffler off and moves it to step 10.
		click(play.getInfPanel());
		assertTrue(game.army.isEquipMuffler());
		assertEquals(9, play.getTutorialPanel().step);
		assertEquals(1, shows("5/5"));
		aim(play.world3d, new Vector3(0, 50, -10));
		// A muffled shot uses a round (5/5 to 4/5) but leaves enemies unalerted. After the muffler
		// comes off, the next shot alerts them.
		click("Fire");
		assertFalse(play.world3d.enemyManager.isAlert);
		assertEquals(1, shows("4/5"));
		click(play.getInfPanel());
		assertEquals(10, play.getTutorialPanel().step);
		click("Fire");
		assertTrue(play.world3d.enemyManager.isAlert);
		for (int i = 0; i < 110; i++) {
			click("Fire");
		}
		// shotNum counts all 112 Fire clicks: 2 before the loop and 110 in it.
		assertEquals(112, play.world3d.gameRunningData.getShotNum());
	}
}
