/*
 * Confirm button handler that starts a save: it shows the progress indicator, then queues a save
 * request on the owner.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    ConfirmClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Progress is shown before queueing so the indicator is already up while the queued save
        // runs.
        owner.showProgress();
        owner.addAction(new ActionCode(owner, ActionCode.ACTION_SAVE));
    }
}
