package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Goes on to saving (without the save tool tip), leaving the dirty flag as it is.
 */
class SaveBeforeOpenClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    SaveBeforeOpenClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Unlike SaveBeforeBackClickListener, dirty is not cleared, so onSaveClicked sees its
        // current value.
        owner.onSaveClicked(false);
    }
}
