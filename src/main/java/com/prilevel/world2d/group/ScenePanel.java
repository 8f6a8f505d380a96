/*
 * Builds the menu's top bar and one button per level; each button starts its level through
 * MenuScreen.startLevel with a 1-based id. updateUI_menuBar rewrites the bar and the button names
 * from the game, the army and the saved SettingData. It also advances the limited offer: it stores
 * the seconds left in the settings and sets limitTimeOver once they drop below zero.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.level.Level;
import com.prilevel.level.LevelInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Energy;
import com.xs.common.CGroup;

// the menu's level buttons under its bar of money, bullion, energy and the limited offer
public class ScenePanel extends CGroup {
	MenuScreen screen;
	Label barLabel;
	TextButton[] levelButtons = new TextButton[LevelInf.levelNum];

	public ScenePanel(MenuScreen screen) {
		super(0, 0, 800, 480);
		this.screen = screen;
		initUIs();
	}

	@Override
	public void initStates() {
	}

	@Override
	public void initUIs() {
		barLabel = label("", 20, 445);
		addActor(barLabel);
		for (int i = 0; i < levelButtons.length; i++) {
			// Copied into a final local so that each click listener keeps its own id, "1" for the
			// first button.
			final String levelId = String.valueOf(i + 1);
			levelButtons[i] = button("", 30 + 150 * i, 220, 140, 90, new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					screen.startLevel(levelId);
				}
			});
			addActor(levelButtons[i]);
		}
	}

	// a bonus level whose timer runs shows the time left; the limited offer shows until it ends
	public void updateUI_menuBar(Army army) {
		ArmySniperGame game = screen.game;
		SettingData data = Setting.settingData;
		String bar = "Energy " + game.energy.getEg() + "/" + Energy.maxEg;
		// Without an army, the bar shows energy only.
		if (army != null) {
			bar = army.getName() + "   Money " + army.getMoney() + "   Bullion " + army.getBullion()
					+ "   " + bar;
		}
		// limitTimeEndTime is in seconds, so getCurTime's milliseconds are divided by 1000.
		data.leftTime_limitTime = data.limitTimeEndTime - game.getCurTime() / 1000;
		if (data.leftTime_limitTime < 0) {
			data.limitTimeOver = true;
		}
		// Nothing here clears limitTimeOver, so once set, the offer stays hidden even if the time
		// left rises again.
		if (!data.limitTimeOver) {
			bar += "   Offer ends in " + time(data.leftTime_limitTime);
		}
		barLabel.setText(bar);
		for (int i = 0; i < levelButtons.length; i++) {
			Level level = game.levelInf.levels[i];
			// levelMode 4 and 5 get fixed names; every other level shows its 1-based number.
			String name = level.levelMode == 4 ? "Endless" : level.levelMode == 5 ? "Bonus" : "Level " + (i + 1);
			// The bonus timer line appears only while that bonus slot's countdown has been
			// started.
			if (level.levelMode == 5 && data.startCountBounsTimes[level.bounsNo]) {
				name += "\n" + time(data.leftBounsTimes[level.bounsNo]);
			}
			levelButtons[i].setText(name);
		}
	}

	static String time(long seconds) {
		// Formats hours, minutes and seconds: 3725 seconds gives 1:02:05.
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
