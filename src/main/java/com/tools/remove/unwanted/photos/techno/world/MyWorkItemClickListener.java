/*
 * Stores the tapped index in work.position before calling openCreation, so later callbacks such as
 * the ad listener read the same index.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.view.View;
import android.widget.AdapterView;

class MyWorkItemClickListener implements AdapterView.OnItemClickListener {
    final Techno_MyWork work;

    MyWorkItemClickListener(Techno_MyWork work) {
        this.work = work;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.work.position = i;
        this.work.openCreation(this.work.position);
    }
}
