package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.resource.BossTex;

import java.util.ArrayList;

/**
 * A soldier. Unalerted it stands, walks about its activity range or follows its hide path;
 * setRunState sends it running to its run end (EnemyManager.runnedEnemy there) or, with none, to
 * attack the player. Hits take its health, which grows with lv; at none it dies through
 * EnemyManager.died.
 */
public class Enemy extends SPModelInstance {
	public static final int state_idle = 0;
	public static final int state_walk = 1;
	public static final int state_hide = 2;
	public static final int state_run = 3;
	public static final int state_attack = 4;
	public static final int state_die = 5;
	// seconds between two attacks
	static final float attackSpan = 2;

	// 0 common, 1 common with a bag of explosives, 2 boss, 3 specified (a target that must not run away)
	public int type;
	public int lv;
	public int attackType;
	public int regionNo;
	public int hideType;
	public int refreshType;
	public int showType;
	public float showDelayTime;
	public EnemyActiviesRange activiesRange;
	public int state;
	public int hp;
	int no;
	EnemyManager manager;
	Vector3 startTranslation = new Vector3();
	Vector3 target = new Vector3();
	Vector3 runEndPosition;
	ArrayList<Vector3> hidePath;
	int pathNo;
	float refreshTime;
	float attackTime;
	float boneTime;
	Shadow shadow;
	AnimationController animationController;

	public Enemy(Model model, int no, boolean needPhysics, EnemyManager manager) {
		super(model, false);
		this.no = no;
		this.manager = manager;
	}

	public void init(Vector3 translation, Vector3 rotate, Vector3 scale, Vector3 dir, int enemyType) {
		this.translation.set(translation);
		startTranslation.set(translation);
		this.rotate.set(rotate);
		this.scale.set(scale);
		type = enemyType;
		init();
	}

	// a new enemy at its translation, with no run end
	public void init() {
		runEndPosition = null;
		revive();
	}

	// back at its first place, keeping its run end
	@Override
	public void reset() {
		translation.set(startTranslation);
		revive();
	}

	void revive() {
		hp = (isBoss() ? 300 : 100) + 20 * lv;
		isDied = false;
		state = state_idle;
		if (isBoss()) {
			materials.first().set(TextureAttribute.createDiffuse(BossTex.bossTexs[MathUtils.random(BossTex.bossTexs.length - 1)]));
		} else {
			materials.first().remove(TextureAttribute.Diffuse);
		}
		initMatrix4();
	}

	@Override
	public void clear() {
		super.clear();
		shadow = null;
		activiesRange = null;
		runEndPosition = null;
		hidePath = null;
	}

	public void drawDebug(ModelBatch modelBatch) {
		modelBatch.render(debugInstances);
	}

	public int getBounsMoney() {
		return (hasBag() ? OnceShotCount.perBagEnemyMoney : OnceShotCount.perEnemyMoney) + 10 * lv;
	}

	public int getRandomBossType() {
		return 2;
	}

	public int getRandomCommonType() {
		return MathUtils.random(1);
	}

	public Shadow getShadow() {
		return shadow;
	}

	public boolean hasBag() {
		return type == 1;
	}

	public void hit(int damage) {
		hp -= damage;
		if (hp <= 0 && !isDied) {
			setDied();
			manager.died(no, this);
		}
	}

	public boolean isBoss() {
		return type == 2;
	}

	public boolean isHeadShot() {
		return hitLocal.y > 0.6f;
	}

	public boolean isSpecified() {
		return type == 3;
	}

	public void resetRefreshState(float time) {
		refreshTime = time;
	}

	public void setActivesRange(EnemyActiviesRange range) {
		range.join(this);
	}

	public void setDied() {
		isDied = true;
		state = state_die;
		if (shadow != null) {
			shadow.setVisible(false);
		}
	}

	public void setHidePath(ArrayList<Vector3> hidePath) {
		this.hidePath = hidePath;
		pathNo = 0;
	}

	public void setRunEndPosition(Vector3 runEndPosition) {
		this.runEndPosition = runEndPosition;
	}

	public boolean setRunState() {
		if (isDied) {
			return false;
		}
		state = runEndPosition != null ? state_run : state_attack;
		return true;
	}

	public void setShadow(Shadow shadow) {
		this.shadow = shadow;
	}

	// an unalerted enemy with hideType 1 and a path follows it, others stand or walk at random
	public void setWalkTypeAndPath_random(InstanceInf ii) {
		if (ii.hideType == 1 && hidePath != null) {
			state = state_hide;
		} else {
			state = MathUtils.randomBoolean() ? state_walk : state_idle;
			activiesRange.randomPoint(target).y = translation.y;
		}
	}

	/**
	 * Whether a queued enemy may show now: showType 0 waits only for room, 1 for its
	 * showDelayTime or for too few shown, 2 for enough kills, the last enemy, or too few shown.
	 */
	public boolean showTrigger(boolean immediatelyShow, boolean isLastEnemy, boolean delayTimeTrigger,
			float delta) {
		showDelayTime -= delta;
		switch (showType) {
		case 1:
			return immediatelyShow || showDelayTime <= 0;
		case 2:
			return immediatelyShow || isLastEnemy || delayTimeTrigger;
		default:
			return true;
		}
	}

	@Override
	public void update(float delta) {
		boneTime += delta;
		switch (state) {
		case state_walk:
			if (moveTo(target, 1.5f, delta)) {
				activiesRange.randomPoint(target).y = translation.y;
			}
			break;
		case state_hide:
			if (moveTo(hidePath.get(pathNo), 2, delta)) {
				pathNo = (pathNo + 1) % hidePath.size();
			}
			break;
		case state_run:
			if (moveTo(runEndPosition, 4, delta)) {
				manager.runnedEnemy(this);
			}
			break;
		case state_attack:
			attackTime += delta;
			if (attackTime >= attackSpan) {
				attackTime = 0;
				manager.instanceManager.world3d.hurtPlayer(5 + 5 * attackType);
			}
			break;
		}
		initMatrix4();
		if (shadow != null) {
			shadow.update(delta);
		}
	}

	// steps toward the position, facing it; true once there
	boolean moveTo(Vector3 position, float speed, float delta) {
		Vector3 step = new Vector3(position).sub(translation);
		float dst = step.len();
		if (dst <= speed * delta) {
			translation.set(position);
			return true;
		}
		rotate.y = MathUtils.atan2(step.x, step.z) * MathUtils.radDeg;
		translation.mulAdd(step, speed * delta / dst);
		return false;
	}

	// plays the model's first animation, if it has one, by the time since the last bone update
	public void updateBoneByTimeSpan() {
		if (animations.size > 0) {
			if (animationController == null) {
				animationController = new AnimationController(this);
				animationController.setAnimation(animations.first().id, -1);
			}
			animationController.update(boneTime);
		}
		boneTime = 0;
	}

	public boolean updateRefreshSelf(float delta) {
		refreshTime -= delta;
		return refreshTime <= 0;
	}
}
