/*
 * Click handler for the share screen's back control that behaves like pressing the system Back
 * key.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {
    final Techno_Share share;

    ShareBackClickListener(Techno_Share share) {
        this.share = share;
    }

    public void onClick(View v) {
        this.share.onBackPressed();
    }
}
