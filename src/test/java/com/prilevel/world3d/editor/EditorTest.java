/*
 * Runs the level editor and the model viewer. One test builds a level with editor calls, saves it
 * as JSON in local storage, loads it back and plays it. The other shows a temporary OBJ model and
 * adds a box to it. The editor listener records each callback in told, so the order of the
 * callbacks can be checked against the editor calls.
 */
package com.prilevel.world3d.editor;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.GameTest;
import com.prilevel.level.Level;
import com.prilevel.main.ArmySniperGame;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class EditorTest extends GameTest {
	@Test
	public void aLevelMadeInTheEditorIsSavedLoadedAndPlayed() throws Exception {
		startToMenu();
		// isEditor is static and is set back to false at the end of the test.
		ArmySniperGame.isEditor = true;
		final ArrayList<Object> told = new ArrayList<Object>();
		game.setEditorListener(new EditorListener() {
			public void addModelInstance(String instanceName) {
				told.add(instanceName);
			}

			public void addSceneInstance(String instanceName) {
				told.add(instanceName);
			}

			public void handlePickMatrix4(Matrix4 matrix, Vector3 position) {
				told.add(position);
			}

			public void uploadMatrix4() {
			}
		});
		// Switching to the level-editor view puts playScreen on screen.
		game.setRunMode(ArmySniperGame.runMode_levelEditorView);
		assertSame(game.playScreen, game.getScreen());
		assertTrue(game.editor_newLevel());
		game.editor_setCamParameter(new Vector3(0, 3, 0), new Vector3(0, 3, -10), 1);
		assertTrue(game.addModelInstance("enemy", "e1"));
		assertTrue(game.addModelInstance("enemy", "e2"));
		assertTrue(game.addSceneInstance("house", "h1"));
		// "tank" is refused as a model type, so it sends no callback into told.
		assertFalse(game.addModelInstance("tank", "t1"));
		// Deleting e1 leaves its earlier callback in told, but the saved level keeps only e2.
		game.editor_deleteInstance("e1", false);
		game.editor_relateSceneLv("house", "h1", 2);
		// Picking e2 reports its position (0,3,-20) through handlePickMatrix4.
		game.editor_pickInstance("e2");
		assertTrue(game.editor_updateEnemyTexture(1));
		assertTrue(game.editor_setTexture(new File("src/main/assets/data/ui/main/panel.png").getAbsolutePath()));
		assertEquals("[e1, e2, h1, (0.0,3.0,-20.0)]", told.toString());
		game.render();
		assertTrue(game.saveEditorLevel("editorTest"));
		// The level is saved as data/level/editorTest.json in local storage.
		assertTrue(Gdx.files.local("data/level/editorTest.json").exists());
		// Starting a new level first shows that the load really restores the contents from the
		// file.
		game.editor_newLevel();
		assertTrue(game.loadEditorLevel("editorTest"));
		Level level = game.editor_getLevel();
		assertEquals("editorTest", game.getCurEditorLevel());
		assertEquals(1, level.instances.size());
		assertEquals("e2", level.instances.get(0).instanceName);
		assertEquals(new Vector3(0, 3, -20), level.instances.get(0).translation);
		// The scene level of 2 set by editor_relateSceneLv survives the save and load.
		assertEquals(2, level.scenes.get(0).sceneLv);
		// In play view, loading the same file builds a world with a living enemy.
		game.setRunMode(ArmySniperGame.runMode_playView);
		assertTrue(game.loadEditorLevel("editorTest"));
		assertNotNull(game.playScreen.world3d.enemyManager.getFirstLiveEnemy());
		// Deleting the local data directory keeps the saved level from reaching other tests.
		Gdx.files.local("data").deleteDirectory();
		ArmySniperGame.isEditor = false;
	}

	@Test
	public void theModelViewShowsAModelFileWithItsBoxes() throws Exception {
		startToMenu();
		File obj = File.createTempFile("model", ".obj");
		// The triangle spans 2 in x, 1 in y and 3 in z, so the box added around it has the scale
		// (2,1,3).
		Files.write(obj.toPath(), "v 0 0 0\nv 2 0 0\nv 0 1 3\nf 1 2 3\n".getBytes());
		game.setRunMode(ArmySniperGame.runMode_modelView);
		assertSame(game.playScreen, game.getScreen());
		game.editor_showModelView(obj.getAbsolutePath());
		game.editor_ModelView_addObb();
		game.render();
		assertEquals(1, game.playScreen.world3dModelView.obbs.size());
		assertEquals(new Vector3(2, 1, 3), game.playScreen.world3dModelView.obbs.get(0).transform.getScale(new Vector3()));
	}
}
