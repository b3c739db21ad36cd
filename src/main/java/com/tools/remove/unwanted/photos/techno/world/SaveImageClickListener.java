/*
 * Handles the save-name dialog: builds the output file from a folder on external storage plus the
 * typed name with ".jpg". An existing name opens the file-exists dialog. Otherwise a save is
 * queued, and the share screen is opened either right away or, if an interstitial ad is loaded,
 * after that ad closes through ShareAdListener2.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;

class SaveImageClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;
    /**
     * The dialog's inflated layout, which holds the name field read on click.
     */
    private final View dialogView;

    SaveImageClickListener(Techno_TouchRetouch1 owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String path = Environment.getExternalStorageDirectory() + File.separator + "Remove Unwanted Photo";
        String fileName = ((EditText) dialogView.findViewById(R.id.username_edit)).getText().toString() + ".jpg";
        // outputFile and fileName are stored on the owner before the existence check, so the
        // file-exists dialog and the queued save both see this name.
        owner.outputFile = new File(path, fileName);
        owner.fileName = fileName;
        // An existing file shows the file-exists dialog instead of saving; the save is queued only when the
        // name is free.
        if (owner.outputFile.exists()) {
            owner.showDialog(Techno_TouchRetouch1.DIALOG_FILE_EXISTS);
        } else {
            owner.showProgress();
            owner.addAction(new ActionCode(owner, ActionCode.ACTION_SAVE));

            // With a loaded ad, only the ad is shown here; ShareAdListener2.onAdClosed then opens
            // the share screen with the same outputFile.
            if (owner.interstitialAd.isLoaded()) {
                owner.interstitialAd.show();

            } else {
                // The share screen starts straight after the save is queued, without waiting for
                // the save to finish.
                final Intent intent = new Intent(owner, Techno_Share.class);
                intent.putExtra("pathimage", Uri.fromFile(owner.outputFile).toString());
                owner.startActivity(intent);
            }
        }
    }
}
