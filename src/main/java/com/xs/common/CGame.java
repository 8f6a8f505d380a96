package com.xs.common;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public abstract class CGame extends Game {
	public static boolean isDebug = false;
	// the game draws in 800x480: the screen's scale against that, and the screen's density
	public float density = 1;
	public float screen_scaleX = 1;
	public float screen_scaleY = 1;
	public int minWidth;
	public int minHeight;

	@Override
	public void resize(int width, int height) {
		density = Gdx.graphics.getDensity();
		screen_scaleX = width / 800f;
		screen_scaleY = height / 480f;
		super.resize(width, height);
	}
}
