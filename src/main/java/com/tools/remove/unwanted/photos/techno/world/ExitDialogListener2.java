/*
 * Confirms exit: it stops the activity's timer and clears the loaded-image flag, then finishes
 * with result code 1 if a result was pending, otherwise 0.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class ExitDialogListener2 implements DialogInterface.OnClickListener {
		final Techno_TouchRetouch2 activity;
        ExitDialogListener2( Techno_TouchRetouch2 ac ) {
			activity = ac;
		}

        @Override
        public void onClick(DialogInterface dialog, int which) {
			activity.stopTimer();
			// imageLoaded is static, so this reset is also seen by any later instance.
			Techno_TouchRetouch2.imageLoaded = false;
			if (activity.resultPending) {
				activity.resultPending = false;
				activity.setResult(1);
				activity.finish();
			} else {			
				activity.setResult(0);
				activity.finish();
			}
        }
}
