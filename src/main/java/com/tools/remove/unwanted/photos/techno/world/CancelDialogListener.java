/*
 * Dialog button handler bound to a Techno_TouchRetouch2 activity; its onClick takes no action,
 * whatever button index it receives.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
        final Techno_TouchRetouch2 activity;

        CancelDialogListener( Techno_TouchRetouch2 ac ) {
			activity = ac;
		}

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
}
