/*
 * Each instance lives twice: its InstanceInf sits in the Level's instances or scenes list, which
 * save writes out, and an EditorModelInstance holding that same InstanceInf sits in modelInstances
 * or sceneInstances, which render draws. Add, delete and load keep the two lists of a kind in
 * step. The game hears of each successful add and each pick. A pick sets picked, and only the two
 * texture calls act on it.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.world3d.World3d;

import java.util.ArrayList;

/**
 * The level editor's view: a level's model instances (game objects) and scene instances, each by
 * its instance name. New instances are placed 20 units before the camera. Levels are saved as
 * local files, the game's data/level/<name>.json (the editor runs from the assets folder).
 */
public class World3dEditorView {
	ArmySniperGame game;
	World3d world3d;
	Level level = new Level();
	String curLevel;
	ArrayList<EditorModelInstance> modelInstances = new ArrayList<EditorModelInstance>();
	ArrayList<EditorModelInstance> sceneInstances = new ArrayList<EditorModelInstance>();
	/**
	 * set by pickEditorInstance and cleared by newLevel; null means setTexture and
	 * updateEnemyTexture refuse.
	 */
	EditorModelInstance picked;

	public World3dEditorView(ArmySniperGame game, World3d world3d) {
		this.game = game;
		this.world3d = world3d;
	}

	public static FileHandle levelFile(String levelName) {
		return Gdx.files.local("data/level/" + levelName + ".json");
	}

	/**
	 * nothing is added and false is returned when Resource3d has no model of that name; with the
	 * camera at (0, 2, 10) and direction (0, 0, -1), the new instance lands at (0, 2, -10)
	 */
	boolean add(String modelName, String instanceName, ArrayList<InstanceInf> infs,
			ArrayList<EditorModelInstance> instances) {
		Model model = Resource3d.getModel(modelName);
		if (model == null) {
			return false;
		}
		InstanceInf ii = new InstanceInf();
		ii.modelName = modelName;
		ii.instanceName = instanceName;
		ii.translation.set(world3d.camera.position).mulAdd(world3d.camera.direction, 20);
		infs.add(ii);
		// the view instance shares ii with the level's list, so later edits through it, such as
		// sceneLv, reach what save writes, and delete can remove ii by that reference
		instances.add(new EditorModelInstance(model, ii));
		return true;
	}

	public boolean addModelInstance(String modelName, String instanceName) {
		if (!add(modelName, instanceName, level.instances, modelInstances)) {
			return false;
		}
		// the game is told only after the add succeeded
		game.editor_addModelInstance(instanceName);
		return true;
	}

	public boolean addSceneInstance(String modelName, String instanceName) {
		if (!add(modelName, instanceName, level.scenes, sceneInstances)) {
			return false;
		}
		game.editor_addSceneInstance(instanceName);
		return true;
	}

	/**
	 * only the first instance with the name goes, from both lists; an unknown name changes nothing
	 */
	void delete(String instanceName, ArrayList<InstanceInf> infs, ArrayList<EditorModelInstance> instances) {
		EditorModelInstance instance = find(instanceName, instances);
		if (instance != null) {
			instances.remove(instance);
			infs.remove(instance.ii);
		}
	}

	public void deleteModelInstance(String instanceName) {
		delete(instanceName, level.instances, modelInstances);
	}

	public void deleteSceneInstance(String instanceName) {
		delete(instanceName, level.scenes, sceneInstances);
	}

	/**
	 * first match in list order, or null; add does not refuse a repeated name, so a later instance
	 * with the same name is never found
	 */
	EditorModelInstance find(String instanceName, ArrayList<EditorModelInstance> instances) {
		for (EditorModelInstance instance : instances) {
			if (instance.instanceName.equals(instanceName)) {
				return instance;
			}
		}
		return null;
	}

	public String getCurEditorLevel() {
		return curLevel;
	}

	public Level getLevel() {
		return level;
	}

	public boolean loadLevel(String levelName) {
		FileHandle file = levelFile(levelName);
		// a missing file returns false and leaves the current level as it was
		if (!file.exists()) {
			return false;
		}
		// clears the old instances and pick first, so loaded ones never mix with them
		newLevel();
		level = Level.load(file);
		for (InstanceInf ii : level.instances) {
			modelInstances.add(new EditorModelInstance(Resource3d.getModel(ii.modelName), ii));
		}
		for (InstanceInf ii : level.scenes) {
			sceneInstances.add(new EditorModelInstance(Resource3d.getModel(ii.modelName), ii));
		}
		// curLevel changes only once loading has gone through
		curLevel = levelName;
		return true;
	}

	public boolean newLevel() {
		level = new Level();
		curLevel = null;
		modelInstances.clear();
		sceneInstances.clear();
		picked = null;
		return true;
	}

	// the listener gets the picked instance's matrix and position
	public void pickEditorInstance(String instanceName) {
		// model instances are searched before scene instances, so a name in both picks the model
		// instance
		picked = find(instanceName, modelInstances);
		if (picked == null) {
			picked = find(instanceName, sceneInstances);
		}
		if (picked != null) {
			// the listener gets the instance's own transform and translation objects, Java
			// references, not copies
			game.editor_handlePickMatrix4(picked.transform, picked.ii.translation);
		}
	}

	// the scene instance shows in level lv only
	public void reateSceneLv(String sceneModelName, String instanceName, int lv) {
		EditorModelInstance instance = find(instanceName, sceneInstances);
		// the level changes only when the named scene instance has the given model; otherwise
		// nothing happens
		if (instance != null && instance.modelName.equals(sceneModelName)) {
			instance.ii.sceneLv = lv;
		}
	}

	public void render() {
		world3d.modelBatch.begin(world3d.camera);
		// scene instances are drawn before model instances in the one batch
		world3d.modelBatch.render(sceneInstances);
		world3d.modelBatch.render(modelInstances);
		world3d.modelBatch.end();
	}

	public boolean save(String levelName) {
		// overwrites the whole file with the pretty-printed Level; curLevel then follows the saved
		// name
		levelFile(levelName).writeString(Alias.json.prettyPrint(level), false);
		curLevel = levelName;
		return true;
	}

	// the level's camera place; factor zooms
	public void setCamParameter(Vector3 position, Vector3 target, float factor) {
		// stored in the level so that save writes them, then applied to the live camera
		level.camPosition.set(position);
		level.camTarget.set(target);
		PerspectiveCamera camera = world3d.camera;
		camera.position.set(position);
		camera.lookAt(target);
		// factor divides the 67-degree field of view: factor 2 gives 33.5 degrees, a closer look
		camera.fieldOfView = 67 / factor;
		// without update the camera's matrices would keep the old place and field of view
		camera.update();
	}

	public boolean setTexture(String filePath) {
		// filePath is absolute; nothing changes when no instance is picked or the file is absent
		if (picked == null || !Gdx.files.absolute(filePath).exists()) {
			return false;
		}
		// only the first material's diffuse texture is replaced, and nothing in the InstanceInf
		// changes
		picked.materials.first().set(TextureAttribute.createDiffuse(Resource3d.loadDynamicTex(filePath)));
		return true;
	}

	public boolean updateEnemyTexture(int textureIndex) {
		// only an instance of the "enemy" model, and an index from 0 to bossTexs.length - 1: with
		// 3 textures, 3 itself is refused
		if (picked == null || !picked.modelName.equals("enemy") || textureIndex < 0
				|| textureIndex >= BossTex.bossTexs.length) {
			return false;
		}
		picked.materials.first().set(TextureAttribute.createDiffuse(BossTex.bossTexs[textureIndex]));
		return true;
	}
}
