/*
 * Fades the brush-size panel out over 300 ms and leaves it invisible, doing nothing when the panel
 * is already hidden.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideBrushLayoutTask implements Runnable {

    final Techno_TouchRetouch2 activity;

    HideBrushLayoutTask(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    public void run() {
        View v = activity.findViewById(R.id.BrushSizeLayout);
        if (v.getVisibility() == View.VISIBLE) {
            Animation hide = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            hide.setDuration(300);
            v.startAnimation(hide);
            // INVISIBLE keeps the panel's layout space, unlike GONE, and the fade that was just
            // started still plays.
            v.setVisibility(View.INVISIBLE);
        }
    }
}
