package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

    final Techno_TouchRetouch2 activity;

    ResetDialogListener(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    /**
     * The pending-confirmation flag is cleared before access$700 is called with false.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.confirmPending = false;
        Techno_TouchRetouch2.access$700(this.activity, false);
    }
}
