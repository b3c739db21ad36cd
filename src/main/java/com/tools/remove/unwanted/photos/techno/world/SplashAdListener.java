package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.os.Handler;

/**
 * Splash screen ad callbacks. adShown acts as a one-shot guard, so only the first path that sees
 * it true starts the next screen.
 */
class SplashAdListener extends com.google.android.gms.ads.AdListener {

    final Splashscreen splashscreen;

    SplashAdListener(final Splashscreen splashscreen2) {

        this.splashscreen = splashscreen2;
    }

    /**
     * Shows the interstitial only if it reports ready and the splash is still waiting for it.
     */
    @Override
    public void onAdLoaded() {
        if (splashscreen.interstitialAd.isLoaded() && splashscreen.adShown) {
            splashscreen.interstitialAd.show();
        }
    }

    /**
     * A failed load still moves on, after a 3000 ms delay, so the user is never stuck on the
     * splash.
     */
    @Override
    public void onAdFailedToLoad(final int errorCode) {

        // Creating a handler to continue after a delay
        Handler handler = new Handler();

        // Posting the runnable which sends the user to the next screen after the delay.
        handler.postDelayed(new SplashAdRunnable(this), 3000L);
    }

    /**
     * Once the ad closes, this moves to the get-started screen. Clearing adShown first stops the
     * delayed runnable from starting it a second time.
     */
    @Override
    public void onAdClosed() {

        if (splashscreen.adShown) {
            Intent intent = new Intent(splashscreen, Techno_GetStartedActivity.class);
            splashscreen.adShown = false;
            splashscreen.startActivity(intent);
            splashscreen.finish();
        }
    }
}
