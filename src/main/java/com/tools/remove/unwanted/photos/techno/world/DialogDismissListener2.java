/*
 * Exit-screen button handler that dismisses the AlertDialog supplied at construction and ignores
 * the dialog interface passed to onClick.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final Activity_Exit exit;
    private final AlertDialog dialog;

    DialogDismissListener2(Activity_Exit exit, AlertDialog dialog) {
        this.exit = exit;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
