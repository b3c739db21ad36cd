/*
 * Checks two list-picker screens the same way. Each is built from an intent carrying its row
 * labels, and its rows are compared with those labels. One row is then tapped through Robolectric.
 * The test expects RESULT_OK, the tapped zero-based index in the screen's static selectedItem, and
 * the screen finishing.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogScreensTest {

    /**
     * Idles the main looper first so the ListView has laid out its rows. getChildCount counts only
     * laid-out rows, so this check holds only for short lists that fit on screen, and each row
     * must be a TextView.
     */
    private static void assertRows(ListView list, String... choices) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(choices.length, list.getChildCount());
        for (int i = 0; i < choices.length; i++) {
            assertEquals(choices[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void resolutionScreenReturnsTheTappedSize() {
        // selectedItem is static and outlives a single test, so it is reset to -1, an index no row
        // has, before the tap is judged.
        Techno_DialogResolutionActivity.selectedItem = -1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Techno_DialogResolutionActivity.class)
                .putStringArrayListExtra("resol_items", new ArrayList<>(Arrays.asList("800x600", "1600x1200", "3200x2400")));
        Activity screen = Robolectric.buildActivity(Techno_DialogResolutionActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.resol_list);
        assertRows(list, "800x600", "1600x1200", "3200x2400");
        // Position 1 is the second row, 1600x1200.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, Techno_DialogResolutionActivity.selectedItem);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveScreenShowsSizeAndReturnsTheTappedChoice() {
        Techno_DialogSaveSendActivity.selectedItem = -1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Techno_DialogSaveSendActivity.class)
                .putStringArrayListExtra("save_items", new ArrayList<>(Arrays.asList("Save", "Share")))
                .putExtra("width", 640).putExtra("height", 480);
        Activity screen = Robolectric.buildActivity(Techno_DialogSaveSendActivity.class, intent).setup().get();
        // The 640 and 480 extras should end the title as " (640x480)".
        assertTrue(((TextView) screen.findViewById(R.id.save_title)).getText().toString().endsWith(" (640x480)"));
        ListView list = screen.findViewById(R.id.save_list);
        assertRows(list, "Save", "Share");
        // Position 0 is the first row, Save, so selectedItem is expected to become 0.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, Techno_DialogSaveSendActivity.selectedItem);
        assertTrue(screen.isFinishing());
    }
}
