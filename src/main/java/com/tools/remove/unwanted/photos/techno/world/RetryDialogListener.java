/*
 * Retry handler: on click it shows the progress overlay and queues another save ToolAction for the
 * activity.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
        final Techno_TouchRetouch2 activity;

        RetryDialogListener( Techno_TouchRetouch2 ac ) {
			activity = ac;
		}

        @Override
        public void onClick(DialogInterface dialog, int which) {
                activity.showProgress();
                activity.addAction(new ToolAction(activity, ToolAction.ACTION_SAVE));
        }
}
