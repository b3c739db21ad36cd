package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the share screen. Its onAdClosed() opens the get-started screen and then finishes the
 * share screen.
 */
class ShareAdListener extends AdListener {
    final Techno_Share share;

    ShareAdListener(Techno_Share share) {
        this.share = share;
    }

    public void onAdFailedToLoad(int i) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
        Intent intent = new Intent(this.share, Techno_GetStartedActivity.class);
        this.share.startActivity(intent);
        this.share.finish();
    }
}
