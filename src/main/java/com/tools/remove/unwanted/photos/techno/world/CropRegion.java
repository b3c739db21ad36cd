/*
 * Mutable holder for a rectangle given as an origin point and a size along each axis, tied to its
 * owning screen.
 */
package com.tools.remove.unwanted.photos.techno.world;

public class CropRegion {
    final Techno_TouchRetouch1 owner;
    public int originX;
    public int originY;

    /**
     * Sizes are stored exactly as passed; the constructor does not check them for negative values.
     */
    public int sizeX;
    public int sizeY;

    public CropRegion(Techno_TouchRetouch1 owner, int originX, int originY, int sizeX, int sizeY) {
        this.owner = owner;
        this.originX = originX;
        this.originY = originY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }
}
