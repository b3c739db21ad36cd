/*
 * Timer task that reads the retouch library's undo and redo states and enables the matching
 * buttons on the target screen.
 */
package com.tools.remove.unwanted.photos.techno.world;

import com.advasoft.touchretouch.TouchRetouchLib;

import java.util.TimerTask;

class UndoRedoStateTask extends TimerTask {
    final Techno_TouchRetouch owner;
    private Techno_TouchRetouch target;

    public UndoRedoStateTask(Techno_TouchRetouch owner, Techno_TouchRetouch target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        // A state of 0 disables the button and any other value enables it; the update runs on the
        // Timer's thread.
        int undoState = TouchRetouchLib.getUndoState();
        int redoState = TouchRetouchLib.getRedoState();
        target.setUndoRedoEnabled(undoState != 0, redoState != 0);
    }
}
