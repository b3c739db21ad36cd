/*
 * Declares an empty final class with no fields or methods.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class Placeholder {
}
