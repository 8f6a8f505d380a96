package com.prilevel.world2d;

public class ShopData {
	public static int gunNum = 4;
	public static int[] gunMagazine = new int[gunNum];
	public static int[] gunDamage = new int[gunNum];
	public static float[] gunZoom = new float[gunNum];

	// shop type 0 sells money for bullion, type 1 bullion through the store; product id = type * 10 + index
	public int[][] amounts;
	public int[] moneyPrices;

	// each later gun holds more, hits harder and sees farther
	public static void generateGunProperty() {
		for (int i = 0; i < gunNum; i++) {
			gunMagazine[i] = 5 + 5 * i;
			gunDamage[i] = 50 + 25 * i;
			gunZoom[i] = 2 + i;
		}
	}

	public void generateShopData() {
		amounts = new int[][] { { 1000, 5000, 20000 }, { 10, 60, 150 } };
		moneyPrices = new int[] { 5, 20, 60 };
	}

	public int getAmount(int productId) {
		return amounts[productId / 10][productId % 10];
	}
}
