/*
 * Answers "No" on the grid's store prompt by dismissing the dialog, so nothing is opened.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class StorePromptDismissListener
implements DialogInterface.OnClickListener {
    final StorePromptClickListener parent;

    StorePromptDismissListener(StorePromptClickListener storePromptClickListener) {
        this.parent = storePromptClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
