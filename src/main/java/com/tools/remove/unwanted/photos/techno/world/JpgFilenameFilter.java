/*
 * File name filter for listing creations that accepts any name ending in .jpg in any letter case,
 * such as a.JPG; the directory is not checked.
 */
package com.tools.remove.unwanted.photos.techno.world;

import java.io.File;
import java.io.FilenameFilter;

class JpgFilenameFilter implements FilenameFilter {
    final Techno_MyWork work;

    JpgFilenameFilter(Techno_MyWork work) {
        this.work = work;
    }

    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".jpg");
    }
}
