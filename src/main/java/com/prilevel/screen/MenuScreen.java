/*
 * Runs the main menu: a scene panel, four shop and link buttons, an exit dialog opened by the back
 * key, and a name dialog that creates the role. Each show plays the menu music, checks the login,
 * asks for a name while there is no army, refreshes the menu bar and fires a one-shot listener.
 * Starting a level goes through canStartLevel, which needs a role, refuses a locked bonus level
 * and charges energy before game.menu2Play runs.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.level.Level;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.world2d.group.CDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.ScenePanel;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class MenuScreen extends CScreen {
	// the energy that a level costs
	public static final int egCost = 5;
	ScenePanel scenePanel = new ScenePanel(this);
	CDialog exitPanel;
	CDialog namePanel;
	TextField nameField;
	CScreenListener listener;

	public MenuScreen(final ArmySniperGame game) {
		super(game);
		stage.addActor(scenePanel);
		String[] words = { "Money shop", "Bullion shop", "More games", "Rate" };
		for (int i = 0; i < words.length; i++) {
			// Copied to a final local so each listener keeps its own index: 0 money shop, 1
			// bullion shop, 2 more games, any other rate.
			final int no = i;
			// The buttons sit 195 apart from x 20, at 20, 215, 410 and 605.
			stage.addActor(CGroup.button(words[i], 20 + 195 * i, 30, 175, 60, new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (no == 0) {
						game.gotoMoneyStore(true);
					} else if (no == 1) {
						game.gotoBullionStore(true);
					} else if (no == 2) {
						game.onMoreGame();
					} else {
						game.onRate();
					}
				}
			}));
		}
		exitPanel = new CDialog(1, new DialogListener() {
			public void ok() {
				game.exit();
			}

			public void cancel() {
			}
		}, "Exit", "Exit the game?", false, 1);
		exitPanel.setVisible(false);
		namePanel = new CDialog(0, new DialogListener() {
			public void ok() {
				String name = nameField.getText().trim();
				// A name that is empty or all spaces shows a tip and puts the dialog up again.
				if (name.equals("")) {
					showTipWidget(CTipWidget.Type.top_move, "Enter your name first.", 0, 2);
					showPanel(namePanel);
				} else {
					game.createRole(name);
					// Refreshes the menu bar now that the army exists.
					updateUI();
				}
			}

			public void cancel() {
			}
		}, "New soldier", "Your name:", true, 0);
		// The field uses the built-in font and the button's up image as its background; cursor and
		// selection are null.
		nameField = new TextField("", new TextFieldStyle(Resource2d.numFont.getFont(), Color.WHITE,
				null, null, Resource2d.buttonStyle.up));
		nameField.setBounds(20, 150, 360, 40);
		namePanel.addActor(nameField);
		stage.addListener(new InputListener() {
			public boolean keyDown(InputEvent event, int keycode) {
				// Back opens the exit dialog instead of leaving; returning true marks the key as
				// handled.
				if (keycode == Keys.BACK) {
					askExit();
					return true;
				}
				return false;
			}
		});
	}

	// with no soldier yet the name dialog shows again
	public boolean askName() {
		if (game.army == null) {
			showPanel(namePanel);
		}
		// True while there is still no army, so callers such as canStartLevel stop.
		return game.army == null;
	}

	public void askExit() {
		showPanel(exitPanel);
	}

	public CDialog getExitPanel() {
		return exitPanel;
	}

	public ScenePanel getScenePanel() {
		return scenePanel;
	}

	@Override
	public void hide() {
		game.hideFeatureView();
	}

	@Override
	public void render(float delta) {
		scenePanel.updateUI_menuBar(game.army);
		super.render(delta);
	}

	public void setListener(CScreenListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		game.showFeatureView();
		game.playMenuMusic();
		game.checkLoginOnline();
		askName();
		updateUI();
		// The listener is cleared after its one call, so it fires on the next show only.
		if (listener != null) {
			listener.onShow(this);
			listener = null;
		}
	}

	void showPanel(CDialog panel) {
		panel.setVisible(true);
		// Adding the dialog again and calling toFront puts it above every other actor, even when
		// it was added before.
		stage.addActor(panel);
		panel.toFront();
	}

	public void startLevel(String levelId) {
		if (canStartLevel(levelId)) {
			game.menu2Play(levelId);
		}
	}

	// a bonus level is locked while its timer runs, and playing it starts the timer; also from play
	public boolean canStartLevel(String levelId) {
		if (askName()) {
			return false;
		}
		// Level ids are one-based strings: "3" reads levels[2]; a non-number throws
		// NumberFormatException.
		Level level = game.levelInf.levels[Integer.parseInt(levelId) - 1];
		SettingData data = Setting.settingData;
		int no = level.bounsNo;
		// no indexes the bonus arrays, so a level with levelMode 5 needs a bounsNo below
		// bounsTimeSpan.length.
		if (level.levelMode == 5 && data.startCountBounsTimes[no]) {
			game.showTipWidget(CTipWidget.Type.top_move, "The bonus level opens again later.", 0, 2);
			return false;
		}
		// Energy is charged only after the bonus check passes, so a locked bonus level costs
		// nothing; when costEg fails, no timer starts.
		if (!game.costEg(egCost)) {
			return false;
		}
		if (level.levelMode == 5) {
			data.startCountBounsTimes[no] = true;
			data.leftBounsTimes[no] = SettingData.bounsTimeSpan[no];
			// The end is in whole seconds of game time: at 5000000 ms with an 1800 s span it is
			// 5000 + 1800 = 6800.
			data.endBounsTime[no] = game.getCurTime() / 1000 + SettingData.bounsTimeSpan[no];
		}
		return true;
	}

	@Override
	public void updateUI() {
		scenePanel.updateUI_menuBar(game.army);
	}
}
