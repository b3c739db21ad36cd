/*
 * Exit-screen click handler that starts the get-started activity and then finishes the exit
 * screen, so Back no longer returns to it.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.view.View;

class ExitGetStartedListener implements View.OnClickListener {
    final Activity_Exit exit;

    ExitGetStartedListener(Activity_Exit exit) {
        this.exit = exit;
    }

    public void onClick(View v) {
        this.exit.startActivity(new Intent(this.exit, Techno_GetStartedActivity.class));
        this.exit.finish();
    }
}
