/*
 * Holds one grid cell's label, image and layout views, so PhotoGridAdapter can take them from the
 * view tag instead of calling findViewById again on a recycled view.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder 
{
    TextView text;
    ImageView image;
    RelativeLayout layout;
 }
