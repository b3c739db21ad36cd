/*
 * Empties the tooltip's text. The view is found through the editor's pendingToolTipId at the
 * moment this runs, not when the task was posted.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.widget.TextView;

class ClearTextRunnable implements Runnable {
    final HideTextRunnable parent;

    ClearTextRunnable(HideTextRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        ((TextView) this.parent.retouch.findViewById(this.parent.retouch.pendingToolTipId)).setText("");
    }
}
