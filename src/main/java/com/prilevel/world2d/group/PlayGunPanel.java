/*
 * Shows the Army's current gun icon, a muffler icon with its count, and a left/magazine bullet
 * readout, all refreshed by updateUIView. A touch anywhere on the panel flips the muffler flag,
 * redraws, and advances the muffler tutorial. The army field is set only by updateUIView, so that
 * must run before the first touch. Each redraw recenters the bottom row.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class PlayGunPanel extends CGroup {
	TextureRegion[] gunIconTexs = new TextureRegion[ShopData.gunNum];
	CImage gunImage, mufflerImage, bulletImage;
	LabelWidget bulletNumLabel, mufferNumLabel;
	TextureRegion mufflerTexOff, mufflerTexOn;
	Army army;

	public PlayGunPanel(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		addTouchEvent();
	}

	private void addTouchEvent() {
		addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boolean on = !army.isEquipMuffler();
				army.setEquipMuffler(on);
				updateUIView(army);
				// Step 9 follows equipping the muffler and step 10 follows removing it.
				if (on)
					army.game.playScreen.getTutorialPanel()
							.triggerNext_playTutorial_muffler(9);
				else
					army.game.playScreen.getTutorialPanel()
							.triggerNext_playTutorial_muffler(10);
				return super.touchDown(event, x, y, pointer, button);
			}

		});
	}

	private void setWidgetToCenter() {
		float mufferNumw = mufferNumLabel.getFontWidth();
		float bulletNumw = bulletNumLabel.getFontWidth();
		float pad = 10;
		// Row width is both icon widths, two pads, a 20 gap and both text widths; with 30-wide
		// icons and texts of 20 and 40 it is 30+30+20+20+20+40=160, so x=(230-160)/2=35.
		float width = mufflerImage.getDrawW() + bulletImage.getDrawW() + pad * 2
				+ 20 + mufferNumw + bulletNumw;
		float screenw = 230;
		float x = 0.5f * (screenw - width);

		mufflerImage.setX(x);
		mufferNumLabel.setX(x + mufflerImage.getDrawW() + pad);
		bulletImage.setX(mufferNumw + x + mufflerImage.getDrawW() + pad + 20);
		// The bullet text is placed so that it ends exactly at the row's right edge, x + width.
		bulletNumLabel.setX(width + x - bulletNumw);

	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		for (int i = 0; i < gunIconTexs.length; i++) {
			gunIconTexs[i] = Resource2d.getTextureRegion("main/gun_icon" + i);
		}
		// The gun icon sits above the bottom row and is never moved by setWidgetToCenter.
		gunImage = new CImage(20, 21, gunIconTexs[0]);
		addActor(gunImage);

		mufflerTexOff = Resource2d.getTextureRegion("main/mufflerIconOff");
		mufflerTexOn = Resource2d.getTextureRegion("main/mufflerIconOn");
		mufflerImage = new CImage(15, 1, mufflerTexOff);
		addActor(mufflerImage);

		bulletImage = new CImage(118, 1, Resource2d.getTextureRegion("main/bulletIcon"));
		addActor(bulletImage);

		mufferNumLabel = new LabelWidget(55, 1, 58, 20,
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(mufferNumLabel);

		bulletNumLabel = new LabelWidget(144, 1, 100, 20,
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(bulletNumLabel);
	}

	public void updateUIView(Army army) {
		this.army = army;
		if (army.isEquipMuffler()) {
			mufflerImage.updateBg(mufflerTexOn);
		} else {
			mufflerImage.updateBg(mufflerTexOff);
		}
		// The id indexes gunIconTexs, so it must lie between 0 and gunNum-1.
		int gunId = army.getCurEquipGunId();
		gunImage.setTextureRegion(gunIconTexs[gunId]);

		bulletNumLabel.update(army.getLeftBulletNum() + "/"
				+ army.getCurMagazineBulletNum());

		mufferNumLabel.update(army.getMufflerNum());
		// Label widths change with the new text, so layout runs only after both labels are
		// updated.
		setWidgetToCenter();
	}
}
