/*
 * Stand-in for the ad SDK's AdListener (the real SDK is not served by any registry this build
 * reaches). Plain stand-in: the members the app overrides, each doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
