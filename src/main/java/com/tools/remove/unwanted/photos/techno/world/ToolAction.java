package com.tools.remove.unwanted.photos.techno.world;

/**
 * An action request for the editor's queue; the constructor's mode argument is stored as given
 * and is not checked against the action ids below.
 */
public class ToolAction {

    public static final int ACTION_CLEAR_ALL = 4;
    public static final int ACTION_UNDO = 2;
    public static final int ACTION_SAVE = 5;
    public static final int ACTION_SEND = 6;
    public static final int ACTION_GO = 3;
    public static final int ACTION_REDO = 1;
    final Techno_TouchRetouch2 activity;
    /**
     * The ids run 1 to 6 with no 0, so a mode of 0 matches none of them.
     */
    public int mode;

    public ToolAction(Techno_TouchRetouch2 activity2, int mode) {
        this.activity = activity2;
        this.mode = mode;
    }
}
