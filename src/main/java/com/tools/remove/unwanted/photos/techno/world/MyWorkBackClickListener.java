/*
 * Click handler for the creations list's back control that behaves like pressing the system Back
 * key.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;

class MyWorkBackClickListener implements View.OnClickListener {
    final Techno_MyWork work;

    MyWorkBackClickListener(Techno_MyWork work) {
        this.work = work;
    }

    public void onClick(View v) {
        this.work.onBackPressed();
    }
}
