package com.prilevel.world2d;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.world2d.group.DialogListener;

/**
 * The player's role. Saved as three strings: depot "mufflerNum", base
 * "money,bullion,exp,name" and equipment "gunId,leftBulletNum,equipMuffler(0/1)".
 */
public class Army {
	public ArmySniperGame game;
	String name = "";
	int money;
	int bullion;
	int exp;
	int mufflerNum;
	int curEquipGunId;
	int leftBulletNum;
	boolean equipMuffler;

	public Army(ArmySniperGame game) {
		this.game = game;
	}

	public Army(ArmySniperGame game, String depotStr, String baseStr, String equipmentStr) {
		this(game);
		// an older depot holds the bullet reserve before it
		mufflerNum = Integer.parseInt(depotStr.substring(depotStr.lastIndexOf(',') + 1));
		String[] base = baseStr.split(",", 4);
		money = Integer.parseInt(base[0]);
		bullion = Integer.parseInt(base[1]);
		exp = Integer.parseInt(base[2]);
		name = base[3];
		String[] equipment = equipmentStr.split(",");
		curEquipGunId = Integer.parseInt(equipment[0]);
		leftBulletNum = Integer.parseInt(equipment[1]);
		equipMuffler = equipment[2].equals("1");
	}

	public static Army createArmy(ArmySniperGame game) {
		return new Army(game);
	}

	public void initCreateRoleData() {
		money = 1000;
		bullion = 10;
		mufflerNum = 3;
		curEquipGunId = 0;
		leftBulletNum = getCurMagazineBulletNum();
	}

	public void addBullion(int add) {
		bullion += add;
	}

	public void addExp(int add) {
		exp += add;
	}

	public void addMoney(int add) {
		money += add;
	}

	/**
	 * The refill offer: money is its bullion price. On yes it is paid and energy refilled, fully when
	 * there was bullion for that, else by the missing energy; short of bullion the shop opens.
	 */
	public void askResumeEg(final int money, final int needAddEg, final boolean isEnoughBullion,
			int fullAddEg) {
		String info = "Refill " + (isEnoughBullion ? fullAddEg : needAddEg) + " energy for "
				+ money + " bullion?";
		game.showDialog(1, new DialogListener() {
			public void ok() {
				if (!checkEnoughBullion(money)) {
					game.gotoBullionStore(true);
					return;
				}
				addBullion(-money);
				if (isEnoughBullion) {
					game.resumeEg();
				} else {
					game.addEg(needAddEg);
				}
				game.updateUI();
			}

			public void cancel() {
			}
		}, "Not enough energy", info, true, 2);
	}

	public boolean checkEnoughBullion(int need) {
		return bullion >= need;
	}

	// adds to each achievement of the type and shows those that this unlocks
	public void checkNewUnlockAch_addTye(int type, int add) {
		for (Achievement ach : game.achManager.achs) {
			if (ach.type == type && !ach.isUnlock()) {
				ach.progress += add;
				if (ach.isUnlock()) {
					game.showNewUnlockAch(ach);
				}
			}
		}
	}

	public int getBullion() {
		return bullion;
	}

	public int getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public int getCurEquipGunId() {
		return curEquipGunId;
	}

	public int getCurMagazineBulletNum() {
		return ShopData.gunMagazine[curEquipGunId];
	}

	public int getLeftBulletNum() {
		return leftBulletNum;
	}

	public int getMufflerNum() {
		return mufflerNum;
	}

	public String getBaseDataStr() {
		return money + "," + bullion + "," + exp + "," + name;
	}

	public String getDepotDataStr() {
		return String.valueOf(mufflerNum);
	}

	public String getEquipmentDataStr() {
		return curEquipGunId + "," + leftBulletNum + "," + (equipMuffler ? 1 : 0);
	}

	public boolean isEquipMuffler() {
		return equipMuffler;
	}

	public void setEquipMuffler(boolean equipMuffler) {
		this.equipMuffler = equipMuffler;
	}

	public void setName(String name) {
		this.name = name;
	}

	// fires a bullet of the gun, which reloads in full when empty
	public void useBullet() {
		if (leftBulletNum == 0) {
			leftBulletNum = getCurMagazineBulletNum();
		}
		leftBulletNum--;
	}
}
