package com.tools.remove.unwanted.photos.techno.world;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the viewer screen. Its onAdClosed() closes the viewer, and load failures are ignored.
 */
class MyWorkViewAdListener extends AdListener {
    final Techno_MyWorkView view;

    MyWorkViewAdListener(Techno_MyWorkView view) {
        this.view = view;
    }

    public void onAdFailedToLoad(int i) {
    }

    public void onAdClosed() {
        this.view.finish();
    }

    public void onAdLoaded() {
    }
}
