/*
 * Loads every level file once, when constructed, and looks levels up by id.
 */
package com.prilevel.level;

import com.badlogic.gdx.Gdx;

// levels from data/level/<id>.json, ids from 1
public class LevelInf {
	public static final int levelNum = 5;
	public Level[] levels = new Level[levelNum];

	public LevelInf() {
		for (int i = 0; i < levelNum; i++) {
			levels[i] = Level.load(Gdx.files.internal("data/level/" + (i + 1) + ".json"));
		}
	}

	public boolean isNight(int levelId) {
		// Id 1 reads slot 0; an id outside 1 to levelNum throws an index exception.
		return levels[levelId - 1].night;
	}
}
