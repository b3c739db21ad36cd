/*
 * Deferred call into the editor: when run, it invokes handleIntent, so that work can be handed to
 * a handler.
 */
package com.tools.remove.unwanted.photos.techno.world;

class RefreshRunnable implements Runnable {
    final Techno_TouchRetouch retouch;

    RefreshRunnable(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void run() {
        this.retouch.handleIntent();
    }
}
