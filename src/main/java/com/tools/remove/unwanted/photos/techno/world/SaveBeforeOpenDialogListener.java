package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Counterpart of SaveBeforeBackDialogListener that leaves the activity's resultPending flag as it
 * is.
 */
class SaveBeforeOpenDialogListener implements DialogInterface.OnClickListener {

    final Techno_TouchRetouch2 activity;

    SaveBeforeOpenDialogListener(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    /**
     * Ignores which button was pressed and always passes false to the activity's saveImage
     * helper.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.saveImage(false);
    }
}
