package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;

// a panel at x, y, w, h; a subclass calls initUIs itself, once its own fields are set
public abstract class CGroup extends Group {
	public CGroup(float x, float y, float w, float h) {
		setBounds(x, y, w, h);
	}

	public abstract void initStates();

	public abstract void initUIs();

	public static TextButton button(String word, float x, float y, float w, float h,
			ClickListener listener) {
		TextButton button = new TextButton(word, Resource2d.buttonStyle);
		button.setBounds(x, y, w, h);
		button.addListener(listener);
		return button;
	}

	public static Label label(String text, float x, float y) {
		Label label = new Label(text, Resource2d.labelStyle());
		label.setPosition(x, y);
		return label;
	}
}
