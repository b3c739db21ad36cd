/*
 * Dialog button listener that moves the user on to the activity's picture-source dialog,
 * identified by DIALOG_OPEN_SOURCE.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ShowDialogListener implements DialogInterface.OnClickListener {

    final Techno_TouchRetouch2 activity;

    ShowDialogListener(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    /**
     * Opens the activity's picture-source dialog, whatever button was pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(Techno_TouchRetouch2.DIALOG_OPEN_SOURCE);
    }
}
