/*
 * Runnable that fades out the zoom-level overlay over 300 ms when it is visible; it is the
 * counterpart of the brush-size hider.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideZoomSizeTask implements Runnable {
    final Techno_TouchRetouch1 owner;

    HideZoomSizeTask(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final View v = owner.findViewById(R.id.ZoomSizeLayout);
        if (v.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(owner, android.R.anim.fade_out);
            fadeOutAnimation.setDuration(300);
            v.startAnimation(fadeOutAnimation);
            // INVISIBLE keeps the overlay hidden after the fade and leaves its layout space in
            // place.
            v.setVisibility(View.INVISIBLE);
        }
    }
}
