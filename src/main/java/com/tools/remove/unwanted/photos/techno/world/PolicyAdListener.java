package com.tools.remove.unwanted.photos.techno.world;

import com.google.android.gms.ads.AdListener;

/**
 * Closes the policy screen when onAdClosed() is called on the ad listener.
 */
class PolicyAdListener extends AdListener {
    final Techno_Policy policy;

    PolicyAdListener(Techno_Policy policy) {
        this.policy = policy;
    }

    public void onAdClosed() {
        this.policy.finish();
    }

    public void onAdFailedToLoad(int i) {
    }
}
