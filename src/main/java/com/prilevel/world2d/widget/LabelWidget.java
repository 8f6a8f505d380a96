/*
 * A white label with fixed bounds in the given font, aligned left, right or centre within them.
 * Its update methods set the text from a string or a number.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelWidget extends Label {
	public enum DrawStyle {
		left, center, right
	}

	public LabelWidget(float x, float y, float w, float h, BitmapFont font, DrawStyle drawStyle) {
		super("", new LabelStyle(font, Color.WHITE));
		setBounds(x, y, w, h);
		// Any style other than left or right, null included, centres the text.
		setAlignment(drawStyle == DrawStyle.left ? Align.left
				: drawStyle == DrawStyle.right ? Align.right : Align.center);
	}

	/**
	 * The width the current text needs, which can exceed the label's own width.
	 */
	public float getFontWidth() {
		return getPrefWidth();
	}

	public void update(String content) {
		setText(content);
	}

	public void update(int num) {
		setText(String.valueOf(num));
	}
}
