/*
 * Opens Techno_Policy from Techno_GetStartedActivity on click; unlike GetStartedButtonListener it
 * makes no ad call and does not finish the current screen.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.view.View;

class PolicyButtonListener implements View.OnClickListener {

    final Techno_GetStartedActivity activity;

    PolicyButtonListener(final Techno_GetStartedActivity getStartedActivity) {

        this.activity = getStartedActivity;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, Techno_Policy.class);
        activity.startActivity(intent);

    }
}
