package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Clears the dirty flag first, then calls onSaveRequested with false.
 */
class SaveBeforeBackListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    SaveBeforeBackListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Order matters: onSaveRequested runs with isDirty already false. SaveBeforeOpenListener
        // skips this step.
        this.retouch.isDirty = false;
        this.retouch.onSaveRequested(false);
    }
}
