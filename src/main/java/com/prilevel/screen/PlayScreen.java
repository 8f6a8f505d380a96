/*
 * Owns the 3D world and the play panels, and each frame routes to one of three renderers by
 * runMode: the model view, the level editor view, or the play world, which updates, draws and
 * refreshes its panel. Levels are picked by one-based id strings. startGamePerparing sets the
 * game's level and loads it, and its _next variant resets the world for a replay or clears and
 * loads it anew. pause and resume freeze and release the world and its enemies.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.world2d.group.PlayGunPanel;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.prilevel.world3d.World3d;
import com.prilevel.world3d.editor.World3dEditorView;
import com.prilevel.world3d.editor.World3dModelView;
import com.xs.common.CScreen;

/**
 * The level in play, or in the editor's model or level view (runMode). A drag aims the scope, the
 * fire button shoots.
 */
public class PlayScreen extends CScreen {
	public World3d world3d;
	public World3d world3dPlayView;
	public World3dEditorView world3dEditorView;
	public World3dModelView world3dModelView;
	PlayPanel playPanel;
	PlayGunPanel gunPanel = new PlayGunPanel(0, 0, 230, 50);
	TutorialPanel tutorialPanel = new TutorialPanel();
	int runMode = ArmySniperGame.runMode_playView;

	public PlayScreen(ArmySniperGame game) {
		super(game);
		// world3d and world3dPlayView start as the same object, and both editor views are built
		// over this world.
		world3d = world3dPlayView = new World3d(game);
		world3dEditorView = new World3dEditorView(game, world3d);
		world3dModelView = new World3dModelView(world3d);
		playPanel = new PlayPanel(this);
		stage.addActor(playPanel);
		stage.addActor(gunPanel);
		stage.addActor(tutorialPanel);
		stage.addListener(new DragListener() {
			public void drag(InputEvent event, float x, float y, int pointer) {
				// getDeltaX and getDeltaY are the change since the last drag event, so the aim
				// turns with the finger's movement rather than jumping to the touch point.
				world3d.aim(getDeltaX(), getDeltaY());
			}
		});
	}

	public void fire() {
		world3d.shot();
		// The gun panel refreshes right after the shot, so it shows the army's state after firing.
		gunPanel.updateUIView(game.army);
	}

	public Camera getCamera3d() {
		return world3d.camera;
	}

	public PlayGunPanel getInfPanel() {
		return gunPanel;
	}

	public PlayPanel getPlayPanel() {
		return playPanel;
	}

	public TutorialPanel getTutorialPanel() {
		return tutorialPanel;
	}

	public void loadingOver() {
		game.pauseSeneceMusic();
		game.playSceneMusic();
		game.updateGunLenAndGunIcon(game.army.getCurEquipGunId());
		updateUI();
	}

	@Override
	public void pause() {
		world3d.pause = true;
		world3d.enemyManager.pause();
	}

	@Override
	public void render(float delta) {
		// Night levels clear to a dark blue and others to a sky blue; depth is cleared as well,
		// for the 3D draw.
		if (game.isNight()) {
			Gdx.gl.glClearColor(0.05f, 0.05f, 0.15f, 1);
		} else {
			Gdx.gl.glClearColor(0.4f, 0.6f, 0.8f, 1);
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// Only the play branch advances the world; the model and editor views draw without
		// updating it.
		if (runMode == ArmySniperGame.runMode_modelView) {
			world3dModelView.render();
		} else if (runMode == ArmySniperGame.runMode_levelEditorView) {
			world3dEditorView.render();
		} else {
			world3d.update(delta);
			world3d.draw();
			playPanel.updateUI();
		}
		// The stage acts and draws last in every mode, so the 2D panels sit over the 3D scene.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resume() {
		world3d.pause = false;
		world3d.enemyManager.resume();
	}

	// the editor's view shows on this screen
	public void setRunMode(int runMode) {
		this.runMode = runMode;
		// It switches only when another screen is current, so a mode change does not show this
		// screen again.
		if (game.getScreen() != this) {
			game.setScreen(this);
		}
	}

	// sets game.levelId and game.level, then builds the level's world
	public void startGamePerparing(String levelId) {
		game.levelId = Integer.parseInt(levelId);
		// Ids are one-based: "2" selects levels[1].
		game.level = game.levelInf.levels[game.levelId - 1];
		game.setNight();
		world3d.load(game.level);
	}

	// the same level starts again from its start, another is built anew
	public void startGameperparing_next(String levelId) {
		// The same id resets the world already built; another id clears the world before loading
		// the new level.
		if (Integer.parseInt(levelId) == game.levelId) {
			world3d.reset();
		} else {
			world3d.clear();
			startGamePerparing(levelId);
		}
	}

	@Override
	public void updateUI() {
		gunPanel.updateUIView(game.army);
		playPanel.updateUI();
	}
}
