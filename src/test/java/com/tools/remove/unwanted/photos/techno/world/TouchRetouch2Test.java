/*
 * Robolectric tests of the clone-stamp editor Techno_TouchRetouch2, running in native graphics
 * mode so that decoding, compression and pixel reads are real. Source pictures are written to a
 * temporary folder, and mediaUri enters some of them in the media store so gallery URIs lead to
 * real files. open builds the activity, a RetouchRenderer and its surface; answer plays the
 * resolution or save screen and passes both its result code and its result intent to
 * onActivityResult; load, stroke and tick chain these steps with frames drawn by the test. One
 * test adds EngineSpy to record the touches the renderer hands on.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.advasoft.touchretouch.TouchRetouchLib;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The clone-stamp editor, driven as a user would, with the test playing the GL thread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchRetouch2Test {
    /**
     * The folder is deleted after each test; files the editor saves go to external storage instead
     * (see saved).
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static and only ever incremented, so every texture name handed out in the run is new and
     * nonzero.
     */
    private static int textures;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, m, args) -> {
                if (m.getName().equals("glGenTextures")) ((int[]) args[1])[(int) args[2]] = ++textures;
                return null;
            });
    private Techno_TouchRetouch2 editor;
    private RetouchRenderer renderer;
    private ActivityController<Techno_TouchRetouch2> controller;

    @After
    public void tearDown() {
        InterstitialAd.setFillForTest(false);
        // Only the last editor is tracked here; open stops the previous one's timer before
        // replacing it.
        if (editor != null) editor.stopTimer();
    }

    // ---- helpers ----

    private File picture(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(format, 90, out);
        }
        return f;
    }

    /** Stores the picture in the media store, as the gallery holds it, and returns its entry. */
    private static Uri mediaUri(File f) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the new entry's URI, which writeTo then fills with the picture's bytes.
        return writeTo(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), f);
    }

    /** Writes the picture where the media-store entry says its file lies. */
    private static Uri writeTo(Uri entry, File f) throws Exception {
        // Asks the store for the entry's DATA path, and the picture is copied there so the URI
        // resolves to real content.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(entry, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The row is read without checking moveToFirst; an empty cursor would fail at getString.
        c.moveToFirst();
        File target = new File(c.getString(0));
        c.close();
        target.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the test write over a file already present at that path.
        Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return entry;
    }

    /** The intent Techno_Main's clone flow sends. */
    private static Intent fromMain(Uri uri) {
        return new Intent(RuntimeEnvironment.getApplication(), Techno_TouchRetouch2.class).setData(uri);
    }

    /** The intent Techno_Main sends with a camera picture's path and orientation. */
    private static Intent fromCamera(File f) {
        return new Intent(RuntimeEnvironment.getApplication(), Techno_TouchRetouch2.class)
                .putExtra("picsource", 702).putExtra("picpath", f.getAbsolutePath()).putExtra("picorient", "0");
    }

    private void open(Intent intent) {
        if (editor != null) editor.stopTimer();
        controller = Robolectric.buildActivity(Techno_TouchRetouch2.class, intent).setup();
        editor = controller.get();
        renderer = new RetouchRenderer(editor);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 480, 800);
        // 200 ms runs posted work and one full timer period, so the editor has started its first
        // step before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Answers the dialog screen the editor started last by tapping the item at position. */
    private IntentForResult answer(Class<? extends Activity> screen, int position) {
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(screen, started.intent).setup().get();
        ListView list = (ListView) dialog.findViewById(
                screen == Techno_DialogResolutionActivity.class ? R.id.resol_list : R.id.save_list);
        list.performItemClick(null, position, position);
        // The editor's own request code is used, so its result handling follows the same path as a
        // real return.
        editor.onActivityResult(started.requestCode, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return started;
    }

    /** Opens the picture at the chosen resolution and lets the GL thread load it. */
    private void load(Intent intent, int resolution) {
        open(intent);
        answer(Techno_DialogResolutionActivity.class, resolution);
        renderer.onDrawFrame(gl);
        tick();
    }

    /** Waits for the editor's 200 ms timer to post its UI update, then runs it. */
    private void tick() {
        // Waits up to 5 s of real time for the timer thread to post, then idle runs everything
        // that is due.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        editor.findViewById(R.id.glSurfaceView).dispatchTouchEvent(e);
        e.recycle();
    }

    private void stroke() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 120, 110);
        touch(MotionEvent.ACTION_UP, 130, 120);
        renderer.onDrawFrame(gl);
        tick();
    }

    private boolean visible(int id) {
        return editor.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean enabled(int id) {
        return editor.findViewById(id).isEnabled();
    }

    private boolean checked(int id) {
        // The editor keeps a Boolean in each toggle's tag; a view without a tag would fail when
        // the null is unboxed.
        return (Boolean) editor.findViewById(id).getTag();
    }

    private void answerDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Remove Unwanted Photo/" + name);
    }

    private List<String> resolutionItems() {
        // peek does not consume the start, so a later answer can still take it; the items come
        // from the "resol_items" extra.
        return shadowOf(editor).peekNextStartedActivityForResult().intent.getStringArrayListExtra("resol_items");
    }

    // ---- the jobs ----

    @Test
    public void opensJpegFromMainAndPngFromCamera() throws Exception {
        open(fromMain(mediaUri(picture("photo.jpg", 1600, 1200, Bitmap.CompressFormat.JPEG))));
        assertTrue(visible(R.id.ProgressLayout));
        assertFalse(enabled(R.id.BtnClone));
        // Item 1 halves 1600x1200 to the 800x600 checked below.
        answer(Techno_DialogResolutionActivity.class, 1);
        renderer.onDrawFrame(gl);
        tick();
        assertEquals(800, Techno_TouchRetouch2.imageWidth);
        assertEquals(600, Techno_TouchRetouch2.imageHeight);
        assertFalse(visible(R.id.ProgressLayout));
        assertTrue(enabled(R.id.BtnClone));

        // With the always-max setting on, the camera path skips the resolution screen (none is
        // started) and loads at the original 300 px.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putBoolean("pref_check_always_max_res", true).commit();
        open(fromCamera(picture("shot.png", 300, 200, Bitmap.CompressFormat.PNG)));
        assertTrue(visible(R.id.ProgressLayout));
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        renderer.onDrawFrame(gl);
        tick();
        assertEquals(300, Techno_TouchRetouch2.imageWidth);
        assertFalse(visible(R.id.ProgressLayout));
        assertTrue(enabled(R.id.BtnSave));
    }

    @Test
    public void unreadableFileShowsErrorAndCloses() throws Exception {
        File bad = tmp.newFile("broken.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a picture".getBytes());
        }
        open(fromCamera(bad));
        assertEquals(editor.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy(); // the 200 ms refresh ends with the editor
        shadowOf(Looper.getMainLooper()).idle();
        // 450 ms of real time is more than two 200 ms periods, so a live timer would have left the
        // looper busy.
        Thread.sleep(450);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void clonesWithChosenStampAndUndoesRedoes() throws Exception {
        // Resolution 0 keeps the original 800x600.
        load(fromCamera(picture("c.jpg", 800, 600, Bitmap.CompressFormat.JPEG)), 0);
        click(R.id.BtnClone);
        assertTrue(checked(R.id.BtnClone));
        assertTrue(visible(R.id.addedPanel));
        click(R.id.BtnCloneMode);
        assertTrue(visible(R.id.cloneModePanel));
        // Picking a mode closes its panel and moves the check from mode 1 to mode 3; flip modes
        // behave the same way below.
        click(R.id.BtnCloneMode3);
        assertFalse(visible(R.id.cloneModePanel));
        assertTrue(checked(R.id.BtnCloneMode3));
        assertFalse(checked(R.id.BtnCloneMode1));
        click(R.id.BtnCloneFlip);
        assertTrue(visible(R.id.flipModePanel));
        click(R.id.BtnFlipMode2);
        assertTrue(checked(R.id.BtnFlipMode2));
        assertFalse(checked(R.id.BtnFlipMode1));
        click(R.id.BtnCloneTarget);
        // No stroke has been made yet, so there is nothing to undo.
        assertFalse(enabled(R.id.BtnUndo));

        stroke();
        assertTrue(enabled(R.id.BtnUndo));
        assertFalse(enabled(R.id.BtnRedo));
        assertTrue(TouchRetouchLib.NeedToSave());

        click(R.id.BtnUndo);
        // Undo shows progress until a frame has done the work.
        assertTrue(visible(R.id.ProgressLayout));
        renderer.onDrawFrame(gl);
        tick();
        assertFalse(enabled(R.id.BtnUndo));
        assertTrue(enabled(R.id.BtnRedo));
        click(R.id.BtnMove); // back to moving: a stroke clones nothing, so redo stays
        stroke();
        // An extra refresh, so the redo state is read after the moving stroke has been fully
        // handled.
        tick();
        assertTrue(enabled(R.id.BtnRedo));

        click(R.id.BtnRedo);
        renderer.onDrawFrame(gl);
        tick();
        assertTrue(enabled(R.id.BtnUndo));
        assertFalse(enabled(R.id.BtnRedo));
    }

    @Test
    public void zoomsAndSizesTheBrush() throws Exception {
        load(fromCamera(picture("z.jpg", 800, 600, Bitmap.CompressFormat.JPEG)), 0);
        float before = TouchRetouchLib.GetZoom();
        click(R.id.BtnZoomPlus);
        assertTrue(TouchRetouchLib.GetZoom() > before);
        assertTrue(visible(R.id.ZoomSizeLayout));
        assertNotNull(((ImageView) editor.findViewById(R.id.zoomSizeImageView)).getDrawable());
        // 400 ms later the zoom indicator has hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(visible(R.id.ZoomSizeLayout));
        click(R.id.BtnZoomMinus);
        assertEquals(before, TouchRetouchLib.GetZoom(), 0.001f);

        ImageView preview = editor.findViewById(R.id.brushSizeImageView);
        // The bitmap at the bar's starting progress, kept for comparison after the bar moves.
        Bitmap small = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(60);
        Bitmap big = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        int c = big.getWidth() / 2;
        // The preview circle's radius is (progress + 2) * 1.2: 38 px at 30, 74 px at 60.
        assertTrue(small.getPixel(c + 50, c) != big.getPixel(c + 50, c));
    }

    @Test
    public void savesUnderSuggestedNameAndOpensShare() throws Exception {
        load(fromCamera(picture("holiday.jpg", 800, 600, Bitmap.CompressFormat.JPEG)), 0);
        click(R.id.BtnClone);
        stroke();
        click(R.id.BtnSave);
        answer(Techno_DialogSaveSendActivity.class, 0);
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The suggestion is the source's base name: holiday.jpg gives "holiday".
        assertEquals("holiday", ((EditText) nameDialog.findViewById(R.id.username_edit)).getText().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Techno_Share.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved("holiday.jpg")).toString(), share.getStringExtra("pathimage"));
        // Share starts before the file exists; this frame writes it, at the original 800x600.
        renderer.onDrawFrame(gl);
        tick();
        Bitmap written = BitmapFactory.decodeFile(saved("holiday.jpg").getPath());
        assertEquals(800, written.getWidth());
        assertEquals(600, written.getHeight());
        assertEquals(editor.getString(R.string.text_save_file_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(TouchRetouchLib.NeedToSave());
    }

    @Test
    public void leavesOrOpensAnotherPictureFromGalleryOrCamera() throws Exception {
        load(fromCamera(picture("first.jpg", 800, 600, Bitmap.CompressFormat.JPEG)), 0);
        click(R.id.BtnClone);
        stroke();
        click(R.id.BtnOpenPicture);
        // No to the unsaved-changes prompt leads to the two-item source list.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog sources = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, sources.getListView().getCount());

        shadowOf(sources).clickOnItem(0);
        IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // The gallery choice wraps a GET_CONTENT intent in a chooser.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        editor.onActivityResult(gallery.requestCode, Activity.RESULT_OK,
                new Intent().setData(mediaUri(picture("second.jpg", 700, 500, Bitmap.CompressFormat.JPEG))));
        answer(Techno_DialogResolutionActivity.class, 0);
        renderer.onDrawFrame(gl);
        tick();
        assertEquals(700, Techno_TouchRetouch2.imageWidth);

        // The new picture has nothing unsaved, so the source list appears with no prompt before
        // it.
        click(R.id.BtnOpenPicture);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written where the editor's EXTRA_OUTPUT URI points, as a camera app
        // would, and the same URI is returned as data.
        writeTo(output, picture("third.jpg", 660, 480, Bitmap.CompressFormat.JPEG));
        editor.onActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent().setData(output));
        answer(Techno_DialogResolutionActivity.class, 0);
        renderer.onDrawFrame(gl);
        tick();
        assertEquals(660, Techno_TouchRetouch2.imageWidth);

        // Nothing is unsaved, so back finishes the editor directly.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    // ---- the rules ----

    @Test
    public void resolutionListForSmallAndLargePicture() throws Exception {
        open(fromCamera(picture("small.jpg", 400, 300, Bitmap.CompressFormat.JPEG)));
        assertEquals(Arrays.asList(editor.getString(R.string.quality_original) + " (400x300)"), resolutionItems());
        // A half of 1279 would round up to 640, yet only the original is listed.
        open(fromCamera(picture("under.jpg", 1279, 100, Bitmap.CompressFormat.JPEG))); // half rounds up to 640
        assertEquals(Arrays.asList(editor.getString(R.string.quality_original) + " (1279x100)"), resolutionItems());

        open(fromCamera(picture("large.jpg", 5200, 60, Bitmap.CompressFormat.JPEG)));
        // Each step halves the one before; 60 / 8 = 7.5 appears as 8, so the height is rounded up.
        assertEquals(Arrays.asList(editor.getString(R.string.quality_original) + " (5200x60)",
                editor.getString(R.string.quality_high) + " (2600x30)",
                editor.getString(R.string.quality_medium) + " (1300x15)",
                editor.getString(R.string.quality_low) + " (650x8)"), resolutionItems());
    }

    @Test
    public void existingNameAsksBeforeOverwriting() throws Exception {
        File source = picture("taken.jpg", 640, 480, Bitmap.CompressFormat.JPEG);
        // saved("") is the save folder itself; it must exist before the 10x10 file is written into
        // it.
        saved("").mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved("taken.jpg"))) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        load(fromCamera(source), 0);
        click(R.id.BtnSave);
        answer(Techno_DialogSaveSendActivity.class, 0);
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.username_edit)).setText("taken");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        AlertDialog exists = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.text_warning_file_exist), shadowOf(exists).getMessage().toString());
        // A frame drawn while the overwrite prompt is open writes nothing; the old 10-px file
        // remains.
        renderer.onDrawFrame(gl);
        assertEquals(10, BitmapFactory.decodeFile(saved("taken.jpg").getPath()).getWidth());

        // OK overwrites it with the 640-wide picture and shows the success toast.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        renderer.onDrawFrame(gl);
        tick();
        assertEquals(640, BitmapFactory.decodeFile(saved("taken.jpg").getPath()).getWidth());
        assertEquals(editor.getString(R.string.text_save_file_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadedInterstitialLeadsToShare() throws Exception {
        InterstitialAd.setFillForTest(true);
        load(fromCamera(picture("ad.jpg", 640, 480, Bitmap.CompressFormat.JPEG)), 0);
        click(R.id.BtnSave);
        answer(Techno_DialogSaveSendActivity.class, 0);
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.username_edit)).setText("withad");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // With a loaded ad, saving still starts share with the saved file's path.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Techno_Share.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved("withad.jpg")).toString(), share.getStringExtra("pathimage"));
    }

    @Test
    public void unsavedChangesPromptAnswers() throws Exception {
        load(fromCamera(picture("u.jpg", 640, 480, Bitmap.CompressFormat.JPEG)), 0);
        click(R.id.BtnClone);
        stroke();
        click(R.id.BtnOpenPicture);
        // Yes to the unsaved-changes prompt, reached here from Open, leads to the save screen.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Techno_DialogSaveSendActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());

        editor.onBackPressed();
        assertEquals(editor.getString(R.string.text_would_you_like_to_save),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(editor.isFinishing());
        assertEquals(Techno_DialogSaveSendActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());

        editor.onBackPressed();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        // 0 is RESULT_CANCELED.
        assertEquals(0, shadowOf(editor).getResultCode());
    }

    /**
     * This config adds EngineSpy for this test only; the engine's package must be instrumented for
     * the shadow to take effect.
     */
    @Test
    @Config(shadows = TouchRetouch2Test.EngineSpy.class, instrumentedPackages = "com.advasoft.touchretouch")
    public void rendererThinsMovesButKeepsStrokeEnds() throws Exception {
        load(fromCamera(picture("t.jpg", 640, 480, Bitmap.CompressFormat.JPEG)), 0);
        // Touches recorded while loading are dropped, so only this stroke's remain.
        EngineSpy.touches.clear();
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        for (int i = 2; i <= 41; i++) touch(MotionEvent.ACTION_MOVE, 100 + i, 200);
        touch(MotionEvent.ACTION_UP, 150, 210);
        renderer.onDrawFrame(gl);
        // With the down as event 1, event k is at x = 100 + k: events 15 and 30 give 115 and 130,
        // and 141 is passed because it is the move right before the up.
        assertEquals(Arrays.asList("0@100,200", "2@115,200", "2@130,200", "2@141,200", "1@150,210"), EngineSpy.touches);
        // The frame has used every queued touch.
        assertNull(editor.pollTouch());
    }

    /** Records the touches the renderer hands the engine. */
    @Implements(TouchRetouchLib.class)
    public static class EngineSpy {
        static final List<String> touches = new ArrayList<>();

        @Implementation
        public static void nativeTouch(int x, int y, int action, int pointer) {
            // Only recorded: the engine itself never receives these touches in this test.
            touches.add(action + "@" + x + "," + y);
        }
    }
}
