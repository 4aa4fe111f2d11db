/*
 * Holds one player's bowling totals in package-private fields exposed through read-only getters;
 * nothing in the class assigns them, so they stay 0 unless set from elsewhere in the package.
 */
package com.braretix.history;

public class bowling {

    int i;
    int tw;
    int rg;
    int w4;
    int w5;
    int tb;
    float eco;

    public int getInnings() {
        return i;
    }

    public int getTotalWickets() {
        return tw;
    }

    public int getRunsGiven() {
        return rg;
    }

    public int getFourWickets() {
        return w4;
    }

    public int getFiveWickets() {
        return w5;
    }

    public int getTotalBalls() {
        return tb;
    }

    public float getEconomy() {
        return eco;
    }
}
