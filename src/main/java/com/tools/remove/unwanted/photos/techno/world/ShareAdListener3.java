/*
 * Ad callbacks for the share flow. Only closing the ad opens the share screen, so a failed or
 * unclosed ad starts nothing from here.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.net.Uri;

class ShareAdListener3 extends com.google.android.gms.ads.AdListener {

    final Techno_TouchRetouch2 activity;

    ShareAdListener3(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
        Intent shareintent = new Intent(this.activity, Techno_Share.class);
        shareintent.putExtra("pathimage", Uri.fromFile(activity.outputFile).toString());
        this.activity.startActivity(shareintent);
    }
}
