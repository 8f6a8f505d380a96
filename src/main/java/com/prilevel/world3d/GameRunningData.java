/*
 * Collects per-session statistics for a level run: kills, shots, hits, head shots, specified-enemy
 * counts, money, experience and timing. Callers raise counters during play and read them through
 * getters. init, which reset also uses, zeroes every tally. update adds elapsed time and, while
 * timeTip is set, plays a tick sound once per timeTipSpan seconds.
 */
package com.prilevel.world3d;

import com.prilevel.resource.AudioProcess;

public class GameRunningData {
	
	/**
	 * Values for failedCode; init sets it back to 0, which is failedCode_die.
	 */
	public static int failedCode_die = 0;
	public static int failedCode_targetRunned = 1;
	public static int failedCode_timeOut = 2;
	
	int killEnemyNum = 0;
	float costTime = 0;
	float leftTime = 0;
	int headShotNum = 0;
	int hitNum = 0;
	int shotNum = 0;
	
	int killSpecifiedEnemyNum = 0;
	int runnedSpecifiedEnemyNum = 0;
	/**
	 * Total specified enemies in the level, raised as each one is classified.
	 */
	int allSpecifiedEnemyNum = 0;
	int maxComboKillNum = 0;
	
	public void addAllSpecifiedEnemyNum(){
		allSpecifiedEnemyNum++;
	}
	
	int money = 0;
	int exp = 0;
	
	boolean timeTip = false;
	float timeTipSpan = 1;
	float timeTipTime = 0;
	
	int killingEnemyNum = 0;
	int failedCode;
	
	/**
	 * Kills in the current endless stage. killEnemy raises it together with the overall total, and
	 * initEndlessStage restarts only this one.
	 */
	int killEnemyNum_inEndlessStage = 0;
	
	public void addExp(int add){
		exp += add;
	}
	
	public void addMoney(int add){
		money += add;
	}
	
	public float getCostTime() {
		return costTime;
	}
	
	public int getExp(){
		return exp;
	}
	
	public int getFailedCode(){
		return failedCode;
	}
	
	public int getHeadShotNum() {
		return headShotNum;
	}

	public int getHitEnemy() {
		return hitNum;
	}
	
	public int getKillEnemyNum(){
		return killEnemyNum;
	}
	
	public int getKillEnemyNum_inEndlessStage(){
		return killEnemyNum_inEndlessStage;
	}
	
	//for player's;
	public int getKillingEnemyNum(){
		return killingEnemyNum;
	}
	public float getLeftTime() {
		return leftTime;
	}
	
	public int getMaxComboKillNum(){
		return maxComboKillNum;
	}
	public int getMoney(){
		return money;
	}
	
	public int getRunnedSpecifiedEnemyNum(){
		return runnedSpecifiedEnemyNum;
	}
	
	public int getShotNum() {
		return shotNum;
	}
	//specifiedEnemy;
	public int getallSpecifiedEnemyNum(){
		return allSpecifiedEnemyNum;
	}
	
	public int getkillSpecifiedEnemyNum(){
		return killSpecifiedEnemyNum;
	}
	
	public void headShot() {
		headShotNum++;
	}
	
	public void hitEnemy(){
		hitNum++;
	}
	
	/**
	 * Clears every tally, but keeps timeTipSpan as a setting.
	 */
	public void init(){
		killEnemyNum = 0;
		costTime = 0;
		leftTime = 0;
		headShotNum = 0;
		hitNum = 0;
		shotNum = 0;
		killSpecifiedEnemyNum = 0;
		runnedSpecifiedEnemyNum = 0;
		allSpecifiedEnemyNum = 0;
		maxComboKillNum = 0;
		
		money = 0;
		exp = 0;
		timeTip = false;
		timeTipTime = 0;
		
		killingEnemyNum = 0;
		failedCode = 0;
		
		killEnemyNum_inEndlessStage = 0;
	}

	public void initEndlessStage(){
		killEnemyNum_inEndlessStage = 0;
	}
	//for player's;
	public void killEnemy(){
		killEnemyNum++;
		killEnemyNum_inEndlessStage++;
	}
	//specifiedEnemy;
	public void killSpecifiedEnemyNum(){
		killSpecifiedEnemyNum++;
	}
	public void killingEnemy(){
		killingEnemyNum++;
	}
	public void onceShot() {
		shotNum++;
	}

	public void reset(){
		init();
	}
	//specifiedEnemy;
	public void runnedSpecifiedEnemyNum(){
		runnedSpecifiedEnemyNum++;
	}
	
	public void setCostTime(float costTime) {
		this.costTime = costTime;
	}
	
	public void setLeftTime(float leftTime) {
		this.leftTime = leftTime;
	}
	
	public void setMaxComboNum(int maxComboKillNum){
		this.maxComboKillNum = maxComboKillNum;
	}
	
	/**
	 * With timeTipSpan 1, the sound plays on the first frame after more than one second has built
	 * up. The timer then restarts from 0, dropping any overshoot.
	 */
	public void update(float delta) {
		costTime += delta;
		
		if(timeTip){
			timeTipTime += delta;
			if(timeTipTime > timeTipSpan){
				AudioProcess.playSound("data/audio/timeTip.ogg", 1f);
				timeTipTime = 0;
			}
		}
	}
}
