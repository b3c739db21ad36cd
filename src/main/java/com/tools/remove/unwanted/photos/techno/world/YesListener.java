package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;

/**
 * The exit dialog's yes button: closes the dialog and finishes the exit screen.
 */
class YesListener implements View.OnClickListener {
    final Activity_Exit exit;

    YesListener(Activity_Exit exit) {
        this.exit = exit;
    }

    public void onClick(View v) {
        // Dismissed before finish so the dialog is not left attached to a finishing activity.
        this.exit.exitDialog.dismiss();
        this.exit.finish();
    }
}
