package com.tools.remove.unwanted.photos.techno.world;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen that shows a saved picture and sends it on (Techno_Share, Techno_MyWorkView): the
 * picture's file path and the share text that its share buttons read when tapped.
 */
public abstract class ImageShareActivity extends AppCompatActivity {
    /**
     * Both fields stay null until a subclass assigns them.
     */
    String imagePath;
    String shareText;
}
