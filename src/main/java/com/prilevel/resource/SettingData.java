package com.prilevel.resource;

import com.prilevel.world2d.Energy;

// what Setting keeps between launches; times are whole seconds of game.getCurTime() unless named
public class SettingData {
	// how long a bonus level stays locked after it is played, a slot for each bonus level
	public static long[] bounsTimeSpan = { 1800 };

	public boolean isCreateRole;
	// wall-clock milliseconds of the last counted login
	public long lastLoginTime;
	public boolean needHandleDiffrentDayEvent;
	public long[] leftBounsTimes = new long[bounsTimeSpan.length];
	public boolean[] startCountBounsTimes = new boolean[bounsTimeSpan.length];
	public long[] endBounsTime = new long[bounsTimeSpan.length];
	public int startGameNum;
	public long limitTimeEndTime;
	public boolean limitTimeOver;
	public long leftTime_limitTime;
	// energy, and the game.getCurTime() milliseconds that its growth counts from
	public int eg = Energy.maxEg;
	public long egTime;
}
