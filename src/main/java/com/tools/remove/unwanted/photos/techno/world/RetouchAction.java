/*
 * Pairs an editor with an action code for queueAction; the constants name the codes, e.g.
 * ACTION_SAVE is 5.
 */
package com.tools.remove.unwanted.photos.techno.world;

public class RetouchAction {
    public static final int ACTION_SAVE = 5;
    public static final int ACTION_CLEAR_ALL = 4;
    public static final int ACTION_REDO = 1;
    public static final int ACTION_SEND = 6;
    public static final int ACTION_GO = 3;
    public static final int ACTION_UNDO = 2;
    /**
     * The default 0 matches no named action, but the constructor always overwrites it.
     */
    public int code = 0;
    final Techno_TouchRetouch retouch;

    public RetouchAction(Techno_TouchRetouch retouch, int code) {
        this.retouch = retouch;
        this.code = code;
    }
}
