package com.tools.remove.unwanted.photos.techno.world;

/**
 * An action request for the owner's queue; the action field holds one of the constants below, and
 * 0 means none was set.
 */
public class ActionCode {

    public static final int ACTION_1 = 1;
    public static final int ACTION_2 = 2;
    public static final int ACTION_3 = 3;
    public static final int ACTION_4 = 4;
    public static final int ACTION_5 = 5;
    public static final int ACTION_6 = 6;

    public int action = 0;
    final Techno_TouchRetouch1 owner;

    public ActionCode(Techno_TouchRetouch1 owner, int action) {
        this.owner = owner;
        this.action = action;
    }
}
