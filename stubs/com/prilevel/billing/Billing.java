package com.prilevel.billing;

import com.prilevel.util.Print;

/**
 * Stand-in for the store's billing service, which can't be had here: every purchase answers
 * unpaid. Only a test's own call to setPaid may make it pay.
 */
public class Billing {
	static boolean paid = false;

	public static boolean purchase(int productId) {
		Print.println("billing", "purchase " + productId + (paid ? " paid" : " unpaid"));
		return paid;
	}

	public static void setPaid(boolean paid) {
		Billing.paid = paid;
	}
}
