/*
 * Lays a fixed HUD over the 800 by 480 play view and passes taps on its fire button to
 * PlayScreen.fire. updateUI rebuilds the single info line from World3d and its GameRunningData.
 * upateGunLen narrows the world camera to suit the equipped gun.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;
import com.prilevel.world3d.World3d;
import com.xs.common.CGroup;

// the play HUD: the scope's cross, the level's counts and the fire button
public class PlayPanel extends CGroup {
	PlayScreen screen;
	Label infoLabel;

	public PlayPanel(PlayScreen screen) {
		super(0, 0, 800, 480);
		this.screen = screen;
		// childrenOnly makes the panel itself ignore touches, so they reach what lies under it,
		// while the fire button still takes taps.
		setTouchable(Touchable.childrenOnly);
		initUIs();
	}

	@Override
	public void initStates() {
	}

	@Override
	public void initUIs() {
		CImage scope = new CImage(0, 0, Resource2d.getTextureRegion("main/scope"));
		scope.setPosition(400 - scope.getWidth() / 2, 240 - scope.getHeight() / 2);
		// Disabled so that the cross over the screen centre never takes a touch.
		scope.setTouchable(Touchable.disabled);
		addActor(scope);
		infoLabel = label("", 20, 445);
		addActor(infoLabel);
		addActor(button("Fire", 660, 20, 120, 80, new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				screen.fire();
			}
		}));
	}

	// the scope zooms by the gun
	public void upateGunLen(int gunId) {
		// 67 is the camera's normal field of view. After generateGunProperty, gun 0 has zoom 2 and
		// gets 33.5 degrees, and gun 3 has zoom 5 and gets 13.4.
		screen.world3d.camera.fieldOfView = 67 / ShopData.gunZoom[gunId];
		screen.world3d.camera.update();
	}

	public void updateUI() {
		World3d world3d = screen.world3d;
		GameRunningData data = world3d.gameRunningData;
		String info = "Kills " + data.getKillEnemyNum() + "/" + screen.game.level.targetKillNum
				+ "   Health " + world3d.playerHp + "   Money " + data.getMoney();
		// Levels with limitTime 0 or less show no timer. The time left is cut to whole seconds.
		if (screen.game.level.limitTime > 0) {
			info += "   Time " + (int) data.getLeftTime();
		}
		infoLabel.setText(info);
	}
}
