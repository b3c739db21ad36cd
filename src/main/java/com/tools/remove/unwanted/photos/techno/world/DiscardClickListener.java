package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Clears the dirty flag before handing off, so the dismissal path sees no unsaved changes.
 */
class DiscardClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    DiscardClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dirty = false;

        owner.onSaveClicked(false);

    }
}
