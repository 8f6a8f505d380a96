package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.level.Level;
import com.prilevel.level.LevelInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.SoundAsset;
import com.prilevel.screen.CScreenListener;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world3d.editor.World3dEditorView;
import com.xs.common.CScreen;

import java.util.ArrayList;

/**
 * The level in play: its scene, enemies and scene objects, the player's shots and health, and the
 * level's end. It is also the play view that the editor loads a saved level into.
 */
public class World3d {
	// the reach of a bucket's explosion
	static final float explosionRange = 8;
	// the seconds before a bucket in that reach explodes too
	static final float explosionDelay = 0.1f;
	public ArmySniperGame game;
	public PerspectiveCamera camera = new PerspectiveCamera(67, 800, 480);
	public GameRunningData gameRunningData = new GameRunningData();
	public OnceShotCount onceShotCount = new OnceShotCount();
	public BlockRangeManager blockRangeManager = new BlockRangeManager(this);
	public InstanceManager instanceManager = new InstanceManager(this);
	public EnemyManager enemyManager = new EnemyManager(instanceManager);
	public SceneObjectManager sceneObjectManager = new SceneObjectManager(instanceManager);
	public boolean pause;
	public boolean isOver;
	public int playerHp;
	public ModelBatch modelBatch = new ModelBatch();

	public World3d(ArmySniperGame game) {
		this.game = game;
	}

	public Shadow addCircleShadow(Enemy enemy, Matrix4 bindMatrix) {
		return new Shadow(enemy, bindMatrix);
	}

	public void allEnemyAlert() {
		enemyManager.isAlert = true;
		for (Enemy enemy : enemyManager.curInstances) {
			if (enemy.state < Enemy.state_run) {
				enemy.setRunState();
			}
		}
	}

	// the bucket explodes: it kills the enemies in its reach and sets off the buckets near it
	public void bucketOnBreakDown(float delta, Bucket bucket) {
		onceShotCount.explosion();
		game.playSound(SoundAsset.explosion);
		for (Enemy enemy : enemyManager.curInstances) {
			if (!enemy.isDied && enemy.translation.dst(bucket.getCenterPosition()) < explosionRange) {
				enemy.hit(enemy.hp);
			}
		}
		sceneObjectManager.onBucketExplosion_trigger(bucket, explosionDelay);
	}

	public void checkBucketExplosionOver() {
		onceShotCount.explosionEnd();
	}

	public void clear() {
		enemyManager.clear();
		sceneObjectManager.clear();
		sceneObjectManager.moods.clear();
	}

	public void draw() {
		modelBatch.begin(camera);
		sceneObjectManager.draw(modelBatch);
		enemyManager.draw(modelBatch);
		for (Enemy enemy : enemyManager.curInstances) {
			if (enemy.getShadow() != null && enemy.getShadow().visible) {
				modelBatch.render(enemy.getShadow());
			}
		}
		if (ArmySniperGame.isDebug) {
			sceneObjectManager.drawDebug(modelBatch);
			enemyManager.drawDebug(modelBatch);
		}
		modelBatch.end();
	}

	public void hurtPlayer(int damage) {
		playerHp -= damage;
	}

	public void killEnemy(Enemy enemy) {
		gameRunningData.killEnemy();
		onceShotCount.killEnemy(enemy);
		if (enemy.isSpecified()) {
			gameRunningData.killSpecifiedEnemyNum();
		}
		// in endless mode each stage of endlessEnemyKillNum kills raises the enemy level
		if (game.isEndlessMode()
				&& gameRunningData.getKillEnemyNum_inEndlessStage() >= ArmySniperGame.endlessEnemyKillNum) {
			gameRunningData.initEndlessStage();
			ArmySniperGame.isEndlessNext = true;
			enemyManager.tipEnemyLv();
		}
	}

	public void load(Level level) {
		start(level);
		gameRunningData.init();
		instanceManager.load(level);
	}

	public boolean loadLevelInEditor(String levelName) {
		FileHandle file = World3dEditorView.levelFile(levelName);
		if (!file.exists()) {
			return false;
		}
		clear();
		game.level = Level.load(file);
		load(game.level);
		return true;
	}

	public boolean rechTheTrargetKillNum(int num) {
		return !game.isEndlessMode()
				&& gameRunningData.getKillEnemyNum() + num >= game.level.targetKillNum;
	}

	// the same level again from its start
	public void reset() {
		start(game.level);
		gameRunningData.reset();
		enemyManager.reset();
		sceneObjectManager.reset();
	}

	/**
	 * A shot along the scope's line uses a bullet and, without a muffler, alerts the enemies. The
	 * nearest enemy or bucket on the line takes it, unless a view box stands before it; a head
	 * shot kills.
	 */
	public void shot() {
		Army army = game.army;
		if (isOver) {
			return;
		}
		army.useBullet();
		onceShotCount.start();
		gameRunningData.onceShot();
		game.playSound(SoundAsset.shot);
		if (!army.isEquipMuffler() || army.getMufflerNum() == 0) {
			allEnemyAlert();
		}
		Ray ray = new Ray(camera.position, camera.direction);
		Vector3 point = new Vector3();
		Vector3 hitPoint = new Vector3();
		SPModelInstance target = null;
		ArrayList<SPModelInstance> targets = new ArrayList<SPModelInstance>(enemyManager.curInstances);
		targets.addAll(sceneObjectManager.buckets);
		for (SPModelInstance instance : targets) {
			if (!instance.isDied && instance.intersect(ray, point)
					&& (target == null || point.dst(ray.origin) < hitPoint.dst(ray.origin))) {
				target = instance;
				hitPoint.set(point);
			}
		}
		if (target == null || sceneObjectManager.isIntersectViewBox(ray.origin, hitPoint, point)) {
			return;
		}
		if (target instanceof Bucket) {
			Bucket bucket = (Bucket) target;
			bucket.willDead = true;
			bucket.isDied = true;
			bucketOnBreakDown(0, bucket);
			return;
		}
		Enemy enemy = (Enemy) target;
		gameRunningData.hitEnemy();
		onceShotCount.hitEnemy();
		if (enemy.isHeadShot()) {
			gameRunningData.headShot();
			onceShotCount.headKill();
			enemy.hit(enemy.hp);
		} else {
			enemy.hit(ShopData.gunDamage[army.getCurEquipGunId()]);
		}
	}

