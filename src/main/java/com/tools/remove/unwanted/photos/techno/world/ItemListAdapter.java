/*
 * Binds a list of PhotoStore items to rows built from layoutResource, reusing recycled rows
 * through an ItemViewHolder kept in each row's tag. Every bind loads an image with Glide from
 * getDescription(), shows getFilePath() as the label, and attaches a new ItemClickListener for
 * that position. The holder in use passes through the shared activity.frontHolder field, which
 * each getView call overwrites.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.util.ArrayList;

class ItemListAdapter extends ArrayAdapter {


    /**
     * Serves as Glide's lifecycle owner, holds frontHolder, and is read by ItemClickListener to
     * build its dialog.
     */
    final Techno_GetStartedActivity activity;
    int layoutResource;
    Context context;
    /**
     * The initial empty list is replaced in the constructor, so items and the superclass both work
     * from the data argument.
     */
    ArrayList items = new ArrayList();

    public ItemListAdapter(Techno_GetStartedActivity activity, Context context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);

        this.activity = activity;
        this.layoutResource = layoutResourceId;
        this.context = context;
        this.items = data;

    }


    /**
     * Called per visible position; inflates only when no recycled row is passed in, then binds the
     * item at position.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View row = convertView;

        if (row == null) {

            // Requires context to be an Activity; any other Context makes this cast throw on the
            // first inflation.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing parent with false uses its layout params without attaching, since the list
            // attaches the returned row itself.
            row = inflater.inflate(layoutResource, parent, false);

            // Stored on the activity and overwritten on every call, so it is valid only while this
            // call binds its row.
            activity.frontHolder = new ItemViewHolder();
            activity.frontHolder.icon = (ImageView) row.findViewById(R.id.bottom_icon);
            activity.frontHolder.name = (TextView) row.findViewById(R.id.bottom_name);
            activity.frontHolder.container = (LinearLayout) row.findViewById(R.id.app_lay);
            row.setTag(activity.frontHolder);

        } else {

            // A recycled row carries its holder in the tag, skipping the three findViewById
            // lookups.
            activity.frontHolder = (ItemViewHolder) row.getTag();

        }

        PhotoStore photoStore = (PhotoStore) items.get(position);

        // Loading the item's icon into the row
        com.bumptech.glide.Glide.with(activity).load(photoStore.getDescription()).into(activity.frontHolder.icon);
        activity.frontHolder.name.setText(photoStore.getFilePath());
        // A TextView using marquee ellipsizing scrolls only while selected.
        activity.frontHolder.name.setSelected(true);
        // A fresh listener per bind makes a recycled row open its current item: a row first bound
        // at 0 and reused for 7 gets ItemClickListener(this, 7).
        activity.frontHolder.container.setOnClickListener(new ItemClickListener(this, position));
        return row;

    }

}
