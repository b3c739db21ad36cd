package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Clears the dirty flag, then goes on to saving (without the save tool tip).
 */
class SaveBeforeBackClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    SaveBeforeBackClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared first, so onSaveClicked already sees it down; SaveBeforeOpenClickListener leaves
        // it set.
        owner.dirty = false;

        owner.onSaveClicked(false);

    }
}
