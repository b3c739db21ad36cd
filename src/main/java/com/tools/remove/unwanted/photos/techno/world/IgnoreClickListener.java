/*
 * Dialog button handler with an empty onClick, so choosing that option triggers no action from
 * this listener.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    IgnoreClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
