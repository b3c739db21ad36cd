/*
 * Bounds stores the four integer edges of a rectangle together with the Techno_TouchRetouch
 * instance it was made for.
 */
package com.tools.remove.unwanted.photos.techno.world;

public class Bounds {
    final Techno_TouchRetouch retouch;
    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * Arguments come in left, top, right, bottom order, which differs from the order the fields
     * are declared in.
     */
    public Bounds(Techno_TouchRetouch retouch, int l, int t, int r, int b) {
        this.retouch = retouch;
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
    }
}
