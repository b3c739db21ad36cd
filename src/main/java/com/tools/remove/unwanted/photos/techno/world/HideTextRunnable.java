/*
 * Fades out the tooltip view named by the editor's pendingToolTipId over 500 ms, then schedules
 * ClearTextRunnable to blank its text.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

class HideTextRunnable implements Runnable {
    final Techno_TouchRetouch retouch;

    HideTextRunnable(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void run() {
        TextView textView = (TextView) this.retouch.findViewById(this.retouch.pendingToolTipId);
        if (textView.getVisibility() == View.VISIBLE) {
            Animation fadeOutAnim = AnimationUtils.loadAnimation(this.retouch, android.R.anim.fade_out);
            fadeOutAnim.setDuration(500);
            textView.startAnimation(fadeOutAnim);
            textView.setVisibility(View.INVISIBLE);
            // The 500 ms delay matches the fade duration, so the text is cleared only after it has
            // faded out; new Handler() posts to the calling thread's looper.
            new Handler().postDelayed(new ClearTextRunnable(this), 500);
        }
    }
}
