package com.prilevel.util;

// the game's log lines, on standard output
public class Print {
	public static void println(String tag, String msg) {
		System.out.println(tag + ": " + msg);
	}
}
