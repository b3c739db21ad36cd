/*
 * Periodic UI sync from the retouch library into the owner screen. When the owner is not
 * processing, it updates the zoom readout, ends a finished save by re-enabling the tools and
 * hiding progress, sets undo/redo enablement, mirrors the panel visibility, and drains the owner's
 * saved and error message queues. Panel visibility is compared with the value from the previous
 * run, kept in this task.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.preference.PreferenceManager;
import android.view.View;

import com.advasoft.touchretouch.TouchRetouchLib;

class ToolbarRefreshTask implements Runnable {
    /**
     * Starts at 0, so the first non-zero value from the library calls setPanelsVisible(true),
     * while a first value of 0 makes no call.
     */
    private int lastPanelsVisible;
    final Techno_TouchRetouch1 owner;

    ToolbarRefreshTask(Techno_TouchRetouch1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // Nothing is refreshed while the owner reports processing, so the library is not queried
        // during that work.
        if (!owner.processing) {
            // Zoom factor
            if (owner.imageLoaded) {
                float newZoom = TouchRetouchLib.GetZoom();
                // Redrawing only on change; for example, moving from 1.0 to 2.0 redraws once, and
                // later runs at 2.0 do nothing.
                if (Techno_TouchRetouch1.zoomScale != newZoom) {
                    Techno_TouchRetouch1.zoomScale = newZoom;
                    owner.drawZoomValue(newZoom);
                }
            }

            // Saving progress
            if (!owner.processing) {
                // saveInProgress, when set and no longer processing, means the save has finished,
                // so the tool buttons and progress overlay are restored once and the flag is
                // cleared.
                if (owner.saveInProgress) {
                    owner.enableToolButtons();
                    owner.findViewById(R.id.ProgressLayout).setVisibility(View.INVISIBLE);
                    owner.saveInProgress = false;
                }
            }

            // Undo/redo state
            if (owner.imageLoaded) {
                int undoState = TouchRetouchLib.getUndoState();
                int redoState = TouchRetouchLib.getRedoState();
                // A state of 0 disables the button; any other value enables it.
                owner.setUndoRedoEnabled(undoState != 0, redoState != 0);
            }

            // Panels visibility
            boolean hideToolbars = PreferenceManager.getDefaultSharedPreferences(owner).getBoolean("pref_check_hide_toolbars", true);
            if (owner.imageLoaded && hideToolbars) {
                int currentPanelsVisible = TouchRetouchLib.getPanelsVisible();
                if (currentPanelsVisible != lastPanelsVisible)
                    owner.setPanelsVisible(currentPanelsVisible != 0);
                // Stored even when unchanged, so the next run compares against the latest value.
                lastPanelsVisible = currentPanelsVisible;
            }

            // Each queued saved message shows the success notice once; the loop stops when the
            // poll returns null.
            for (Integer result = owner.pollSavedMessage(); result != null; result = owner.pollSavedMessage()) {
                owner.showSaveSuccess();
            }

            // Each queued error opens dialog 605 once, until the error queue is empty.
            for (Integer result = owner.pollErrorMessage(); result != null; result = owner.pollErrorMessage()) {
                owner.showDialog(605);
            }
        }
    }
}
