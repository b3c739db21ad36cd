/*
 * Ad listener that opens the share screen for the owner's output file once an interstitial closes.
 * The loaded and failed callbacks have empty bodies.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

class ShareAdListener2 extends AdListener {
    final Techno_TouchRetouch1 owner;

    ShareAdListener2(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    /**
     * Relies on owner.outputFile having been set before the ad was shown, as
     * SaveImageClickListener does.
     */
    @Override
    public void onAdClosed() {
        final Intent intent = new Intent(owner, Techno_Share.class);
        intent.putExtra("pathimage", Uri.fromFile(owner.outputFile).toString());
        owner.startActivity(intent);
    }
}
