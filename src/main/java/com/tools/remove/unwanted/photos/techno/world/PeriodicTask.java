/*
 * TimerTask bound to the editor; each tick runs on the Timer's own thread, not on the main thread.
 */
package com.tools.remove.unwanted.photos.techno.world;

import java.util.TimerTask;

/**
 * Timer tick that only calls postScreenUpdate.
 */
class PeriodicTask extends TimerTask {
    final Techno_TouchRetouch retouch;

    PeriodicTask(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void run() {
        this.retouch.postScreenUpdate();
    }
}
