package com.tools.remove.unwanted.photos.techno.world;

import java.util.TimerTask;

/**
 * Timer job that calls the activity's refreshUi each time its schedule fires.
 */
class UpdateTimerTask extends TimerTask {

    final Techno_TouchRetouch2 activity;

    UpdateTimerTask(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    /**
     * TimerTask.run executes on the Timer's own thread, not the main thread.
     */
    public void run() {
        activity.refreshUi();
    }
}
