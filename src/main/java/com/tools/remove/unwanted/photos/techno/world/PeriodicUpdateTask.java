/*
 * Timer task that asks the owner to refresh its toolbar each time the timer fires.
 */
package com.tools.remove.unwanted.photos.techno.world;

import java.util.TimerTask;

class PeriodicUpdateTask extends TimerTask {
    final Techno_TouchRetouch1 owner;

    PeriodicUpdateTask(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        owner.refreshToolbar();
    }
}
