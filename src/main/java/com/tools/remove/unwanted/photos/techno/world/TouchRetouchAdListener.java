package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

/**
 * Opens the share screen for retouch.outputFile when onAdClosed() is called. outputFile must already be set
 * by the save dialog.
 */
class TouchRetouchAdListener extends AdListener {
    final Techno_TouchRetouch retouch;

    TouchRetouchAdListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onAdFailedToLoad(int i) {
    }

    public void onAdClosed() {
        Intent shareIntent = new Intent(this.retouch, Techno_Share.class);
        shareIntent.putExtra("pathimage", Uri.fromFile(this.retouch.outputFile).toString());
        this.retouch.startActivity(shareIntent);
    }

    public void onAdLoaded() {
    }
}
