/*
 * Handles the choice of load resolution. Option 0 queues the decoded bitmap unchanged. Options 1
 * to 3 multiply the shared inSampleSize by 2, 4 or 8, recycle the old bitmap, decode again from
 * m_current_path, and queue the smaller result. Each option shows progress first.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class SampleSizeListener implements DialogInterface.OnClickListener {
    final Techno_TouchRetouch retouch;

    SampleSizeListener(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.retouch.showProgress();
                this.retouch.queueBitmap(this.retouch.m_cur_bm);
                return;
            case 1:
                this.retouch.showProgress();
                // Multiplying rather than assigning compounds with the current value, e.g. 1
                // becomes 2, halving width and height; m_opt is static, so later decodes keep it.
                Techno_TouchRetouch.m_opt.inSampleSize *= 2;
                // Recycled before decoding so both bitmaps are not held at once; m_cur_bm is
                // unusable until it is reassigned.
                this.retouch.m_cur_bm.recycle();
                this.retouch.m_cur_bm = this.retouch.decodeBitmapSafely(Techno_TouchRetouch.m_current_path, Techno_TouchRetouch.m_opt);
                this.retouch.queueBitmap(this.retouch.m_cur_bm);
                return;
            case 2:
                this.retouch.showProgress();
                Techno_TouchRetouch.m_opt.inSampleSize *= 4;
                this.retouch.m_cur_bm.recycle();
                this.retouch.m_cur_bm = this.retouch.decodeBitmapSafely(Techno_TouchRetouch.m_current_path, Techno_TouchRetouch.m_opt);
                this.retouch.queueBitmap(this.retouch.m_cur_bm);
                return;
            case 3:
                this.retouch.showProgress();
                Techno_TouchRetouch.m_opt.inSampleSize *= 8;
                this.retouch.m_cur_bm.recycle();
                this.retouch.m_cur_bm = this.retouch.decodeBitmapSafely(Techno_TouchRetouch.m_current_path, Techno_TouchRetouch.m_opt);
                this.retouch.queueBitmap(this.retouch.m_cur_bm);
                return;
            default:
                return;
        }
    }
}
