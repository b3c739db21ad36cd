/*
 * Numeric codes for the requests a screen queues through addAction, paired with the screen that
 * owns each request.
 */
package com.tools.remove.unwanted.photos.techno.world;

public class ActionCode {

    /**
     * Codes run from 1 to 6; the field below starts at 0, which matches none of them, until the
     * constructor sets it.
     */
    public static final int ACTION_REDO = 1;
    public static final int ACTION_UNDO = 2;
    public static final int ACTION_GO = 3;
    public static final int ACTION_CLEAR_ALL = 4;
    public static final int ACTION_SAVE = 5;
    public static final int ACTION_SEND = 6;

    /**
     * Read by whoever drains the action queue to pick the operation; public and non-final, so it
     * can be changed after queueing.
     */
    public int action = 0;
    final Techno_TouchRetouch1 owner;

    public ActionCode(Techno_TouchRetouch1 owner, int action) {
        this.owner = owner;
        this.action = action;
    }
}
