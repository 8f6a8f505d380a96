/*
 * Keeps the whole save in one Preferences store: settingData as JSON, plus four raw strings for
 * achievements, base, depot and equipment. startSave opens the store and must run before any read
 * or write. The save methods only stage their values, and endSave flushes them to storage.
 * loadData opens the store, stamps the launch time and parses settingData, using defaults when
 * nothing is saved.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prilevel.util.Alias;

// the saved settings and role data, in libGDX Preferences
public class Setting {
	public static SettingData settingData;
	// this launch's wall-clock time, and whether it is known (the device clock always gives it)
	public static boolean online;
	public static long lastLoginTime;
	static Preferences prefs;

	public static void loadData() {
		startSave();
		lastLoginTime = System.currentTimeMillis();
		online = true;
		String data = prefs.getString("settingData", "");
		settingData = data.equals("") ? new SettingData() : Alias.json.fromJson(SettingData.class, data);
	}

	public static String getAchDataStr() {
		return prefs.getString("ach", "");
	}

	public static String getBaseDataStr() {
		return prefs.getString("base", "");
	}

	public static String getDepotDataStr() {
		return prefs.getString("depot", "");
	}

	public static String getEquipmentDataStr() {
		return prefs.getString("equipment", "");
	}

	public static void resetData() {
		// Clearing and flushing wipes every key from storage at once, and settingData is reset to
		// match.
		prefs.clear();
		prefs.flush();
		settingData = new SettingData();
	}

	public static void startSave() {
		prefs = Gdx.app.getPreferences("ArmySniper");
	}

	public static void saveData() {
		// This only stages the JSON; it reaches storage at the next endSave.
		prefs.putString("settingData", Alias.json.toJson(settingData, SettingData.class));
	}

	public static void saveDepotDataStr(String str) {
		prefs.putString("depot", str);
	}

	public static void saveBaseDataStr(String str) {
		prefs.putString("base", str);
	}

	public static void saveEquipmentDataStr(String str) {
		prefs.putString("equipment", str);
	}

	public static void saveAchDataStr(String str) {
		prefs.putString("ach", str);
	}

	public static void endSave() {
		prefs.flush();
	}
}
