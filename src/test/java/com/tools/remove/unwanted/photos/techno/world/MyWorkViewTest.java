/*
 * Checks the single-creation viewer opened with an "imgPath" extra. It shows the picture, shares
 * it through a chooser or to two named app packages, and toasts when those apps or the gallery
 * copy are missing. It also deletes after confirmation and closes on back or after an ad. Sharing
 * first copies the picture into the media store, so the decoder shadow below and galleryCopy
 * capture those bytes for assertSendsPicture to check, while installApp registers target packages
 * for when activity checking is on. These helpers are shared with the share screen's tests.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

/**
 * Installs the file-descriptor decoder shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWorkViewTest.FileImageDecoder.class)
public class MyWorkViewTest {

    /**
     * Robolectric's legacy image decoder has no decoder from a file descriptor of SDK 35's form, which
     * MediaStore.Images.Media.insertImage (the share buttons' copy into the gallery) decodes through;
     * this reads the same file as a stream instead.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces only the file-descriptor overload: the same descriptor is read as a stream with
         * a 16384-byte buffer and handed to the stream overload the shadow already has.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) throws IOException {
            return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
        }
    }

    /** Catches what the gallery's copy of a shared picture receives (there is no MediaStore here). */
    static ByteArrayOutputStream galleryCopy() {
        // Must be registered before the share tap; inserts get ids counting from 1, so the first
        // image insert of a test writes to this URI and its bytes land in the buffer.
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), copy);
        return copy;
    }

    /** The share intent carries the gallery copy of a 40x30 picture and the share text. */
    static void assertSendsPicture(Intent send, ByteArrayOutputStream copy) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must be the gallery URI, not the original file.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Decoding the captured bytes back to 40 by 30, the size writePicture draws, shows the
        // whole picture reached the gallery copy.
        Bitmap sent = BitmapFactory.decodeByteArray(copy.toByteArray(), 0, copy.size());
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeight());
        // The share text only has to mention this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * Arguments go in pairs of action then category, so an odd count fails on the missing
     * category.
     */
    static void installApp(String pkg, String... actionCategoryPairs) throws Exception {
        // Each package gets a single activity named pkg plus ".Main", and every filter goes onto
        // it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        for (int i = 0; i < actionCategoryPairs.length; i += 2) {
            IntentFilter filter = new IntentFilter(actionCategoryPairs[i]);
            filter.addCategory(actionCategoryPairs[i + 1]);
            if (Intent.ACTION_SEND.equals(actionCategoryPairs[i])) {
                filter.addDataType("image/*");
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Waits for the picture loader (its own threads) to put a picture in the view. */
    static void assertShowsPicture(ImageView view) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms sleep, about five seconds, since the loader
        // finishes off the main thread and posts its result back.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(view.getDrawable());
    }

    /**
     * Written by open and checked by the share and delete tests.
     */
    private File picture;

    private Techno_MyWorkView open() {
        // A fresh JPEG each time, passed by absolute path under the extra the viewer reads.
        picture = MyWorkTest.writePicture("creation.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Techno_MyWorkView.class)
                .putExtra("imgPath", picture.getAbsolutePath());
        Techno_MyWorkView viewer = Robolectric.buildActivity(Techno_MyWorkView.class, intent).setup().get();
        // Idling lets the screen finish its start-up posts before a test taps anything.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @After
    public void noAdFill() {
        InterstitialAd.setFillForTest(false);
    }

    @Test
    public void showsThePicture() throws Exception {
        assertShowsPicture((ImageView) open().findViewById(R.id.iv_Gif1));
    }

    @Test
    public void shareSendsThePictureThroughTheChooser() {
        Techno_MyWorkView viewer = open();
        ByteArrayOutputStream copy = galleryCopy();
        viewer.findViewById(R.id.ic_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsPicture((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), copy);
    }

    @Test
    public void whatsAppAndFacebookGetThePicture() throws Exception {
        // With activity checking on, starting an intent that resolves to nothing throws, so only
        // the apps installed below can receive shares.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp("com.whatsapp", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT);
        // The second package also gets a launcher entry besides its send filter.
        installApp("com.facebook.katana", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT);
        Techno_MyWorkView viewer = open();
        viewer.findViewById(R.id.ic_what).performClick();
        Intent whatsApp = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The first target gets the original file's URI directly, with no gallery copy.
        assertEquals(picture.getAbsolutePath(), ((Uri) whatsApp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Registered only now because the first share made no insert, so the second target's copy
        // is still the first insert and gets id 1.
        ByteArrayOutputStream copy = galleryCopy();
        viewer.findViewById(R.id.ic_face).performClick();
        Intent facebook = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertSendsPicture(facebook, copy);
    }

    @Test
    public void galleryRefusingTheCopyToastsAndSharesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp("com.facebook.katana", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT);
        Techno_MyWorkView viewer = open();
        // Writes are swallowed and close fails, so the gallery copy step fails as a whole.
        OutputStream full = new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void close() throws IOException {
                throw new IOException("storage full");
            }
        };
        int[] buttons = {R.id.ic_share, R.id.ic_face};
        for (int i = 0; i < buttons.length; i++) {
            // Each attempt still uses up an insert id, so the first button's insert gets id 1 and
            // the second's id 2; both ids get the failing stream.
            shadowOf(viewer.getContentResolver()).registerOutputStream(
                    Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (i + 1)), full);
            viewer.findViewById(buttons[i]).performClick();
            assertEquals("Image could not be added to the gallery.", ShadowToast.getTextOfLatestToast());
            // A failed copy stops the share: nothing is started.
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
    }

    @Test
    public void whatsAppAndFacebookAbsentShowToasts() {
        // Nothing is installed here, so both app buttons take their not-found branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Techno_MyWorkView viewer = open();
        viewer.findViewById(R.id.ic_what).performClick();
        assertEquals("Whatsapp App is not Found", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.ic_face).performClick();
        assertEquals("Facebook App is not Found.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Taps delete, answers the support-library dialog with the given button, then idles so the
     * handler's posts run.
     */
    private static void answerDelete(Techno_MyWorkView viewer, int button) {
        viewer.findViewById(R.id.ic_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteYesRemovesTheFileAndCloses() {
        Techno_MyWorkView viewer = open();
        answerDelete(viewer, DialogInterface.BUTTON_POSITIVE);
        // Yes deletes the file, toasts and closes the viewer.
        assertFalse(picture.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteNoKeepsTheFile() {
        Techno_MyWorkView viewer = open();
        answerDelete(viewer, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists());
        // No only dismisses the dialog and leaves the viewer open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void backCloses() {
        Techno_MyWorkView viewer = open();
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void arrowWithLoadedAdClosesWhenAdCloses() {
        InterstitialAd.setFillForTest(true);
        Techno_MyWorkView viewer = open();
        // With an ad loaded the arrow shows the ad first; the viewer finishes only after idling
        // lets the ad close.
        viewer.findViewById(R.id.arrow).performClick();
        assertFalse(viewer.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }
}
