/*
 * Exit button handler: stops the owner's timer, clears the static resolution choice, and closes
 * the screen with a result reporting whether there were unsaved edits.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    ExitClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The timer is stopped first so no periodic task fires against a screen that is finishing.
        owner.stopTimer();
        Techno_TouchRetouch1.resolutionChosen = false;
        // Result 1 means edits existed (dirty is cleared first), 0 means none; either way finish()
        // follows.
        if (owner.dirty) {
            owner.dirty = false;
            owner.setResult(1);
            owner.finish();
        } else {
            owner.setResult(0);
            owner.finish();
        }
    }
}
