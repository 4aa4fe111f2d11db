/*
 * Builds relative feed paths by joining char-code tables through Common.integersToString. Every
 * getter starts with the first table. Only getFirstAndLsjIds appends its file part directly after
 * it; every other getter puts the second table in between, so only those paths carry the
 * placeholder. The tables are private and fixed, and each call builds its string afresh.
 */
package com.braretix.history.utils;

/**
 * Paths of the server's feeds below ApiClient.BASE_URL, each joined from char-code tables. The
 * Second part holds the "#series_id#" placeholder that the callers replace.
 */
public class WebService {

	/**
	 * Prefix of every path returned below.
	 */
	private static final Integer[] first = {105, 112, 108, 47};
	/**
	 * Middle part of every getter except getFirstAndLsjIds.
	 */
	private static final Integer[] second = {35, 115, 101, 114, 105, 101, 115, 95, 105, 100, 35, 47};
	/**
	 * Each table from here on is the file part of exactly one getter, the one whose name ends with
	 * that table's name.
	 */
	private static final Integer[] lsj = {108, 105, 118, 101, 46, 106, 115, 111, 110};
	private static final Integer[] ssh = {115, 99, 104, 101, 100, 117, 108, 101, 46, 116, 120, 116};
	private static final Integer[] pth = {112, 111, 105, 110, 116, 116, 97, 98, 108, 101, 46, 104, 116, 109, 108};
	private static final Integer[] bsj = {98, 101, 115, 116, 115, 105, 120, 46, 106, 115, 111, 110};
	private static final Integer[] mmj = {109, 111, 109, 46, 106, 115, 111, 110};
	private static final Integer[] tbj = {116, 111, 112, 98, 97, 116, 46, 106, 115, 111, 110};
	private static final Integer[] jbb = {98, 101, 115, 116, 98, 111, 119, 108, 46, 106, 115, 111, 110};
	private static final Integer[] bbj = {98, 101, 115, 116, 98, 97, 116, 46, 106, 115, 111, 110};
	private static final Integer[] hj = {104, 117, 110, 100, 114, 101, 100, 46, 106, 115, 111, 110};
	private static final Integer[] jbt = {116, 111, 112, 98, 111, 119, 108, 46, 106, 115, 111, 110};
	private static final Integer[] fj = {102, 105, 102, 116, 105, 101, 115, 46, 106, 115, 111, 110};
	private static final Integer[] pj = {112, 97, 115, 116, 46, 106, 115, 111, 110};

	/**
	 * The only path without the second table, so there is nothing in it for a caller to replace.
	 */
	public static String getFirstAndLsjIds() {
		return Common.integersToString(first) + Common.integersToString(lsj);
	}

	/**
	 * Order is first, second, then the file table; changing a table changes only the paths that
	 * use it.
	 */
	public static String getFirstSecondAndSshIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(ssh);
	}

	public static String getFirstSecondAndPthIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(pth);
	}

	public static String getFirstSecondAndBsjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(bsj);
	}

	public static String getFirstSecondAndMmjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(mmj);
	}

	public static String getFirstSecondAndTbjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(tbj);
	}

	public static String getFirstSecondAndJbbIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(jbb);
	}

	public static String getFirstSecondAndBbjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(bbj);
	}

	public static String getFirstSecondAndHjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(hj);
	}

	public static String getFirstSecondAndJbtIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(jbt);
	}

	public static String getFirstSecondAndFjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(fj);
	}

	/**
	 * Like the ten getters above it, this one differs only in its last table.
	 */
	public static String getFirstSecondAndPjIds() {
		return Common.integersToString(first) + Common.integersToString(second) + Common.integersToString(pj);
	}
}
