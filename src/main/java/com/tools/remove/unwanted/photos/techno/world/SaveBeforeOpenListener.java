/*
 * Dialog button handler that hands control to the editor's onSaveRequested with its flag off and
 * does no other work of its own.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Calls onSaveRequested with false and leaves isDirty untouched.
 */
class SaveBeforeOpenListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    SaveBeforeOpenListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.retouch.onSaveRequested(false);
    }
}
