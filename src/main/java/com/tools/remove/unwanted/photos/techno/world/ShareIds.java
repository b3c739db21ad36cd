/*
 * Holds one id, written in decimal; in hex it is 0x7f0e0000.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class ShareIds {

    public static final int share = 2131623936;
}
