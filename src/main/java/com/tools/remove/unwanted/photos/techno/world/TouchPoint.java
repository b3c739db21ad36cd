package com.tools.remove.unwanted.photos.techno.world;

/**
 * Holds a rectangle's four edges together with its activity. The constructor does not check that
 * left is at most right or that top is at most bottom.
 */
public class TouchPoint {

    final Techno_TouchRetouch2 activity;
    public int bottom;
    public int left;
    public int right;
    public int top;

    public TouchPoint(Techno_TouchRetouch2 activity2, int left, int top, int right, int bottom) {
        this.activity = activity2;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
