/*
 * ArrayAdapter for Techno_DialogResolutionActivity whose only change is that just the last row is
 * enabled.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

class ResolutionAdapter extends ArrayAdapter {

    final Techno_DialogResolutionActivity activity;

    public ResolutionAdapter(Techno_DialogResolutionActivity activity, Context context, int resource, List objects) {

        super(context, resource, objects);

        this.activity = activity;

    }

    @Override
    public boolean isEnabled(int position) {
        // With 5 items only position 4 is enabled; with an empty list getCount() - 1 is -1, so no
        // position matches.
        return position == (getCount() - 1);
    }

}
