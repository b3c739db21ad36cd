/*
 * Opens a confirmation dialog for one row of ItemListAdapter, showing the item's getFilePath() as
 * the title and inside the question; "Yes" passes the item to OpenInStoreListener, and "No" closes
 * the dialog through DialogDismissListener.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

class ItemClickListener implements View.OnClickListener {

    final ItemListAdapter adapter;

    /**
     * Resolved against adapter.items only when the row is clicked, so the dialog shows whatever
     * item sits at this index at that moment.
     */
    private final int position;


    ItemClickListener(ItemListAdapter itemListAdapter, int position) {

        this.adapter = itemListAdapter;

        this.position = position;

    }

    @Override
    public void onClick(View view) {

        // The item is fetched and cast to PhotoStore three times here, once each for title,
        // message and the Yes handler.
        new AlertDialog.Builder(adapter.activity, R.style.CustomDialogTheme)
                .setTitle(((PhotoStore) adapter.items.get(position)).getFilePath())
                .setMessage("Do you want to open " + ((PhotoStore) adapter.items
                        .get(position)).getFilePath() + " in Google Play Store?")
                .setPositiveButton("Yes", new OpenInStoreListener(adapter.activity, (PhotoStore) adapter.items.get(position)))
                .setNegativeButton("No", new DialogDismissListener(this)).show();

    }
}