	// each try starts from the level's camera
	void start(Level level) {
		camera.position.set(level.camPosition);
		camera.direction.set(0, 0, -1);
		camera.up.set(Vector3.Y);
		camera.lookAt(level.camTarget);
		camera.near = 0.5f;
		camera.far = 500;
		camera.update();
		playerHp = 100;
		isOver = false;
		pause = false;
		onceShotCount.init();
		ArmySniperGame.enemyLv = 0;
		ArmySniperGame.isEndlessNext = false;
	}

	public void aim(float dx, float dy) {
		camera.rotate(Vector3.Y, -dx * 0.1f);
		camera.rotate(new Vector3(camera.direction).crs(camera.up).nor(), dy * 0.1f);
		camera.update();
	}

	/**
	 * Moves the level on. A finished shot pays its money, with the combo bonus, and exp. The level
	 * is lost when the player dies, a specified enemy runs away, or time runs out, and won at the
	 * target kill number once no shot is still going.
	 */
	public void update(float delta) {
		if (pause || isOver) {
			return;
		}
		gameRunningData.update(delta);
		sceneObjectManager.update(delta);
		enemyManager.update(delta);
		for (int i = 0; i < enemyManager.curInstances.size(); i++) {
			Enemy enemy = enemyManager.curInstances.get(i);
			// without GL20 EnemyManager updates the enemies itself
			if (Gdx.gl20 != null) {
				enemy.update(delta);
			}
			enemyManager.updateBoneBySpan(i, enemy);
		}
		if (onceShotCount.isOnceOver()) {
			int count = onceShotCount.killEnemyNum;
			gameRunningData.addMoney(onceShotCount.getBounsMoney(count));
			gameRunningData.addExp(onceShotCount.getBounsExp(count));
			if (count > gameRunningData.getMaxComboKillNum()) {
				gameRunningData.setMaxComboNum(count);
			}
			onceShotCount.end();
		}
		float limitTime = game.level.limitTime;
		gameRunningData.setLeftTime(limitTime - gameRunningData.getCostTime());
		gameRunningData.timeTip = limitTime > 0 && gameRunningData.getLeftTime() <= 10;
		if (playerHp <= 0) {
			over(GameRunningData.failedCode_die);
		} else if (gameRunningData.getallSpecifiedEnemyNum() > 0
				&& gameRunningData.getRunnedSpecifiedEnemyNum() > 0) {
			over(GameRunningData.failedCode_targetRunned);
		} else if (limitTime > 0 && gameRunningData.getLeftTime() <= 0) {
			over(GameRunningData.failedCode_timeOut);
		} else if (rechTheTrargetKillNum(0) && !onceShotCount.startShot) {
			over(-1);
		}
	}

	// the rewards go to the army; next goes on (the next level when won, else this one), menu leaves
	void over(int failedCode) {
		isOver = true;
		gameRunningData.failedCode = failedCode;
		final GameRunningData data = gameRunningData;
		Army army = game.army;
		army.addMoney(data.getMoney());
		army.addExp(data.getExp());
		army.checkNewUnlockAch_addTye(0, data.getKillEnemyNum());
		army.checkNewUnlockAch_addTye(1, data.getHeadShotNum());
		game.gameInterrrupt();
		showOver();
	}

	// shown again under the refill offer or the tip when "Go on" can't start the level
	void showOver() {
		final GameRunningData data = gameRunningData;
		int failedCode = data.failedCode;
		boolean won = failedCode < 0;
		final String levelId = String.valueOf(won && game.levelId < LevelInf.levelNum ? game.levelId + 1 : game.levelId);
		String[] reasons = { "You died.", "A target ran away.", "Time is up." };
		game.showRewardBouns(new RewardData[] { new RewardData("Money", data.getMoney()),
				new RewardData("Exp", data.getExp()), new RewardData("Kills", data.getKillEnemyNum()),
				new RewardData("Head shots", data.getHeadShotNum()) },
				won ? "Mission complete" : "Mission failed", won ? "" : reasons[failedCode], true,
				new DialogListener() {
					public void ok() {
						if (game.menuScreen.canStartLevel(levelId)) {
							game.play2Play_next(levelId);
						} else {
							Actor top = game.playScreen.stage.getActors().peek();
							showOver();
							top.toFront();
						}
					}

					public void cancel() {
						game.play2Menu(new CScreenListener() {
							public void onShow(CScreen screen) {
								screen.showTipWidget(CTipWidget.Type.top_move,
										"Earned " + data.getMoney() + " money", 0, 2);
							}
						});
					}
				});
	}
}
