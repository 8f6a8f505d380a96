package com.prilevel.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.prilevel.billing.Billing;

public class ArmySniperActivity extends AndroidApplication {
	public ArmySniperGame game;

	// the game's messages: 1 exit, 3 rate the game on its store page
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				finish();
			} else if (msg.what == 3) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new ArmySniperGame(this);
		initialize(game, new AndroidApplicationConfiguration());
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	// saves once the render thread has paused
	@Override
	protected void onPause() {
		super.onPause();
		game.onPause();
	}

	// the game goes back through the loading screen, on its own thread once it is created
	@Override
	protected void onResume() {
		super.onResume();
		postRunnable(new Runnable() {
			public void run() {
				game.onResume();
			}
		});
	}

	// on the game's thread, which plays and updates the music
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				if (hasFocus) {
					game.getFoucs();
				} else {
					game.loseFoucs();
				}
			}
		});
	}

	// only a paid purchase adds the product's bullion
	public void purchase(int productId) {
		if (Billing.purchase(productId)) {
			game.army.addBullion(game.shopData.getAmount(productId));
			game.updateUI_onBullion();
		}
	}
}
