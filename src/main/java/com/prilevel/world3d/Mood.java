package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Mood extends ModelInstance {
	public Mood(Model model) {
		super(model);
	}
}
