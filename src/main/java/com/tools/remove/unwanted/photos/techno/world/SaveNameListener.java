package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * Builds the output file from the name typed in the dialog and saves it in the "Remove Unwanted
 * Photo" folder on external storage.
 */
class SaveNameListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;
    private final View dialogView;

    SaveNameListener(Techno_TouchRetouch retouch, View dialogView) {
        this.retouch = retouch;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        String path = Environment.getExternalStorageDirectory() + File.separator + "Remove Unwanted Photo";
        // ".jpg" is always appended, so typing "beach" gives "beach.jpg". An empty entry gives
        // ".jpg".
        String filename = new StringBuilder(String.valueOf(((EditText) this.dialogView.findViewById(R.id.username_edit)).getText().toString())).append(".jpg").toString();
        this.retouch.outputFile = new File(path, filename);
        this.retouch.m_filename = filename;
        // If the name is taken, the file-exists dialog is shown and no save is queued.
        if (this.retouch.outputFile.exists()) {
            this.retouch.showDialog(Techno_TouchRetouch.DIALOG_FILE_EXISTS);
            return;
        }
        this.retouch.showProgress();
        // Action 5 is queued before the share screen opens.
        this.retouch.queueAction(new RetouchAction(this.retouch, RetouchAction.ACTION_SAVE));
        // If isLoaded() is true, show() is called and this method returns. The share screen is
        // then opened by TouchRetouchAdListener.onAdClosed() instead.
        if (this.retouch.interstitialAd.isLoaded()) {
            this.retouch.interstitialAd.show();
            return;
        }
        Intent shareIntent = new Intent(this.retouch, Techno_Share.class);
        shareIntent.putExtra("pathimage", Uri.fromFile(this.retouch.outputFile).toString());
        this.retouch.startActivity(shareIntent);
    }
}
