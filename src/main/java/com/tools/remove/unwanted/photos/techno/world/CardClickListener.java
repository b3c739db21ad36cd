/*
 * Handles a tap on one row card of the exit page. It shows a dialog asking whether to open the
 * row's item in Google Play Store. "Yes" hands the item to OpenInStoreListener, and "No" only
 * closes the dialog.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.AlertDialog;
import android.view.View;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

class CardClickListener
implements View.OnClickListener {
    final ExitPageAdapter adapter;
    private final int position;

    /**
     * The position is captured when ExitPageAdapter binds the row, so every click reads
     * adapter.items at that fixed index.
     */
    CardClickListener(ExitPageAdapter exitPageAdapter, int position) {
        this.adapter = exitPageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item's getFilePath() value is used as both the dialog title and the name in the
        // message, and the dialog uses the exit activity as its context.
        new AlertDialog.Builder(this.adapter.exitActivity, R.style.CustomDialogTheme)
                .setTitle(((PhotoStore)this.adapter.items.get(this.position)).getFilePath())
                .setMessage("Do you want to open " + ((PhotoStore)this.adapter.items.get(this.position)).getFilePath() + " in Google Play Store?")
                .setPositiveButton("Yes", new OpenInStoreListener(this.adapter.exitActivity, (PhotoStore)this.adapter.items.get(this.position))).setNegativeButton("No", new CardDialogDismissListener(this)).show();
    }
}
