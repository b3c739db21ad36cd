/*
 * Dialog click handler holding a Techno_TouchRetouch2 activity; its onClick is empty, so any
 * button leaves state unchanged.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
        final Techno_TouchRetouch2 activity;

        NoopDialogListener( Techno_TouchRetouch2 ac ) {
			activity = ac;
		}

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
}
