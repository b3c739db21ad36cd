/*
 * Fades out the zoom-size panel over 300 ms, but only if it is currently VISIBLE; an already
 * hidden or gone panel is left alone.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideZoomRunnable implements Runnable {
    final Techno_TouchRetouch retouch;

    HideZoomRunnable(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void run() {
        View zoomContainer = this.retouch.findViewById(R.id.ZoomSizeLayout);
        if (zoomContainer.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(this.retouch, android.R.anim.fade_out);
            fadeOutAnimation.setDuration(300);
            zoomContainer.startAnimation(fadeOutAnimation);
            // Setting INVISIBLE right after starting the fade keeps the panel hidden once the
            // animation ends.
            zoomContainer.setVisibility(View.INVISIBLE);
        }
    }
}
