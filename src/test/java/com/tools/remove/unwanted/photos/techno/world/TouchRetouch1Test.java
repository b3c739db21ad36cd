package com.tools.remove.unwanted.photos.techno.world;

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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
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
    /** Records what reaches the engine's touch entry and brush size, then lets the engine act. */
    @Implements(TouchRetouchLib.class)
    public static class Engine {
        static final List<int[]> touches = new ArrayList<>();
        static int brushSize;

        @Implementation
        protected static void nativeTouch(int x, int y, int action, int pointer) {
            touches.add(new int[] {x, y, action, pointer});
            Shadow.directlyOn(TouchRetouchLib.class, "nativeTouch", ClassParameter.from(int.class, x),
                    ClassParameter.from(int.class, y), ClassParameter.from(int.class, action),
                    ClassParameter.from(int.class, pointer));
        }

        @Implementation
        protected static void SetBrushSize(int size) {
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
            Bitmap b = ShadowBitmapFactory.decodeFile(path, options);
            byte[] head = new byte[2];
            try (FileInputStream in = new FileInputStream(path)) {
                if (options != null && options.outWidth > 0 && in.read(head) == 2) {
                    options.outMimeType = head[0] == (byte) 0xFF && head[1] == (byte) 0xD8 ? "image/jpeg"
                            : head[0] == (byte) 0x89 && head[1] == 'P' ? "image/png" : null;
                }
            } catch (IOException e) {
                // no file: no type, as on a device
            }
            return b;
        }
    }

    private static int textures;
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGenTextures")) {
                    ((int[]) args[1])[(Integer) args[2]] = ++textures;
                }
                return null;
            });

    /** The media index of a device, which knows the pictures the test writes (orientation 0). */
    public static class MediaIndex extends ContentProvider {
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(arg);
            return new Bundle();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            boolean data = projection[0].equals(MediaStore.Images.Media.DATA);
            c.addRow(new Object[] {data ? args[0].substring(1) : "0"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final List<Techno_TouchRetouch1> opened = new ArrayList<>();
    private TouchRetouchRenderer renderer;

    @After
    public void tearDown() {
        for (Techno_TouchRetouch1 a : opened) {
            a.stopTimer();
        }
        InterstitialAd.setFillForTest(false);
    }

    private static File picture(String name, int w, int h, Bitmap.CompressFormat format) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "in");
        dir.mkdirs();
        return write(new File(dir, name), w, h, format);
    }

    private static File write(File f, int w, int h, Bitmap.CompressFormat format) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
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
        Techno_TouchRetouch1 a = Robolectric.buildActivity(Techno_TouchRetouch1.class, intent).setup().get();
        opened.add(a);
        renderer = new TouchRetouchRenderer(a);
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    /** Taps item on the list screen (resolution / save) the editor started; returns the items offered. */
    private static List<String> answer(Activity editor, Class<? extends Activity> screen, int item) {
        Intent next = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(screen, next).setup().get();
        ListView list = dialog.findViewById(screen == Techno_DialogResolutionActivity.class ? R.id.resol_list : R.id.save_list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        list.performItemClick(null, item, item);
        shadowOf(editor).receiveResult(next, shadowOf(dialog).getResultCode(), null);
        return items;
    }

    /** Lets the editor's 200 ms timer post its UI refresh, then runs it. */
    private static void tick() throws InterruptedException {
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Activity a, int... actions) {
        for (int action : actions) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 100, 200, 0);
            a.findViewById(R.id.glSurfaceView).dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static AlertDialog answerDialog(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    private Techno_TouchRetouch1 loaded() throws Exception {
        Techno_TouchRetouch1 a = open(pathIntent(picture("pic.jpg", 1400, 1000, Bitmap.CompressFormat.JPEG)));
        answer(a, Techno_DialogResolutionActivity.class, 1);
        renderer.onDrawFrame(GL);
        tick();
        return a;
    }

    /** Brush, a stroke, Go: one removal, so there is something unsaved. */
    private void edit(Techno_TouchRetouch1 a) throws Exception {
        click(a, R.id.BtnBrush);
        touch(a, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        renderer.onDrawFrame(GL);
        click(a, R.id.BtnGo);
        renderer.onDrawFrame(GL);
        tick();
    }

    private static void assertUndoRedo(Activity a, boolean undo, boolean redo) {
        assertEquals(undo, a.findViewById(R.id.BtnUndo).isEnabled());
        assertEquals(redo, a.findViewById(R.id.BtnRedo).isEnabled());
    }

    @Test
    public void opensJpegFromBrushUriAtChosenResolution() throws Exception {
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File jpeg = picture("uri.jpg", 1400, 1000, Bitmap.CompressFormat.JPEG);
        Techno_TouchRetouch1 a = open(new Intent(RuntimeEnvironment.getApplication(), Techno_TouchRetouch1.class)
                .setData(Uri.fromFile(jpeg)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        assertFalse(a.findViewById(R.id.BtnBrush).isEnabled());
        assertEquals(Arrays.asList("Original (1400x1000)", "Low (700x500)"),
                answer(a, Techno_DialogResolutionActivity.class, 1));
        renderer.onDrawFrame(GL);
        assertEquals(700, Techno_TouchRetouch1.imageWidth);
        tick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        assertTrue(a.findViewById(R.id.BtnBrush).isEnabled());
    }

    @Test
    public void opensSmallPngFromPathExtrasWithOnlyTheOriginalSize() throws Exception {
        Techno_TouchRetouch1 a = open(pathIntent(picture("small.png", 300, 200, Bitmap.CompressFormat.PNG)));
        assertEquals(Arrays.asList("Original (300x200)"), answer(a, Techno_DialogResolutionActivity.class, 0));
        renderer.onDrawFrame(GL);
        assertEquals(300, Techno_TouchRetouch1.imageWidth);
        tick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        assertTrue(a.findViewById(R.id.BtnGo).isEnabled());
    }

    @Test
    public void largePictureOffersFourSizesAndTheSmallestDividesByEight() throws Exception {
        Techno_TouchRetouch1 a = open(pathIntent(picture("large.jpg", 5200, 40, Bitmap.CompressFormat.JPEG)));
        assertEquals(Arrays.asList("Original (5200x40)", "High (2600x20)", "Medium (1300x10)", "Low (650x5)"),
                answer(a, Techno_DialogResolutionActivity.class, 3));
        renderer.onDrawFrame(GL);
        assertEquals(650, Techno_TouchRetouch1.imageWidth);
    }

    @Test
    public void unreadableFileShowsErrorAndCloses() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.jpg");
        Files.write(bad.toPath(), "not a picture".getBytes());
        Techno_TouchRetouch1 a = open(pathIntent(bad));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void brushStrokeGoThenUndoAndRedo() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        click(a, R.id.BtnBrush);
        assertEquals(View.VISIBLE, a.findViewById(R.id.BrushSizeLayout).getVisibility());
        touch(a, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        renderer.onDrawFrame(GL);
        assertTrue(TouchRetouchLib.CheckSmthWasSelected());
        click(a, R.id.BtnGo);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        renderer.onDrawFrame(GL);
        tick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        assertUndoRedo(a, true, false);
        click(a, R.id.BtnUndo);
        renderer.onDrawFrame(GL);
        tick();
        assertUndoRedo(a, false, true);
        click(a, R.id.BtnRedo);
        renderer.onDrawFrame(GL);
        tick();
        assertUndoRedo(a, true, false);
    }

    @Test
    public void clearAllDropsTheSelectionAndGoThenChangesNothing() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        click(a, R.id.BtnErase);
        assertEquals(View.VISIBLE, a.findViewById(R.id.BtnClearAll).getVisibility());
        touch(a, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        renderer.onDrawFrame(GL);
        click(a, R.id.BtnClearAll);
        TextView tip = a.findViewById(R.id.toolTipTarget);
        assertEquals("Erase all", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        renderer.onDrawFrame(GL);
        tick();
        assertFalse(TouchRetouchLib.CheckSmthWasSelected());
        click(a, R.id.BtnGo);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ProgressLayout).getVisibility());
        renderer.onDrawFrame(GL);
        tick();
        assertUndoRedo(a, false, false);
        assertFalse(TouchRetouchLib.NeedToSave());
        assertTrue(a.findViewById(R.id.BtnBrush).isEnabled());
    }

    @Test
    public void zoomButtonsAndBrushSizeBar() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        float zoom = TouchRetouchLib.GetZoom();
        click(a, R.id.BtnZoomPlus);
        assertTrue(TouchRetouchLib.GetZoom() > zoom);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ZoomSizeLayout).getVisibility());
        Drawable shown = ((ImageView) a.findViewById(R.id.zoomSizeImageView)).getDrawable();
        click(a, R.id.BtnZoomMinus);
        assertEquals(zoom, TouchRetouchLib.GetZoom(), 1e-4f);
        assertNotSame(shown, ((ImageView) a.findViewById(R.id.zoomSizeImageView)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ZoomSizeLayout).getVisibility());

        ImageView preview = a.findViewById(R.id.brushSizeImageView);
        Drawable before = preview.getDrawable();
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(80);
        assertNotSame(before, preview.getDrawable());
        assertEquals(82, Engine.brushSize);
    }

    /** Save screen, name dialog, OK: returns the file the editor was asked to write. */
    private File save(Techno_TouchRetouch1 a, String name) {
        click(a, R.id.BtnSave);
        answer(a, Techno_DialogSaveSendActivity.class, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.username_edit)).setText(name);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        return new File(Environment.getExternalStorageDirectory(), "Remove Unwanted Photo/" + name + ".jpg");
    }

    @Test
    public void saveWritesTheNamedJpegScansItAndOpensShare() throws Exception {
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        MediaIndex.scanned.clear();
        Techno_TouchRetouch1 a = loaded();
        edit(a);
        click(a, R.id.BtnSave);
        Intent saveScreen = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(700, saveScreen.getIntExtra("width", 0));
        answer(a, Techno_DialogSaveSendActivity.class, 0);
        EditText name = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.username_edit);
        assertEquals("pic", name.getText().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        File out = new File(Environment.getExternalStorageDirectory(), "Remove Unwanted Photo/pic.jpg");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Techno_Share.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(out).toString(), share.getStringExtra("pathimage"));
        renderer.onDrawFrame(GL);
        tick();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), o);
        assertEquals(700, o.outWidth);
        assertEquals(500, o.outHeight);
        assertEquals("Picture saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(TouchRetouchLib.NeedToSave());
        for (int i = 0; i < 50 && MediaIndex.scanned.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(out.getAbsolutePath()), MediaIndex.scanned);
    }

    @Test
    public void saveShowsTheLoadedInterstitialBeforeShare() throws Exception {
        InterstitialAd.setFillForTest(true);
        Techno_TouchRetouch1 a = loaded();
        assertTrue(a.interstitialAd.isLoaded());
        File out = save(a, "ad");
        assertFalse(a.interstitialAd.isLoaded());
        assertEquals(Uri.fromFile(out).toString(), shadowOf(a).getNextStartedActivity().getStringExtra("pathimage"));
    }

    @Test
    public void existingNameAsksAndOnlyOkOverwrites() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        File taken = new File(Environment.getExternalStorageDirectory(), "Remove Unwanted Photo/taken.jpg");
        taken.getParentFile().mkdirs();
        Files.write(taken.toPath(), "old".getBytes());
        save(a, "taken");
        assertEquals(Techno_DialogSaveSendActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.text_warning_file_exist),
                shadowOf(answerDialog(DialogInterface.BUTTON_NEGATIVE)).getMessage().toString());
        renderer.onDrawFrame(GL);
        assertEquals(3, taken.length());
        save(a, "taken");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        renderer.onDrawFrame(GL);
        assertEquals(700, BitmapFactory.decodeFile(taken.getPath()).getWidth());
    }

    @Test
    public void backWithUnsavedChangesYesGoesToSaving() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        edit(a);
        a.onBackPressed();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());
        assertEquals(Techno_DialogSaveSendActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void backWithUnsavedChangesNoCloses() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        edit(a);
        a.onBackPressed();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void backWithNothingUnsavedCloses() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openPictureAsksFirstThenOpensTheGalleryPick() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        edit(a);
        click(a, R.id.BtnOpenPicture);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File png = picture("gallery.png", 300, 200, Bitmap.CompressFormat.PNG);
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Arrays.asList("Original (300x200)"), answer(a, Techno_DialogResolutionActivity.class, 0));
        renderer.onDrawFrame(GL);
        assertEquals(300, Techno_TouchRetouch1.imageWidth);
        assertFalse(TouchRetouchLib.NeedToSave());
    }

    @Test
    public void openPictureFromTheCamera() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        click(a, R.id.BtnOpenPicture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Field picker = Techno_TouchRetouch1.class.getDeclaredField("photoPicker");
        picker.setAccessible(true);
        Field cameraFile = PhotoPicker.class.getDeclaredField("cameraFile");
        cameraFile.setAccessible(true);
        File photo = write((File) cameraFile.get(picker.get(a)), 640, 480, Bitmap.CompressFormat.JPEG);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
        answer(a, Techno_DialogResolutionActivity.class, 0);
        assertEquals(photo.getAbsolutePath(), Techno_TouchRetouch1.imagePath);
        renderer.onDrawFrame(GL);
        assertEquals(640, Techno_TouchRetouch1.imageWidth);
    }

    @Test
    public void rendererPassesEveryFifteenthOfARunOfMovesAndTheMoveBeforeAnEnd() throws Exception {
        Techno_TouchRetouch1 a = loaded();
        Engine.touches.clear();
        for (int i = 0; i < 42; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 41 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, 0, action, i, 200, 0);
            a.findViewById(R.id.glSurfaceView).dispatchTouchEvent(e);
            e.recycle();
        }
        renderer.onDrawFrame(GL);
        List<String> passed = new ArrayList<>();
        for (int[] c : Engine.touches) {
            passed.add(c[0] + "," + c[1] + "," + c[2] + "," + c[3]);
        }
        // x, y, action (0 down, 2 move, 1 up), pointer
        assertEquals(Arrays.asList("0,200,0,0", "14,200,2,0", "29,200,2,0", "40,200,2,0", "41,200,1,0"), passed);
    }
}
