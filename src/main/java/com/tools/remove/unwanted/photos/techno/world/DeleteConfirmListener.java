/*
 * Confirm handler for deleting a saved creation: deletes the file at the viewer's imagePath, shows
 * a toast only if File.delete returned true, and finishes the viewer either way.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (new File(this.owner.view.imagePath).delete()) {
            Toast.makeText(this.owner.view, "Creation deleted.", Toast.LENGTH_SHORT).show();
        }
        this.owner.view.finish();
    }
}
