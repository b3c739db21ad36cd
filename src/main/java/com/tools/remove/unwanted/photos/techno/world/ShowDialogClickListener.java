/*
 * Dialog button handler that moves the user on to choosing a picture source.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Opens the picture-source dialog whichever button was pressed.
 */
class ShowDialogClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    ShowDialogClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is requested by its id through the owner's managed-dialog mechanism.
        owner.showDialog(Techno_TouchRetouch1.DIALOG_OPEN_SOURCE);
    }
}
