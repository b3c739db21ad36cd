package com.tools.remove.unwanted.photos.techno.world;

/**
 * Tool mode ids 1 to 6. The constructor's mode argument is stored as given and is not checked
 * against these.
 */
public class ToolAction {

    public static final int MODE_CLONE = 4;
    public static final int MODE_ERASE = 2;
    public static final int MODE_PAN = 5;
    public static final int MODE_SAVE = 6;
    public static final int MODE_SMART = 3;
    public static final int MODE_ZOOM = 1;
    final Techno_TouchRetouch2 activity;
    public int mode;

    public ToolAction(Techno_TouchRetouch2 activity2, int smart) {
        this.mode = 0;
        this.activity = activity2;
        this.mode = smart;
    }
}
