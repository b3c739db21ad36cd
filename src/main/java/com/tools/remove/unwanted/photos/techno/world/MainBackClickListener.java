/*
 * Click handler for the main screen's back control that behaves like pressing the system Back key.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;

class MainBackClickListener implements View.OnClickListener {
    final Techno_Main main;

    MainBackClickListener(Techno_Main main) {
        this.main = main;
    }

    public void onClick(View v) {
        this.main.onBackPressed();
    }
}
