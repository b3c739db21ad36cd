package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Tool menu handler. Item 0 opens the save-name dialog, and items 1 and 2 both queue the send action behind a
 * progress view.
 */
class ToolMenuListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    ToolMenuListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    /**
     * Indices above 2 are ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.retouch.showDialog(Techno_TouchRetouch.DIALOG_SAVE_NAME);
                return;
            case 1:
                this.retouch.showProgress();
                this.retouch.queueAction(new RetouchAction(this.retouch, RetouchAction.ACTION_SEND));
                return;
            case 2:
                this.retouch.showProgress();
                this.retouch.queueAction(new RetouchAction(this.retouch, RetouchAction.ACTION_SEND));
                return;
            default:
                return;
        }
    }
}
