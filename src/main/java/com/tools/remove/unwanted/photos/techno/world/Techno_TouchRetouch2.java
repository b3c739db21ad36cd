/*
 * Runs the photo retouching screen. It wires the toolbar, the brush seek bar and a GLSurfaceView
 * to the native TouchRetouchLib, loads the chosen picture, and posts work into synchronized queues
 * that are drained through the matching poll methods. A picture arrives through processIntent or
 * onPhotoReady and goes to processImagePath, which probes the file. Depending on its type and the
 * user's resolution choice, a JPEG path is queued with a sample size, or a decoded Bitmap is
 * queued; the choice comes back through onActivityResult and zoomStep. Tool buttons enqueue
 * ToolAction objects and call showProgress, which locks the controls until isProcessing is
 * cleared. Image size, path, rotation and decode options are static, so static helpers such as
 * saveShareImage can read them.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.advasoft.touchretouch.TouchRetouchLib;
import com.tools.remove.unwanted.photos.techno.world.photos.MediaUtils;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoPicker;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoPickerCallback;
import com.tools.remove.unwanted.photos.techno.world.photos.ReviewCodeChecker;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

import javax.microedition.khronos.egl.EGL10;

public class Techno_TouchRetouch2 extends Activity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PhotoPickerCallback {

    /**
     * Panel keys understood only by findPanel; any other value makes showPanel, hidePanel and
     * isPanelVisible do nothing.
     */
    private static final int PANEL_FLIP_MODE = 300;
    private static final int PANEL_CLONE_MODE = 301;
    private static final int PANEL_ADDED = 302;
    /**
     * Chosen by processImagePath from the probed MIME type. JPEGs are later queued by path with
     * sampleSize, and other formats as a decoded Bitmap in currentBitmap.
     */
    private static final int IMAGE_TYPE_JPEG = 401;
    private static final int IMAGE_TYPE_OTHER = 402;
    /**
     * Tool codes passed to TouchRetouchLib.SetEditTool together with the seek bar progress.
     */
    private static final int TOOL_MOVE = 3;
    private static final int TOOL_NONE = 0;
    private static final int TOOL_LASSO = 2;
    private static final int TOOL_CLONE = 5;
    private static final int TOOL_BRUSH = 1;
    private static final int MODE_REMOVE = 1;
    private static final int MODE_CLONE = 3;
    private static final int MODE_ERASE = 2;
    /**
     * Side of the square pixel buffer allocated in onCreate: 512 * 512 = 262144 ints.
     */
    private static final int BUFFER_SIDE = 512;
    private static final boolean LOCAL_DEBUG = false;
    public static final int DIALOG_SAVE_NAME = 503;
    public static final int DIALOG_SAVE_ERROR = 504;
    public static final int DIALOG_FILE_EXISTS = 505;
    public static final int DIALOG_RESOLUTION = 501;
    public static final int DIALOG_OPEN_SOURCE = 502;
    public static final int DIALOG_SAVE = 506;
    public static final int SOURCE_GALLERY = 0;
    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_INTENT = 2;
    public static final String APP_NAME = "Remove Unwanted Photo";
    public static final String CACHE_DIR = ".cache";
    public static final String TEMP_DIR = ".temp";
    public static final String SHARE_DIR = ".share";
    private static final int REQUEST_SAVE_SEND = 604;
    private static final int DIALOG_UNSAVED_BACK = 603;
    private static final int DIALOG_UNSAVED_OPEN = 602;
    private static final int DIALOG_OTHER_APP = 606;
    private static final int REQUEST_SHARE = 605;
    private static final int REQUEST_RESOLUTION = 601;
    /**
     * Legacy showDialog ids; onCreateDialog builds the dialog for each id it lists and returns
     * null for any other.
     */
    int pixelColor;
    private int selectedCloneModeId;
    /**
     * Set when the panels slide out while the clone tool is active, so that setPanelsVisible(true)
     * brings the added panel back, then cleared.
     */
    private boolean restoreAddedPanel = false;
    private int selectedFlipModeId;
    public static final boolean DEBUG = false;
    public Timer timer;
    boolean progressShown;

    GLSurfaceView glSurfaceView;
    /**
     * True while a queued operation is running; onTouch drops all input and onBackPressed only
     * shows a toast until clearProcessing resets it.
     */
    boolean isProcessing;
    File outputFile;
    protected boolean isInitialized = false;
    public int currentProgress;
    /**
     * Created during field initialisation with this activity; refreshUi runs it on the UI thread.
     */
    private Runnable uiRunnable = new PanelVisibilityUpdater(this);
    /**
     * Raw LinkedList queues filled in initControls; each is read and written only inside
     * synchronized add/poll methods, so all of them share the activity's monitor.
     */
    private Queue errorMessageQueue, savedMessageQueue, actionQueue, stringQueue, bitmapQueue, touchQueue;
    /**
     * Full decode of a non-JPEG picture; zoomStep recycles it and decodes again at a larger sample
     * size.
     */
    Bitmap currentBitmap;
    private ExifInterface sourceExif;
    /**
     * Screen size in the display's natural orientation, computed in initControls and passed to
     * TouchRetouchLib.init.
     */
    private static int screenHeight;
    private static int screenWidth;
    private static final long ANIMATION_DURATION = 300L;
    /**
     * ARGB_4444 options used for toolbar icons; initControls must create them before the first
     * setButtonIcon call.
     */
    private BitmapFactory.Options iconDecodeOptions;
    public static float currentZoom = 0.0F;
    public static final boolean VERBOSE = false;
    /**
     * Resolution thresholds on the larger image side, used by getResolutionItems to count offers
     * and by qualityLabel to name them.
     */
    static final int SIZE_LOW = 640;
    static final int SIZE_MEDIUM = 1280;
    static final int SIZE_HIGHEST = 5120;
    static final int SIZE_HIGH = 2560;
    /**
     * Shared, reused decode options; processImagePath resets inSampleSize to 1 for each new
     * picture, and decodeBitmap and zoomStep change it afterwards.
     */
    public static BitmapFactory.Options decodeOptions;
    static String GL_LOG_TAG = "MyTouchView";
    /**
     * Becomes true once a resolution is accepted. A cancelled resolution dialog finishes the
     * activity only while this is still false.
     */
    static boolean imageLoaded = false;
    protected boolean resultPending = false;
    private boolean finishOnCancel;
    private boolean zoomLayoutShown = false;
    private int lastPointerCount = 0;
    /**
     * Holds a view id such as R.id.BtnMove, not a TOOL_ code. The -1 start value must be replaced,
     * as initControls does, before uncheckButton uses it.
     */
    private int lastSelectedTool = -1;
    private boolean timerRunning = false;
    private static int selectedMode = 0;
    /**
     * Time of the previous finger lift, kept statically. onTouch treats a lift within 500 ms of it
     * as a double tap.
     */
    private static long lastTapTime;
    private boolean hasMultitouch;
    /**
     * Set to 1 by initControls when the native init returns 1 or 2; stays 0 otherwise.
     */
    public static int licenseFlag = 0;
    private boolean fixedBrushMode = false;
    MotionEvent lastEvent = null;
    com.google.android.gms.ads.InterstitialAd interstitial;
    public static int renderWidth;
    public static int renderHeight;

    /**
     * Pushes user settings to the native library: the animation flag, and the hint list value "1"
     * to "4" mapped to finger-move hint modes 0 to 3. Any other stored value only logs a warning
     * and leaves the hint mode unchanged.
     */
    final void applyPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        TouchRetouchLib.SetRetouchAnimation(prefs.getBoolean("pref_check_show_animation", true));

        String showHintMode = prefs.getString("pref_list_show_hint", "1");

        if (showHintMode.equals("1")) {
            TouchRetouchLib.SetFingerMoveHintMode(0);
            MediaUtils.logWarning(APP_NAME, "Auto set");
        } else if (showHintMode.equals("2")) {
            TouchRetouchLib.SetFingerMoveHintMode(1);
            MediaUtils.logWarning(APP_NAME, "Top Left");
        } else if (showHintMode.equals("3")) {
            TouchRetouchLib.SetFingerMoveHintMode(2);
            MediaUtils.logWarning(APP_NAME, "Top Right");
        } else if (showHintMode.equals("4")) {
            TouchRetouchLib.SetFingerMoveHintMode(3);
            MediaUtils.logWarning(APP_NAME, "Off is set");
        } else {
            MediaUtils.logWarning(APP_NAME, "The value is not allowed!!!!!!!!!!");
        }
    }

    private PhotoPicker photoPicker;

    /**
     * Creates the interstitial with the unit id from resources, attaches ShareAdListener3 and
     * starts loading a request right away during onCreate.
     */
    private void setupAds() {
        this.interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.interstitial));
        // Set an AdListener.
        this.interstitial.setAdListener(new ShareAdListener3(this));
        this.interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Entered before every queued operation. It shows the progress overlay, sets isProcessing so
     * touches and back presses are refused, and disables the editing buttons.
     */
    final void showProgress() {
        findViewById(R.id.ProgressLayout).setVisibility(View.VISIBLE);
        isProcessing = true;
        progressShown = true;
        disableButtons();
    }

    /**
     * Open picture, zoom buttons and the seek bar are not in this list, so they stay usable while
     * processing.
     */
    private void disableButtons() {
        disableButton(R.id.BtnUndo);
        disableButton(R.id.BtnRedo);
        disableButton(R.id.BtnMove);
        disableButton(R.id.BtnClone);
        disableButton(R.id.BtnSave);
        disableButton(R.id.BtnClearAll);
        disableButton(R.id.BtnCloneTarget);
        disableButton(R.id.BtnCloneMode);
        disableButton(R.id.BtnCloneFlip);
        disableButton(R.id.BtnCloneMode1);
        disableButton(R.id.BtnCloneMode2);
        disableButton(R.id.BtnCloneMode3);
        disableButton(R.id.BtnCloneMode4);
        disableButton(R.id.BtnCloneMode5);
        disableButton(R.id.BtnFlipMode1);
        disableButton(R.id.BtnFlipMode2);
        disableButton(R.id.BtnFlipMode3);
        disableButton(R.id.BtnFlipMode4);
    }

    final void enableButtons() {
        enableButton(R.id.BtnUndo);
        enableButton(R.id.BtnRedo);
        enableButton(R.id.BtnMove);
        enableButton(R.id.BtnClone);
        enableButton(R.id.BtnSave);
        enableButton(R.id.BtnClearAll);
        enableButton(R.id.BtnCloneTarget);
        enableButton(R.id.BtnCloneMode);
        enableButton(R.id.BtnCloneFlip);
        enableButton(R.id.BtnCloneMode1);
        enableButton(R.id.BtnCloneMode2);
        enableButton(R.id.BtnCloneMode3);
        enableButton(R.id.BtnCloneMode4);
        enableButton(R.id.BtnCloneMode5);
        enableButton(R.id.BtnFlipMode1);
        enableButton(R.id.BtnFlipMode2);
        enableButton(R.id.BtnFlipMode3);
        enableButton(R.id.BtnFlipMode4);
    }

    /**
     * Derives a scale factor from the tooltip's text size. If that text measures 24 px, the factor
     * is 24 / 12 = 2.0. drawZoomValue and drawBrushSize multiply their sizes by it.
     */
    private float getDensity() {
        float density = ((TextView) findViewById(R.id.toolTipSave)).getTextSize() / 12.0f;
        return density;
    }

    public static Techno_TouchRetouch2 instance;

    private void showFlipPanel() {
        hidePanel(PANEL_CLONE_MODE);
        showPanel(PANEL_FLIP_MODE);
    }

    private void showCloneModePanel() {
        hidePanel(PANEL_FLIP_MODE);
        showPanel(PANEL_CLONE_MODE);
    }

    /**
     * Sets the clone tool with the current brush progress after closing both mode panels, without
     * changing button check states.
     */
    private void applyCloneTarget() {
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        SeekBar brushBar = (SeekBar) findViewById(R.id.seekBar);
        TouchRetouchLib.SetEditTool(TOOL_CLONE, brushBar.getProgress());

    }

    /**
     * The overlay goes up before the action is queued, so no touch slips in between.
     */
    private void clearAll() {
        showProgress();
        addAction(new ToolAction(this, ToolAction.ACTION_CLEAR_ALL));
    }

    /**
     * When the native side reports unsaved work, the user is first asked whether to save before
     * the source chooser appears.
     */
    private void openPicture() {

        if (TouchRetouchLib.NeedToSave()) {
            showDialog(DIALOG_UNSAVED_OPEN);
        } else {
            showDialog(DIALOG_OPEN_SOURCE);

        }
    }

    /**
     * Switches to the clone tool. hideCloneButtons runs before showCloneButtons so Clear All ends
     * hidden while the three clone controls are shown, and the added panel opens below them.
     */
    private void selectClone() {
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        hideCloneButtons();
        showPanel(PANEL_ADDED);
        showCloneButtons();
        uncheckButton(lastSelectedTool);
        checkButton(R.id.BtnClone);
        lastSelectedTool = R.id.BtnClone;
        selectedMode = MODE_CLONE;
        TouchRetouchLib.SetEditTool(TOOL_CLONE, getSeekProgress());
    }

    /**
     * Runs the removal only if the native side reports a selection. The go action is queued, the
     * overlay shown, and the move tool selected again; with nothing selected it just closes the
     * panels.
     */
    private void applyTool() {
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        if (TouchRetouchLib.CheckSmthWasSelected()) {
            addAction(new ToolAction(this, ToolAction.ACTION_GO));
            showProgress();
            selectMoveTool(false);
        }
    }

    private void redo() {
        addAction(new ToolAction(this, ToolAction.ACTION_REDO));
        showProgress();
    }

    private void undo() {
        addAction(new ToolAction(this, ToolAction.ACTION_UNDO));
        showProgress();
    }

    /**
     * Opens the save/send chooser with the rotated size. At 90 degrees, degreesToSteps gives 1,
     * which is odd, so a 4000x3000 image is passed as width 3000 and height 4000.
     */
    private void saveAndSend() {
        Intent intent = new Intent();
        intent.setClass(this, Techno_DialogSaveSendActivity.class);
        ArrayList<String> resList = new ArrayList<String>();
        resList.add(getString(R.string.select_save_dialog_library));
        intent.putExtra("save_items", resList);
        int num_turns = degreesToSteps(imageRotateOrientation);
        int imWidth = (num_turns % 2 == 1) ? imageHeight : imageWidth;
        int imHeight = (num_turns % 2 == 1) ? imageWidth : imageHeight;
        intent.putExtra("width", imWidth);
        intent.putExtra("height", imHeight);
        startActivityForResult(intent, REQUEST_SAVE_SEND);
    }

    /**
     * Acts only when the preview is INVISIBLE. It shows the preview and schedules
     * HideBrushLayoutTask after ANIMATION_DURATION (300 ms), so one call gives a short flash of
     * the preview.
     */
    private void showBrushSizeLayout() {
        View brushLayout = findViewById(R.id.BrushSizeLayout);
        int vis = brushLayout.getVisibility();

        if (vis == View.INVISIBLE) {
            brushLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideBrushLayoutTask(this), ANIMATION_DURATION);
        }
    }

    private void showCloneButtons() {
        findViewById(R.id.BtnCloneTarget).setVisibility(View.VISIBLE);
        findViewById(R.id.BtnCloneMode).setVisibility(View.VISIBLE);
        findViewById(R.id.BtnCloneFlip).setVisibility(View.VISIBLE);
    }

    private void hideCloneButtons() {
        findViewById(R.id.BtnClearAll).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneTarget).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneMode).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneFlip).setVisibility(View.GONE);
    }

    private int getSeekProgress() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        return seekBar.getProgress();
    }

    private void showClearAllButton() {
        View vClear = findViewById(R.id.BtnClearAll);
        vClear.setVisibility(View.VISIBLE);
    }

    /**
     * Combined pixel height of the bottom and added panels. onTouch uses it to find where the
     * added panel starts.
     */
    private int getAddedPanelsHeight() {
        View bottomPanel = findViewById(R.id.bottomPanel);
        View addedPanel = findViewById(R.id.addedPanel);
        return bottomPanel.getHeight() + addedPanel.getHeight();
    }


    /**
     * Relies on the bounds-only decode in processImagePath having filled outWidth and outHeight;
     * no pixels are decoded here. With the always-max-res preference the path is queued at sample
     * size 1; otherwise the user picks a size first.
     */
    private void processJpeg() {
        imageWidth = decodeOptions.outWidth;
        imageHeight = decodeOptions.outHeight;
        MediaUtils.logWarning(APP_NAME, "bm width = " + decodeOptions.outWidth + ", bm height = " + decodeOptions.outHeight + " m_opt.outMimeType = " + decodeOptions.outMimeType);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean alwaysMaxRes = prefs.getBoolean("pref_check_always_max_res", false);
        MediaUtils.logWarning(APP_NAME, "alwaysMaxRes = " + alwaysMaxRes);
        if (alwaysMaxRes) {
            sampleSize = 1;
            addString(imagePath);
        } else {
            showResolutionDialog();
        }
    }

    /**
     * Yes starts saving through SaveBeforeOpenDialogListener; No hands over to ShowDialogListener.
     */
    private Dialog buildUnsavedDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.text_unsaved_changes)).setMessage(getString(R.string.text_would_you_like_to_save)).setPositiveButton(getString(R.string.text_btn_yes), new SaveBeforeOpenDialogListener(this)).setNegativeButton(getString(R.string.text_btn_no), new ShowDialogListener(this)).create();
    }

    private Dialog buildUnsavedBackDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.text_unsaved_changes)).setMessage(getString(R.string.text_would_you_like_to_save)).setPositiveButton(getString(R.string.text_btn_yes), new SaveBeforeBackDialogListener(this)).setNegativeButton(getString(R.string.text_btn_no), new ExitDialogListener2(this)).create();
    }

    /**
     * Title shows the rotated size: a 3000x2000 image at 270 degrees (3 steps, odd) reads
     * "(2000x3000)".
     */
    private Dialog buildSaveDialog() {
        int num_turns = degreesToSteps(imageRotateOrientation);
        Dialog tmpRes = new AlertDialog.Builder(this).setTitle(getString(R.string.select_save_dialog_title) + " (" + ((num_turns % 2 == 1) ? imageHeight : imageWidth) + "x" + ((num_turns % 2 == 1) ? imageWidth : imageHeight) + ")").setItems(R.array.select_save_dialog_list, new SaveOptionsDialogListener(this)).create();
        return tmpRes;
    }

    /**
     * Integer division into quarter turns: 0 gives 0, 90 gives 1, 180 gives 2, 270 gives 3.
     * Callers test the result for oddness to swap width and height.
     */
    public static int degreesToSteps(int degrees) {
        return degrees / 90;
    }

    /**
     * Integer division rounded up, for positive inputs: ceilDiv(3000, 2) = 3001 / 2 = 1500 and
     * ceilDiv(3001, 2) = 3002 / 2 = 1501. A zero divisor throws ArithmeticException.
     */
    public static int ceilDiv(int number, int deno) {
        return (deno - 1 + number) / deno;
    }

    /**
     * Decodes with the given options and halves the resolution on each OutOfMemoryError. The
     * caller's options object is changed in place, so inSampleSize stays doubled afterwards. The
     * downscaled flag makes getResolutionItems drop the Original entry. A null result from
     * decodeFile is returned as is.
     */
    Bitmap decodeBitmap(String path, BitmapFactory.Options opt) {

        Bitmap tmpRes = null;
        MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "trying to decode bitmap file " + opt.inSampleSize);
        try {
            tmpRes = BitmapFactory.decodeFile(path, opt);

        } catch (OutOfMemoryError e) {
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "Out of memory error :(");
            // Sample 1 becomes 2, then 4 on a second failure. Each retry decodes a quarter of the
            // previous pixels, and recursion continues until a decode succeeds.
            opt.inSampleSize *= 2;
            downscaled = true;
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "Set it twice less with opt.inSampleSize " + opt.inSampleSize);
            tmpRes = decodeBitmap(path, opt);
        }
        return tmpRes;
    }

    /**
     * Every managed button gets a Boolean false tag here. checkButton and uncheckButton cast and
     * unbox that tag, so they must not run on a button that skipped this setup.
     */
    private void setupButton(int id, boolean isVisible) {
        ImageButton btn = (ImageButton) findViewById(id);
        btn.setOnClickListener(this);
        btn.setTag(new Boolean(false));
        if (!isVisible) {
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * Copies one EXIF tag only when the source has a value; otherwise the destination keeps
     * whatever it had and a note is logged.
     */
    private void copyExifAttribute(ExifInterface dest, ExifInterface source, String attrib) {
        if (source.getAttribute(attrib) != null) {

            dest.setAttribute(attrib, source.getAttribute(attrib));
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "setting attribute " + attrib + " = " + sourceExif.getAttribute(attrib));
        } else {
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "no data for " + attrib);
        }
    }

    private void setButtonBitmap(ImageButton btn, int id) {
        btn.setImageBitmap(BitmapFactory.decodeResource(getResources(), id, iconDecodeOptions));
    }

    /**
     * Loads a new picture: resets the tool, reads EXIF, stores the path, rotation and file name,
     * then probes the file with a bounds-only decode. A missing MIME type means the file is not a
     * decodable image, so the activity is cancelled and finished. A non-numeric orient string
     * makes parseInt throw NumberFormatException.
     */
    private void processImagePath(String path, String orient) {
        selectMoveTool(false);
        sourceExif = readExif(path);

        // The overlay goes up before any decoding, so a slow decode or the resolution dialog never
        // leaves the screen accepting touches.
        showProgress();

        MediaUtils.logWarning(APP_NAME, "ProcessImagePath");
        Techno_TouchRetouch2.imagePath = path;
        if (orient != null) {
            MediaUtils.logWarning(APP_NAME, "orient not null!!!");
            Techno_TouchRetouch2.imageRotateOrientation = Integer.parseInt(orient);
        } else {
            MediaUtils.logWarning(APP_NAME, "orient is null!!!");

            Techno_TouchRetouch2.imageRotateOrientation = 0;
        }
        File tmp1 = new File(path);
        String tmp = tmp1.getName();
        fileName = tmp;

        logMemory();
        if (Techno_TouchRetouch2.decodeOptions == null) {
            Techno_TouchRetouch2.decodeOptions = new BitmapFactory.Options();
        }
        Techno_TouchRetouch2.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Resetting the sample size and downscaled flag matters because decodeOptions is static
        // and a previous picture may have left them raised.
        Techno_TouchRetouch2.decodeOptions.inSampleSize = 1;
        downscaled = false;
        MediaUtils.logWarning(APP_NAME, "init config values");
        // Only bounds and MIME type are filled in this pass; nothing is allocated for pixels.
        Techno_TouchRetouch2.decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, Techno_TouchRetouch2.decodeOptions);
        MediaUtils.logWarning(APP_NAME, "mime type = " + Techno_TouchRetouch2.decodeOptions.outMimeType);
        if (Techno_TouchRetouch2.decodeOptions.outMimeType == null) {
            Toast ts = Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_SHORT);
            ts.show();
            setResult(Activity.RESULT_CANCELED);
            finish();

        } else if (Techno_TouchRetouch2.decodeOptions.outMimeType.equalsIgnoreCase("image/jpeg")) {
            MediaUtils.logWarning(APP_NAME, "Processing jpeg image!");
            imageType = IMAGE_TYPE_JPEG;
            processJpeg();
        } else {
            imageType = IMAGE_TYPE_OTHER;
            // Bounds mode must be switched off or decodeBitmap would return no pixels. After this
            // decode, outWidth and outHeight hold the decoded size, which is reduced if an
            // out-of-memory retry occurred.
            Techno_TouchRetouch2.decodeOptions.inJustDecodeBounds = false;
            currentBitmap = decodeBitmap(imagePath, Techno_TouchRetouch2.decodeOptions);
            MediaUtils.logWarning(APP_NAME, "opt.inSampleSize = " + Techno_TouchRetouch2.decodeOptions.inSampleSize);
            imageWidth = Techno_TouchRetouch2.decodeOptions.outWidth;
            imageHeight = Techno_TouchRetouch2.decodeOptions.outHeight;
            MediaUtils.logWarning(APP_NAME, "m_cur_image_width = " + imageWidth + ", m_cur_image_height = " + imageHeight);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean alwaysMaxRes = prefs.getBoolean("pref_check_always_max_res", false);
            MediaUtils.logWarning(APP_NAME, "alwaysMaxRes = " + alwaysMaxRes);
            if (alwaysMaxRes) {
                addBitmap(currentBitmap);
            } else {
                showResolutionDialog();
            }
            logMemory();
        }
    }

    /**
     * Offers the next free name from uniqueFileName without its extension. SaveNameDialogListener
     * reads the edited text from the same inflated view.
     */
    private Dialog buildSaveNameDialog() {
        String file_name = Techno_TouchRetouch2.uniqueFileName(fileName);
        LayoutInflater factory = LayoutInflater.from(this);
        View textEntryView = factory.inflate(R.layout.techno_dialog_text_entry, null);
        EditText eTextName = (EditText) textEntryView.findViewById(R.id.username_edit);
        eTextName.setText(MediaUtils.removeExtension(file_name));
        Dialog tmp = new AlertDialog.Builder(this).setTitle(getString(R.string.select_save_dialog_title)).setView(textEntryView).setPositiveButton(getString(R.string.text_btn_ok),

                new SaveNameDialogListener(this, textEntryView))


                .setNegativeButton(getString(R.string.text_btn_cancel), new CancelDialogListener(this)).create();

        return tmp;

    }

    private Dialog buildErrorDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.text_error)).setMessage(getString(R.string.text_error_cant_save)).setPositiveButton(getString(R.string.text_btn_ok), new NoopDialogListener(this)).create();
    }

    /**
     * OK leads to RetryDialogListener and Cancel to DiscardDialogListener.
     */
    private Dialog buildFileExistsDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.text_warning)).setMessage(getString(R.string.text_warning_file_exist)).setPositiveButton(getString(R.string.text_btn_ok), new RetryDialogListener(this)).setNegativeButton(getString(R.string.text_btn_cancel), new DiscardDialogListener(this)).create();
    }

    private Dialog buildOpenSourceDialog() {
        return new AlertDialog.Builder(this).setTitle(R.string.select_open_source_title).setItems(R.array.select_open_source_list, new ChoiceDialogListener(this)).create();
    }

    /**
     * Shows the resolution choices in a separate activity. The chosen index is read back from
     * Techno_DialogResolutionActivity.selectedItem in onActivityResult and passed to zoomStep.
     */
    private void showResolutionDialog() {
        Intent intent = new Intent();
        intent.setClass(this, Techno_DialogResolutionActivity.class);
        CharSequence[] charSeq = getResolutionItems();
        ArrayList<String> resList = new ArrayList<String>();
        for (CharSequence item : charSeq) {
            resList.add(item.toString());
        }
        intent.putExtra("resol_items", resList);
        startActivityForResult(intent, REQUEST_RESOLUTION);
    }

    /**
     * Builds the labels the resolution activity shows. Their order must match zoomStep's indexes:
     * 0 is full size, then halves. Each later entry halves the previous one while the larger side
     * stays at least 640. The pair printed in parentheses is the size after rotation, width first.
     */
    private CharSequence[] getResolutionItems() {
        // Compares unrotated sides; rotation does not change which side is larger.
        int bigSide = imageWidth > imageHeight ? imageWidth : imageHeight;
        int num_turns = degreesToSteps(imageRotateOrientation);
        int wWidth, wHeigth;
        wHeigth = (num_turns % 2 == 1) ? imageHeight : imageWidth;
        wWidth = (num_turns % 2 == 1) ? imageWidth : imageHeight;
        MediaUtils.logWarning(APP_NAME, "bigSide = " + bigSide);
        MediaUtils.logWarning(APP_NAME, "m_cur_image_width = " + imageWidth + " m_cur_image_height = " + imageHeight);
        // Counts the thresholds the larger side reaches (5120 only if not downscaled). This always
        // matches the number of entries filled in below. For example, a larger side of 3000 reaches
        // 640, 1280 and 2560 and gives 3 entries: original 3000, then 1500 (Medium) and 750 (Low).
        // The next step, 375, falls below 640.
        int num_sizes = 0;
        if (bigSide >= SIZE_LOW) {
            num_sizes++;
        }
        if (bigSide >= SIZE_MEDIUM) {
            num_sizes++;
        }
        if (bigSide >= SIZE_HIGH) {
            num_sizes++;
        }
        if (bigSide >= SIZE_HIGHEST && !downscaled) {
            num_sizes++;
        }
        // An image smaller than 640 on every side still gets a single entry: the original, or
        // Highest when it was downscaled.
        if (num_sizes == 0) {
            num_sizes++;
        }

        MediaUtils.logWarning(APP_NAME, "number of proposals = " + num_sizes);
        CharSequence resItems[] = new CharSequence[num_sizes];
        int counter = 0;
        int k = 1;
        // Without a downscale, entry 0 is the original and halving starts at k = 2.
        if (!downscaled) {
            resItems[0] = getString(R.string.quality_original) + " (" + wHeigth + "x" + wWidth + ")";
            k = 2;
            counter++;
        }

        // After a downscale there is no original, so entry 0 is always the current decode labelled
        // Highest at k = 1, even below 640. Example: a downscaled 1800 side gives Highest 1800,
        // then 900 is also offered because 1800 / 2 >= 640.
        if (bigSide / k >= SIZE_LOW || downscaled) {
            if (!downscaled) {

                // Sizes reaching this call are at least 640 after rounding up, so qualityLabel
                // always finds a label here.
                resItems[counter] = qualityLabel(ceilDiv(bigSide, k)) + " (" + ceilDiv(wHeigth, k) + "x" + ceilDiv(wWidth, k) + ")";
            } else {
                resItems[counter] = getString(R.string.quality_highest) + " (" + ceilDiv(wHeigth, k) + "x" + ceilDiv(wWidth, k) + ")";
            }
            k *= 2;
            counter++;
        }
        if (bigSide / k >= SIZE_LOW) {

            resItems[counter] = qualityLabel(ceilDiv(bigSide, k)) + " (" + ceilDiv(wHeigth, k) + "x" + ceilDiv(wWidth, k) + ")";
            k *= 2;
            counter++;
        }

        if (bigSide / k >= SIZE_LOW) {

            resItems[counter] = qualityLabel(ceilDiv(bigSide, k)) + " (" + ceilDiv(wHeigth, k) + "x" + ceilDiv(wWidth, k) + ")";
            counter++;
        }
        return resItems;
    }

    private Dialog buildResolutionDialog() {
        Dialog tmpDialog = null;
        MediaUtils.logWarning(APP_NAME, "InitChoseResolutionDialog");
        // Builds the in-process variant of the resolution list from the same getResolutionItems
        // entries, answered by SampleSizeListener2.
        tmpDialog = new AlertDialog.Builder(this).setTitle(R.string.select_resolution_dialog).setItems(getResolutionItems(), new SampleSizeListener2(this)).create();
        return tmpDialog;
    }


    private void logMemory() {
        ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memoryInfo);
        MediaUtils.logWarning(APP_NAME, " memoryInfo.availMem " + memoryInfo.availMem + "\n");
    }

    /**
     * Sets the icon that getToolIcon maps to the given item id, decoded with the shared ARGB_4444
     * options.
     */
    private void setButtonIcon(int buttonId, int selectedItem) {
        ImageButton btn = (ImageButton) findViewById(buttonId);
        setButtonBitmap(btn, getToolIcon(selectedItem));
    }

    /**
     * Drains EGL errors, logging each code in hex with the prompt, until eglGetError reports
     * EGL_SUCCESS.
     */
    static void logEglErrors(String prompt, EGL10 egl) {
        for (; ; ) {
            int error = egl.eglGetError();
            if (error == EGL10.EGL_SUCCESS) {
                break;
            }
            Log.e(GL_LOG_TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    /**
     * Static so saveShareImage and the dialog builders can read them. For JPEG they hold the
     * file's full bounds; for other types they hold the decoded size.
     */
    static int imageHeight, imageWidth;

    public static IntBuffer pixelBuffer;

    /**
     * Zooms by one native step, then flashes the percentage badge: it is drawn while shown, and
     * hideZoomLayout clears it 300 ms later.
     */
    private void zoomPicture(boolean in) {
        TouchRetouchLib.ZoomPicture(in);
        showZoomLayout();
        drawZoomValue(TouchRetouchLib.GetZoom());
        hideZoomLayout();
    }

    private void disableButton(int id) {
        ImageButton btn = (ImageButton) findViewById(id);
        btn.setEnabled(false);
    }

    /**
     * The sharing flag is not read; every save goes through the save/send chooser.
     */
    void saveImage(boolean tagSharing) {
        saveAndSend();
    }

    // Puts a counter before the name's extension until no such file exists in the app folder.
    public static String uniqueFileName(String fileName) {
        String filename = fileName;
        int counter = 1;
        boolean filenameUnique = false;
        do {
            try {
                String fullPath = Environment.getExternalStorageDirectory() + File.separator + Techno_TouchRetouch2.APP_NAME;
                File file = new File(fullPath, filename);
                if (!file.exists()) {
                    filenameUnique = true;
                } else {
                    // The counter goes between base name and extension, always built from the
                    // original name: "photo.jpg" gives "photo1.jpg", then "photo2.jpg", never
                    // "photo12.jpg".
                    filename = MediaUtils.removeExtension(fileName) + counter + fileName.substring(MediaUtils.removeExtension(fileName).length());
                    counter++;
                }
            } catch (Exception e) {
                // Any failure while checking storage ends the search and returns null instead of a
                // name.
                filename = null;
                break;
            }
        } while (!filenameUnique);
        return filename;
    }

    private void enableButton(int id) {
        ImageButton btn = (ImageButton) findViewById(id);
        btn.setEnabled(true);

    }

    /**
     * Selects the move tool and closes all optional panels. The flag argument is not read, so
     * every caller gets the same result.
     */
    private void selectMoveTool(boolean nextMode) {
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_ADDED);
        uncheckButton(lastSelectedTool);
        checkButton(R.id.BtnMove);
        lastSelectedTool = R.id.BtnMove;
        TouchRetouchLib.SetEditTool(TOOL_MOVE, getSeekProgress());
    }

    /**
     * Returns null when the file's EXIF cannot be read; the exception is only logged.
     */
    private ExifInterface readExif(String path) {
        ExifInterface tmpRes = null;
        try {
            tmpRes = new ExifInterface(path);
        } catch (Exception e) {
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "exif exception");
        }
        return tmpRes;
    }

    /**
     * The stamp type is the id's offset from BtnCloneMode1, 0 for the first button. This works
     * only while the five mode ids are consecutive resources. The current flip offset is sent
     * together with it, because SetCloneStampType takes both.
     */
    private void selectCloneMode(int id) {
        int mode = id - R.id.BtnCloneMode1;
        hidePanel(PANEL_CLONE_MODE);
        uncheckButton(selectedCloneModeId);
        checkButton(id);
        selectedCloneModeId = id;
        setButtonIcon(R.id.BtnCloneMode, id);
        TouchRetouchLib.SetCloneStampType(mode, selectedFlipModeId - R.id.BtnFlipMode1);
        MediaUtils.logWarning(APP_NAME, "clone mode i = " + mode + " selected");
    }

    /**
     * Mirror of selectCloneMode: the flip offset from BtnFlipMode1 is sent with the current clone
     * mode offset, and the flip button's icon follows the choice.
     */
    private void selectFlipMode(int id) {

        MediaUtils.logWarning(APP_NAME, "Flip " + id + " selected");

        int mode = id - R.id.BtnFlipMode1;
        hidePanel(PANEL_FLIP_MODE);
        uncheckButton(selectedFlipModeId);
        checkButton(id);
        selectedFlipModeId = id;
        setButtonIcon(R.id.BtnCloneFlip, id);
        TouchRetouchLib.SetCloneStampType(selectedCloneModeId - R.id.BtnCloneMode1, mode);
        MediaUtils.logWarning(APP_NAME, "flip mode i = " + mode + " selected");
    }

    private boolean isPanelVisible(int panelId) {
        View panel = findPanel(panelId);
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    private void showPanel(int panelId) {
        View panel = findPanel(panelId);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void hidePanel(int panelId) {

        View panel = findPanel(panelId);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a PANEL_ key to its view; an unknown key yields null.
     */
    private View findPanel(int panelId) {
        View panel = null;
        switch (panelId) {
            case PANEL_FLIP_MODE:
                panel = findViewById(R.id.flipModePanel);
                break;
            case PANEL_CLONE_MODE:
                panel = findViewById(R.id.cloneModePanel);
                break;
            case PANEL_ADDED:
                panel = findViewById(R.id.addedPanel);
                break;
            default:
                break;
        }
        return panel;
    }

    /**
     * Unlisted ids give 0, which is not a drawable resource.
     */
    private int getToolIcon(int id) {
        int res = 0;
        switch (id) {
            case R.id.BtnCloneMode1:
                res = R.drawable.clonebrush00;
                break;
            case R.id.BtnCloneMode2:

                res = R.drawable.clonebrush01;
                break;
            case R.id.BtnCloneMode3:
                res = R.drawable.clonebrush02;
                break;
            case R.id.BtnCloneMode4:
                res = R.drawable.clonebrush03;
                break;
            case R.id.BtnCloneMode5:
                res = R.drawable.clonebrush04;
                break;
            case R.id.BtnClone:
                res = R.drawable.btn_clone_stamp;
                break;
            case R.id.BtnFlipMode1:
                res = R.drawable.mirror_00;
                break;
            case R.id.BtnFlipMode2:
                res = R.drawable.mirror_01;
                break;
            case R.id.BtnFlipMode3:
                res = R.drawable.mirror_02;
                break;
            case R.id.BtnFlipMode4:
                res = R.drawable.mirror_03;
                break;
            case R.id.BtnMove:
                res = R.drawable.hand;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * The Boolean tag mirrors the checked state, so the image state is set only on a real change
     * and repeated calls do nothing.
     */
    private void checkButton(int id) {
        ImageButton btn = (ImageButton) findViewById(id);
        if (!((Boolean) btn.getTag())) {
            btn.setTag(new Boolean(true));
            btn.setImageState(new int[]{android.R.attr.state_checked}, true);
        }
    }

    private void uncheckButton(int id) {
        ImageButton btn = (ImageButton) findViewById(id);
        if (((Boolean) btn.getTag())) {
            btn.setTag(new Boolean(false));
            btn.setImageState(new int[]{}, false);
        }
    }

    /**
     * Picks the first threshold, from highest down, that the size reaches: 3000 gives High (at
     * least 2560), 1500 gives Medium (at least 1280). Below 640 it returns null.
     */
    private String qualityLabel(int size) {
        int[] resolutions = {SIZE_HIGHEST, SIZE_HIGH, SIZE_MEDIUM, SIZE_LOW};
        String[] labels = {getString(R.string.quality_highest), getString(R.string.quality_high), getString(R.string.quality_medium), getString(R.string.quality_low),};
        String label = null;
        for (int i = 0; i < resolutions.length; ++i) {
            if (size >= resolutions[i]) {
                label = labels[i];
                break;
            }
        }
        return label;
    }


    /**
     * Renders the edited image into the share directory under the fixed name share_t.jpg. The size
     * is swapped for odd quarter turns, as in saveAndSend, and the same path is returned every
     * time.
     */
    protected static File saveShareImage() {
        File tmpRes = new File(MediaUtils.getShareDirectory(), "share_t.jpg");
        if (tmpRes != null) {
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "Saving to folder " + tmpRes.getAbsolutePath());
            int num_turns = Techno_TouchRetouch2.degreesToSteps(Techno_TouchRetouch2.imageRotateOrientation);
            int imWidth = (num_turns % 2 == 1) ? Techno_TouchRetouch2.imageHeight : Techno_TouchRetouch2.imageWidth;
            int imHeight = (num_turns % 2 == 1) ? Techno_TouchRetouch2.imageWidth : Techno_TouchRetouch2.imageHeight;
            TouchRetouchLib.SaveImage(tmpRes.getAbsolutePath(), imWidth, imHeight);
        }
        return tmpRes;
    }


    /**
     * Pairs the installed package list and the installed application list by index. It opens the
     * other-app dialog for every entry whose source directory contains a fixed package name, and
     * remembers that path in otherAppPath.
     */
    private void checkOtherApps() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        List<ApplicationInfo> properties = pm.getInstalledApplications(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo packInfo = packs.get(i);
            ApplicationInfo properties_i = properties.get(i);
            String path_to_package = properties_i.publicSourceDir;
            if (path_to_package.contains("com.advasoft.touchretouch")) {
                otherAppPath = path_to_package;
                showOtherAppDialog();
            }
        }
    }

    private void showOtherAppDialog() {
        showDialog(DIALOG_OTHER_APP);
    }

    /**
     * Callable from any thread; the panel update always runs on the UI thread.
     */
    final void refreshUi() {
        Techno_TouchRetouch2.this.runOnUiThread(uiRunnable);
    }

    /**
     * Hands the native library the cache directory as its undo storage location.
     */
    private void setUndoPath() {
        File thumbnailDir;
        thumbnailDir = MediaUtils.getCacheDirectory();
        TouchRetouchLib.setUndoPath(thumbnailDir.getAbsolutePath());
    }

    public static int imageType;

    String fileName;

    public static String imagePath;
    public static int imageRotateOrientation;

    static long initTime = 0L;

    /**
     * Not changed anywhere in this class.
     */
    public float brushScale = 0.0F;

    private int actionCount = 0;

    /**
     * Set by decodeBitmap after an out-of-memory retry and reset by processImagePath. It removes
     * the Original entry from the resolution list.
     */
    boolean downscaled = false;

    /**
     * One-time setup from onCreate. Buttons are set up before any check call, icons after the icon
     * options exist, and the GL view is configured before the native init. The queues are created
     * only after init, so no add or poll method may run before this method finishes.
     */
    protected void initControls() {
        iconDecodeOptions = new BitmapFactory.Options();
        iconDecodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        initTime = System.currentTimeMillis();
        setupButton(R.id.BtnOpenPicture, true);
        setupButton(R.id.BtnUndo, true);
        setupButton(R.id.BtnRedo, true);
        setupButton(R.id.BtnMove, true);
        setupButton(R.id.BtnClone, true);
        setupButton(R.id.BtnSave, true);
        setupButton(R.id.BtnClearAll, false);
        setupButton(R.id.BtnCloneTarget, false);

        setupButton(R.id.BtnCloneMode, false);
        setupButton(R.id.BtnCloneFlip, false);
        setupButton(R.id.BtnCloneMode1, true);
        setupButton(R.id.BtnCloneMode2, true);
        setupButton(R.id.BtnCloneMode3, true);
        setupButton(R.id.BtnCloneMode4, true);
        setupButton(R.id.BtnCloneMode5, true);
        setupButton(R.id.BtnFlipMode1, true);
        setupButton(R.id.BtnFlipMode2, true);
        setupButton(R.id.BtnFlipMode3, true);
        setupButton(R.id.BtnFlipMode4, true);
        setupButton(R.id.BtnZoomPlus, true);
        setupButton(R.id.BtnZoomMinus, true);
        // All optional panels start hidden, with clone mode 1, flip mode 1 and the move tool
        // checked as defaults.
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        setButtonIcon(R.id.BtnCloneFlip, R.id.BtnFlipMode1);
        setButtonIcon(R.id.BtnCloneMode, R.id.BtnCloneMode1);
        checkButton(R.id.BtnCloneMode1);
        selectedCloneModeId = R.id.BtnCloneMode1;
        checkButton(R.id.BtnFlipMode1);
        selectedFlipModeId = R.id.BtnFlipMode1;
        checkButton(R.id.BtnMove);
        lastSelectedTool = R.id.BtnMove;
        SeekBar brushBar = (SeekBar) findViewById(R.id.seekBar);

        brushBar.setOnSeekBarChangeListener(this);
        drawBrushSize(brushBar.getProgress());
        glSurfaceView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
        // A translucent surface, an RGBA 8-8-8-8 config with no depth or stencil buffer, and
        // continuous rendering; the renderer receives this activity.
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glSurfaceView.setEGLContextFactory(new ContextFactory());
        glSurfaceView.setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 0, 0));
        glSurfaceView.setRenderer(new RetouchRenderer(this));
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glSurfaceView.setOnTouchListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int orientation = getWindowManager().getDefaultDisplay().getOrientation();
        MediaUtils.logWarning(APP_NAME, "metrics.widthPixels = " + dm.widthPixels + "metrics.heightPixels = " + dm.heightPixels);
        // Swaps to natural-orientation sizes: a 1920x1080 report at ROTATION_90 stores screenWidth
        // 1080 and screenHeight 1920.
        switch (orientation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                screenWidth = dm.heightPixels;
                screenHeight = dm.widthPixels;
                break;
            default:
                break;

        }

        int res = TouchRetouchLib.init(screenWidth, screenHeight, orientation, Build.VERSION.SDK_INT);

        // the native library reports the state of the installed build
        switch (res) {
            // For result 1 it stores the version name plus a "c" suffix in NewsPrefs, passes a
            // request carrying the device's ANDROID_ID to ReviewCodeChecker.fetchXml, and sets
            // licenseFlag. A failed request is only logged.
            case 1:
                SharedPreferences mPrefs1 = getSharedPreferences("NewsPrefs", MODE_PRIVATE);
                SharedPreferences.Editor mEditor1 = mPrefs1.edit();
                String pkgVerName = null;
                try {
                    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    pkgVerName = pinfo.versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
                mEditor1.putString("appVersion", pkgVerName + "c");
                mEditor1.commit();
                MediaUtils.logWarning(APP_NAME, "app is cracked!");

                try {

                    String message = "http://check.example/tr_check.php?value1=" + Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    ReviewCodeChecker.fetchXml(message);

                } catch (Exception e) {
                    MediaUtils.logWarning(APP_NAME, "can't!");
                }
                licenseFlag = 1;
                break;

            // For result 2 it sets licenseFlag and scans installed apps only when
            // ReviewCodeChecker reports a block.
            case 2:
                licenseFlag = 1;
                if(ReviewCodeChecker.isBlocked())
                {
                    checkOtherApps();
                }
                break;
            case 0:
                break;
            default:
                break;
        }

        setUndoPath();
        errorMessageQueue = new LinkedList<Integer>();
        savedMessageQueue = new LinkedList<Integer>();
        actionQueue = new LinkedList<ToolAction>();
        stringQueue = new LinkedList<String>();
        bitmapQueue = new LinkedList<Bitmap>();
        touchQueue = new LinkedList<TouchPoint>();
        MediaUtils.logWarning(APP_NAME, "lined lists initialized");

        // Without multitouch, pinch zoom is unavailable, so the zoom button panel is shown
        // instead.
        hasMultitouch = getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
        if(!hasMultitouch)
            findViewById(R.id.zoomPanel).setVisibility(View.VISIBLE);
        MediaUtils.logWarning(APP_NAME, "checked multitouch");
        photoPicker = new PhotoPicker();
        photoPicker.setCallback(this);
        MediaUtils.logWarning(APP_NAME, "init controls finished");
    }

    /**
     * Paints the zoom badge into a new bitmap sized 120 by 80 units scaled by getDensity. A dark
     * rounded box is inset by 10 units, and the percentage is drawn on it: zoom 1.5 becomes "150%"
     * at x = 28 units, while 0.75 becomes "75%" at x = 35 units, shifted right for fewer digits.
     */
    protected void drawZoomValue(float zoom) {

        ImageView brushSizeImage = (ImageView) findViewById(R.id.zoomSizeImageView);
        Canvas canvas = new Canvas();
        float koef = getDensity();
        MediaUtils.logWarning(APP_NAME, "we really call drawZoomValue here!!!");
        MediaUtils.logWarning(APP_NAME, "koef = " + koef);
        int width = (int) (80 * koef);
        int height = width;
        Bitmap bitmap = Bitmap.createBitmap((int) (width * 1.5), height, Bitmap.Config.ARGB_4444);
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();
        paint.setColor(0x8f000000);
        paint.setStyle(Paint.Style.FILL);
        int cornerRadius = 20;
        int offsets = (int) (10 * koef);
        RectF rect = new RectF(offsets + 0, offsets + 0, (float) (1.5 * width - offsets), (float) (0.8 * height - offsets));
        canvas.drawRoundRect(rect, cornerRadius * koef, cornerRadius * koef, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28 * koef);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        int zoomPercent = (int) (100 * zoom);
        if (zoomPercent >= 100) {
            canvas.drawText(zoomPercent + "%", 28 * koef, 40 * koef, paint);
        } else {
            canvas.drawText(zoomPercent + "%", 35 * koef, 40 * koef, paint);
        }

        brushSizeImage.setImageBitmap(bitmap);
    }

    /**
     * Producer side of the picture queue. Like the other add and poll methods it locks the
     * activity, so a thread draining the queue never sees a half-updated list.
     */
    public synchronized void addBitmap(Bitmap bitmapToAdd) {
        bitmapQueue.add(bitmapToAdd);
    }

    public synchronized void addAction(ToolAction actionToAdd) {
        actionQueue.add(actionToAdd);
    }

    public synchronized void addTouch(TouchPoint touchToAdd) {
        touchQueue.add(touchToAdd);
    }

    public synchronized void addSavedMessage(Integer integerToAdd) {
        savedMessageQueue.add(integerToAdd);
    }

    public synchronized void addString(String stringToAdd) {
        stringQueue.add(stringToAdd);
    }

    /**
     * Slides the top and bottom bars in from or out to the screen edges over 300 ms, and the zoom
     * panel from the right when there is no multitouch. Both mode panels are made invisible either
     * way. Hiding while the clone tool is active marks the added panel for restoring on the next
     * show.
     */
    public void setPanelsVisible(boolean visible) {
        View tPanel = findViewById(R.id.topPanel);
        View bPanel = findViewById(R.id.bottomPanel);
        View zPanel = findViewById(R.id.zoomPanel);
        View aPanel = findViewById(R.id.addedPanel);

        View fPanel = findViewById(R.id.flipModePanel);
        View mPanel = findViewById(R.id.cloneModePanel);
        fPanel.setVisibility(View.INVISIBLE);
        mPanel.setVisibility(View.INVISIBLE);
        if (visible) {
            tPanel.setVisibility(View.VISIBLE);
            bPanel.setVisibility(View.VISIBLE);
            TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            TranslateAnimation bAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            tAnim.setDuration(ANIMATION_DURATION);
            bAnim.setDuration(ANIMATION_DURATION);
            tPanel.startAnimation(tAnim);
            bPanel.startAnimation(bAnim);
            if (restoreAddedPanel) {
                aPanel.startAnimation(bAnim);
                aPanel.setVisibility(View.VISIBLE);
                restoreAddedPanel = false;
            }
            if(!hasMultitouch)
            {
                TranslateAnimation zAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                zAnim.setDuration(ANIMATION_DURATION);
                zPanel.setVisibility(View.VISIBLE);
                zPanel.startAnimation(zAnim);
            }

        } else {
            TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            TranslateAnimation bAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            tAnim.setDuration(ANIMATION_DURATION);
            bAnim.setDuration(ANIMATION_DURATION);
            tPanel.startAnimation(tAnim);
            bPanel.startAnimation(bAnim);
            if (lastSelectedTool == R.id.BtnClone) {
                restoreAddedPanel = true;
                aPanel.startAnimation(bAnim);
            }

            // Visibility is set right after the animations start. The views are then invisible, so
            // the slide-out plays as an animation on views that no longer draw.
            tPanel.setVisibility(View.INVISIBLE);
            bPanel.setVisibility(View.INVISIBLE);
            aPanel.setVisibility(View.INVISIBLE);

            if(!hasMultitouch)
            {
                TranslateAnimation zAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                zAnim.setDuration(ANIMATION_DURATION);
                zPanel.startAnimation(zAnim);
                zPanel.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setUndoRedoEnabled(boolean undoEnabled, boolean redoEnabled) {
        ImageButton undo = (ImageButton) findViewById(R.id.BtnUndo);
        undo.setEnabled(undoEnabled);
        ImageButton redo = (ImageButton) findViewById(R.id.BtnRedo);
        redo.setEnabled(redoEnabled);
    }

    public void showZoomLayout() {
        findViewById(R.id.ZoomSizeLayout).setVisibility(View.VISIBLE);
        zoomLayoutShown = true;
    }

    /**
     * Applies a resolution choice by index from the dialog. For JPEG it sets sampleSize to 1, 2, 4
     * or 8 and queues the path. For other types index 0 queues the current bitmap, and indexes 1
     * to 3 multiply the current inSampleSize by 2, 4 or 8, recycle the old bitmap and decode
     * again. After an out-of-memory retry left the sample at 2, index 1 decodes at 4.
     */
    public void zoomStep(int k) {
        switch (k) {
            case 0:
                showProgress();
                if (imageType == IMAGE_TYPE_OTHER) {
                    addBitmap(currentBitmap);
                } else if (imageType == IMAGE_TYPE_JPEG) {
                    sampleSize = 1;
                    addString(imagePath);

                }
                break;
            case 1:
                showProgress();
                if (imageType == IMAGE_TYPE_OTHER) {
                    decodeOptions.inSampleSize *= 2;
                    // The old bitmap is recycled before the new decode to free its memory. It must
                    // not be queued or in use elsewhere at this point.
                    currentBitmap.recycle();
                    currentBitmap = decodeBitmap(imagePath, decodeOptions);
                    addBitmap(currentBitmap);
                } else if (imageType == IMAGE_TYPE_JPEG) {
                    sampleSize = 2;
                    addString(imagePath);
                }
                break;
            case 2:
                showProgress();
                if (imageType == IMAGE_TYPE_OTHER) {
                    decodeOptions.inSampleSize *= 4;
                    currentBitmap.recycle();
                    currentBitmap = decodeBitmap(imagePath, decodeOptions);
                    addBitmap(currentBitmap);
                } else if (imageType == IMAGE_TYPE_JPEG) {
                    sampleSize = 4;
                    addString(imagePath);
                }

                break;
            case 3:
                showProgress();
                if (imageType == IMAGE_TYPE_OTHER) {
                    decodeOptions.inSampleSize *= 8;
                    currentBitmap.recycle();
                    currentBitmap = decodeBitmap(imagePath, decodeOptions);
                    addBitmap(currentBitmap);
                } else if (imageType == IMAGE_TYPE_JPEG) {
                    sampleSize = 8;
                    addString(imagePath);
                }

                break;
            default:
                break;
        }

    }

    public synchronized void addErrorMessage(Integer integerToAdd) {
        errorMessageQueue.add(integerToAdd);
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_SHORT).show();
        startTimer();
    }

    /**
     * The badge is hidden 300 ms later by HideZoomLayoutTask, so a fresh show in the meantime can
     * still be seen briefly.
     */
    public void hideZoomLayout() {
        zoomLayoutShown = false;
        new Handler().postDelayed(new HideZoomLayoutTask(this), 300);
    }


    /**
     * Paints the brush preview: a 200-unit square bitmap with a dark rounded box and a white
     * circle whose radius is size * 1.2. Size 50 draws a circle of radius 60 px.
     */
    public void drawBrushSize(int size) {
        ImageView brushSizeImage = (ImageView) findViewById(R.id.brushSizeImageView);


        Canvas canvas = new Canvas();
        float koef = getDensity();

        int width = (int) (200 * koef);
        int height = (int) (200 * koef);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas.setBitmap(bitmap);

        Paint paint = new Paint();
        paint.setColor(0x8f000000);
        paint.setStyle(Paint.Style.FILL);
        int cornerRadius = 50;
        int offset = (int) (13.3 * koef);
        RectF rect = new RectF(offset + 0, offset + 0, width - offset, height - offset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(0xafffffff);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, (float) (size * 1.2), paint);

        brushSizeImage.setImageBitmap(bitmap);

    }

    @Override
    public void onCameraError(String error) {
    }


    /**
     * A picsource of 702 carries a file path and orientation, which go straight to
     * processImagePath. Otherwise the picture comes from the intent data URI, or from EXTRA_STREAM
     * when there is none. A URI that fails to parse or load cancels and finishes the activity.
     */
    protected void processIntent() {
        if (getIntent().getIntExtra("picsource", 0) == 702) {
            String path = getIntent().getStringExtra("picpath");
            String orient = getIntent().getStringExtra("picorient");
            MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "processing image from camera");
            processImagePath(path, orient);
            startTimer();
            return;
        }
        String dataUri = getIntent().getDataString();

        if (dataUri == null) {
            Bundle bundle = getIntent().getExtras();
            Uri streamUri = (Uri) bundle.get("android.intent.extra.STREAM");
            photoPicker.handleImageUri(streamUri);

        } else {
            try {
                photoPicker.handleImageUri(Uri.parse(dataUri));

            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private String otherAppPath;

    /**
     * Copies a fixed set of camera and GPS tags from the picture opened last into the saved file,
     * then writes them. An IOException from reading or saving is printed and leaves the file
     * without the copied tags.
     */
    public void saveExifData(String path) {
        try {
            ExifInterface destEF = new ExifInterface(path);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_F_NUMBER);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_DATETIME);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_EXPOSURE_TIME);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_FLASH);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_FOCAL_LENGTH);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_ALTITUDE);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_ALTITUDE_REF);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_DATESTAMP);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_LATITUDE);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_LATITUDE_REF);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_LONGITUDE);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_LONGITUDE_REF);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_PROCESSING_METHOD);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_GPS_TIMESTAMP);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_ISO);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_MAKE);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_MODEL);
            copyExifAttribute(destEF, sourceExif, ExifInterface.TAG_WHITE_BALANCE);

            destEF.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 200 ms with UpdateTimerTask, starting at once. The timerRunning guard stops a
     * second schedule from piling onto the same timer.
     */
    public void startTimer() {
        if (!timerRunning) {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new UpdateTimerTask(this), 0L, 200);

            timerRunning = true;
        }
    }

    /**
     * The timer is dropped after cancelling because a cancelled java.util.Timer cannot be
     * scheduled again; startTimer then builds a new one.
     */
    public void stopTimer() {
        if (timerRunning && timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            timerRunning = false;
        }
    }

    @Override
    public void onPhotoReady(String path, String orient, int source) {
        processImagePath(path, orient);
        startTimer();
    }

    /**
     * Returns null when the queue is empty, as do the other poll methods.
     */
    public synchronized Integer pollSavedMessage() {
        return (Integer) savedMessageQueue.poll();
    }

    public synchronized Integer pollErrorMessage() {
        return (Integer) errorMessageQueue.poll();
    }

    public synchronized ToolAction pollAction() {
        return (ToolAction) actionQueue.poll();
    }

    public synchronized TouchPoint pollTouch() {
        return (TouchPoint) touchQueue.poll();
    }

    public synchronized Bitmap pollBitmap() {
        return (Bitmap) bitmapQueue.poll();
    }

    public synchronized String pollString() {
        return (String) stringQueue.poll();
    }

    /**
     * Restores the native tool after a reload, but only for the clone tool: the brush size and the
     * current clone and flip offsets are sent again. Every other tool is left as the native side
     * has it.
     */
    public void setLastEditedTool() {

        MediaUtils.logWarning(APP_NAME, "SetLastEditedTool");
        MediaUtils.logWarning(APP_NAME, "lastSelectedTool = " + lastSelectedTool);
        switch (lastSelectedTool) {
            case R.id.BtnClone:
                SeekBar brushBar = (SeekBar) findViewById(R.id.seekBar);
                TouchRetouchLib.SetEditTool(TOOL_CLONE, brushBar.getProgress());
                TouchRetouchLib.SetCloneStampType(selectedCloneModeId - R.id.BtnCloneMode1, selectedFlipModeId - R.id.BtnFlipMode1);
                break;
            default:
                break;
        }
    }

    public void showSaveSuccess() {
        Toast ts = Toast.makeText(this, getString(R.string.text_save_file_successfully), Toast.LENGTH_SHORT);
        ts.show();
    }

    public void clearProcessing() {
        isProcessing = false;
    }


    /**
     * Resolution result: the chosen index drives zoomStep. On cancel the activity finishes unless
     * a picture is already loaded and finishOnCancel is false. Save/send result: 0 asks for a
     * name, 1 queues a send action, 2 writes the share image and opens a comparison screen. That
     * screen's request code 111 falls to the default branch, which clears the processing flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RESOLUTION:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // The index comes from a static field of the dialog activity, not from the
                    // result intent.
                    int index = Techno_DialogResolutionActivity.selectedItem;
                    finishOnCancel = false;
                    zoomStep(index);
                    imageLoaded = true;
                    MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "dialog resolution clicked = " + index);
                } else {
                    if (finishOnCancel) {
                        clearProcessing();
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        if (imageLoaded) {
                            clearProcessing();
                        } else {
                            clearProcessing();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                }
                break;
            case REQUEST_SAVE_SEND:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    int index = Techno_DialogSaveSendActivity.selectedItem;
                    switch (index) {
                        case 0:
                            showDialog(DIALOG_SAVE_NAME);
                            break;
                        case 1:
                            showProgress();
                            addAction(new ToolAction(this, ToolAction.ACTION_SEND));

                            break;
                        case 2:
                            showProgress();
                            File imageToSend = saveShareImage();

                            if (imageToSend != null) {
                                int orient = Techno_TouchRetouch2.degreesToSteps(Techno_TouchRetouch2.imageRotateOrientation);
                                MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "orient for contest = " + orient);
                                Intent intent = new Intent();
                                intent.setClass(this, Techno_ViewContestActivity.class);

                                intent.putExtra("StartPicturePath", Techno_TouchRetouch2.imagePath);
                                intent.putExtra("FinishPicturePath", imageToSend.getAbsolutePath());
                                intent.putExtra("StartPicOrient", orient);

                                startActivityForResult(intent, 111);
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;
            case PhotoPicker.REQUEST_GALLERY:

                if (resultCode == RESULT_OK) {
                    // The timer is stopped before the picker loads the new photo; onPhotoReady
                    // starts it again, creating a fresh Timer.
                    stopTimer();
                    photoPicker.handleImageUri(data.getData());
                } else {
                    clearProcessing();
                }
                break;
            case PhotoPicker.REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    stopTimer();
                    photoPicker.handleResult(data);
                } else {
                    clearProcessing();
                }
                break;
            default:
                clearProcessing();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While busy, back only shows a toast. Otherwise unsaved work opens a prompt; with no
        // unsaved changes the timer stops, imageLoaded is reset and the activity finishes as
        // cancelled.
        if (isProcessing) {
            Toast ts = Toast.makeText(this, getString(R.string.text_processing_image), Toast.LENGTH_SHORT);
            ts.show();
        } else {
            if (TouchRetouchLib.NeedToSave()) {
                showDialog(DIALOG_UNSAVED_BACK);
            } else {
                MediaUtils.logWarning(APP_NAME, "stopping timer");
                stopTimer();
                imageLoaded = false;
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against each known button in turn; unknown views
        // are ignored.
        if (v == findViewById(R.id.BtnOpenPicture)) {
            openPicture();
        } else if (v == findViewById(R.id.BtnUndo)) {
            undo();
        } else if (v == findViewById(R.id.BtnRedo)) {
            redo();
        } else if (v == findViewById(R.id.BtnClone)) {
            selectClone();
        } else if (v == findViewById(R.id.BtnMove)) {
            selectMoveTool(true);
        } else if (v == findViewById(R.id.BtnSave)) {
            saveImage(true);
        } else if (v == findViewById(R.id.BtnClearAll)) {
            clearAll();
        } else if (v == findViewById(R.id.BtnCloneTarget)) {
            applyCloneTarget();
        } else if (v == findViewById(R.id.BtnCloneMode)) {
            showCloneModePanel();
        } else if (v == findViewById(R.id.BtnCloneFlip)) {
            showFlipPanel();
        } else if (v == findViewById(R.id.BtnCloneMode1)) {
            selectCloneMode(R.id.BtnCloneMode1);
        } else if (v == findViewById(R.id.BtnCloneMode2)) {
            selectCloneMode(R.id.BtnCloneMode2);
        } else if (v == findViewById(R.id.BtnCloneMode3)) {
            selectCloneMode(R.id.BtnCloneMode3);
        } else if (v == findViewById(R.id.BtnCloneMode4)) {
            selectCloneMode(R.id.BtnCloneMode4);
        } else if (v == findViewById(R.id.BtnCloneMode5)) {
            selectCloneMode(R.id.BtnCloneMode5);
        } else if (v == findViewById(R.id.BtnFlipMode1)) {
            selectFlipMode(R.id.BtnFlipMode1);
        } else if (v == findViewById(R.id.BtnFlipMode2)) {
            selectFlipMode(R.id.BtnFlipMode2);
        } else if (v == findViewById(R.id.BtnFlipMode3)) {
            selectFlipMode(R.id.BtnFlipMode3);
        } else if (v == findViewById(R.id.BtnFlipMode4)) {
            selectFlipMode(R.id.BtnFlipMode4);
        } else if (v == findViewById(R.id.BtnZoomPlus)) {
            zoomPicture(true);
        } else if (v == findViewById(R.id.BtnZoomMinus)) {
            zoomPicture(false);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MediaUtils.logWarning(Techno_TouchRetouch2.APP_NAME, "OnConfig changed!!!");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MediaUtils.logWarning(APP_NAME, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_retouch_main2);
        setupAds();
        instance = this;
        initControls();

        // 512 * 512 ints, about 1 MB, kept statically and replaced each time onCreate runs.
        pixelBuffer = IntBuffer.allocate(BUFFER_SIDE * BUFFER_SIDE);

        MediaUtils.logWarning(APP_NAME, "extra uri = " + getIntent().getDataString());


        new Handler().postDelayed(new ReloadRunnable(this), 100);
        selectMoveTool(true);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_OPEN_SOURCE:
                return buildOpenSourceDialog();
            case DIALOG_SAVE_NAME:
                return buildSaveNameDialog();
            case DIALOG_SAVE_ERROR:
                return buildErrorDialog();
            case DIALOG_FILE_EXISTS:
                return buildFileExistsDialog();
            case DIALOG_SAVE:
                return buildSaveDialog();
            case DIALOG_RESOLUTION:
                return buildResolutionDialog();
            case DIALOG_UNSAVED_OPEN:
                return buildUnsavedDialog();
            case DIALOG_UNSAVED_BACK:
                return buildUnsavedBackDialog();
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        String tag = "touchetouch";
        MediaUtils.logWarning(tag, "OnDestroy");
        stopTimer();

        TouchRetouchLib.destroyResources();
        MediaUtils.logWarning(APP_NAME, "super.onDestroy()");
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView must be paused and resumed together with the activity so its render thread
        // and EGL context follow the activity's lifecycle.
        glSurfaceView.onPause();

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int r = progress + 2;
        if (r * 1.2 > 250) {
            r = 208;
        }
        drawBrushSize(r);
        TouchRetouchLib.SetBrushSize(r);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        glSurfaceView.onResume();

        TableLayout tlay = (TableLayout) findViewById(R.id.topPanel);

        tlay.setStretchAllColumns(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (prefs.getBoolean("pref_check_landscape_mode", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        MediaUtils.logWarning("touchretouch1", "Before check that is needed device");
        fixedBrushMode = false;
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        View seekBarPanel1 = findViewById(R.id.barSpace);
        View seekBarPanel2 = findViewById(R.id.barSpace1);
        View seekBarPanel0 = findViewById(R.id.toolTipSeekBar);
        if (fixedBrushMode) {
            seekBar.setVisibility(View.GONE);
            seekBarPanel1.setVisibility(View.GONE);
            seekBarPanel2.setVisibility(View.VISIBLE);
            seekBarPanel0.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            seekBarPanel1.setVisibility(View.INVISIBLE);
            seekBarPanel2.setVisibility(View.GONE);
            seekBarPanel0.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if ((lastSelectedTool != R.id.BtnClone) && (lastSelectedTool != R.id.BtnMove)) {
            findViewById(R.id.BrushSizeLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if ((lastSelectedTool != R.id.BtnClone) && (lastSelectedTool != R.id.BtnMove)) {
            // Setting INVISIBLE first lets showBrushSizeLayout pass its visibility check, show the
            // preview again and schedule its hide, so it lingers 300 ms after release.
            findViewById(R.id.BrushSizeLayout).setVisibility(View.INVISIBLE);
            showBrushSizeLayout();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction includes the pointer index for secondary pointers, so only the listed raw
        // codes pass: pointer events of a third finger are ignored here.
        if (!isProcessing && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)) {
            int count = event.getPointerCount();
            if (lastPointerCount != count) {
                if (count == 2) {

                    showZoomLayout();
                }
                if (count == 1) {

                    hideZoomLayout();
                }
                lastPointerCount = count;
            }
            for (int i = 0; i < count; i++) {
                // Coordinates are truncated to int, and each TouchPoint carries the pointer id and
                // the event's full action code.
                addTouch(new TouchPoint(this, event.getPointerId(i), event.getAction(), (int) event.getX(i), (int) event.getY(i)));
                if ((event.getAction() == MotionEvent.ACTION_DOWN) && fixedBrushMode)
                {
                    TouchRetouchLib.SetBrushSize(140);
                }
                if (
                        (MotionEvent.ACTION_MOVE == event.getAction()) &&
                                isPanelVisible(PANEL_ADDED) &&
                                ((int)event.getY(i) >  (getResources().getDisplayMetrics().heightPixels - getAddedPanelsHeight() - 15))
                        )
                {
                    hidePanel(PANEL_ADDED);
                }
                if (i == 0) switch (event.getAction()) { // once per event, not per finger
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_POINTER_2_UP:
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastTapTime) < 500) {
                            //double click detected
                            showZoomLayout();
                            drawZoomValue(TouchRetouchLib.GetZoom());
                            hideZoomLayout();
                        }
                        lastTapTime = currentTime;
                    default:
                        break;
                }

            }
        }
        return true;
    }

    /**
     * Lets the user pick any image through a chooser; the result returns as
     * PhotoPicker.REQUEST_GALLERY.
     */
    public void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);

        galleryIntent.setType("image/*");

        Intent chooser = Intent.createChooser(galleryIntent, getString(R.string.select_open_source_title));
        startActivityForResult(chooser, PhotoPicker.REQUEST_GALLERY);
    }

    /**
     * Builds the temp directory path in external storage and creates it when missing. The mkdirs
     * result is not checked, so the path is returned even if creation fails.
     */
    public String getTempDir() {
        String res = Environment.getExternalStorageDirectory().toString() + File.separator + Techno_TouchRetouch2.APP_NAME +
                File.separator + Techno_TouchRetouch2.TEMP_DIR;
        File f = new File(res);
        if (!f.exists()) {
            f.mkdirs();
        }
        return res;
    }

    public void openCamera() {
        photoPicker.openCamera();
    }

    /**
     * Set by processJpeg and zoomStep to 1, 2, 4 or 8 before a JPEG path is queued, so it must be
     * set before addString runs.
     */
    public static int sampleSize;

}
