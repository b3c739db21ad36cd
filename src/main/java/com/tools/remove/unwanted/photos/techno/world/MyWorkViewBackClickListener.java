/*
 * Click handler for the creation viewer's back control that behaves like pressing the system Back
 * key.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;

class MyWorkViewBackClickListener implements View.OnClickListener {
    final Techno_MyWorkView view;

    MyWorkViewBackClickListener(Techno_MyWorkView view) {
        this.view = view;
    }

    public void onClick(View v) {
        this.view.onBackPressed();
    }
}
