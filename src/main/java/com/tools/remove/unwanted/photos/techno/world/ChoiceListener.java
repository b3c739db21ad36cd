/*
 * Routes a pick from a two-entry editor dialog: index 0 opens the gallery, index 1 calls cleanUp
 * on the editor, and any other index does nothing.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ChoiceListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    ChoiceListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.retouch.openGallery();
                return;
            case 1:
                this.retouch.cleanUp();
                return;
            default:
                return;
        }
    }
}
