/*
 * Loads the item list off the main thread and picks up to three distinct random entries for
 * Techno_GetStartedActivity. doInBackground delegates to loadItems, which calls fetchFrontItems,
 * fills gridItems with the chosen PhotoStore entries and links with their indexes, then messages
 * the activity's handler: what 0 when done, 99 on any exception. GetStartedHandler acts only on 0.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.os.AsyncTask;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.util.ArrayList;
import java.util.Random;

class LoadItemsTask extends AsyncTask<Void, Void, Void> {

    final Techno_GetStartedActivity activity;

    LoadItemsTask(Techno_GetStartedActivity getStartedActivity) {

        this.activity = getStartedActivity;

    }

    protected Void loadItems(Void... params) {

        try {

            // Fetching the list of front applications
            activity.fetchFrontItems();

            // When listItems is empty, gridItems and links keep their earlier values and message 0
            // is still sent.
            if (activity.listItems.size() > 0) {

                Random random = new Random();
                activity.gridItems = new ArrayList(3);
                activity.links = new ArrayList(3);
                int index;
                int i = 0;

                // Picking up to three distinct random items
                while (i < 3 && i < activity.listItems.size()) {

                    // Bounding i by the list size stops a 2-item list at 2 picks instead of
                    // looping for a third; a repeated index redraws without advancing i, so size 5
                    // with draws 2, 2, 4, 0 yields links [2, 4, 0].
                    index = random.nextInt(activity.listItems.size());

                    // links holds boxed Integer indexes, and contains compares them by value.
                    if (activity.links.contains(index)) {
                        continue;
                    } else {

                        activity.links.add(index);
                        activity.gridItems.add((PhotoStore) activity.listItems.get(index));
                        ++i;

                    }

                }

            }

            // Notifying the handler that the items are ready
            activity.handler.sendMessage(activity.handler.obtainMessage(0));

        } catch (Exception e) {
            // Notifying the handler of the failure
            activity.handler.sendMessage(activity.handler.obtainMessage(99));
        }

        return null;
    }

    protected void onResult(Void result) {

        // AsyncTask's own onPostExecute does nothing, so completion reaches the activity only
        // through the handler message.
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadItems(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
