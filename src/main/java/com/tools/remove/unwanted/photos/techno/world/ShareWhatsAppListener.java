/*
 * Sends the image and shareText straight to WhatsApp through ACTION_SEND. startActivity throws
 * ActivityNotFoundException when no matching activity exists, which shows a not-found toast; any
 * other exception shows its own message.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ShareWhatsAppListener implements View.OnClickListener {
    final ImageShareActivity view;

    ShareWhatsAppListener(ImageShareActivity view) {
        this.view = view;
    }

    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("image/*");
            sendIntent.putExtra("android.intent.extra.TEXT", this.view.shareText);
            // Uri.parse takes imagePath as stored and does no path-to-file conversion, unlike
            // Uri.fromFile.
            sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse(this.view.imagePath));
            this.view.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.view, "Whatsapp App is not Found", Toast.LENGTH_SHORT).show();
        } catch(Exception e) {
            Toast.makeText(this.view, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
