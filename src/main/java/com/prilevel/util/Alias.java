package com.prilevel.util;

import com.badlogic.gdx.utils.Json;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.RangeInf;

// the short class tags that the level files use
public class Alias {
	public static final Json json = new Json();

	public static void registerAlias() {
		json.addClassTag("level", Level.class);
		json.addClassTag("instance", InstanceInf.class);
		json.addClassTag("range", RangeInf.class);
	}
}
