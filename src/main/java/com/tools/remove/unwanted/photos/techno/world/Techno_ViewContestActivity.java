package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the share copy an editor has written (extra "FinishPicturePath", a file path).
 */
public class Techno_ViewContestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // decodeFile answers null for a path it cannot read or decode, and the view is then left
        // empty.
        setContentView(R.layout.view_contest);
        ((ImageView) findViewById(R.id.contestPicView)).setImageBitmap(
                BitmapFactory.decodeFile(getIntent().getStringExtra("FinishPicturePath")));
    }
}
