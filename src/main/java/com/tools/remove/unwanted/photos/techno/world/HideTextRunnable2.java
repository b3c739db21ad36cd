/*
 * Fades out the owner's pending tool tip over 500 ms, then posts ClearTextRunnable2 to empty its
 * text once the fade is over. Both runnables look up the view by owner.pendingToolTipId.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

class HideTextRunnable2 implements Runnable {
    final Techno_TouchRetouch1 owner;

    HideTextRunnable2(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TextView view = (TextView) owner.findViewById(owner.pendingToolTipId);
        // An already hidden tool tip is left as it is, and its text is not cleared.
        if (view.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(owner, android.R.anim.fade_out);

            fadeOutAnimation.setDuration(500);
            view.startAnimation(fadeOutAnimation);
            view.setVisibility(View.INVISIBLE);
            // The 500 ms delay matches the fade duration, so the text is removed only after it has
            // faded. new Handler() binds to the calling thread's looper, so this must run on a
            // looper thread such as the UI thread.
            new Handler().postDelayed(new ClearTextRunnable2(this), 500);
        }
    }
}
