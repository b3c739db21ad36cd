package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.FileNotFoundException;

/**
 * Shares the image and share text with any app the user picks from the chooser.
 */
class ShareButtonListener implements View.OnClickListener {
    final ImageShareActivity view;

    ShareButtonListener(ImageShareActivity view) {
        this.view = view;
    }

    public void onClick(View v) {
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        try {
            // The share text goes out with the picture, so targets that read both show them
            // together.
            share.putExtra("android.intent.extra.TEXT", this.view.shareText);
            // Shared through a MediaStore copy of the file, as ShareFacebookListener does.
            String copy = MediaStore.Images.Media.insertImage(this.view.getContentResolver(), this.view.imagePath, "I am Happy", "Share happy !");
            // insertImage answers null when the gallery refuses the copy.
            if (copy == null) {
                Toast.makeText(this.view, "Image could not be added to the gallery.", Toast.LENGTH_SHORT).show();
                return;
            }
            share.putExtra("android.intent.extra.STREAM", Uri.parse(copy));
            // Type is always JPEG, whatever format the file at imagePath has.
            share.setType("image/jpeg");
            // Lets the chosen app read the MediaStore content URI without its own storage
            // permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.view.startActivity(Intent.createChooser(share, "Share via"));
        } catch (FileNotFoundException e) {
            // insertImage throws this when imagePath cannot be opened. Its message is shown and
            // nothing is shared.
            Toast.makeText(this.view, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
