package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Stops the timer and clears m_resolution_chosen, then finishes the editor with result 1 if there
 * were unsaved edits, or 0 if not.
 */
class ExitListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    ExitListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The timer is stopped before finishing so it does not keep running after the editor
        // closes.
        this.retouch.stopTimer();
        // This flag is static, so it is cleared here or it would carry over to the next editor
        // instance.
        Techno_TouchRetouch.m_resolution_chosen = false;
        if (this.retouch.isDirty) {
            // The dirty flag is cleared before finishing, so the edits are reported only once.
            this.retouch.isDirty = false;
            this.retouch.setResult(1);
            this.retouch.finish();
            return;
        }
        this.retouch.setResult(0);
        this.retouch.finish();
    }
}
