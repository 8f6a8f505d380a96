package com.prilevel.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilevel.main.ArmySniperGame;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

/**
 * Updates the game's AssetManager each frame and shows its progress; when all is loaded it
 * hands over to game.loadingFinished(next). A small full-screen ad covers a loading that comes
 * after the start.
 */
public class LoadingScreen extends CScreen {
	int nextScreen;
	boolean finished;
	Label label = CGroup.label("", 340, 230);

	public LoadingScreen(ArmySniperGame game) {
		super(game);
		stage.addActor(label);
	}

	// 1 menu, 2 play
	public void setNextScreen(int stateType) {
		nextScreen = stateType;
		finished = false;
	}

	@Override
	public void show() {
		super.show();
		if (game.adState != null && game.checkShowFullScreenAD_small()) {
			game.showFullScreenAD_small();
		}
	}

	@Override
	public void render(float delta) {
		if (!finished && game.mAssetManager.update()) {
			finished = true;
			game.closeFullScreenAD_startLoading();
			game.loadingFinished(nextScreen);
			return;
		}
		label.setText("Loading " + (int) (game.mAssetManager.getProgress() * 100) + "%");
		super.render(delta);
	}

	@Override
	public void updateUI() {
	}
}
