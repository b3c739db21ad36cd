/*
 * Dialog button handler with an empty onClick, so a click runs nothing beyond the dialog's own
 * handling.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    EmptyClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
