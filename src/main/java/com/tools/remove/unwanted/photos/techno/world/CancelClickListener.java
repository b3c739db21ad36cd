/*
 * Dialog button handler whose onClick body is empty, so pressing its button runs no code of this
 * listener.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    CancelClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    /**
     * Only the dialog's own handling of the click takes place; owner is stored but never read
     * here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
