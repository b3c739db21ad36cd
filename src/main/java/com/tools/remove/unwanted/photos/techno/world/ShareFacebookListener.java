/*
 * Shares the image at imagePath, along with shareText, to the Facebook app. It checks that the
 * package is present, copies the file into the media store with insertImage, and sends ACTION_SEND
 * with the new content URI and read permission granted. Every failure ends in a toast.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.FileNotFoundException;

class ShareFacebookListener implements View.OnClickListener {
    final ImageShareActivity view;

    ShareFacebookListener(ImageShareActivity view) {
        this.view = view;
    }

    public void onClick(View v) {
        // A null launch intent means the package is missing or has no launchable activity, so the
        // user gets a toast instead of a send.
        if (this.view.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            Intent share = new Intent();
            share.setAction("android.intent.action.SEND");
            share.setPackage("com.facebook.katana");
            try {
                share.putExtra("android.intent.extra.TEXT", this.view.shareText);
                String copy = MediaStore.Images.Media.insertImage(this.view.getContentResolver(), this.view.imagePath, "I am Happy", "Share happy !");
                // insertImage answers null when the gallery refuses the copy.
                if (copy == null) {
                    Toast.makeText(this.view, "Image could not be added to the gallery.", Toast.LENGTH_SHORT).show();
                    return;
                }
                share.putExtra("android.intent.extra.STREAM", Uri.parse(copy));
                share.setType("image/jpeg");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.view.startActivity(share);
            } catch (FileNotFoundException e) {
                Toast.makeText(this.view, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.view, "Facebook App is not Found.", Toast.LENGTH_SHORT).show();
        }
    }
}
