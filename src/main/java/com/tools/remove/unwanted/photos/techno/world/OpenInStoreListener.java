package com.tools.remove.unwanted.photos.techno.world;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

/**
 * Yes button of the "open in Google Play Store?" dialogs: opens the store page of the item's
 * package (kept in its thumbnail path), or shows a toast when no store app takes it.
 */
class OpenInStoreListener implements DialogInterface.OnClickListener {
    /**
     * Used to start the store activity and to show the toast.
     */
    final Context context;
    private final PhotoStore item;

    OpenInStoreListener(Context context, PhotoStore item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + item.getThumbnailPath())));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
