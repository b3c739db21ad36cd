package com.tools.remove.unwanted.photos.techno.world;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fetches the exit list items in the background and hands them to the handler in random order:
 * message 0 on success and 99 on any exception.
 */
class LoadListTask extends AsyncTask<Void, Void, Void> {

    final Activity_Exit activity;

    LoadListTask(Activity_Exit exit) {
        activity = exit;
    }

    protected Void doInBackground(Void... params) {
        try {
            activity.fetchListItems();
            // An empty list leaves pendingItems unchanged, yet message 0 is still sent.
            if (activity.listItems.size() > 0) {
                // A copy is shuffled, so listItems keeps the order it was fetched in.
                ArrayList shuffled = new ArrayList(activity.listItems);
                Collections.shuffle(shuffled);
                activity.pendingItems = shuffled;
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(0));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(99));
        }
        return null;
    }
}
