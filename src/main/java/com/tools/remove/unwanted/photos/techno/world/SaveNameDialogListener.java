/*
 * Handles confirmation of the save-name dialog. It builds the output file from the typed name and
 * stores it on the activity, then either asks about an existing file or starts the save. When it
 * saves, it shows the interstitial ad if one is loaded, or else opens the share screen with the
 * new file's URI.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;

class SaveNameDialogListener implements DialogInterface.OnClickListener {
		final Techno_TouchRetouch2 activity;
        private final View view;

        SaveNameDialogListener(Techno_TouchRetouch2 ac, View view) {
			activity = ac;
                this.view = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
                // The folder sits directly under external storage, and no directory is created
                // here.
                String savePath = Environment.getExternalStorageDirectory()
                                + File.separator + "Remove Unwanted Photo";
                EditText edit = (EditText) view.findViewById(R.id.username_edit);
                // .jpg is always appended, so typing beach yields beach.jpg.
                String filename = edit.getText().toString() + ".jpg";
                activity.outputFile = new File(savePath, filename);
                activity.fileName = filename;
                
                // An existing name brings up the file-exists dialog and queues no save, but
                // outputFile and fileName stay set to the new name.
                if (activity.outputFile.exists()) {
					activity.showDialog(Techno_TouchRetouch2.DIALOG_FILE_EXISTS);
                        
                } else {
                    activity.showProgress();
                    activity.addAction(new ToolAction(activity, ToolAction.ACTION_SAVE));
                    
                    // The share screen opens only when no ad is ready; when an ad is shown, this
                    // handler starts no share activity.
                    if ( activity.interstitial.isLoaded() )
                    			activity.interstitial.show();
                    else {
                              Intent i = new Intent(activity, Techno_Share.class);
                              i.putExtra("pathimage",Uri.fromFile(activity.outputFile).toString());
                              activity.startActivity(i);
                    }
                }
        }
}
