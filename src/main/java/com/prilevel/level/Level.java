package com.prilevel.level;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Alias;

import java.util.ArrayList;

public class Level {
	// 0 normal, 3 its shown enemies run from the start, 4 endless, 5 bonus
	public int levelMode;
	public int sceneId = 1;
	public boolean night;
	// a bonus level's timer slot
	public int bounsNo;
	public int targetKillNum = 5;
	// seconds, 0 for no limit
	public float limitTime;
	public float refreshBossTime = 20;
	public float refreshEnemyTime = 10;
	public Vector3 camPosition = new Vector3(0, 3, 0);
	public Vector3 camTarget = new Vector3(0, 2, -40);
	public ArrayList<InstanceInf> instances = new ArrayList<InstanceInf>();
	public ArrayList<InstanceInf> scenes = new ArrayList<InstanceInf>();

	public static Level load(FileHandle file) {
		return Alias.json.fromJson(Level.class, file);
	}
}
