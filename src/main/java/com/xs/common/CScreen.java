/*
 * Screens share one stage, stretched to 800x480 whatever the window, which receives input from
 * show onward and is cleared, acted and drawn each frame. Dialogs and tip widgets are added to
 * that stage as actors. The shop panel is built from game.shopData, with one button per amount,
 * and only one shop panel at a time is kept in shopPanel. Each purchase click ends with updateUI,
 * which each subclass supplies.
 */
package com.xs.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.CDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;

// a screen with an 800x480 stage that takes the input while shown, and the game's dialogs on it
public abstract class CScreen implements Screen {
	public ArmySniperGame game;
	public Stage stage = new Stage(new StretchViewport(800, 480));
	/**
	 * the last shop panel opened, or null before any; onShop removes it before making another
	 */
	CDialog shopPanel;

	public CScreen(ArmySniperGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.15f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true recentres the camera, so stage coordinates stay 0..800 by 0..480 on any window size
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	public void showDialog(int type, DialogListener listener, String title, String info,
			boolean addTitleIcon) {
		// button icon 0 when none is given
		showDialog(type, listener, title, info, addTitleIcon, 0);
	}

	public void showDialog(int type, DialogListener listener, String title, String info,
			boolean addTitleIcon, int btnIcon) {
		stage.addActor(new CDialog(type, listener, title, info, addTitleIcon, btnIcon));
	}

	public void showNewUnlockAch(Achievement ach) {
		showTipWidget(CTipWidget.Type.top_move, "Achievement unlocked: " + ach.name, 0, 2);
	}

	public void showRewardBouns(RewardData[] args, String title, String content,
			boolean addTitleIcon, DialogListener listener) {
		for (RewardData reward : args) {
			// one line per reward is appended: content "Well done" with a reward gold of 100
			// becomes "Well done\ngold: 100"
			content += "\n" + reward.name + ": " + reward.num;
		}
		showDialog(1, listener, title, content, addTitleIcon, 3);
	}

	public void showTipWidget(CTipWidget.Type type, String content, float delay, float stateTime) {
		stage.addActor(new CTipWidget(type, content, delay, stateTime));
	}

	/**
	 * Shop type 0 sells money for bullion (short of bullion, the bullion shop opens instead), type
	 * 1 sells bullion through the store.
	 */
	public void onShop(final int shopType, int shopIndex) {
		// closes any open shop panel first, so a shop opened from another shop replaces it
		onShopMoney(false);
		shopPanel = new CDialog(0, null, shopType == 0 ? "Money shop" : "Bullion shop", "", false, 5);
		// amounts holds one row per shop type; productId = shopType * 10 + i, so type 1 row 2
		// gives 12, and productId % 10 gives 2 back, which holds while a row has at most ten
		// entries
		final int[] amounts = game.shopData.amounts[shopType];
		for (int i = 0; i < amounts.length; i++) {
			final int productId = shopType * 10 + i;
			// moneyPrices is read at each index of the row, so it must be at least as long as that
			// row
			final int price = game.shopData.moneyPrices[i];
			String word = shopType == 0 ? amounts[i] + " money for " + price + " bullion"
					: amounts[i] + " bullion";
			// buttons step 50 units down from y 200: the fourth button, i = 3, sits at y 50
			shopPanel.addActor(CGroup.button(word, 40, 200 - 50 * i, 320, 40, new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// when askName returns true the click ends here, before any purchase
					if (game.getMenuScreen().askName()) {
						return;
					}
					if (shopType == 1) {
						game.requestBuyBullion(productId, amounts[productId % 10]);
					} else if (game.army.checkEnoughBullion(price)) {
						// bullion is taken before the money request goes out; short of bullion,
						// the bullion shop opens in place of this panel
						game.army.addBullion(-price);
						game.requestBuyMoney(productId, amounts[productId % 10]);
					} else {
						onShop(1, -1);
					}
					// runs on every purchase path, including the one that opens the bullion shop
					updateUI();
				}
			}));
		}
		stage.addActor(shopPanel);
	}

	public void onShopBullion(boolean onShow) {
		if (onShow) {
			onShop(1, -1);
		} else {
			// false closes whichever shop is open, either type, since both share shopPanel
			onShopMoney(false);
		}
	}

	public void onShopMoney(boolean onShow) {
		if (onShow) {
			onShop(0, -1);
		} else if (shopPanel != null) {
			shopPanel.remove();
		}
	}

	public abstract void updateUI();
}
