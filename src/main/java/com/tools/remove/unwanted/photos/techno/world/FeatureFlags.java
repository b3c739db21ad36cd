/*
 * Exposes one boolean constant that is fixed to true at compile time.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class FeatureFlags {
    public static final boolean enabled = true;
}
