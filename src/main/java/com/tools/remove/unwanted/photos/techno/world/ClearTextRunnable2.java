/*
 * Delayed follow-up to the tool-tip fade: empties the tool tip's text once the fade-out has
 * finished.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.widget.TextView;

class ClearTextRunnable2 implements Runnable {
    final HideTextRunnable2 hider;

    ClearTextRunnable2(HideTextRunnable2 hider) {
        this.hider = hider;
    }

    @Override
    public void run() {
        // The id is read from the owner when this runs, not when it was posted, so it targets
        // whichever tool tip is pending at that moment.
        TextView view = (TextView) hider.owner.findViewById(hider.owner.pendingToolTipId);
        view.setText("");
    }
}
