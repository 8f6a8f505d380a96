package com.prilevel.world2d.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilevel.resource.Resource2d;

public class TutorialPanel extends Label {
	public int step;

	public TutorialPanel() {
		super("", Resource2d.labelStyle());
		setPosition(240, 410);
	}

	// the muffler steps: 9 after equipping it, 10 after taking it off
	public void triggerNext_playTutorial_muffler(int next) {
		step = next;
		setText(next == 9 ? "Muffler on: your shots stay quiet."
				: "Muffler off: every shot alerts the enemies.");
	}
}
