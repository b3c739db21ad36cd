/*
 * Fills the exit page list with one card per PhotoStore item. getView inflates a row only when it
 * has no recycled view, and caches the row's views in an ExitPageViewHolder stored as the view's
 * tag. It then loads the item's image, sets its text and attaches a CardClickListener for that
 * position. The holder is kept in the shared field exitActivity.listHolder, so that field always
 * refers to whichever row was bound last.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.util.ArrayList;

class ExitPageAdapter
extends ArrayAdapter {
    Context context;
    final Activity_Exit exitActivity;
    int layoutResId;
    ArrayList items;

    /**
     * The same list is given to the ArrayAdapter superclass and kept in items, so
     * CardClickListener reads the items the adapter shows.
     */
    public ExitPageAdapter(Activity_Exit activity_Exit, Context context, int layoutResId, ArrayList items) {
        super(context, layoutResId, items);
        this.items = new ArrayList();
        this.exitActivity = activity_Exit;
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A null view means there is no recycled row, so a new one is inflated and its views are
        // looked up once.
        if (view == null) {
            view = ((Activity)this.context).getLayoutInflater().inflate(this.layoutResId, viewGroup, false);
            this.exitActivity.listHolder = new ExitPageViewHolder();
            this.exitActivity.listHolder.icon = (ImageView)view.findViewById(R.id.exit_page_appicon);
            this.exitActivity.listHolder.title = (TextView)view.findViewById(R.id.exit_page_appname);
            this.exitActivity.listHolder.card = (CardView)view.findViewById(R.id.card_view1);
            view.setTag(this.exitActivity.listHolder);
        } else {
            // A recycled row already carries its holder as a tag, which avoids repeated
            // findViewById calls.
            this.exitActivity.listHolder = (ExitPageViewHolder)view.getTag();
        }
        PhotoStore item = (PhotoStore)this.items.get(position);
        // Glide loads the image from the value returned by getDescription(), centre-cropped, and
        // shows icon128 until that load finishes.
        com.bumptech.glide.Glide.with(this.exitActivity).load(item.getDescription()).centerCrop().placeholder(R.drawable.icon128).crossFade().into(this.exitActivity.listHolder.icon);
        this.exitActivity.listHolder.title.setText(item.getFilePath());
        this.exitActivity.listHolder.title.setTextSize(18.0f);
        // A new listener is set on every bind, because a recycled card would otherwise keep the
        // position of its earlier row.
        this.exitActivity.listHolder.card.setOnClickListener(new CardClickListener(this, position));
        return view;
    }
}
