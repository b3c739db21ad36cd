/*
 * Receives LoadItemsTask's result on the Looper thread it was built on and, for what 0, fills the
 * links area from gridItems when that list holds any items.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.os.Handler;
import android.os.Message;

class GetStartedHandler extends Handler {


    final Techno_GetStartedActivity activity;

    GetStartedHandler(Techno_GetStartedActivity getStartedActivity) {

        this.activity = getStartedActivity;

    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 0:

                if (activity.gridItems.size() > 0) {
                    activity.populateLinks(activity.gridItems);
                }

                break;

            // LoadItemsTask sends 99 when loading throws; that code lands here and is ignored, so
            // nothing is populated.
            default:
                break;

        }

    }

}
