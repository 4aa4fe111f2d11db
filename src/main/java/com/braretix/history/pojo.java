/*
 * Holds one player's batting totals in package-private int fields, which only code in this package
 * can set; reads go through getters.
 */
package com.braretix.history;

public class pojo {
	int i;
	int rs;
	int hs;
	int four;
	int six;
	int hundred;
	int fifty;

	public int getInnings() {
		return i;
	}

	public int getRuns() {
		return rs;
	}

	public int getHighScore() {
		return hs;
	}

	public int getFours() {
		return four;
	}

	public int getSixes() {
		return six;
	}

	public int getHundreds() {
		return hundred;
	}

	public int getFifties() {
		return fifty;
	}

}
