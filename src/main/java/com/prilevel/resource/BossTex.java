package com.prilevel.resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class BossTex {
	public static Texture[] bossTexs;

	// the solid colour textures that a boss, or an enemy in the editor, can wear
	public static void generateBossTexs() {
		Color[] colors = { Color.BLACK, Color.PURPLE, Color.GOLD };
		bossTexs = new Texture[colors.length];
		for (int i = 0; i < colors.length; i++) {
			Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
			pixmap.setColor(colors[i]);
			pixmap.fill();
			bossTexs[i] = new Texture(pixmap);
			pixmap.dispose();
		}
	}
}
