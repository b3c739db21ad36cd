/*
 * Interstitial listener for the creations list. When the ad closes, it opens the viewer for the
 * creation at work.position, passing its path as imgPath, and then reloads the interstitial.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoItem;

class MyWorkAdListener extends AdListener {
    final Techno_MyWork work;

    MyWorkAdListener(Techno_MyWork work) {
        this.work = work;
    }

    public void onAdClosed() {
        Intent i = new Intent(this.work, Techno_MyWorkView.class);
        // position must already hold a valid index into creations when the ad closes.
        i.putExtra("imgPath", ((PhotoItem) this.work.creations.get(this.work.position)).getPath());
        this.work.startActivity(i);
        this.work.reloadInterstitial();
    }

    public void onAdFailedToLoad(int i) {
    }
}
