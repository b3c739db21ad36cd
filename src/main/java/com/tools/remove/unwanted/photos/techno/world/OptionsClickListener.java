/*
 * Handles the output-options list: the first item opens the save-name dialog, while the second and
 * third items both show progress and queue a send request on the owner.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class OptionsClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    OptionsClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Saving first asks for a file name; the save itself is queued later by the name
            // dialog's handler.
            case 0: {
                owner.showDialog(Techno_TouchRetouch1.DIALOG_SAVE_NAME);
                break;
            }
            // Items 1 and 2 run the same code, both queueing ACTION_SEND.
            case 1: {
                owner.showProgress();
                owner.addAction(new ActionCode(owner, ActionCode.ACTION_SEND));
                break;
            }
            case 2: {
                owner.showProgress();
                owner.addAction(new ActionCode(owner, ActionCode.ACTION_SEND));
                break;
            }
        }
    }
}
