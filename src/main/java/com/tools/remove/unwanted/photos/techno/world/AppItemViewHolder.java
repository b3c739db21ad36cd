/*
 * Groups an icon, a title and a LinearLayout card as plain package-visible fields, so a list row
 * can keep its child views together.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppItemViewHolder {
    ImageView icon;
    TextView title;
    LinearLayout card;

    AppItemViewHolder() {
    }
}
