/*
 * Timer task that reads the native library's undo and redo states and enables each button when its
 * state is nonzero; it runs on the Timer's own thread, not the UI thread.
 */
package com.tools.remove.unwanted.photos.techno.world;

import com.advasoft.touchretouch.TouchRetouchLib;

import java.util.TimerTask;

class UndoRedoStateTask2 extends TimerTask {
        final Techno_TouchRetouch1 retouch;
        private Techno_TouchRetouch1 activity;

        public UndoRedoStateTask2(Techno_TouchRetouch1 x, Techno_TouchRetouch1 activity) {
			this.retouch = x;
            this.activity = activity;
        }

        @Override
        public void run() {
                int undo = TouchRetouchLib.getUndoState();
                int redo = TouchRetouchLib.getRedoState();
                
                activity.setUndoRedoEnabled(undo != 0, redo != 0);
        }
}
