/*
 * Click handler on Techno_GetStartedActivity that opens Techno_Main and then asks the activity to
 * show its interstitial.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.view.View;

class GetStartedButtonListener implements View.OnClickListener {

    final Techno_GetStartedActivity activity;

    GetStartedButtonListener(final Techno_GetStartedActivity getStartedActivity) {

        this.activity = getStartedActivity;

    }

    @Override
    public void onClick(final View v) {

        final Intent intent = new Intent(activity, Techno_Main.class);
        activity.startActivity(intent);
        // Runs after startActivity, so Techno_Main is launched whatever showInterstitial does.
        activity.showInterstitial();

    }
}
