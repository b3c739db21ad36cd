package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * The which argument is never read, so every button this is attached to behaves the same.
 */
class SaveBeforeBackDialogListener implements DialogInterface.OnClickListener {

    final Techno_TouchRetouch2 activity;

    SaveBeforeBackDialogListener(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    /**
     * The pending-confirmation flag is cleared before saveImage is called with false.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.resultPending = false;
        this.activity.saveImage(false);
    }
}
