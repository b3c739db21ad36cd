/*
 * Runnable that makes the owner process its intent when posted.
 */
package com.tools.remove.unwanted.photos.techno.world;

class RefreshRunnable2 implements Runnable {
    final Techno_TouchRetouch1 owner;

    RefreshRunnable2(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processIntent();
    }
}
