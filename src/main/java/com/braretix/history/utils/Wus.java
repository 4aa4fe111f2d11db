package com.braretix.history.utils;

/**
 * Char-code tables of the keys that Constant.DK turns into text: imd reads the schedule's match ids.
 */
public class Wus {
	public static Integer[] imd = {75, 112, 55, 114, 81, 50, 120, 90};
	public static Integer[] sdi = {109, 52, 84, 110, 57, 115, 87, 113};
}
