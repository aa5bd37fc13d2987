/*
 * Only three callbacks here; the library's AdListener also has onAdOpened.
 */
package com.google.android.gms.ads;

/**
 * Plain stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
