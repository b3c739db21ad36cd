/*
 * Delayed step posted by SplashAdListener.onAdFailedToLoad 3000 ms after a failed ad load, moving
 * from Splashscreen to Techno_GetStartedActivity.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;

class SplashAdRunnable implements Runnable {

    final SplashAdListener listener;

    SplashAdRunnable(SplashAdListener splashAdListener) {

        this.listener = splashAdListener;

    }

    @Override
    public void run() {
        if (listener.splashscreen.adShown) {
            Intent intent = new Intent(listener.splashscreen, Techno_GetStartedActivity.class);
            // Clearing adShown first means SplashAdListener.onAdClosed and SplashRunnable, which
            // test the same flag, will not launch the next screen a second time.
            listener.splashscreen.adShown = false;
            listener.splashscreen.startActivity(intent);
            listener.splashscreen.finish();
        }
    }
}
