/*
 * Runnable that fades out the brush-size overlay when it is showing; it is meant to be posted so
 * the overlay hides after a delay.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideBrushSizeTask implements Runnable {
    final Techno_TouchRetouch1 owner;

    HideBrushSizeTask(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final View v = owner.findViewById(R.id.BrushSizeLayout);
        // Only a visible overlay is animated, so running this again after it has hidden does
        // nothing.
        if (v.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(owner, android.R.anim.fade_out);

            fadeOutAnimation.setDuration(300);
            v.startAnimation(fadeOutAnimation);
            // Set INVISIBLE right after starting the fade so the view stays hidden once the
            // animation ends; INVISIBLE still keeps its place in the layout.
            v.setVisibility(View.INVISIBLE);
        }
    }
}
