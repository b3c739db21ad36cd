/*
 * Dialog click handler tied to the editor activity; its onClick body is empty, so a click runs no
 * editor code.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    CancelListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
