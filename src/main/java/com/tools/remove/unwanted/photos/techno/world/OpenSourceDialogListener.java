package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Opens the dialog that asks where to open a picture from.
 */
class OpenSourceDialogListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    OpenSourceDialogListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    /**
     * which is ignored: every button using this listener opens the same source dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.retouch.showDialog(Techno_TouchRetouch.DIALOG_OPEN_SOURCE);
    }
}
