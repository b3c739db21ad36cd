/*
 * Closes the dialog it is attached to on any button press, ignoring which button it was;
 * ItemClickListener installs it as the "No" button of its prompt.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ItemClickListener clickListener;

    DialogDismissListener(ItemClickListener itemClickListener) {

        this.clickListener = itemClickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }
}
