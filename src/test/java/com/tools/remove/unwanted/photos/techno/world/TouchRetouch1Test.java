/*
 * Robolectric tests of the brush editor Techno_TouchRetouch1, driven as a user would, with the
 * test doing the GL thread's work: open builds the activity, creates a TouchRetouchRenderer on it,
 * and feeds it surface and draw callbacks through a proxy GL10 whose only behaviour is to hand out
 * texture names. Two shadows apply to every test: Engine records the touches and brush size that
 * reach the engine while still passing the touches on, and MimeBitmapFactory fills in the MIME
 * type from the file's first byte. answer plays the resolution and save list screens by building
 * them for real and returning their result code to the editor. frameAndTick draws a frame and then
 * runs the UI refresh the editor's timer posts from another thread. MediaIndex answers media-store
 * queries and records scan calls in the tests that register it.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.graphics.Bitmap.CompressFormat.JPEG;
import static android.graphics.Bitmap.CompressFormat.PNG;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.advasoft.touchretouch.TouchRetouchLib;
import com.google.android.gms.ads.InterstitialAd;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The brush editor as a user runs it; the test plays the GL thread by driving the renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TouchRetouch1Test.MimeBitmapFactory.class, TouchRetouch1Test.Engine.class},
        instrumentedPackages = "com.advasoft.touchretouch")
public class TouchRetouch1Test {
    /** Records what reaches the engine's touch entry ("x,y,action,pointer") and brush size. */
    @Implements(TouchRetouchLib.class)
    public static class Engine {
        /**
         * Static and shared, so a test that reads it clears it first.
         */
        static final List<String> touches = new ArrayList<>();
        static int brushSize;

        @Implementation
        protected static void nativeTouch(int x, int y, int action, int pointer) {
            touches.add(x + "," + y + "," + action + "," + pointer);
            // Forwarding to the real method keeps the engine's selection state accurate; the
            // selection and undo checks in other tests rely on it.
            Shadow.directlyOn(TouchRetouchLib.class, "nativeTouch", ClassParameter.from(int.class, x),
                    ClassParameter.from(int.class, y), ClassParameter.from(int.class, action),
                    ClassParameter.from(int.class, pointer));
        }

        @Implementation
        protected static void SetBrushSize(int size) {
            // The size is only recorded here; the real method is never called.
            brushSize = size;
        }
    }

    /**
     * Robolectric's legacy bitmap decoder (the only one on every host) reads sizes but leaves
     * outMimeType null, which a device fills in; this sets it from the file's signature.
     */
    @Implements(BitmapFactory.class)
    public static class MimeBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
            // The parent shadow does the decoding; this method only adds the type afterwards.
            Bitmap b = ShadowBitmapFactory.decodeFile(path, options);
            try (FileInputStream in = new FileInputStream(path)) {
                // read returns -1 for an empty file, which matches neither byte and so leaves the
                // type null.
                int head = in.read();
                // The type is set only when decoding found a width, so a file that is not a
                // picture keeps a null type.
                if (options != null && options.outWidth > 0) {
                    options.outMimeType = head == 0xFF ? "image/jpeg" : head == 0x89 ? "image/png" : null;
                }
            } catch (IOException e) {
                // no file: no type, as on a device
            }
            return b;
        }
    }

    /** A device's media index: knows every path asked for (orientation 0) and records scans. */
    public static class MediaIndex extends ContentProvider {
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call is recorded whatever its method name; the save test expects exactly one
            // entry, the saved file's absolute path.
            scanned.add(arg);
            return new Bundle();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // Every query returns exactly one row: for the DATA column the value is the first
            // selection argument without its first character, and for any other column it is "0".
            // projection must not be null, and a DATA query needs a selection argument.
            c.addRow(new Object[] {projection[0].equals(MediaStore.Images.Media.DATA) ? args[0].substring(1) : "0"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static final Class<Techno_DialogResolutionActivity> RESOLUTION = Techno_DialogResolutionActivity.class;
    private static final Class<Techno_DialogSaveSendActivity> SAVE = Techno_DialogSaveSendActivity.class;
    // Static and only ever incremented, so each glGenTextures call in the run gets a fresh,
    // nonzero name.
    private static int textures;
    // Every GL call returns null, which is enough for void methods; a GL method that returns a
    // primitive would fail when the null is unboxed.
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                // For glGenTextures(n, array, offset) it writes a single name at the given offset.
                if (method.getName().equals("glGenTextures")) {
                    ((int[]) args[1])[(Integer) args[2]] = ++textures;
                }
                return null;
            });

    // Every editor a test opens is kept, so tearDown can stop each one's timer even when a test
    // opens several.
    private final List<Techno_TouchRetouch1> opened = new ArrayList<>();
    // The renderer and controller of the most recent open; the helpers below act on these.
    private TouchRetouchRenderer renderer;
    private ActivityController<Techno_TouchRetouch1> controller;

    @After
    public void tearDown() {
        for (Techno_TouchRetouch1 a : opened) {
            // Stopping each refresh timer keeps it from posting into the main looper during later
            // tests.
            a.stopTimer();
        }
        InterstitialAd.setFillForTest(false);
    }

    private static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private static File picture(File f, int w, int h, Bitmap.CompressFormat format) throws IOException {
        // Creates nested folders such as "Remove Unwanted Photo" when a test writes into them.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The format sets the file's first byte, which is what MimeBitmapFactory goes by.
            b.compress(format, 90, out);
        }
        return f;
    }

    /** The intent of Techno_Main's openRetouch1Editor. */
    private static Intent pathIntent(File f) {
        return new Intent(RuntimeEnvironment.getApplication(), Techno_TouchRetouch1.class)
                .putExtra("picsource", 702).putExtra("picpath", f.getAbsolutePath()).putExtra("picorient", "0");
    }

    private Techno_TouchRetouch1 open(Intent intent) {
        controller = Robolectric.buildActivity(Techno_TouchRetouch1.class, intent).setup();
        var a = controller.get();
        opened.add(a);
        // The renderer is created after setup so it is bound to the live activity; 480x800 is the
        // surface size it is given.
        renderer = new TouchRetouchRenderer(a);
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, 480, 800);
        // Runs posted work and one full 200 ms timer period, so the editor has started its first
        // step (such as the resolution screen) before the test looks.
        idle(200);
        return a;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps item on the list screen (resolution / save) the editor started; returns the items offered. */
    private static List<String> answer(Activity editor, Class<? extends Activity> screen, int item) {
        // The editor's last start-for-result must be the expected screen; the assertion fails
        // otherwise.
        Intent next = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the editor's own intent, so it lists what the editor sent it.
        Activity dialog = Robolectric.buildActivity(screen, next).setup().get();
        ListView list = dialog.findViewById(screen == RESOLUTION ? R.id.resol_list : R.id.save_list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        // Position and id are both item; the result code the screen sets is then handed back with
        // no data intent.
        list.performItemClick(null, item, item);
        shadowOf(editor).receiveResult(next, shadowOf(dialog).getResultCode(), null);
        return items;
    }

    /** A frame on the GL thread, then the next UI refresh that the editor's 200 ms timer posts. */
    private void frameAndTick() throws InterruptedException {
        // A frame runs whatever work the editor has queued for the GL thread.
        renderer.onDrawFrame(GL);
        // The timer posts from another thread, so this polls for up to 100 × 30 ms = 3 s until
        // something is queued; if nothing arrives, idle(0) simply runs nothing.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(30);
        }
        // Runs what is due now without moving the clock forward.
        idle(0);
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener is set, so this also checks the
        // button is wired.
        assertTrue(a.findViewById(id).performClick());
        idle(0);
    }

    private static void touch(Activity a, int x, int... actions) {
        for (int action : actions) {
            // Every event is at y = 200 with pointer 0; down and event times are both 0.
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, 200, 0);
            a.findViewById(R.id.glSurfaceView).dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static AlertDialog answerDialog(int button) {
        // The dialog is returned so the caller can still read its message after the click has
        // dismissed it.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        idle(0);
        return d;
    }

    private Techno_TouchRetouch1 loaded() throws Exception {
        // A 1400x1000 JPEG at item 1, "Low (700x500)", so every loaded editor works at 700 wide.
        var a = open(pathIntent(picture(ext("in/pic.jpg"), 1400, 1000, JPEG)));
        answer(a, RESOLUTION, 1);
        frameAndTick();
        return a;
    }

    /** Brush, a stroke, Go: one removal, so there is something unsaved. */
    private void edit(Techno_TouchRetouch1 a) throws Exception {
        click(a, R.id.BtnBrush);
        touch(a, 100, ACTION_DOWN, ACTION_MOVE, ACTION_UP);
        // The frame passes the stroke to the engine before Go asks it to remove the selection.
        renderer.onDrawFrame(GL);
        click(a, R.id.BtnGo);
        frameAndTick();
    }

    private static void assertUndoRedo(Activity a, boolean undo, boolean redo) {
        assertEquals(undo, a.findViewById(R.id.BtnUndo).isEnabled());
        assertEquals(redo, a.findViewById(R.id.BtnRedo).isEnabled());
    }

    @Test
    public void opensJpegFromBrushUriAtChosenResolution() throws Exception {
        // The URI path needs the media index to answer its query.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File jpeg = picture(ext("in/uri.jpg"), 1400, 1000, JPEG);
        var a = open(new Intent(RuntimeEnvironment.getApplication(), Techno_TouchRetouch1.class)
                .setData(Uri.fromFile(jpeg)));
        // Progress is shown and the brush is off until a resolution is chosen and loaded.
        assertEquals(VISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        assertFalse(a.findViewById(R.id.BtnBrush).isEnabled());
        assertEquals(Arrays.asList("Original (1400x1000)", "Low (700x500)"),
                answer(a, RESOLUTION, 1));
        frameAndTick();
        // imageWidth is static; 700 is half of 1400, the Low choice.
        assertEquals(700, Techno_TouchRetouch1.imageWidth);
        assertEquals(INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        assertTrue(a.findViewById(R.id.BtnBrush).isEnabled());
    }

    @Test
    public void opensSmallPngFromPathExtrasWithOnlyTheOriginalSize() throws Exception {
        // 300x200 is too small for a half size, so only the original is listed.
        var a = open(pathIntent(picture(ext("in/small.png"), 300, 200, PNG)));
        assertEquals(Arrays.asList("Original (300x200)"), answer(a, RESOLUTION, 0));
        frameAndTick();
        assertEquals(300, Techno_TouchRetouch1.imageWidth);
        // half of 1279 rounds up to 640, yet no half size
        a = open(pathIntent(picture(ext("in/under.jpg"), 1279, 100, JPEG)));
        assertEquals(Arrays.asList("Original (1279x100)"), answer(a, RESOLUTION, 0));
    }

    @Test
    public void largePictureOffersFourSizesAndTheSmallestDividesByEight() throws Exception {
        // Each choice halves the one before: 5200 → 2600 → 1300 → 650, and 40 → 20 → 10 → 5, so
        // Low is the original divided by 8.
        var a = open(pathIntent(picture(ext("in/large.jpg"), 5200, 40, JPEG)));
        assertEquals(Arrays.asList("Original (5200x40)", "High (2600x20)", "Medium (1300x10)", "Low (650x5)"),
                answer(a, RESOLUTION, 3));
        // A single frame is enough for the load; imageWidth then holds the chosen width.
        renderer.onDrawFrame(GL);
        assertEquals(650, Techno_TouchRetouch1.imageWidth);
    }

    @Test
    public void unreadableFileShowsErrorAndCloses() throws Exception {
        File bad = ext("bad.jpg");
        Files.write(bad.toPath(), "not a picture".getBytes());
        var a = open(pathIntent(bad));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Destroying the editor ends its timer, so nothing else should be posted afterwards.
        controller.pause().stop().destroy(); // the 200 ms refresh ends with the editor
        idle(0);
        // 450 ms of real time is more than two timer periods; a timer still running would have
        // posted by now and the looper would not be idle.
        Thread.sleep(450);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void brushStrokeGoThenUndoAndRedo() throws Exception {
        var a = loaded();
        click(a, R.id.BtnBrush);
        assertEquals(VISIBLE, a.findViewById(R.id.BrushSizeLayout).getVisibility());
        touch(a, 100, ACTION_DOWN, ACTION_MOVE, ACTION_UP);
        renderer.onDrawFrame(GL);
        // True only because Engine forwarded the stroke to the real engine.
        assertTrue(TouchRetouchLib.CheckSmthWasSelected());
        click(a, R.id.BtnGo);
        // Progress stays on from Go until the frame and refresh finish the removal.
        assertEquals(VISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        frameAndTick();
        assertEquals(INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        // One removal gives one undo step and nothing to redo.
        assertUndoRedo(a, true, false);
        click(a, R.id.BtnUndo);
        frameAndTick();
        assertUndoRedo(a, false, true);
        click(a, R.id.BtnRedo);
        frameAndTick();
        assertUndoRedo(a, true, false);
    }

    @Test
    public void clearAllDropsTheSelectionAndGoThenChangesNothing() throws Exception {
        var a = loaded();
        click(a, R.id.BtnErase);
        touch(a, 100, ACTION_DOWN, ACTION_UP);
        renderer.onDrawFrame(GL);
        // Clear-all also sets the tooltip target's text, which is checked right away.
        click(a, R.id.BtnClearAll);
        assertEquals("Erase all", ((TextView) a.findViewById(R.id.toolTipTarget)).getText().toString());
        frameAndTick();
        assertFalse(TouchRetouchLib.CheckSmthWasSelected());
        // With nothing selected, Go shows no progress, adds no undo step and leaves nothing to
        // save.
        click(a, R.id.BtnGo);
        assertEquals(INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        frameAndTick();
        assertUndoRedo(a, false, false);
        assertFalse(TouchRetouchLib.NeedToSave());

        click(a, R.id.BtnBrush);
        click(a, R.id.BtnMove); // back to moving: a stroke selects nothing
        touch(a, 100, ACTION_DOWN, ACTION_MOVE, ACTION_UP);
        renderer.onDrawFrame(GL);
        assertFalse(TouchRetouchLib.CheckSmthWasSelected());
    }

    @Test
    public void zoomButtonsAndBrushSizeBar() throws Exception {
        var a = loaded();
        float zoom = TouchRetouchLib.GetZoom();
        ImageView zoomView = a.findViewById(R.id.zoomSizeImageView);
        click(a, R.id.BtnZoomPlus);
        assertTrue(TouchRetouchLib.GetZoom() > zoom);
        assertEquals(VISIBLE, a.findViewById(R.id.ZoomSizeLayout).getVisibility());
        assertTrue(zoomView.getDrawable() != null);
        click(a, R.id.BtnZoomMinus);
        // Plus then minus returns to the starting zoom, within float tolerance.
        assertEquals(zoom, TouchRetouchLib.GetZoom(), 1e-4f);
        // Once 400 ms have passed, the zoom indicator has hidden itself.
        idle(400);
        assertEquals(INVISIBLE, a.findViewById(R.id.ZoomSizeLayout).getVisibility());

        ImageView preview = a.findViewById(R.id.brushSizeImageView);
        Drawable before = preview.getDrawable();
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(80);
        assertNotSame(before, preview.getDrawable());
        assertEquals(82, Engine.brushSize);
    }

    /** Save, the save screen's first choice, then OK in the name dialog with name (null: the one suggested). */
    private String save(Techno_TouchRetouch1 a, String name) {
        click(a, R.id.BtnSave);
        answer(a, SAVE, 0);
        EditText edit = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.username_edit);
        // Read before any change, so with a null name the file gets the suggestion, which for
        // pic.jpg is "pic".
        String suggested = edit.getText().toString();
        if (name != null) {
            edit.setText(name);
        }
        answerDialog(BUTTON_POSITIVE);
        return suggested;
    }

    @Test
    public void saveWritesTheNamedJpegScansItAndOpensShare() throws Exception {
        // Registered so scan requests land in MediaIndex; its list is static and is cleared here.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        MediaIndex.scanned.clear();
        var a = loaded();
        edit(a);
        assertEquals("pic", save(a, null));
        File out = ext("Remove Unwanted Photo/pic.jpg");
        // Share starts as soon as OK is pressed, before the frame below has written the file.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Techno_Share.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(out).toString(), share.getStringExtra("pathimage"));
        frameAndTick();
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        // The file is written at the working size (700x500), not the 1400x1000 original.
        assertEquals(Arrays.asList(700, 500), Arrays.asList(saved.getWidth(), saved.getHeight()));
        assertEquals("Picture saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(TouchRetouchLib.NeedToSave());
        // The scan arrives from another thread; this waits up to 50 × 20 ms = 1 s for it.
        for (int i = 0; i < 50 && MediaIndex.scanned.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(out.getAbsolutePath()), MediaIndex.scanned);
    }

    @Test
    public void saveShowsTheLoadedInterstitialBeforeShare() throws Exception {
        InterstitialAd.setFillForTest(true);
        var a = loaded();
        // With fill on, the ad has loaded by the time the picture is.
        assertTrue(a.interstitialAd.isLoaded());
        save(a, "ad");
        // Saving uses up the loaded ad, and share is still started afterwards with the saved path.
        assertFalse(a.interstitialAd.isLoaded());
        assertEquals(Uri.fromFile(ext("Remove Unwanted Photo/ad.jpg")).toString(),
                shadowOf(a).getNextStartedActivity().getStringExtra("pathimage"));
    }

    @Test
    public void existingNameAsksAndOnlyOkOverwrites() throws Exception {
        var a = loaded();
        File taken = picture(ext("Remove Unwanted Photo/taken.jpg"), 10, 10, JPEG);
        save(a, "taken");
        // No share starts for a name that is taken; the next recorded start is the save screen.
        assertEquals(Techno_DialogSaveSendActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.text_warning_file_exist),
                shadowOf(answerDialog(BUTTON_NEGATIVE)).getMessage().toString());
        // A frame after answering No must not write anything: the old 10-px file is still there.
        renderer.onDrawFrame(GL);
        assertEquals(10, BitmapFactory.decodeFile(taken.getPath()).getWidth());
        save(a, "taken");
        // Saving again under the same name and answering OK overwrites it at the working width of
        // 700.
        answerDialog(BUTTON_POSITIVE);
        renderer.onDrawFrame(GL);
        assertEquals(700, BitmapFactory.decodeFile(taken.getPath()).getWidth());
    }

    @Test
    public void backWithUnsavedChangesAsksYesGoesToSavingNoCloses() throws Exception {
        var a = loaded();
        edit(a);
        a.onBackPressed();
        // Yes opens the save screen for a result and leaves the editor open.
        answerDialog(BUTTON_POSITIVE);
        assertEquals(Techno_DialogSaveSendActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // No finishes the editor with RESULT_CANCELED.
        answerDialog(BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void backWithNothingUnsavedCloses() throws Exception {
        var a = loaded();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Nothing is unsaved, so the editor closes without showing any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openPictureAsksFirstThenOpensTheGalleryPick() throws Exception {
        var a = loaded();
        edit(a);
        click(a, R.id.BtnOpenPicture);
        // No to the save prompt, after which a two-item source list is shown; item 0 starts a
        // chooser.
        answerDialog(BUTTON_NEGATIVE);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Registered before the result is delivered, so the new picture's URI can be looked up.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File png = picture(ext("in/gallery.png"), 300, 200, PNG);
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Arrays.asList("Original (300x200)"), answer(a, RESOLUTION, 0));
        renderer.onDrawFrame(GL);
        assertEquals(300, Techno_TouchRetouch1.imageWidth);
        // A freshly opened picture has nothing to save.
        assertFalse(TouchRetouchLib.NeedToSave());
    }

    @Test
    public void openPictureFromTheCamera() throws Exception {
        var a = loaded();
        click(a, R.id.BtnOpenPicture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(0);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Reflection reads the file the picker chose for the camera, so the test can write a
        // picture there as a camera app would.
        Field picker = Techno_TouchRetouch1.class.getDeclaredField("photoPicker");
        picker.setAccessible(true);
        Field cameraFile = PhotoPicker.class.getDeclaredField("cameraFile");
        cameraFile.setAccessible(true);
        File photo = picture((File) cameraFile.get(picker.get(a)), 640, 480, JPEG);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null); // the camera wrote the file and sends no intent
        answer(a, RESOLUTION, 0);
        // imagePath is static and now points at the camera file.
        assertEquals(photo.getAbsolutePath(), Techno_TouchRetouch1.imagePath);
        renderer.onDrawFrame(GL);
        assertEquals(640, Techno_TouchRetouch1.imageWidth);
    }

    @Test
    public void rendererPassesEveryFifteenthOfARunOfMovesAndTheMoveBeforeAnEnd() throws Exception {
        var a = loaded();
        Engine.touches.clear();
        touch(a, 0, ACTION_DOWN);
        // Forty moves, x = 1 to 40, between the down at x = 0 and the up at x = 41.
        for (int x = 1; x <= 40; x++) {
            touch(a, x, ACTION_MOVE);
        }
        touch(a, 41, ACTION_UP);
        renderer.onDrawFrame(GL);
        // x, y, action (0 down, 2 move, 1 up), pointer
        assertEquals(Arrays.asList("0,200,0,0", "14,200,2,0", "29,200,2,0", "40,200,2,0", "41,200,1,0"), Engine.touches);
    }
}
