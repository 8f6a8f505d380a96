/*
 * Turns a level's entries into world objects and gives the managers a way back to World3d and its
 * camera. load first adds the matching scene models as plain Moods. It then hands each instance to
 * EnemyManager or SceneObjectManager by model name. Only after everything is added does it call
 * each manager's init.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math3d;

public class InstanceManager {
	public World3d world3d;

	public InstanceManager(World3d world3d) {
		this.world3d = world3d;
	}

	public Camera getCamera() {
		return world3d.camera;
	}

	// the scene instances of every level (sceneLv 0) and of this one, then the game objects
	public void load(Level level) {
		for (InstanceInf ii : level.scenes) {
			if (ii.sceneLv == 0 || ii.sceneLv == world3d.game.levelId) {
				world3d.sceneObjectManager.moods.add(new Mood(Resource3d.getModel(ii.modelName),
						Math3d.generateMatrix4(ii.translation, ii.rotate, ii.scale)));
			}
		}
		for (InstanceInf ii : level.instances) {
			Model model = Resource3d.getModel(ii.modelName);
			// Entries with any other model name are skipped, although their model is still looked
			// up first.
			switch (ii.modelName) {
			case "enemy":
				world3d.enemyManager.addEnemy(model, ii);
				break;
			case "refreshPoint":
				world3d.enemyManager.addRefreshPoint(ii);
				break;
			case "box":
				world3d.sceneObjectManager.addBox(model, ii);
				break;
			case "bucket":
				world3d.sceneObjectManager.addBucket(model, ii);
				break;
			case "car":
				// Every car is built with car type 0, so each drives at Car.carSpeeds[0], which is
				// 8.
				world3d.sceneObjectManager.addCar(model, ii, 0);
				break;
			}
		}
		// init runs last, once every enemy, refresh point and object is in place.
		world3d.enemyManager.init();
		world3d.sceneObjectManager.init();
	}
}
