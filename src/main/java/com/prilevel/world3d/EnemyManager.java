/*
 * Pools and schedules the enemies of a level. A fixed pool of enemy instances is built once.
 * Level-placed enemies are configured from InstanceInf data and then shown at once or queued as
 * delayed. Enemies that die or escape are recycled. Each frame, update first lets delayed enemies
 * appear, then dealDeadEnemy moves enemies queued by died or runnedEnemy out of curInstances, and
 * then refresh brings enemies back by self-respawn or at refresh points. curInstances is the set
 * that is updated, drawn and held to the display caps, while freeInstances, delayEnemys and
 * refreshSelfEnemys hold the rest; kill counts kept here decide when delayed and respawned enemies
 * may appear.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.RangeInf;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;
import java.util.Iterator;

public class EnemyManager {
	
	/**
	 * Size of the pool built by initFreeInstances. getFreeEnemy can create further enemies outside
	 * this pool when it runs empty.
	 */
	final int maxNum = 7;
	
	final int maxRefreshNum = 1;
	/**
	 * Cap on enemies in curInstances for showing and refreshing: 7 - 1 = 6.
	 */
	final int showMaxNum = maxNum - maxRefreshNum;
	
	/**
	 * While fewer than this many enemies are current, respawns skip their timers and happen at
	 * once (see isImmediatelyRefresh).
	 */
	final int showMinNum = 2;
	/**
	 * Bone updates are spread over this many frames. curRenderNo cycles through 0..renderSpan-1
	 * and renderCount numbers the updateBoneBySpan calls within one frame.
	 */
	int renderSpan = 3;
	int curRenderNo = 0;
	int renderCount = 0;
	
	/**
	 * Every enemy built by initFreeInstances. reset returns all of them to freeInstances and clear
	 * calls clear on each.
	 */
	ArrayList<Enemy> prepareAllInstances;
	/**
	 * Enemies that died or ran off since the last update, drained by dealDeadEnemy.
	 */
	ArrayList<Enemy> remove_instances;
	ArrayList<Enemy> freeInstances;
	ArrayList<Enemy> curInstances;
	/**
	 * Level-placed enemies with their placement data, kept so reset can rebuild them. Its size is
	 * the level total used by isLastEnemy, isStartRefresh() and initTriggerBoss_killNum.
	 */
	ArrayList<EnemyInf> firstInstanceInfs;
	
	ArrayList<RefreshPoint> refreshPoints;
	/**
	 * Dead enemies with refreshType 1 that are waiting on their own respawn timer.
	 */
	ArrayList<Enemy> refreshSelfEnemys;
	
	/**
	 * Enemies not yet shown. showType 1 enemies go to the front and showType 2 enemies to the
	 * back.
	 */
	ArrayList<Enemy> delayEnemys;
	/**
	 * Count of showType 0 enemies put straight into curInstances since the last reset, capped at
	 * showMaxNum.
	 */
	int immediatleyNum = 0;
	int delayNum = 0;
	int refreshSelfNum = 0;
	
	Enemy die;
	InstanceManager instanceManager;
	
	/**
	 * Enemies processed by dealDeadEnemy since the last reset, including respawned ones. It drives
	 * isCanRefreshAddCondition, isLastEnemy and isDelayTimeTrigger.
	 */
	int deadNum = 0;
	int refreshEnemyLv = 0;
	
	int lvUpNum = 5;
	
	/**
	 * Random kill threshold set by initTriggerBoss_killNum. isDelayTimeTrigger becomes true once
	 * deadNum exceeds it.
	 */
	int bossShow_LeastKillNum = 0;
	
	boolean isAlert = false;
	boolean isInitFreeInstances = false;
	
	ArrayList<EnemyActiviesRange> enemyActiviesRanges = new ArrayList<EnemyActiviesRange>();
	ArrayList<Vector3> runEndPositions = new ArrayList<Vector3>();
	boolean isPause = false;
	/**
	 * Respawns made in the current refresh pass. refresh zeroes it, and isCanRefresh stops at
	 * perRefresh_maxNum (3) while isConsiderRefreshNum is true.
	 */
	int perRefreshCount = 0;
	final int perRefresh_maxNum = 3;
	boolean isConsiderRefreshNum = true;
	/**
	 * Set whenever an enemy is processed as dead. Timed respawns wait for it, and only a
	 * refresh-point spawn clears it, so elapsed timers alone bring nothing back until another
	 * death.
	 */
	boolean isNewEnemyDie = false;
	/**
	 * This field is read by refresh. It is separate from the private isStartRefresh() method,
	 * which bonus mode uses.
	 */
	boolean isStartRefresh = false;
	float refresh_commonTime = 0;
	float refresh_bossTime = 0;
	
	public EnemyManager(){
		prepareAllInstances = new ArrayList<Enemy>();
		remove_instances = new ArrayList<Enemy>();
		freeInstances = new ArrayList<Enemy>();
		curInstances = new ArrayList<Enemy>();
		firstInstanceInfs = new ArrayList<EnemyInf>();
		
		refreshPoints = new ArrayList<RefreshPoint>();
		refreshSelfEnemys = new ArrayList<Enemy>();
		
		delayEnemys = new ArrayList<Enemy>();
	}
	
	public EnemyManager(InstanceManager instanceManager){
		this();
		this.instanceManager = instanceManager;
	}
	
	/**
	 * Builds an oriented activity rectangle from level data. Half-extents on x and z are scale
	 * times 10 halved, so scale.x 2 gives 10. The local x and z axes, rotated by the placement
	 * matrix and normalized, give its orientation, and the y extent is 0.
	 */
	private EnemyActiviesRange generateRange(RangeInf rangeInf){
		Vector3 position = rangeInf.translation;
		Vector3 extent = new Vector3(rangeInf.scale.x * 10f * 0.5f, 0, rangeInf.scale.z * 10f * 0.5f);
		Matrix4 matrix = Math3d.generateMatrix4(rangeInf.translation, rangeInf.rotate, rangeInf.scale);
		EnemyActiviesRange range = new EnemyActiviesRange(position, extent, new Vector3(Axis.axis_x).rot(matrix).nor(), new Vector3(Axis.axis_z).rot(matrix).nor());
		range.setMatrix4(matrix);
		return range;
	}
	
	/**
	 * Spawns one enemy at a refresh point, taking it from the pool only. Because the model is
	 * null, nothing is created and the call does nothing when the pool is empty. If the enemy
	 * fails to enter its run state, it goes back to the pool and the point is not reset.
	 */
	private void handleRefreshPoint(RefreshPoint refreshPoint){
		Enemy enemy = getFreeEnemy(null);
		if(null != enemy){
			int type = refreshPoint.isRefreshBoss() ? enemy.getRandomBossType() : enemy.getRandomCommonType();
			initRefreshEnemy(enemy, refreshPoint, type);
			
			if(enemy.setRunState()){
				instanceManager.world3d.allEnemyAlert();
				perRefreshCount++;
				
				refreshPoint.reset();
				curInstances.add(enemy);
				setShadow(enemy, true);
				Print.println("refresh refreshPoint", "immediately");
			}else{
				Print.println("enemy manager", "refresh enemy set run failed");
				freeInstances.add(enemy);
			}
		}
	}
	
	/**
	 * Picks the kill count after which isDelayTimeTrigger becomes true, at random between half and
	 * all of the placed enemies minus one. For example, 9 placed enemies give maxBossNum 8 and a
	 * result in 4..8.
	 */
	private void initTriggerBoss_killNum(){
		int maxBossNum = firstInstanceInfs.size() - 1;
		bossShow_LeastKillNum = MathUtils.random((int)(maxBossNum * 0.5f), maxBossNum);
	}
	
	/**
	 * True only when every level-placed enemy is waiting in refreshSelfEnemys, so bonus mode
	 * respawns the whole wave together.
	 */
	private boolean isStartRefresh(){
		return refreshSelfEnemys.size() == firstInstanceInfs.size();
	}
	
	/**
	 * The first call fills the pool from the model, and the model also lets getFreeEnemy create a
	 * new enemy once the pool runs out. The enemy is configured, recorded for reset, then routed
	 * to the current or the delayed list.
	 */
	public SPModelInstance addEnemy(Model model, InstanceInf ii){
		
		initFreeInstances(model);
		Enemy enemy = getFreeEnemy(model);
		
		initFirstAddEnemy(enemy, ii);
		firstInstanceInfs.add(new EnemyInf(enemy, ii));
		
		classifyEnemy(enemy);
		
		return enemy;
	}
	
	public void addRefreshPoint(InstanceInf ii){
		RefreshPoint refreshPoint = new RefreshPoint(ii.translation, ii.regionNo, ii.rpRefreshBossPb, ii.rpRefreshTimeSpan);
		refreshPoints.add(refreshPoint);
	}
	
	/**
	 * Routes the enemy by showType. Type 0 is shown at once while fewer than showMaxNum such
	 * enemies exist, and after that it is queued at the front of delayEnemys. Type 1 is queued at
	 * the front and type 2 at the back. Any other value places the enemy in no list. The shadow
	 * follows visibility, and specified enemies are counted either way.
	 */
	public void classifyEnemy(Enemy enemy){
		switch(enemy.showType){
			case 0:
				if(immediatleyNum < showMaxNum){
					curInstances.add(enemy);
					++immediatleyNum;
					setShadow(enemy, true);
				}else{
					delayEnemys.add(0, enemy);
					++delayNum;
					setShadow(enemy, false);
				}
				break;
			case 1:
				delayEnemys.add(0, enemy);
				++delayNum;
				setShadow(enemy, false);
				break;
			case 2:
				delayEnemys.add(enemy);
				++delayNum;
				setShadow(enemy, false);
				break;
		}
		
		//specifiedEnemy;
		countAllSpecifiedNum(enemy);
		
	}
	
	/**
	 * Full teardown: unlike reset, it drops the pool and the placement data, so the next addEnemy
	 * builds a fresh pool.
	 */
	public void clear(){
		for(Enemy enemy : prepareAllInstances){
			enemy.clear();
		}
		clearList();
		prepareAllInstances.clear();
		firstInstanceInfs.clear();
		
		isInitFreeInstances = false;
		
		immediatleyNum = 0;
		delayNum = 0;
		refreshSelfNum = 0;
		
		refresh_commonTime = 0;
		refresh_bossTime = 0;
		isStartRefresh = false;
		isNewEnemyDie = false;
		
		curRenderNo = 0;
		deadNum = 0;
		refreshEnemyLv = 0;
		
		isAlert = false;
		
		refreshPoints.clear();
		
		runEndPositions.clear();
	}
	
	public void clearList(){
		curInstances.clear();
		remove_instances.clear();
		freeInstances.clear();
		refreshSelfEnemys.clear();
		
		delayEnemys.clear();
	}
	
	public void countAllSpecifiedNum(Enemy enemy){
		if(enemy.isSpecified()){
			instanceManager.world3d.gameRunningData.addAllSpecifiedEnemyNum();
		}
	}
	
	/**
	 * Runs before refresh in each update, so respawn decisions see this frame's deaths.
	 * refreshType 0 returns the enemy to the pool, and refreshType 1 starts its own respawn timer
	 * with the level's boss or common time. The contains checks stop an enemy from being queued
	 * twice. Any other type still counts as dead and leaves curInstances but is not recycled.
	 */
	public void dealDeadEnemy(){
		for (int i = 0; i < remove_instances.size(); ++i) {
			final Enemy enemy = remove_instances.get(i);
			switch(enemy.refreshType){
				case 0:
					if(!refreshSelfEnemys.contains(enemy)){
						freeInstances.add(enemy);
					}
					break;
				case 1:
					if(!refreshSelfEnemys.contains(enemy)){
						enemy.resetRefreshState(enemy.isBoss() ? instanceManager.world3d.game.level.refreshBossTime : instanceManager.world3d.game.level.refreshEnemyTime);
						refreshSelfEnemys.add(enemy);
					}
					break;
			}
			isStartRefresh = true;
			isNewEnemyDie = true;
			++deadNum;
			
			curInstances.remove(enemy);
		}
		remove_instances.clear();
	}
	
	/**
	 * Only queues the enemy; it stays in curInstances, and is still drawn, until the next
	 * dealDeadEnemy.
	 */
	public void died(int no, Enemy enemy){
		remove_instances.add(enemy);
		enemy.activiesRange.num--;
		instanceManager.world3d.killEnemy(enemy);
	}
	
	public void draw(ModelBatch modelBatch){
		if(curInstances.size() > 0){
			for(int i = 0; i < curInstances.size(); ++ i){
				Enemy enemy = curInstances.get(i);
				modelBatch.render(enemy);
			}
		}
	}
	
	
	public void drawDebug(ModelBatch debugBatch){
		for(Enemy enemy : curInstances){
			enemy.drawDebug(debugBatch);
		}
	}
	/**
	 * Returns a copy, so callers can change it without moving the camera.
	 */
	public Vector3 getCamPosition(){
		return new Vector3().set(instanceManager.getCamera().position);
	}
	public int getEnemyLv(boolean isRefresh){
		return instanceManager.world3d.game.getEnemyLv(isRefresh);
	}
	public Enemy getFirstLiveEnemy(){
		return curInstances.size() > 0 ? curInstances.get(0) : null;
	}
	/**
	 * Takes the oldest pooled enemy first. With an empty pool it creates one only when a model is
	 * given, using the current count as its index; otherwise it returns null. The last constructor
	 * flag is true when no GL20 context exists.
	 */
	public Enemy getFreeEnemy(Model model){
		Enemy enemy = null;
		if(0 < freeInstances.size()){
			enemy = freeInstances.remove(0);
		}else if(null != model){
			enemy = new Enemy(model, curInstances.size(), Gdx.gl20 == null, this);
		}
		return enemy;
	}
	
	/**
	 * Called after placement and again by reset. It starts current enemies running in modes 3 to 5
	 * and draws the kill threshold, which needs firstInstanceInfs to be filled first.
	 */
	public void init(){
		specifiedEnemyInitAct();
		initTriggerBoss_killNum();
	}
	
	/**
	 * Applies placement data to the enemy. An enemy without a rangeInf gets a 1-by-1 range at its
	 * own position. Each distinct run end position is kept for bonus-mode respawns. Every call,
	 * including those from reset, appends a new range to enemyActiviesRanges.
	 */
	public void initFirstAddEnemy(Enemy enemy, InstanceInf ii){
		enemy.lv = getEnemyLv(false);
		enemy.init(ii.translation, ii.rotate, ii.scale, new Vector3(0, 0, 1), ii.enemyType);
		enemy.attackType = ii.attackType;
		enemy.regionNo = ii.regionNo;
		enemy.hideType = ii.hideType;
		enemy.refreshType = ii.refreshType;
		enemy.showType = ii.showType;
		enemy.showDelayTime = ii.showDelayTime;
		
		EnemyActiviesRange enemyActiviesRange;
		if(null != ii.rangeInf){
			enemyActiviesRange = generateRange(ii.rangeInf);
		}else{
			enemyActiviesRange = new EnemyActiviesRange(enemy.translation, new Vector3(1, 0, 1));
		}
		
		if(null != ii.runEndPosition){
			enemy.setRunEndPosition(ii.runEndPosition);
			if(!runEndPositions.contains(ii.runEndPosition)){
				runEndPositions.add(ii.runEndPosition);
			}
		}
		
		enemyActiviesRanges.add(enemyActiviesRange);
		enemy.setActivesRange(enemyActiviesRange);
		
		if(null != ii.movePath && ii.movePath.size() > 0){
			enemy.setHidePath(ii.movePath);
		}
		enemy.setWalkTypeAndPath_random(ii);
	}
	
	/**
	 * Runs once until clear, building maxNum enemies indexed 0 to 6.
	 */
	public void initFreeInstances(Model model){
		if(!isInitFreeInstances){
			for(int i = 0; i < maxNum; ++ i){
				Enemy enemy = new Enemy(model, i, Gdx.gl20 == null, this);
				freeInstances.add(enemy);
				prepareAllInstances.add(enemy);
			}
			isInitFreeInstances = true;
		}
	}
	
	/**
	 * Prepares a pooled enemy for a refresh point: refresh level, position, type, region and
	 * hideType 0. A range is created only if the enemy never had one, so a recycled enemy keeps
	 * its earlier range and joins it again.
	 */
	public void initRefreshEnemy(Enemy enemy, RefreshPoint refreshPoint, int type){
		enemy.lv = getEnemyLv(true);
		Print.println("the lv", "" + enemy.lv);
		enemy.translation.set(refreshPoint.position);
		enemy.initMatrix4();
		if(null == enemy.activiesRange){
			EnemyActiviesRange enemyActiviesRange = new EnemyActiviesRange(enemy.translation, new Vector3(1, 0, 1));
			enemyActiviesRanges.add(enemyActiviesRange);
			enemy.setActivesRange(enemyActiviesRange);
		}
		enemy.type = type;
		enemy.regionNo = refreshPoint.regionNo;
		enemy.hideType = 0;
		enemy.init();
		
		enemy.activiesRange.join(enemy);
	}

	/**
	 * All of these must hold: the world is alert or at least three enemies have died, fewer than 6
	 * are current, the world's kill target is not reached counting current plus delayed enemies,
	 * and, when the limit is on, fewer than 3 respawns have happened this pass.
	 */
	public boolean isCanRefresh(){
		return isCanRefreshAddCondition() && curInstances.size() < showMaxNum && 
				!instanceManager.world3d.rechTheTrargetKillNum(curInstances.size() + delayEnemys.size())
				&& (!isConsiderRefreshNum || perRefreshCount < perRefresh_maxNum);
	}
	
	public boolean isCanRefreshAddCondition(){
		return isAlert || deadNum >= 3;
	}
	
	public boolean isCanShow(){
		return curInstances.size() < showMaxNum;
	}
	
	/**
	 * With a threshold of 4, for example, the fifth death makes this true.
	 */
	public boolean isDelayTimeTrigger(){
		return deadNum > bossShow_LeastKillNum;
	}
	
	public boolean isImmediatelyRefresh(){
		return curInstances.size() < showMinNum && !instanceManager.world3d.rechTheTrargetKillNum(curInstances.size() + delayEnemys.size());
	}
	
	public boolean isImmediatelyShow(){
		return curInstances.size() < showMinNum;
	}
	
	/**
	 * True only while deadNum equals the placed total minus one; because respawned deaths also
	 * count, later deaths make it false again.
	 */
	public boolean isLastEnemy(){
		return deadNum == firstInstanceInfs.size() - 1;
	}
	
	public void pause() {
		isPause = true;
	}
	
	/**
	 * Does nothing until the first death sets isStartRefresh. Modes 0, 3 and 4 run self-respawn
	 * and then refresh points, which share perRefreshCount. Mode 5 uses the bonus respawn, and
	 * other modes never respawn.
	 */
	public void refresh(float delta){
		if(isStartRefresh){
			perRefreshCount = 0;
			switch (instanceManager.world3d.game.level.levelMode) {
				case 0:
					updateRefresh_self(delta);
					updateRefresh_refresPoint(delta);
					
					break;
				case 3:
					updateRefresh_self(delta);
					updateRefresh_refresPoint(delta);
					
					break;
				case 4:
					updateRefresh_self(delta);
					updateRefresh_refresPoint(delta);
					
					break;
				case 5:
					updateRefresh_self_bouns(delta);
					
					break;
			}
		}
		
	}
	
	/**
	 * Restarts the level in place. Every pooled enemy goes back to the pool, and then each placed
	 * enemy is taken out again, reconfigured and reclassified in its original order. Finally init
	 * draws a new kill threshold.
	 */
	public void reset(){
		refresh_commonTime = 0;
		refresh_bossTime = 0;
		isStartRefresh = false;
		isNewEnemyDie = false;
		
		curRenderNo = 0;
		deadNum = 0;
		immediatleyNum = 0;
		refreshEnemyLv = 0;
		isAlert = false;
		
		clearList();
		for(Enemy enemy : prepareAllInstances){
			freeInstances.add(enemy);
		}
		
		for(EnemyInf enemyInf : firstInstanceInfs){
			Enemy enemy = enemyInf.enemy;
			InstanceInf ii = enemyInf.ii;
			freeInstances.remove(enemy);
			enemy.activiesRange.join(enemy);
			initFirstAddEnemy(enemy, ii);
			classifyEnemy(enemy);
		}
		init();
	}
	
	public void resume() {
		isPause = false;
	}
	
	/**
	 * Revives a self-respawning enemy with the current refresh level and rejoins its activity
	 * range; a shadow, if it exists, is reset.
	 */
	public void reuseSelf(Enemy enemy){
		enemy.lv = getEnemyLv(true);
		enemy.reset();
		enemy.activiesRange.join(enemy);
		if(null != enemy.getShadow()){
			enemy.getShadow().reset();
		}
		
	}
	
	/**
	 * Handles an enemy that escaped: it counts as a runned specified enemy and is marked dead,
	 * then recycled through dealDeadEnemy like a kill. Unlike died, it does not change the range
	 * count or call the world's kill handling.
	 */
	public void runnedEnemy(Enemy enemy){
		
		//specifiedEnemy runned;
		instanceManager.world3d.gameRunningData.runnedSpecifiedEnemyNum();
		
		enemy.setDied();
		
		remove_instances.add(enemy);
		
		Print.println("run end", ".....");
		
	}
	
	/**
	 * Reuses an existing shadow after resetting it, or else asks the world for a circle shadow.
	 * update(0) then refreshes the shadow without advancing time.
	 */
	public void setShadow(Enemy enemy, boolean visible){
		if(null != enemy.getShadow()){
		
			enemy.getShadow().reset();
			enemy.getShadow().update(0);
		}else{
			enemy.setShadow(instanceManager.world3d.addCircleShadow(enemy, ShadowManager.shadowBindMatrix4_enemy01));
			enemy.getShadow().update(0);
		}
		enemy.getShadow().setVisible(visible);
		
	}
	
	public void specifiedEnemyInitAct(){
		int levelMode = instanceManager.world3d.game.level.levelMode;
		for(Enemy enemy : curInstances){
			switch(levelMode){
				case 3:
					enemy.setRunState();
					break;
				case 4:
					enemy.setRunState();
					break;
				case 5:
					enemy.setRunState();
					break;
			}
		}
	}
	
	public void tipEnemyLv(){
		instanceManager.world3d.game.showTipWidget(CTipWidget.Type.bottom_apha, "Caution! Enemies Level Up.", 350, 2);
	}
	
	/**
	 * Enemies are stepped here only when Gdx.gl20 is null; with a GL context this loop does
	 * nothing to them. Delayed enemies are checked before dead ones are processed and respawned.
	 */
	public void update(float delta){
		if(!isPause){
		for(int i = 0; i < curInstances.size(); ++ i){
			Enemy enemy = curInstances.get(i);
			if(Gdx.gl20 == null){
				enemy.update(delta);
			}
		}
		
		// Moves the bone-update slot on and restarts the per-frame call count for
		// updateBoneBySpan.
		curRenderNo++;
		curRenderNo %= renderSpan;
		renderCount = 0;
		updateEnemyDelay(delta);
		
		updateEnemyRefresh(delta);
		}
		
	}
	
	/**
	 * Each call in a frame takes the next renderCount. With renderSpan 3 and curRenderNo 1, calls
	 * 1, 4 and 7 update bones, so when enemies call in a stable order each one updates every third
	 * frame as the slot rotates. The world's pause flag skips the update but still advances the
	 * count.
	 */
	public void updateBoneBySpan(int no, Enemy enemy) {
		// bones are updated only on every renderSpan-th call
		if(renderCount % renderSpan == curRenderNo){
			if(!instanceManager.world3d.pause){
				enemy.updateBoneByTimeSpan();
			}
		}
		++ renderCount;
	}
	
	/**
	 * showTrigger is evaluated first, so it receives delta for every delayed enemy each frame even
	 * when the caps block showing. A shown enemy is removed by index and i is stepped back so the
	 * next enemy is not skipped. It is then updated once, given a visible shadow, set running, and
	 * the whole world is alerted.
	 */
	public void updateEnemyDelay(float delta){
		for(int i = 0; i < delayEnemys.size(); ++ i){
			Enemy enemy = delayEnemys.get(i);
			
			if(enemy.showTrigger(isImmediatelyShow(), isLastEnemy(), isDelayTimeTrigger(), delta) && isCanShow() && isCanRefreshAddCondition()){
				curInstances.add(enemy);
				delayEnemys.remove(i);
				--i;
				enemy.update(delta);
				setShadow(enemy, true);
				enemy.setRunState();
				instanceManager.world3d.allEnemyAlert();
				
			}
		}
	}
	
	/**
	 * The order matters: deaths queued this frame must leave curInstances before the refresh caps
	 * are checked.
	 */
	public void updateEnemyRefresh(float delta){
		dealDeadEnemy();
		refresh(delta);
	}
	
	/**
	 * Runs both respawn paths without the isStartRefresh and level-mode checks that refresh makes.
	 */
	public void updateRefresh(float delta){
		updateRefresh_self(delta);
		updateRefresh_refresPoint(delta);
	}
	
	/**
	 * In immediate mode, one enemy spawns at the first point the block manager allows, ignoring
	 * point timers and isNewEnemyDie. Otherwise point timers advance while refreshing is allowed,
	 * and each ready, unblocked point spawns once a new death is flagged. If isCanRefresh fails
	 * partway through, the method returns, so later points' timers do not advance and
	 * isNewEnemyDie stays set.
	 */
	public void updateRefresh_refresPoint(final float delta){
		boolean refresh = false;
		
		final BlockRangeManager blockRangeManager = instanceManager.world3d.blockRangeManager;
		
		//refresh refreshPoints;
		if(isImmediatelyRefresh()){
			// only the first usable refresh point is used
			for(RefreshPoint refreshPoint : refreshPoints){
				if(isCanRefresh()){
					if(blockRangeManager.isCanRefreseh(refreshPoint)){
						handleRefreshPoint(refreshPoint);
						break;
					}
				}else{
					break;
				}
			}
		}else{
			for(RefreshPoint refreshPoint : refreshPoints){
				if(isCanRefresh()){
					boolean isUpdate = refreshPoint.update(delta);
					if(isUpdate && blockRangeManager.isCanRefreseh(refreshPoint) && isNewEnemyDie){
						handleRefreshPoint(refreshPoint);
						
						refresh = true;
					}
				}else{
					return;
				}
			}
			if(refresh){
				isNewEnemyDie = false;
			}
		}
		
	}
	
	/**
	 * In immediate mode, the oldest waiting enemy returns without checking its timer or
	 * isCanRefresh. Otherwise timers advance in queue order, and the first ready enemy that cannot
	 * respawn stops the scan, leaving the timers behind it unadvanced this frame. This method
	 * never clears isNewEnemyDie; that is left to the refresh-point pass.
	 */
	public void updateRefresh_self(float delta){
		if(isImmediatelyRefresh()){
			if(refreshSelfEnemys.size() > 0){
				Enemy enemy = refreshSelfEnemys.remove(0);
				curInstances.add(enemy);
				reuseSelf(enemy);
				enemy.setRunState();
				instanceManager.world3d.allEnemyAlert();
				perRefreshCount++;
				Print.println("refresh self", "immediately");
			}
		}else{
			for(int i = 0; i < refreshSelfEnemys.size(); ++ i){
				Enemy enemy = refreshSelfEnemys.get(i);
				if(enemy.updateRefreshSelf(delta)){
					if(isCanRefresh() && isNewEnemyDie){
						reuseSelf(enemy);
						curInstances.add(enemy);
						refreshSelfEnemys.remove(i);
						enemy.setRunState();
						instanceManager.world3d.allEnemyAlert();
						perRefreshCount++;
						--i;
						Print.println("refresh self", "not immediately");
					}else{
						break;
					}
				}
			}
		}
	}

	
	
	/**
	 * Waits until all placed enemies are dead and queued, then revives every one at once with a
	 * random run end taken from those collected at placement. runEndPositions must not be empty
	 * here.
	 */
	public void updateRefresh_self_bouns(float delta){
		if(isStartRefresh()){
		while(refreshSelfEnemys.size() > 0){
			Enemy enemy = refreshSelfEnemys.remove(0);
			curInstances.add(enemy);
			reuseSelf(enemy);
			
			int size = runEndPositions.size();
			enemy.setRunEndPosition(runEndPositions.get(MathUtils.random(size-1)));
			enemy.setRunState();
			perRefreshCount++;
		}
		}
	}
}
