/*
 * Routes numbered messages to Activity_Exit on the thread whose Looper it was created on: what 0
 * fills the list view from pendingItems and what 1 fills the grid view from cachedItems, each only
 * when that list is non-empty.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {

    final Activity_Exit exitActivity;

    /**
     * The implicit no-argument Handler constructor binds to the current thread's Looper, so this
     * must be built on a thread that has one or it throws.
     */
    ExitHandler(Activity_Exit exitActivity) {

        this.exitActivity = exitActivity;
    }

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what) {

            case 0:

                if (exitActivity.pendingItems.size() > 0) {
                    exitActivity.populateListView(exitActivity.pendingItems);
                }

                break;

            case 1:

                if (exitActivity.cachedItems.size() > 0) {
                    exitActivity.populateGridView(exitActivity.cachedItems);
                }

                break;

            // Any other what value is dropped without effect.
            default:
                break;
        }
    }
}
