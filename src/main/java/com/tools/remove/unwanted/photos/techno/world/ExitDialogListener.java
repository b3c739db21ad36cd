/*
 * Handles the two-button prompt shown by Splashscreen: the positive button hands control to
 * Splashscreen.checkPermissions, while the negative button requests garbage collection and then
 * finishes the Splashscreen.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final Splashscreen splashscreen;

    ExitDialogListener(Splashscreen splashscreen) {

        this.splashscreen = splashscreen;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:

                splashscreen.checkPermissions();

                //Yes button clicked
                break;

            case DialogInterface.BUTTON_NEGATIVE:

                //No button clicked
                System.gc();
                splashscreen.finish();
                break;

            // Neutral or any other button code lands here and leaves both the dialog and the
            // Splashscreen untouched.
            default:
                break;
        }

    }
}
