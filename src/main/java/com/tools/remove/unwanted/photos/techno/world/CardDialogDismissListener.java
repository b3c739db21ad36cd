/*
 * Closes the store prompt dialog when its "No" button is pressed, without opening anything.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class CardDialogDismissListener
implements DialogInterface.OnClickListener {
    final CardClickListener parent;

    CardDialogDismissListener(CardClickListener cardClickListener) {
        this.parent = cardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
