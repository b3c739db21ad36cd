/*
 * Caches a row's icon, label and clickable container so recycled rows skip view lookups.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {

    ImageView icon;
    TextView name;
    LinearLayout container;
}
