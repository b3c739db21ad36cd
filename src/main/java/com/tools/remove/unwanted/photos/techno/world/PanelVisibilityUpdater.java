/*
 * Runnable that copies native retouch library state into the activity's views on each run. It
 * refreshes the zoom readout, hides a finished progress overlay, sets the undo and redo buttons,
 * toggles the tool panels, and drains the saved and error message queues. It returns at once while
 * the activity is processing. Zoom, undo/redo and panel syncing happen only once an image is
 * loaded, and lastPanelsVisible carries the panel state from one run to the next.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.preference.PreferenceManager;
import android.view.View;

import com.advasoft.touchretouch.TouchRetouchLib;

class PanelVisibilityUpdater implements Runnable {
        final Techno_TouchRetouch2 activity;
        /**
         * Starts at 0, so a first nonzero reading calls setPanelsVisible(true), while a first
         * reading of 0 triggers nothing.
         */
        private int lastPanelsVisible;

        PanelVisibilityUpdater(Techno_TouchRetouch2 t) {
			activity = t;
        }

        @Override
        public void run() {
                if (activity.isProcessing)
                    return;

                if (activity.imageLoaded) {
                        float zoom = TouchRetouchLib.GetZoom();
                        // drawZoomValue fires only when the library's zoom differs from the last
                        // value seen.
                        if (Techno_TouchRetouch2.currentZoom != zoom) {
                                Techno_TouchRetouch2.currentZoom = zoom;
                                activity.drawZoomValue(zoom);
                        }
                }

				
                // Reached only when not processing; clearing progressShown means the overlay is
                // hidden and the buttons re-enabled once per shown overlay.
                if (!activity.isProcessing && activity.progressShown) {
					activity.enableButtons();
					activity.findViewById(R.id.ProgressLayout).setVisibility(View.INVISIBLE);
					activity.progressShown = false;
                }
				
                if (activity.imageLoaded) {
                        int undo = TouchRetouchLib.getUndoState();
                        int redo = TouchRetouchLib.getRedoState();

                        activity.setUndoRedoEnabled(undo != 0, redo != 0);
                }
				
                // Panel toggling is on unless this preference is false; while it is off,
                // lastPanelsVisible is not updated.
                boolean hide_toolbars = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_check_hide_toolbars", true);

                if (activity.imageLoaded && hide_toolbars) {
                        int panelsvisible = TouchRetouchLib.getPanelsVisible();
                        if (panelsvisible != lastPanelsVisible) {

                                        activity.setPanelsVisible(panelsvisible != 0);
                        }
                        lastPanelsVisible = panelsvisible;
                }
				
                Integer msg = activity.pollSavedMessage();
                // Each queued save notice gets its own success message, and the loop ends when
                // polling returns null.
                while (msg != null) {
                        activity.showSaveSuccess();
                        msg = activity.pollSavedMessage();
                }
				
                msg = activity.pollErrorMessage();
				while (msg != null) {
					// One dialog request per queued error, whatever the Integer's value.
					activity.showDialog(605);
					msg = activity.pollErrorMessage();
				}
        }
}
