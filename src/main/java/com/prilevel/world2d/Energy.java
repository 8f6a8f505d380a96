package com.prilevel.world2d;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;

/**
 * Energy lives in the settings (eg, egTime), so it is saved with them. Below the maximum a point
 * grows back every egSpan milliseconds of game.getCurTime(), also while the game is away.
 */
public class Energy {
	public static final int maxEg = 20;
	static final long egSpan = 5 * 60 * 1000;
	// bullion for each point of energy
	static final int egPrice = 2;

	EnergyListener listener;
	ArmySniperGame game;

	public Energy(EnergyListener listener, ArmySniperGame game) {
		this.listener = listener;
		this.game = game;
	}

	public void add(int add) {
		Setting.settingData.eg += add;
	}

	public int getEg() {
		return Setting.settingData.eg;
	}

	public int getEgMoney(int needEg) {
		return needEg * egPrice;
	}

	public int getFullAdd() {
		return maxEg - getEg();
	}

	public int getNeedAdd(int needEg) {
		return needEg - getEg();
	}

	public int getResumeMoney() {
		return getEgMoney(getFullAdd());
	}

	public void onPause() {
		update(0);
	}

	public void onResume() {
		update(0);
	}

	public void resumeEg() {
		Setting.settingData.eg = Math.max(maxEg, getEg());
	}

	public boolean use(int eg) {
		update(0);
		if (getEg() < eg) {
			return false;
		}
		Setting.settingData.eg -= eg;
		return true;
	}

	public void update(float delta) {
		SettingData data = Setting.settingData;
		if (data == null) {
			return;
		}
		long now = game.getCurTime();
		if (data.eg >= maxEg) {
			data.egTime = now;
			return;
		}
		// a saved time ahead of now (the clock was set back): growth counts from now
		data.egTime = Math.min(data.egTime, now);
		long points = (now - data.egTime) / egSpan;
		if (points > 0) {
			data.eg = (int) Math.min(maxEg, data.eg + points);
			data.egTime += points * egSpan;
			if (data.eg == maxEg) {
				listener.full();
			}
		}
	}
}
