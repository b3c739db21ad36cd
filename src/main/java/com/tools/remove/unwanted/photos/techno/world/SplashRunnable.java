package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;

/**
 * Timed splash exit. It checks and clears the same adShown flag as the ad callbacks, so exactly
 * one of them launches the next screen.
 */
class SplashRunnable implements Runnable {

    final Splashscreen splashscreen;

    SplashRunnable(Splashscreen splashscreen) {

        this.splashscreen = splashscreen;
    }

    @Override
    public void run() {
        if (splashscreen.adShown) {
            // Inside the run() method, we start the get-started Activity and close this one using the finish() method
            Intent intent = new Intent(splashscreen, Techno_GetStartedActivity.class);
            // Must be reset before the launch so ad callbacks that arrive later do nothing.
            splashscreen.adShown = false;
            splashscreen.startActivity(intent);

            // Closing this activity
            splashscreen.finish();
        }
    }
}
