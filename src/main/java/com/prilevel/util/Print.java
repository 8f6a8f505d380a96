/*
 * Writes a tag and a message to standard out as "tag: msg".
 */
package com.prilevel.util;

public class Print {
	public static void println(String tag, String msg) {
		System.out.println(tag + ": " + msg);
	}
}
