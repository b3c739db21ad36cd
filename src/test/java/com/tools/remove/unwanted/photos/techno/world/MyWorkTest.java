/*
 * Checks the saved-work gallery, which lists pictures from the app folder on external storage.
 * folder and writePicture create real JPEG files there and are also used by other tests. open
 * builds the screen and idles the main looper so its listing is shown. Tests cover which names are
 * listed, their date captions, the empty and unlistable cases, and the viewer opened on tap, with
 * or without an interstitial ad first.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    /**
     * The result of mkdirs is ignored, so an already existing folder is fine.
     */
    static File folder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Remove Unwanted Photo");
        dir.mkdirs();
        return dir;
    }

    /** A 40x30 JPEG picture written into the app's folder. */
    static File writePicture(String name) {
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file gets the same JPEG bytes whatever its name, so the gallery can only tell
            // files apart by name.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Rethrown unchecked so callers need not declare IOException.
            throw new AssertionError(e);
        }
        return file;
    }

    private static Techno_MyWork open() {
        Techno_MyWork work = Robolectric.buildActivity(Techno_MyWork.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return work;
    }

    @After
    public void noAdFill() {
        InterstitialAd.setFillForTest(false);
    }

    @Test
    public void listsOnlyJpgNamesCaptionedWithDate_tapOpensViewer() {
        File lower = writePicture("first.jpg");
        File upper = writePicture("SECOND.JPG");
        writePicture("third.png");
        writePicture("fourth.jpeg");
        // Distinct modification times give the two listed files different captions.
        lower.setLastModified(1500000000000L);
        upper.setLastModified(1600000000000L);
        Techno_MyWork work = open();
        GridView grid = (GridView) work.findViewById(R.id.mywork_gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.mywork_noimage).getVisibility());
        // Only the .jpg names, in either case, are listed; the .png and .jpeg files are left out,
        // giving two cells.
        assertEquals(2, grid.getChildCount());
        // The caption format expected under each cell, applied in the default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
        // Sets of path plus caption, so the test does not depend on the order the cells come in.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            shown.add(((PhotoItem) grid.getItemAtPosition(i)).getPath() + " "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText());
        }
        Set<String> expected = new HashSet<>();
        expected.add(lower.getAbsolutePath() + " " + format.format(new Date(lower.lastModified())));
        expected.add(upper.getAbsolutePath() + " " + format.format(new Date(upper.lastModified())));
        assertEquals(expected, shown);

        // Tapping a cell starts the viewer with that cell's path under "imgPath".
        shadowOf(grid).performItemClick(1);
        assertEquals(((PhotoItem) grid.getItemAtPosition(1)).getPath(),
                shadowOf(work).getNextStartedActivity().getStringExtra("imgPath"));
    }

    @Test
    public void emptyOrUnlistableFolderShowsNoImageText() throws IOException {
        // folder() creates the folder, still empty, for the first pass.
        File notAFolder = folder();
        for (int pass = 0; pass < 2; pass++) {
            Techno_MyWork work = open();
            assertEquals(View.GONE, work.findViewById(R.id.mywork_gridView).getVisibility());
            TextView empty = (TextView) work.findViewById(R.id.mywork_noimage);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(work.getString(R.string.no_creations), empty.getText().toString());
            // Then a file stands where the folder should be: it exists but cannot be listed.
            notAFolder.delete();
            notAFolder.createNewFile();
        }
    }

    @Test
    public void tapWithLoadedAdOpensViewerWhenAdCloses() {
        File picture = writePicture("only.jpg");
        InterstitialAd.setFillForTest(true);
        Techno_MyWork work = open();
        // With an ad loaded, the tap shows the ad and holds back the viewer until idling lets the
        // ad close.
        shadowOf((GridView) work.findViewById(R.id.mywork_gridView)).performItemClick(0);
        assertNull(shadowOf(work).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picture.getAbsolutePath(), shadowOf(work).getNextStartedActivity().getStringExtra("imgPath"));
    }
}
