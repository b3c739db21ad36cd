/*
 * Binds each grid cell of the exit screen to a PhotoStore item. Glide loads the image named by the
 * item's description, the title shows its file path, and a tap runs StorePromptClickListener with
 * the cell's position.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.util.ArrayList;

/**
 * Feeds the exit page grid from items (PhotoStore records); a tap on a cell asks to open the app
 * in the store.
 */
class ExitGridAdapter
extends ArrayAdapter {
    Context context;
    final Activity_Exit exitActivity;
    int layoutResId;
    ArrayList items;

    public ExitGridAdapter(Activity_Exit activity_Exit, Context context, int layoutResId, ArrayList items) {
        super(context, layoutResId, items);
        this.exitActivity = activity_Exit;
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // New cells get a holder stored as the view tag, and recycled cells reuse theirs. The
        // holder lives in the activity's shared gridHolder field, which every call overwrites.
        if (view == null) {
            view = ((Activity)this.context).getLayoutInflater().inflate(this.layoutResId, viewGroup, false);
            this.exitActivity.gridHolder = new AppItemViewHolder();
            this.exitActivity.gridHolder.icon = (ImageView)view.findViewById(R.id.bottom_icon);
            this.exitActivity.gridHolder.title = (TextView)view.findViewById(R.id.bottom_name);
            this.exitActivity.gridHolder.card = (LinearLayout)view.findViewById(R.id.app_lay);
            view.setTag(this.exitActivity.gridHolder);
        } else {
            this.exitActivity.gridHolder = (AppItemViewHolder)view.getTag();
        }
        // Each element must be a PhotoStore; any other type fails this cast.
        PhotoStore item = (PhotoStore)this.items.get(position);
        com.bumptech.glide.Glide.with(this.exitActivity).load(item.getDescription()).centerCrop().placeholder(R.drawable.icon128).crossFade().into(this.exitActivity.gridHolder.icon);
        this.exitActivity.gridHolder.title.setText(item.getFilePath());
        // A new listener is set on each bind, so a recycled card reports its current position.
        this.exitActivity.gridHolder.card.setOnClickListener(new StorePromptClickListener(this, position));
        return view;
    }
}
