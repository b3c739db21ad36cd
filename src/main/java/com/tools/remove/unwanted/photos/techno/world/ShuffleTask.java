package com.tools.remove.unwanted.photos.techno.world;

import android.os.AsyncTask;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.util.ArrayList;
import java.util.Random;

/**
 * Loads the exit screen's grid items off the main thread and puts them in a random order. It
 * reports back to the activity's handler with message 1 on success or 99 on any exception.
 */
class ShuffleTask extends AsyncTask<Void, Void, Void> {

    final Activity_Exit activity;

    ShuffleTask(Activity_Exit exit) {
        activity = exit;
    }

    protected Void doInBackground(Void... params) {
        try {
            activity.fetchGridItems();
            // With no items, cachedItems and exitItems are left as they were, and message 1 is
            // still sent.
            if (activity.gridItems.size() > 0) {
                Random randGenerator = new Random();
                activity.cachedItems = new ArrayList(activity.gridItems.size());
                activity.exitItems = new ArrayList(activity.gridItems.size());
                int counter = 0;
                // Rejection sampling builds a random permutation: a drawn index is used only if it
                // has not been drawn before. For three items, the draws 2, 2, 0, 1 give the order
                // 2, 0, 1.
                while (counter < activity.gridItems.size()) {
                    int rand = randGenerator.nextInt(activity.gridItems.size());
                    if (!activity.exitItems.contains(Integer.valueOf(rand))) {
                        activity.exitItems.add(Integer.valueOf(rand));
                        // exitItems keeps the chosen indices and cachedItems the items in the same
                        // order. A non-PhotoStore item throws here and ends in message 99.
                        activity.cachedItems.add((PhotoStore) activity.gridItems.get(rand));
                        counter++;
                    }
                }
            }
            // sendMessage runs the reply on the handler's own thread, not on this background
            // thread.
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
            return null;
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(99));
            return null;
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
