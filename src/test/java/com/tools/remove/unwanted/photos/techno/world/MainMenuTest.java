/*
 * Checks the main menu's tools. Each of the three opens an image chooser, and the picture picked
 * there is handed to that tool's editor. The creations button opens the saved-work screen, and the
 * arrow or back closes the menu.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Taps a tool, checks the image chooser it opens, picks the picture there; returns the editor opened. */
    private static Intent pick(Techno_Main menu, int button, Uri picture) {
        menu.findViewById(button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        // Feeds the chosen picture back as an OK result for the chooser's request, as if the user
        // had picked it.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The result handler then starts the editor, also for a result, with the picked picture's
        // URI as its data.
        Intent editor = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(picture, editor.getData());
        return editor;
    }

    @Test
    public void eachToolOpensItsEditorOnThePickedImage_removeAfterBrushToo() {
        Techno_Main menu = Robolectric.buildActivity(Techno_Main.class).setup().get();
        // A real JPEG written to disk, so the URI points at a file that exists.
        Uri picture = Uri.fromFile(MyWorkTest.writePicture("picked.jpg"));
        // Brush, remove and clone each map to their own editor class, checked one after another on
        // the same menu.
        assertEquals(Techno_TouchRetouch1.class.getName(), pick(menu, R.id.brush_btn, picture).getComponent().getClassName());
        assertEquals(Techno_TouchRetouch.class.getName(), pick(menu, R.id.remove_btn, picture).getComponent().getClassName());
        assertEquals(Techno_TouchRetouch2.class.getName(), pick(menu, R.id.clone_btn, picture).getComponent().getClassName());
    }

    @Test
    public void creationsOpensMyWork() {
        Techno_Main menu = Robolectric.buildActivity(Techno_Main.class).setup().get();
        menu.findViewById(R.id.creation_btn).performClick();
        assertEquals(Techno_MyWork.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arrowAndBackCloseTheMenu() {
        Techno_Main menu = Robolectric.buildActivity(Techno_Main.class).setup().get();
        menu.findViewById(R.id.arrow).performClick();
        assertTrue(menu.isFinishing());
        // A second menu is built for back because the first is already finishing after the arrow.
        Techno_Main again = Robolectric.buildActivity(Techno_Main.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
