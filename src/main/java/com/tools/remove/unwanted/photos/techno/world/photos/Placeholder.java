/*
 * Empty class with no fields or methods.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

public class Placeholder {
}
