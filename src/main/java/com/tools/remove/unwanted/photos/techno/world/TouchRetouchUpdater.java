/*
 * While the editor is not busy, each run copies the native library's zoom, undo/redo and panel
 * state into the views. It also ends a finished save and drains the save and error queues.
 * zoomScale and lastPanelsVisible hold the last values seen, so views change only on a difference.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.advasoft.touchretouch.TouchRetouchLib;

/**
 * Runnable that syncs the editor UI with TouchRetouchLib. It does nothing at all while
 * retouch.m_busy is set.
 */
class TouchRetouchUpdater implements Runnable {
    /**
     * Starts at 0, so a first reading of 0 makes no setPanelsVisible call.
     */
    private int lastPanelsVisible;
    final Techno_TouchRetouch retouch;

    TouchRetouchUpdater(Techno_TouchRetouch retouch) {
        this.retouch = retouch;
    }

    public void run() {
        Integer number;
        if (!this.retouch.m_busy) {
            if (this.retouch.imageLoaded) {
                float newZoom = TouchRetouchLib.GetZoom();
                // Exact float comparison: any change in the library's zoom, however small, redraws
                // the zoom value.
                if (Techno_TouchRetouch.zoomScale != newZoom) {
                    Techno_TouchRetouch.zoomScale = newZoom;
                    this.retouch.drawZoomValue(newZoom);
                }
            }
            // A save counts as done when m_save_in_progress is still set and the editor is not
            // busy; clearing the flag makes this cleanup run once per save.
            if (!this.retouch.m_busy && this.retouch.m_save_in_progress) {
                this.retouch.enableToolButtons();
                this.retouch.findViewById(R.id.ProgressLayout).setVisibility(View.INVISIBLE);
                this.retouch.m_save_in_progress = false;
            }
            if (this.retouch.imageLoaded) {
                int undoState = TouchRetouchLib.getUndoState();
                int redoState = TouchRetouchLib.getRedoState();
                this.retouch.setUndoRedoEnabled(undoState != 0, redoState != 0);
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.retouch);
            // Defaults to true, so the panels follow the library unless the user turned this
            // preference off.
            boolean shouldHideToolbars = pref.getBoolean("pref_check_hide_toolbars", true);
            if (this.retouch.imageLoaded && shouldHideToolbars) {
                int visible = TouchRetouchLib.getPanelsVisible();
                if (visible != this.lastPanelsVisible) {
                    this.retouch.setPanelsVisible(visible != 0);
                }
                // Cached on every reading, but readings happen only while an image is loaded and
                // the preference is on.
                this.lastPanelsVisible = visible;
            }
            // Drains the whole saved-message queue, showing one save-success message for each entry.
            number = this.retouch.pollSavedMessage();
            while (number != null) {
                this.retouch.showSaveSuccess();
                number = this.retouch.pollSavedMessage();
            }
            // Drains the error-message queue, opening dialog 605 once for each queued error.
            Integer error = this.retouch.pollErrorMessage();
            while (error != null) {
                this.retouch.showDialog(605);
                error = this.retouch.pollErrorMessage();
            }
        }
    }
}
