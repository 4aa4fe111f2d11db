/*
 * Stand-in for Google Mobile Ads' listener: the stand-in views never call it, as no ad loads.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
