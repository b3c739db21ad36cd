package com.tools.remove.unwanted.photos.techno.world;

/**
 * Runnable wrapper so processIntent() can be posted to a handler or view.
 */
class ReloadRunnable implements Runnable {

    final Techno_TouchRetouch2 activity;

    ReloadRunnable(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    public void run() {
        activity.processIntent();
    }
}
