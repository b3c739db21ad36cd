/*
 * Click handler for a two-item source chooser dialog that forwards the tapped index to the
 * activity's gallery or camera method.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Choice 0 opens the image picker and 1 the camera; other values do nothing.
 */
class ChoiceDialogListener implements DialogInterface.OnClickListener {
        final Techno_TouchRetouch2 activity;

        ChoiceDialogListener( Techno_TouchRetouch2 ac ) {
			activity = ac;
		}

        @Override
        public void onClick(DialogInterface dialog, int which) {
                // For an item-list dialog, which is the position of the tapped item, so these
                // cases must follow the order of the dialog's items.
                switch (which) {
                case 0:
                        activity.openGallery();
                        break;

                case 1:
                        activity.openCamera();
                        break;
                }
        }
}
