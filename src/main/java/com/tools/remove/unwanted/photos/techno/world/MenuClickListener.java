/*
 * Routes a picture-source choice from a dialog list to the owner's gallery or camera opener.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Which 0 opens the gallery, 1 the camera; other indexes are ignored.
 */
class MenuClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    MenuClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the chosen item in the list; the dialog's item order must match
        // these cases.
        switch (which) {
            case 0: {
                owner.openGallery();
                break;
            }
            case 1: {
                owner.openCamera();
                break;
            }
        }
    }
}
