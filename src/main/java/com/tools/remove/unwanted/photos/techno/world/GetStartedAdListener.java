/*
 * Reacts to ad events for Techno_GetStartedActivity: only closing an ad does anything, requesting
 * a fresh one through loadInterstitialAd, while load success and load failure are ignored.
 */
package com.tools.remove.unwanted.photos.techno.world;

class GetStartedAdListener extends com.google.android.gms.ads.AdListener {

    final Techno_GetStartedActivity activity;

    GetStartedAdListener(Techno_GetStartedActivity getStartedActivity) {

        this.activity = getStartedActivity;

    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
    }

    @Override
    public void onAdClosed() {

        activity.loadInterstitialAd();

    }
}
