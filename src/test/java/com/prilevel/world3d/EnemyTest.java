/*
 * Plays levels through GameTest.play and checks how EnemyManager fills curInstances: the first
 * wave and its delay queue, the timed return of dead enemies, refresh points, bonus mode and the
 * endless level-up. Each test kills enemies with hit(1000) and then steps world.update or
 * enemies.update. Removals and replacements show only after those update calls.
 */
package com.prilevel.world3d;

import static org.junit.Assert.*;

import com.prilevel.GameTest;
import com.prilevel.main.ArmySniperGame;

import org.junit.Test;

public class EnemyTest extends GameTest {
	@Test
	public void theFirstWaveShowsSixAndQueuesTheRestUntilOneDies() throws Exception {
		EnemyManager enemies = play("1").world3d.enemyManager;
		assertEquals(6, enemies.curInstances.size());
		assertEquals(1, enemies.delayEnemys.size());
		// Level 1 starts with six enemies shown and one queued. One kill, an alert and two updates
		// let the queued enemy take the free place, so six are still shown.
		enemies.curInstances.get(0).hit(1000);
		enemies.instanceManager.world3d.allEnemyAlert();
		enemies.update(0);
		enemies.update(0);
		assertEquals(6, enemies.curInstances.size());
		assertEquals(0, enemies.delayEnemys.size());
	}

	@Test
	public void aDeadEnemyWithRefreshType1ComesBackAfterItsRefreshTime() throws Exception {
		World3d world = play("1").world3d;
		world.allEnemyAlert();
		// in the player's view the refresh point is blocked and leaves the new death to them
		PlayTest.aim(world, world.enemyManager.refreshPoints.get(0).position);
		Enemy common = world.enemyManager.curInstances.get(1);
		Enemy boss = world.enemyManager.curInstances.get(5);
		common.hit(1000);
		boss.hit(1000);
		world.update(0);
		// A dead boss takes the level's refreshBossTime as its refresh time.
		assertEquals(game.level.refreshBossTime, boss.refreshTime, 0);
		// The common enemy is still gone 9.5 s after its death and back by 10.5 s, alive again at
		// z = -35.
		world.update(9.5f);
		assertFalse(world.enemyManager.curInstances.contains(common));
		world.update(1);
		assertTrue(world.enemyManager.curInstances.contains(common));
		assertFalse(common.isDied);
		assertEquals(-35, common.translation.z, 0);
	}

	@Test
	public void refreshPointsSpawnOnlyAfterADeathAndAtMostThreeAFrame() throws Exception {
		World3d world = play("4").world3d;
		EnemyManager enemies = world.enemyManager;
		world.allEnemyAlert();
		world.update(10);
		// Ten seconds with no death leave level 4 at four enemies, so the refresh points have not
		// spawned yet.
		assertEquals(4, enemies.curInstances.size());
		enemies.curInstances.get(0).hit(1000);
		enemies.curInstances.get(1).hit(1000);
		world.update(0);
		// two enemies back, both points due: three of the four come
		world.update(7);
		assertEquals(5, enemies.curInstances.size());
	}

	@Test
	public void inBonusModeAllRespawnTogetherOnceEveryFirstEnemyIsDown() throws Exception {
		World3d world = play("5").world3d;
		EnemyManager enemies = world.enemyManager;
		enemies.curInstances.get(0).hit(1000);
		enemies.curInstances.get(1).hit(1000);
		world.update(0);
		world.update(0);
		// In level 5 the first two kills leave one enemy. Killing that last one brings three back
		// at once, and the third of them is running.
		assertEquals(1, enemies.curInstances.size());
		enemies.curInstances.get(0).hit(1000);
		world.update(0);
		assertEquals(3, enemies.curInstances.size());
		assertEquals(Enemy.state_run, enemies.curInstances.get(2).state);
	}

	@Test
	public void inEndlessModeEachStageRaisesTheEnemyLevelUpTo49() throws Exception {
		World3d world = play("4").world3d;
		// With the endless kill goal at 2, the first kill leaves isEndlessNext false and the
		// second sets it and shows the warning.
		ArmySniperGame.endlessEnemyKillNum = 2;
		world.enemyManager.curInstances.get(0).hit(1000);
		assertFalse(ArmySniperGame.isEndlessNext);
		world.enemyManager.curInstances.get(1).hit(1000);
		ArmySniperGame.endlessEnemyKillNum = 10;
		assertTrue(ArmySniperGame.isEndlessNext);
		assertEquals(1, shows("Caution! Enemies Level Up."));
		// Starting from enemyLv 48, the next stage raises it to 49, and the enemy spawned at index
		// 4 carries level 49.
		ArmySniperGame.enemyLv = 48;
		world.allEnemyAlert();
		world.update(7);
		assertEquals(49, ArmySniperGame.enemyLv);
		assertEquals(49, world.enemyManager.curInstances.get(4).lv);
	}
}
