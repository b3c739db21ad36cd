/*
 * The queued action carries only code 5, so what gets saved comes entirely from the editor's own
 * state.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Queues the save action again, behind a progress view.
 */
class RetryListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    RetryListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.retouch.showProgress();
        this.retouch.queueAction(new RetouchAction(this.retouch, RetouchAction.ACTION_SAVE));
    }
}
