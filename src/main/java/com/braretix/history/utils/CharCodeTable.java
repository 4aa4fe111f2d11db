package com.braretix.history.utils;

/**
 * Char-code table of the 2017 series id, turned into text by Common.integersToString.
 */
public class CharCodeTable {
	public static Integer[] charCodesSeq16 = {50, 48, 49, 55};
}
