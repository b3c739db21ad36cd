/*
 * Stand-in for the ad SDK's AdRequest: a plain value that the app builds and hands to a load call.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** The SDK's code for "the request was fine but no ad was there to serve". */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
