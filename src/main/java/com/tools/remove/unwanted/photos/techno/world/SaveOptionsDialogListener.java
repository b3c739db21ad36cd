/*
 * Handles the save-options list. Item 0 opens the name dialog, items 1 and 2 both show the
 * progress overlay and queue the same send action, and other positions do nothing.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;

class SaveOptionsDialogListener implements DialogInterface.OnClickListener {
        final Techno_TouchRetouch2 activity;

        SaveOptionsDialogListener(Techno_TouchRetouch2 ac) {
			activity = ac;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        		switch (which) {
        		case 0:
					activity.showDialog(Techno_TouchRetouch2.DIALOG_SAVE_NAME);
					break;
					
        		case 1:
                    activity.showProgress();
                    activity.addAction(new ToolAction(activity, ToolAction.ACTION_SEND));
					break;

        		case 2:
                    activity.showProgress();
                    activity.addAction(new ToolAction(activity, ToolAction.ACTION_SEND));
					break;
        		}

        }
}
