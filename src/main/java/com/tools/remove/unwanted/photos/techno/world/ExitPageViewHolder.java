/*
 * Caches a row's icon, title and CardView, so ExitPageAdapter can reuse them through the view's
 * tag.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

class ExitPageViewHolder {
    ImageView icon;
    TextView title;
    CardView card;

    ExitPageViewHolder() {
    }
}
