package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Closes through the shared dismissal path with false, leaving the dirty flag as it is.
 */
class DisableOverlayClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    DisableOverlayClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.onSaveClicked(false);
    }
}
