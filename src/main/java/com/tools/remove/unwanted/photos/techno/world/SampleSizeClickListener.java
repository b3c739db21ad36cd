/*
 * Handles the resolution choice for a loaded picture. Item 0 keeps the current bitmap. Items 1 to
 * 3 multiply the shared static decode options' inSampleSize, recycle the current bitmap, decode
 * the file at imagePath again with those options, and pass the result to addBitmap. Progress is
 * shown first in each case.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class SampleSizeClickListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch1 owner;

    SampleSizeClickListener(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // Full
                owner.showProgress();
                // Full resolution reuses the bitmap already decoded, with no second decode.
                owner.addBitmap(owner.currentBitmap);
                break;
            }
            case 1: {
                // Half
                owner.showProgress();
                // The factor is multiplied into the static value as it stands; starting from 1 it
                // becomes 2, and the decoder returns about half the width and half the height.
                Techno_TouchRetouch1.decodeOptions.inSampleSize *= 2;
                // The old bitmap is recycled before decoding so its memory is released first; it
                // must not be used again afterwards.
                owner.currentBitmap.recycle();
                owner.currentBitmap = owner.decodeBitmap(Techno_TouchRetouch1.imagePath, Techno_TouchRetouch1.decodeOptions);
                owner.addBitmap(owner.currentBitmap);
                break;
            }
            case 2: {

                owner.showProgress();
                // Starting from 1, the factor becomes 4, so each side comes out at about a quarter
                // of its size.
                Techno_TouchRetouch1.decodeOptions.inSampleSize *= 4;
                owner.currentBitmap.recycle();
                owner.currentBitmap = owner.decodeBitmap(Techno_TouchRetouch1.imagePath, Techno_TouchRetouch1.decodeOptions);
                owner.addBitmap(owner.currentBitmap);
                break;
            }
            case 3: {
                // 1/8
                owner.showProgress();
                // Starting from 1, the factor becomes 8, so each side comes out at about an eighth
                // of its size.
                Techno_TouchRetouch1.decodeOptions.inSampleSize *= 8;
                owner.currentBitmap.recycle();
                owner.currentBitmap = owner.decodeBitmap(Techno_TouchRetouch1.imagePath, Techno_TouchRetouch1.decodeOptions);
                owner.addBitmap(owner.currentBitmap);
                break;
            }
        }
    }
}
