package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Opens dialog 502.
 */
class OpenDialog502Listener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    OpenDialog502Listener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.retouch.showDialog(502);
    }
}
