/*
 * Tracks the outcome of one shot. start() marks it begun; explosion() and explosionEnd() bracket a
 * running barrel explosion. killEnemy, headKill, secKill and hitEnemy record what the shot did.
 * isBucketExplosion is true while an explosion runs after start, and isOnceOver once it has
 * started with none running. getBounsExp and getBounsMoney turn the recorded kills into rewards,
 * and end() or init() clear the counters for the next shot.
 */
package com.prilevel.world3d;

//统计奖励 ;
public class OnceShotCount
{
	public final static int perEnemyMoney=100;	//击杀每个敌人的奖励；
	public final static int perBagEnemyMoney=300;	//击杀背炸弹敌人的奖励；
	public final static int comboMoney=20;//每一次combo的奖励；
	
	public final static int perEnemyExp=10;	//击杀每个敌人的奖励；
	public final static int perBagEnemyExp=20;	//击杀背炸弹敌人的奖励；
	public final static int comboExp=2;//每一次combo的奖励；
	
	boolean bucketExplosing=false;	//当前是否有爆炸；
	boolean startShot=false;//是否已经开始； ；
	boolean isHeadKill=false;//是否爆头；
	boolean isSecKill;
	boolean isKillEnemy=false;//是否杀死了敌人； ;
	boolean isHitEnemy=false;//是否击中敌人；
	int killEnemyNum=0;	//杀死敌人的数量；
	int killBagEnemyNum=0; //杀死背炸弹敌人的数量；
	int onceBounsMoney=0;	//一次击杀的奖励；
	public void end()
	{
		isHeadKill=false;
		isSecKill=false;
		isKillEnemy=false;
		isHitEnemy=false;
		bucketExplosing=false;
		startShot=false;
		killEnemyNum=0;
		killBagEnemyNum=0;
		onceBounsMoney=0;
	}
	public void explosion()
	{
		this.bucketExplosing=true;	//当前有爆炸
	}
	
	public void explosionEnd()
	{
		this.bucketExplosing=false;	//爆炸结束
	}
	
	/**
	 * Exp for this shot's kills, the bag enemies' at their own rate, plus comboExp for each kill
	 * after the first.
	 */
	public int getBounsExp(int count)
	{
		// For example, 3 kills with 1 bag enemy and count 3 give (3-1)*10 + 1*20 = 40, plus
		// 2*(3-1) = 4, for 44.
		int exp=(killEnemyNum-killBagEnemyNum)*perEnemyExp+killBagEnemyNum*perBagEnemyExp;
		if(count>1)
		{
			exp+=comboExp*(count-1);
		}
		return exp;
	}
	
	public int getBounsMoney(int count)
	{
		// Capping count at 5 limits the multiplier to 1.4. Count 3 with 250 gathered money gives
		// rate 1.2 and 300; count 1 leaves the sum unchanged. The int cast truncates any fraction.
		if(count>5)
		{
			count=5;
		}
		float rate=1+0.1f*(count-1f);
		return (int)(rate*this.onceBounsMoney);
	}
	
	public void headKill()
	{
		this.isHeadKill=true;
	}
	
	public void hitEnemy()
	{
		this.isHitEnemy=true;
	}
	
	public void init()
	{
		this.bucketExplosing=false;
		this.startShot=false;
		this.isHeadKill=false;
		this.isSecKill=false;
		this.isHitEnemy=false;
		killEnemyNum=0;
		killBagEnemyNum=0;
		onceBounsMoney=0;
	}
	
	public boolean isBucketExplosion()
	{
		return this.startShot&&this.bucketExplosing;
	}
	
	public boolean isOnceOver()
	{
		return this.startShot&&!this.bucketExplosing;
	}
	public void killEnemy(Enemy enemy)
	{
		this.isKillEnemy=true;
		this.killEnemyNum++;
		if(enemy.hasBag())
		{
			this.killBagEnemyNum++;
		}
		// The sum comes from each enemy's own value and is the base that getBounsMoney multiplies.
		this.onceBounsMoney+=enemy.getBounsMoney();
	}
	
	public void secKill()
	{
		this.isSecKill=true;
	}
	
	public void start()
	{
		this.startShot=true;
	}
}
