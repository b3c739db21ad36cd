/*
 * Handles the choice of how far to shrink a loaded picture. It either keeps the current bitmap or
 * decodes the image again at a coarser sample size before handing the bitmap to the activity's
 * addBitmap.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class SampleSizeListener2 implements DialogInterface.OnClickListener {

    final Techno_TouchRetouch2 activity;

    SampleSizeListener2(Techno_TouchRetouch2 activity2) {
        activity = activity2;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen item's index. Any other value, such as a button constant, falls to
        // default and changes nothing.
        switch (which) {
            case 0:
                activity.showProgress();
                activity.addBitmap(activity.currentBitmap);
                return;
            case 1:
                this.activity.showProgress();
                // The multiplier applies to the shared static options, so the value compounds. If
                // inSampleSize was 2, it becomes 4, and the decode keeps about a quarter of the
                // width and height.
                Techno_TouchRetouch2.decodeOptions.inSampleSize *= 2;
                // The old bitmap is freed before the new decode, so both never sit in memory
                // together. After this line the old bitmap must not be drawn.
                activity.currentBitmap.recycle();
                activity.currentBitmap = activity.decodeBitmap(Techno_TouchRetouch2.imagePath, Techno_TouchRetouch2.decodeOptions);
                activity.addBitmap(activity.currentBitmap);
                return;
            case 2:
                activity.showProgress();
                Techno_TouchRetouch2.decodeOptions.inSampleSize *= 4;
                activity.currentBitmap.recycle();
                activity.currentBitmap = activity.decodeBitmap(Techno_TouchRetouch2.imagePath, Techno_TouchRetouch2.decodeOptions);
                activity.addBitmap(activity.currentBitmap);
                return;
            case 3:
                activity.showProgress();
                Techno_TouchRetouch2.decodeOptions.inSampleSize *= 8;
                activity.currentBitmap.recycle();
                activity.currentBitmap = activity.decodeBitmap(Techno_TouchRetouch2.imagePath, Techno_TouchRetouch2.decodeOptions);
                activity.addBitmap(activity.currentBitmap);
                return;
            default:
                return;
        }
    }
}
