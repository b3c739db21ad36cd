/*
 * Handles a tap on one cell of ExitGridAdapter. It reads outer.context and outer.items to build a
 * confirmation dialog for the item at a fixed position. "Yes" passes that item to
 * OpenInStoreListener, and "No" hands the dialog to StorePromptDismissListener, which closes it.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.AlertDialog;
import android.view.View;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

class StorePromptClickListener
implements View.OnClickListener {
    final ExitGridAdapter outer;
    private final int position;

    /**
     * The position is fixed when the listener is made, so each click reads outer.items again at
     * that index.
     */
    StorePromptClickListener(ExitGridAdapter exitGridAdapter, int position) {
        this.outer = exitGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item's getFilePath() value is shown as the title and in the question, and the
        // adapter's context is used to show the dialog.
        new AlertDialog.Builder(this.outer.context, R.style.CustomDialogTheme)
                .setTitle(((PhotoStore)this.outer.items.get(this.position)).getFilePath())
                .setMessage("Do you want to open " + ((PhotoStore)this.outer.items.get(this.position)).getFilePath() + " in Google Play Store?")
                .setPositiveButton("Yes", new OpenInStoreListener(this.outer.context, (PhotoStore)this.outer.items.get(this.position))).setNegativeButton("No", new StorePromptDismissListener(this)).show();
    }
}
