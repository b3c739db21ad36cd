/*
 * Checks the screen shown after an editor saves, opened with a "pathimage" extra holding the
 * file's URI string. It displays the picture and sends it on through a chooser or straight to one
 * app package. Back leads to Get Started, and so does the arrow once a loaded ad has closed.
 * Picture files, gallery capture and the sent-picture checks come from MyWorkTest and
 * MyWorkViewTest.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWorkViewTest.FileImageDecoder.class)
public class ShareTest {

    /**
     * Set by open so tests can compare the shared path with the file.
     */
    private File saved;

    /** Opens the share screen as the editors do after a save: extra "pathimage", the file's URI. */
    private Techno_Share open() {
        // The space in the name is percent-encoded in the URI string, which the screen has to turn
        // back into the real file path.
        saved = MyWorkTest.writePicture("my edit.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Techno_Share.class)
                .putExtra("pathimage", Uri.fromFile(saved).toString());
        Techno_Share share = Robolectric.buildActivity(Techno_Share.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    @After
    public void noAdFill() {
        InterstitialAd.setFillForTest(false);
    }

    @Test
    public void showsTheSavedPictureAndSendsItOn() throws Exception {
        Techno_Share share = open();
        MyWorkViewTest.assertShowsPicture((ImageView) share.findViewById(R.id.imageview));
        // Registered after the picture shows and before the tap, so the share's gallery insert
        // lands in this buffer.
        ByteArrayOutputStream copy = MyWorkViewTest.galleryCopy();
        share.findViewById(R.id.moreshare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        MyWorkViewTest.assertSendsPicture((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), copy);
        // Activity checking is off here, so the app intent starts without that package being
        // installed.
        share.findViewById(R.id.whatsup).performClick();
        Intent whatsApp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // That send carries the saved file's own URI, whose decoded path equals the file path.
        assertEquals(saved.getAbsolutePath(), ((Uri) whatsApp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void backLeadsToGetStarted() {
        Techno_Share share = open();
        share.onBackPressed();
        assertEquals(Techno_GetStartedActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void arrowWithLoadedAdLeadsToGetStartedWhenAdCloses() {
        // Fill is on before opening so the arrow finds an ad already loaded.
        InterstitialAd.setFillForTest(true);
        Techno_Share share = open();
        share.findViewById(R.id.arrow).performClick();
        // Until the ad closes, nothing is started and the screen stays open.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Techno_GetStartedActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}
