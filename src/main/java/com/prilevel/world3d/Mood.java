package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

// scenery that only shows
public class Mood extends ModelInstance {
	public Mood(Model model) {
		super(model);
	}
}
