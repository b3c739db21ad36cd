package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

/**
 * Item 0 keeps the current bitmap. Items 1 to 3 decode it again with inSampleSize multiplied by 2,
 * 4 or 8.
 */
class SampleSizeListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    SampleSizeListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.retouch.showProgress();
                this.retouch.queueBitmap(this.retouch.currentBitmap);
                return;
            case 1:
                this.retouch.showProgress();
                // The static inSampleSize is multiplied, not set, so the factors stack across
                // calls. For example, 1 becomes 2 and then 8 after choosing 2x and then 4x.
                Techno_TouchRetouch.decodeOptions.inSampleSize *= 2;
                // The old bitmap is recycled before decoding again to free its memory. It must not
                // be used after this line.
                this.retouch.currentBitmap.recycle();
                this.retouch.currentBitmap = Techno_TouchRetouch.access$000(this.retouch, Techno_TouchRetouch.currentPath, Techno_TouchRetouch.decodeOptions);
                this.retouch.queueBitmap(this.retouch.currentBitmap);
                return;
            case 2:
                this.retouch.showProgress();
                Techno_TouchRetouch.decodeOptions.inSampleSize *= 4;
                this.retouch.currentBitmap.recycle();
                this.retouch.currentBitmap = Techno_TouchRetouch.access$000(this.retouch, Techno_TouchRetouch.currentPath, Techno_TouchRetouch.decodeOptions);
                this.retouch.queueBitmap(this.retouch.currentBitmap);
                return;
            case 3:
                this.retouch.showProgress();
                Techno_TouchRetouch.decodeOptions.inSampleSize *= 8;
                this.retouch.currentBitmap.recycle();
                this.retouch.currentBitmap = Techno_TouchRetouch.access$000(this.retouch, Techno_TouchRetouch.currentPath, Techno_TouchRetouch.decodeOptions);
                this.retouch.queueBitmap(this.retouch.currentBitmap);
                return;
            default:
                return;
        }
    }
}
