package com.prilevel.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

// libGDX's built-in font, made on first use (it needs GL)
public class FontAsset {
	BitmapFont font;

	public BitmapFont getFont() {
		if (font == null) {
			font = new BitmapFont();
		}
		return font;
	}
}
