/*
 * Runs the photo-retouch editing screen: it opens an image from the camera, the gallery or an
 * incoming intent, decodes it at a resolution the user picks, and hands it, along with touches and
 * edit commands, to the native TouchRetouchLib through a GL surface. UI handlers put bitmaps, file
 * paths, touch points and RetouchAction objects on synchronized queues, and the poll methods take
 * them off again. A Timer runs PeriodicTask every 200 ms for as long as an image is being
 * processed. showProgress sets m_busy and disables the tool buttons; resetBusy and
 * enableToolButtons undo this. Saving, sending and the contest view are started from the result of
 * a separate save dialog activity.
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

public class Techno_TouchRetouch extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PhotoPickerCallback, View.OnClickListener
{
	/**
	 * Created and told to start loading in initInterstitialAd during onCreate; its listener
	 * receives this activity.
	 */
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	static String m_logTag = "MyTouchView";
	public static final int MODE_NONE = 0;
	public static final int MODE_SINGLE = 1;
	public static final int MODE_CONTEST = 2;
	public static final String APP_NAME = "Remove Unwanted Photo";
	public static final String CACHE_SUFFIX = ".cache";
	public static final String TEMP_SUFFIX = ".temp";
	public static final String SHARE_SUFFIX = ".share";
	
	public static final int DIALOG_SAVE_NAME = 503;
	public static final int DIALOG_SAVE_ERROR = 504;
	public static final int DIALOG_FILE_EXISTS = 505;
	public static final int DIALOG_SAVE_RESOLUTION = 506;
	
	public static final boolean FLAG_J = false, FLAG_K = false;
	
	/**
	 * Path of the image being edited, set by processImagePath. The JPEG path is queued as a
	 * message, and applyDownsample decodes the file here again for other formats.
	 */
	public static String m_current_path;
	/**
	 * Downsampling for JPEG images only: 1, 2, 4 or 8, set by processJpegImage or applyDownsample
	 * just before the path is queued.
	 */
	public static int m_downsample_factor;
	/**
	 * MODE_JPEG or MODE_OTHER, chosen from the mime type found by the bounds-only decode;
	 * applyDownsample branches on it.
	 */
	public static int m_process_mode; 
	/**
	 * Size of the image as decoded, before any orientation swap; for non-JPEG images it already
	 * reflects m_opt.inSampleSize.
	 */
	static int m_cur_image_height, m_cur_image_width;
	public static int m_width, m_height;
	public static IntBuffer m_pixel_buffer;
	public static int licenseStatus = 0;
	public int m_last_selected_tool;
	/**
	 * Shared by every decode of the current image. inSampleSize accumulates across
	 * decodeBitmapSafely retries and applyDownsample, which is why processImagePath resets it to 1
	 * for each new image.
	 */
	public static BitmapFactory.Options m_opt;
	static boolean m_resolution_chosen = false;
	private static final int MODE_JPEG = 401;
	private static final int MODE_OTHER = 402;
	/**
	 * Rotation in degrees from the picker or the intent. An odd number of quarter turns (90 or
	 * 270) swaps width and height in every size that is shown, sent or saved.
	 */
	public static int m_image_orient;
	
	/**
	 * Remembers what the added panel was last opened for; selectEraseTool compares it with
	 * MODE_CONTEST to decide between showing and toggling off.
	 */
	private static int addedPanelMode = 0;
	public static float zoomScale = 0;
	
	/**
	 * Set in onCreate and again in onResume so the static reference always points to the live
	 * activity.
	 */
	public static Techno_TouchRetouch instance;
	static long startTime = 0;
	
	private static final int REQUEST_CAPTURE = 512;
	private static final int MODE_ONE = 1;
	
	private static final int REQUEST_RESOLUTION = 601;
	private static final int DIALOG_UNSAVED_OPEN = 602;
	private static final int DIALOG_UNSAVED_BACK = 603;
	private static final int REQUEST_SAVE_SEND = 604;

	private static final int DEFAULT_STEP = 1;
	private static final int SAVE_MODE_FILE = 3;
	private static final int SAVE_MODE_CONTEST = 2;
	private static final long ANIMATION_DURATION_MS = 300;
	private static final int DIALOG_ALT_SOURCE = 605;
	private static final int DIALOG_APP_FOUND = 606;
	private static final boolean FEATURE_DISABLED = false;
	private static final int PANEL_ADDED = 302;
	private static final int PANEL_CLONE_MODE = 301;
	private static final int PANEL_FLIP_MODE = 300;
	
	File outputFile;
	/**
	 * Touch points from onTouch wait here in arrival order until pollTouchEvent takes them.
	 */
	private Queue<Bounds> m_touch_events;
	/**
	 * Decoded non-JPEG bitmaps wait here until pollBitmap; JPEG images travel as paths through
	 * m_messages_list instead.
	 */
	private Queue<Bitmap> m_bitmap_queue;
	private PhotoPicker m_image_picker;
	private BitmapFactory.Options m_preview_opt;
	private ExifInterface m_exif;
	int pendingToolTipId;
	private int m_last_pointer_count = 0;
	private int m_clone_mode_id;
	private int m_flip_mode_id;
	/**
	 * m_busy is set by showProgress and cleared by resetBusy; while it is true, onTouch drops
	 * every event and onBackPressed only shows a toast.
	 */
	boolean m_busy, m_save_in_progress;
	protected boolean imageLoaded = false;
	
	Bitmap m_cur_bm;
	/**
	 * Posted to the UI thread by postScreenUpdate, so code running on another thread can request a
	 * screen refresh.
	 */
	private Runnable m_update_screen = new TouchRetouchUpdater(this);

	/**
	 * Read and cleared only in setPanelsVisible; when it is true, the next show also slides the
	 * added panel in.
	 */
	private boolean m_addedPanelPending = false;

	/**
	 * Set when a decode ran out of memory and inSampleSize was doubled; the resolution list then
	 * leaves out the original-size entry and caps the top label.
	 */
	boolean m_low_memory = false;
	
	GLSurfaceView m_view;
	private boolean m_resolution_cancelled;
	private static long lastTapTime;
	private boolean m_tablet_layout = false;
	String m_filename;
	MotionEvent m_last_motion_event = null;
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * These four queues hold raw types; each poll method casts to the type that its matching queue
	 * method adds.
	 */
	private Queue m_error_messages;
    private Queue m_action_list;
	private Queue m_messages_list;
	private Queue m_saved_messages;
	private String m_path; //for TouchRetouch.apk

	/**
	 * Id of the tool button that is drawn checked; -1 until initControls selects BtnMove, so
	 * uncheckButton must not see it before then.
	 */
	private int m_selected_tool = -1;
	/**
	 * Stops startTimer from scheduling a second PeriodicTask while one is already running.
	 */
	private boolean m_timer_running = false;
	public float m_zoom = 0;
	private int m_loading_count = 0;
	protected boolean isDirty = false;
	private boolean zoomPanelVisible = false;
	
	public Timer timer;

	/**
	 * Pushes two preferences into the library: the animation flag, and a hint position where list
	 * values "1" to "4" map to modes 0 to 3. Any other stored value is only logged, and the
	 * library keeps its previous mode.
	 */
	final void applyHintPreference(){
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 
		 boolean showAnimation = prefs.getBoolean( "pref_check_show_animation", true );
		 TouchRetouchLib.SetRetouchAnimation(showAnimation);
		 String showHint = prefs.getString("pref_list_show_hint", "1");
		 if(showHint.equals("1")){
			 TouchRetouchLib.SetFingerMoveHintMode(0);
			 MediaUtils.logWarning(APP_NAME, "Auto set");
		 }else if(showHint.equals("2")){
			 TouchRetouchLib.SetFingerMoveHintMode(1);
			 MediaUtils.logWarning(APP_NAME, "Top Left");
		 }else if(showHint.equals("3")){
			 TouchRetouchLib.SetFingerMoveHintMode(2);
			 MediaUtils.logWarning(APP_NAME, "Top Right");
		 }else if(showHint.equals("4")){
			 TouchRetouchLib.SetFingerMoveHintMode(3);
			 MediaUtils.logWarning(APP_NAME, "Off is set");
		 }
		 else{
			 MediaUtils.logWarning(APP_NAME, "The value is not allowed!!!!!!!!!!");
		 }
	}

	/**
	 * Uses the ad unit id from resources and starts loading immediately.
	 */
	private void initInterstitialAd(){
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial));
		interstitialAd.setAdListener(new TouchRetouchAdListener(this));
		interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
	}	

	/**
	 * Sets both busy flags and greys out every editing button, so no new action can be queued
	 * while one is being processed; BtnOpenPicture and the zoom buttons stay enabled.
	 */
	final void showProgress(){
		findViewById(R.id.ProgressLayout).setVisibility(View.VISIBLE);
		m_busy = true;
		m_save_in_progress = true;
		disableToolButtons();
	}

	private void disableToolButtons(){
		disableButton(R.id.BtnUndo);
		disableButton(R.id.BtnRedo);
		disableButton(R.id.BtnLasso);
		disableButton(R.id.BtnMove);
		disableButton(R.id.BtnErase);
		disableButton(R.id.BtnGo);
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

	/**
	 * Re-enables the same twenty buttons that disableToolButtons turns off; keep the two lists in
	 * step when buttons are added.
	 */
	final void enableToolButtons(){
		enableButton(R.id.BtnUndo);
		enableButton(R.id.BtnRedo);
		enableButton(R.id.BtnLasso);
		enableButton(R.id.BtnMove);
		enableButton(R.id.BtnErase);
		enableButton(R.id.BtnGo);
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
	 * Scale factor for hand-drawn overlays, derived from a tooltip's text size; for example, a 24
	 * px font gives 2.0, which doubles every size in drawZoomValue and drawBrushPreview.
	 */
	private float getToolTipScale(){
		TextView t = (TextView)findViewById(R.id.toolTipSave);
		return t.getTextSize() / 12;
	}

	private void showFlipModeTip(){
		showToolTip(getString(R.string.text_tool_clone_flip_mode), R.id.toolTipCloneFlipMode);
		hidePanel(PANEL_CLONE_MODE);
		showPanel(PANEL_FLIP_MODE);
	}

	private void showCloneBrushTip(){
		showToolTip(getString(R.string.text_tool_clone_brush_mode), R.id.toolTipCloneBrushMode);
		hidePanel(PANEL_FLIP_MODE);
		showPanel(PANEL_CLONE_MODE);
	}

	private void showCloneSourceTip(){
		showToolTip(getString(R.string.text_tool_clone_source), R.id.toolTipTarget);
		hidePanel(PANEL_FLIP_MODE);
		hidePanel(PANEL_CLONE_MODE);
		// The clone-source tool takes the current brush size, just as the other tool switches do.
		TouchRetouchLib.SetEditTool(TOOL_CLONE_SOURCE, getBrushSizeProgress());
	}

	/**
	 * Long-side thresholds in pixels for the quality labels and the resolution choices; each one
	 * is double the one below it.
	 */
	static final int QUALITY_HIGHEST_PX = 5120;
	static final int QUALITY_HIGH_PX = 2560;
	static final int QUALITY_MEDIUM_PX = 1280;
	static final int QUALITY_LOW_PX = 640;
	private static final int TOOL_CLONE_SOURCE = 5;
	private static final int TOOL_MOVE = 3;
	private static final int TOOL_ERASE = 2;
	private static final int TOOL_LASSO = 0;
	public static final int DIALOG_OPEN_SOURCE = 502;
	public static final int DIALOG_RESOLUTION = 501;

	/**
	 * Shows the tooltip before showProgress disables the buttons, then queues the clear-all action
	 * for processing.
	 */
	private void eraseAll(){
		showToolTip(getString(R.string.text_tool_erase_all), R.id.toolTipTarget);
		showProgress();
		queueAction(new RetouchAction(this, RetouchAction.ACTION_CLEAR_ALL));
	}

	/**
	 * If the library reports unsaved edits, the user is first asked whether to save; otherwise the
	 * source chooser opens directly.
	 */
	private void openPicture(){
		if(TouchRetouchLib.NeedToSave()){
			showDialog(DIALOG_UNSAVED_OPEN);
		}
		else{
			showDialog(DIALOG_OPEN_SOURCE);
		}
	}

	private void onGoClicked(){
		hidePanel(PANEL_ADDED);
		hidePanel(PANEL_CLONE_MODE);
		hidePanel(PANEL_FLIP_MODE);
		// Nothing is queued, and the UI stays responsive, when no area has been selected.
		if( TouchRetouchLib.CheckSmthWasSelected()){
			queueAction(new RetouchAction(this, RetouchAction.ACTION_GO));
			showProgress();
			selectMoveTool(false);
		}
	}

	private void selectEraseTool(){
		hidePanel(PANEL_CLONE_MODE);
		hidePanel(PANEL_FLIP_MODE);
		// Opens the added panel in erase mode if it is hidden or was opened for another mode; a
		// second tap while it shows erase mode closes it.
		if(!isPanelVisible(PANEL_ADDED) || addedPanelMode != MODE_CONTEST){
			hideCloneButtons();
			showPanel(PANEL_ADDED);
			addedPanelMode = MODE_CONTEST;
		}
		else{
			hidePanel(PANEL_ADDED);
		}
		showClearAllButton();
		uncheckButton(m_selected_tool);
		checkButton(R.id.BtnErase);
		
		m_selected_tool = R.id.BtnErase;
		
		TouchRetouchLib.SetEditTool(TOOL_ERASE, getBrushSizeProgress());
		showBrushSizeLayout();
	}

	private void selectLassoTool(){
		hidePanel(PANEL_ADDED);
		hidePanel(PANEL_CLONE_MODE);
		hidePanel(PANEL_FLIP_MODE);
		uncheckButton(m_selected_tool);
		checkButton(R.id.BtnLasso);
		
		m_selected_tool = R.id.BtnLasso;
		
		TouchRetouchLib.SetEditTool(TOOL_LASSO, getBrushSizeProgress());
	}

	private void redoAction(){
		queueAction(new RetouchAction(this, RetouchAction.ACTION_REDO));
		showProgress();
	}

	private void undoAction(){
		queueAction(new RetouchAction(this, RetouchAction.ACTION_UNDO));
		showProgress();
	}

	/**
	 * Passes the display-oriented size to the save dialog; for example, a 4000x3000 image with a
	 * 90 degree orientation is sent as width 3000 and height 4000. The user's choice comes back in
	 * onActivityResult under REQUEST_SAVE_SEND.
	 */
	private void launchSaveActivity(){
		Intent intent = new Intent();
		intent.setClass(this, Techno_DialogSaveSendActivity.class);

		ArrayList<String> mylist = new ArrayList<String>();
		mylist.add(getString(R.string.select_save_dialog_library));
		intent.putExtra("save_items", mylist);
		int updOrient = degreesToQuarterTurns(m_image_orient);
		int width = (updOrient % 2 == 1) ? m_cur_image_height
				: m_cur_image_width;
		int height = (updOrient % 2 == 1) ? m_cur_image_width
				: m_cur_image_height;
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		startActivityForResult(intent, REQUEST_SAVE_SEND);
	}

	private void showBrushSizeLayout() {
        View mView = findViewById(R.id.BrushSizeLayout);
        // Runs only from INVISIBLE, so a layout that is already showing does not get a second hide
        // runnable posted.
        if (mView.getVisibility() == View.INVISIBLE) {
            mView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideBrushRunnable(this), ANIMATION_DURATION_MS);
        }
    }

	public void showZoomLayout(){
		findViewById(R.id.ZoomSizeLayout).setVisibility(View.VISIBLE);
		zoomPanelVisible = true;
	}
	
	/**
	 * The flag is cleared at once, but the view is hidden through HideZoomRunnable after
	 * ANIMATION_DURATION_MS, which leaves the value visible briefly.
	 */
	public void hideZoomLayout(){
		zoomPanelVisible = false;
		new Handler().postDelayed(new HideZoomRunnable(this), ANIMATION_DURATION_MS);
	}

	private void showCloneButtons(){
		findViewById(R.id.BtnCloneTarget).setVisibility(View.VISIBLE);
		findViewById(R.id.BtnCloneMode).setVisibility(View.VISIBLE);
		findViewById(R.id.BtnCloneFlip).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the clone buttons together with their tooltips and the clear-all button.
	 */
	private void hideCloneButtons(){
		findViewById(R.id.BtnClearAll).setVisibility(View.GONE);
		findViewById(R.id.toolTipClearAll).setVisibility(View.GONE);
		findViewById(R.id.BtnCloneTarget).setVisibility(View.GONE);
		findViewById(R.id.toolTipTarget).setVisibility(View.GONE);
		findViewById(R.id.BtnCloneMode).setVisibility(View.GONE);
		findViewById(R.id.toolTipCloneBrushMode).setVisibility(View.GONE);
		findViewById(R.id.BtnCloneFlip).setVisibility(View.GONE);
		findViewById(R.id.toolTipCloneFlipMode).setVisibility(View.GONE);
	}

	private int getBrushSizeProgress(){
		return ((SeekBar)findViewById(R.id.seekBar)).getProgress();
	}

	private void showClearAllButton(){
		findViewById(R.id.BtnClearAll).setVisibility(View.VISIBLE);
	}

	private int getBottomPanelsHeight(){
		return findViewById(R.id.bottomPanel).getHeight() + findViewById(R.id.addedPanel).getHeight();
	}

	/**
	 * The size comes from the bounds-only decode, so nothing has been loaded yet. With the
	 * always-max preference, the path is queued at factor 1; otherwise the resolution activity
	 * decides.
	 */
	private void processJpegImage() {
		m_cur_image_width = m_opt.outWidth;
		m_cur_image_height = m_opt.outHeight;

		MediaUtils.logWarning(APP_NAME, "bm width = " + m_opt.outWidth
				+ ", bm height = " + m_opt.outHeight
				+ " m_opt.outMimeType = " + m_opt.outMimeType);

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean maxResol = false;
		maxResol = sp.getBoolean("pref_check_always_max_res", false);
		MediaUtils.logWarning(APP_NAME, "alwaysMaxRes = " + maxResol);
		if (maxResol) {
			m_downsample_factor = 1;
			queueMessage(m_current_path);
		} else {
			showResolutionDialog();
		}
	}

	private Dialog createUnsavedChangesDialog(){
		return new AlertDialog.Builder(this).setTitle(getString(R.string.text_unsaved_changes))
                .setMessage(getString(R.string.text_would_you_like_to_save))
                .setPositiveButton(getString(R.string.text_btn_yes), new SaveBeforeOpenListener(this))
                .setNegativeButton(getString(R.string.text_btn_no), new OpenSourceDialogListener(this)).create();
	}

	private Dialog createBackUnsavedDialog(){
		return new AlertDialog.Builder(this).setTitle(getString(R.string.text_unsaved_changes))
                .setMessage(getString(R.string.text_would_you_like_to_save))
                .setPositiveButton(getString(R.string.text_btn_yes), new SaveBeforeBackListener(this))
                .setNegativeButton(getString(R.string.text_btn_no), new ExitListener(this)).create();
	}

	/**
	 * Whole quarter turns: 90 gives 1, 180 gives 2, 270 gives 3. Callers check for an odd result
	 * to swap width and height.
	 */
	public static int degreesToQuarterTurns(int degrees) {
		return degrees / 90;
	}

	/**
	 * Integer division rounded up for positive values: ceilDivide(3001, 2) is (3001 + 1) / 2 =
	 * 1501, where plain division would give 1500.
	 */
	public static int ceilDivide(int a, int b) {
		return (a + b - 1) / b;
	}

	/**
	 * Decodes with opt. On OutOfMemoryError it doubles opt.inSampleSize (1, 2, 4, and so on) and
	 * tries again, marking m_low_memory. Because opt is changed in place, the caller's options and
	 * m_opt.outWidth/outHeight end up describing the sample size that finally succeeded.
	 */
	Bitmap decodeBitmapSafely(String filePath, BitmapFactory.Options opt){
		MediaUtils.logWarning(APP_NAME, "trying to decode bitmap file " + opt.inSampleSize);
		Bitmap bitmap = null;
		try{
			bitmap = BitmapFactory.decodeFile(filePath, opt);
		}
		catch (OutOfMemoryError oome){
			MediaUtils.logWarning(APP_NAME, "Out of memory error :(");
			opt.inSampleSize *= 2;
			m_low_memory = true;
			MediaUtils.logWarning(APP_NAME, "Set it twice less with opt.inSampleSize " + opt.inSampleSize);
			bitmap = decodeBitmapSafely(filePath, opt);
		}
		return bitmap;
	}

	/**
	 * Every button that checkButton or uncheckButton touches needs the Boolean tag set here,
	 * because both methods unbox getTag() and would throw on a missing tag.
	 */
	private void setupImageButton(int id, boolean enabled){
		ImageButton b = (ImageButton)findViewById(id);
		b.setOnClickListener(this);
		//workaround for image button
		b.setTag(new Boolean(false));
		if(!enabled){
			b.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies one EXIF tag only when the old file has it, so a tag the old file lacks is never
	 * overwritten with null.
	 */
	private void copyExifAttribute(ExifInterface newExif, ExifInterface oldExif, String attribute){
		if(oldExif.getAttribute(attribute) != null){
			newExif.setAttribute(attribute, oldExif.getAttribute(attribute));
			MediaUtils.logWarning(APP_NAME, "setting attribute " + attribute + " = " + m_exif.getAttribute(attribute));
		}
		else{
			MediaUtils.logWarning(APP_NAME, "no data for " + attribute);
		}
	}

	private void setButtonImageResource(ImageButton btn, int resId){
		// m_preview_opt asks for ARGB_4444, which keeps the icon bitmaps small.
		Bitmap decoded = BitmapFactory.decodeResource(getResources(), resId, m_preview_opt);
		btn.setImageBitmap(decoded);
	}

	/**
	 * Does nothing when the tooltip preference is off. pendingToolTipId is overwritten on every
	 * call, so when the delayed HideTextRunnable runs 500 ms later it holds only the most recent
	 * tooltip id.
	 */
	private void showToolTip(String text, int id){
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean showToolTips = false;
		showToolTips = prefs.getBoolean( "pref_check_show_tooltips", true );
		MediaUtils.logWarning(APP_NAME, "showToolTip = " + showToolTips);
		if(showToolTips){
			pendingToolTipId = id;
			TextView t = (TextView)findViewById(id);
			t.setText(text);
			t.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new HideTextRunnable(this), 500);
		}
	}

	/**
	 * Loads a new image in these steps: switch to the move tool, read EXIF, show progress, record
	 * the path and orientation, then decode only the bounds to learn the mime type. A null mime
	 * type means the file could not be read as an image, so the activity finishes. JPEG goes to
	 * processJpegImage; any other format is decoded in full right away.
	 */
	private void processImagePath(String filePath, String orient){
		selectMoveTool(false);
		m_exif = readExif(filePath);
		showProgress();
		MediaUtils.logWarning(APP_NAME, "ProcessImagePath");
		m_current_path = filePath;
		if(orient != null){
			MediaUtils.logWarning(APP_NAME, "orient not null!!!");
			m_image_orient = Integer.parseInt(orient);
		}
		else{
			MediaUtils.logWarning(APP_NAME, "orient is null!!!");
			m_image_orient = 0;
		}
		m_filename = new File(filePath).getName();
		logAvailableMemory();
		// Option flags from the previous image are cleared here, because m_opt is static and
		// reused.
		if(m_opt == null){
			m_opt = new BitmapFactory.Options();
		}
		m_opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		m_opt.inSampleSize = 1;
		m_low_memory = false;
		MediaUtils.logWarning(APP_NAME, "init config values");
		// read only the bounds and mime type first
		m_opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, m_opt);
		MediaUtils.logWarning(APP_NAME, "mime type = " + m_opt.outMimeType);
		if(m_opt.outMimeType == null){
			Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
		else if(m_opt.outMimeType.equalsIgnoreCase("image/jpeg")){
			MediaUtils.logWarning(APP_NAME, "Processing jpeg image!");
			m_process_mode = MODE_JPEG;
			processJpegImage();
		}
		else{
			m_process_mode = MODE_OTHER;
			m_opt.inJustDecodeBounds = false;
			// inJustDecodeBounds must be false before this call, or no pixels would be returned.
			m_cur_bm = decodeBitmapSafely(m_current_path, m_opt);
			MediaUtils.logWarning(APP_NAME, "opt.inSampleSize = " + m_opt.inSampleSize);
			m_cur_image_width = m_opt.outWidth;
			m_cur_image_height = m_opt.outHeight;
			MediaUtils.logWarning(APP_NAME, "m_cur_image_width = " + m_cur_image_width + ", m_cur_image_height = " + m_cur_image_height);
			boolean maxResol = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("pref_check_always_max_res", false);
			MediaUtils.logWarning(APP_NAME, "alwaysMaxRes = " + maxResol);
			// With the always-max preference, the full bitmap goes straight to the queue;
			// otherwise it waits in m_cur_bm for applyDownsample.
			if(maxResol){
				queueBitmap(m_cur_bm);
			}
			else{
				showResolutionDialog();
			}
			logAvailableMemory();
		}
	}

	/**
	 * The title shows the size in display orientation, swapped for 90 and 270 degrees.
	 */
	private Dialog createSaveResolutionDialog(){
		int updOrient = degreesToQuarterTurns(m_image_orient);
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.select_save_dialog_title) + " ("
						+ ((updOrient % 2 == 1) ? m_cur_image_height : m_cur_image_width) + "x"
						+ ((updOrient % 2 == 1) ? m_cur_image_width : m_cur_image_height) + ")")
				.setItems(R.array.select_save_dialog_list, new ToolMenuListener(this)).create();
	}

	/**
	 * Suggests the first free name in the save folder, with the extension removed for editing.
	 */
	private Dialog createFileNameDialog(){
		String fileName = getUniqueFileName(m_filename);
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.techno_dialog_text_entry, null);
		EditText nameEdit = (EditText)textEntryView.findViewById(R.id.username_edit);
		nameEdit.setText(MediaUtils.removeExtension(fileName));
		return new AlertDialog.Builder(this).setTitle(getString(R.string.select_save_dialog_title))
				.setView(textEntryView)
				.setPositiveButton(getString(R.string.text_btn_ok), new SaveNameListener(this, textEntryView))
				.setNegativeButton(getString(R.string.text_btn_cancel), new CancelListener(this)).create();
	}

	private Dialog createSaveErrorDialog(){
		return new AlertDialog.Builder(this).setTitle(getString(R.string.text_error))
				.setMessage(getString(R.string.text_error_cant_save))
				.setPositiveButton(getString(R.string.text_btn_ok), new DismissListener(this)).create();
	}

	private Dialog createFileExistsDialog(){
		return new AlertDialog.Builder(this).setTitle(getString(R.string.text_warning))
				.setMessage(getString(R.string.text_warning_file_exist))
				.setPositiveButton(getString(R.string.text_btn_ok), new RetryListener(this))
				.setNegativeButton(getString(R.string.text_btn_cancel), new IgnoreListener(this)).create();
	}

	private Dialog createOpenSourceDialog(){
		return new AlertDialog.Builder(this).setTitle(R.string.select_open_source_title)
				.setItems(R.array.select_open_source_list, new ChoiceListener(this)).create();
	}

	/**
	 * The labels are built here; the chosen index comes back through onActivityResult under
	 * REQUEST_RESOLUTION.
	 */
	private void showResolutionDialog(){
		Intent intent = new Intent();
		intent.setClass(this, Techno_DialogResolutionActivity.class);
		CharSequence[] items = getResolutionItems();
		ArrayList<String> itemList = new ArrayList<String>();
		for(CharSequence item : items){
			itemList.add(item.toString());
		}
		intent.putExtra("resol_items", itemList);
		startActivityForResult(intent, REQUEST_RESOLUTION);
	}

	/**
	 * Builds the resolution labels, starting with the original size and halving the size at each
	 * step. Example with 4000x3000, orientation 0, no low memory: bigSide is 4000 and count is 3
	 * (at least 640, 1280 and 2560, but under 5120). The items are the original 4000x3000, then
	 * medium 2000x1500 at divider 2, then low 1000x750 at divider 4. At divider 8, 4000/8 = 500
	 * falls below 640, so the loop stops, having filled exactly the three entries.
	 */
	private CharSequence[] getResolutionItems(){
		int index = 1;
		int bigSide = (m_cur_image_width > m_cur_image_height) ? m_cur_image_width : m_cur_image_height;
		int updOrient = degreesToQuarterTurns(m_image_orient);
		int width = (updOrient % 2 == 1) ? m_cur_image_height : m_cur_image_width;
		int height = (updOrient % 2 == 1) ? m_cur_image_width : m_cur_image_height;
		MediaUtils.logWarning(APP_NAME, "bigSide = " + bigSide);
		MediaUtils.logWarning(APP_NAME, "m_cur_image_width = " + m_cur_image_width + " m_cur_image_height = " + m_cur_image_height);
		int count = (bigSide >= QUALITY_LOW_PX) ? 1 : 0;
		if(bigSide >= QUALITY_MEDIUM_PX)
			count++;
		if(bigSide >= QUALITY_HIGH_PX)
			count++;
		if(bigSide >= QUALITY_HIGHEST_PX && !m_low_memory)
			count++;
		// Images with a long side under 640 still get one entry, the original size.
		if(count == 0)
			count++;
		MediaUtils.logWarning(APP_NAME, "number of proposals = " + count);
		CharSequence[] items = new CharSequence[count];
		int divider;
		// the original size is offered only if the image was decoded without downsampling
		if(!m_low_memory){
			items[0] = getString(R.string.quality_original) + " (" + width + "x" + height + ")";
			divider = 2;
		}
		else{
			divider = 1;
			index = 0;
		}
		// Each step doubles the divider, and a step is only offered while the long side divided by it,
		// rounded down as the count's thresholds are, stays at or above QUALITY_LOW_PX (the first
		// always after a low-memory decode, to fill the one entry). No more than three entries are
		// filled after the first, which matches the most the count can add.
		if(bigSide / divider >= QUALITY_LOW_PX || m_low_memory){
			if(m_low_memory){
				items[index] = getString(R.string.quality_highest) + " (" + ceilDivide(width, divider) + "x" + ceilDivide(height, divider) + ")";
			}
			else{
				items[index] = getQualityLabel(ceilDivide(bigSide, divider)) + " (" + ceilDivide(width, divider) + "x" + ceilDivide(height, divider) + ")";
			}
			index++;
			divider *= 2;
		}
		if(bigSide / divider >= QUALITY_LOW_PX){
			items[index] = getQualityLabel(ceilDivide(bigSide, divider)) + " (" + ceilDivide(width, divider) + "x" + ceilDivide(height, divider) + ")";
			index++;
			divider *= 2;
		}
		if(bigSide / divider >= QUALITY_LOW_PX){
			items[index] = getQualityLabel(ceilDivide(bigSide, divider)) + " (" + ceilDivide(width, divider) + "x" + ceilDivide(height, divider) + ")";
		}
		return items;
	}

	private Dialog createResolutionDialog(){
		MediaUtils.logWarning(APP_NAME, "InitChoseResolutionDialog");
		return new AlertDialog.Builder(this).setTitle(R.string.select_resolution_dialog)
				.setItems(getResolutionItems(), new SampleSizeListener(this)).create();
	}

	/**
	 * Only logs free system memory, around the decode steps.
	 */
	private void logAvailableMemory(){
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		MediaUtils.logWarning(APP_NAME, " memoryInfo.availMem " + memoryInfo.availMem + "\n");
	}

	private void setToolButtonIcon(int buttonId, int modeId){
		setButtonImageResource((ImageButton)findViewById(buttonId), getToolIconResource(modeId));
	}

	/**
	 * Loops until eglGetError reports EGL_SUCCESS, so every queued EGL error is logged in hex, not
	 * just the first.
	 */
	static void checkEglError(String prompt, EGL10 egl){
		int error;
		while((error = egl.eglGetError()) != EGL10.EGL_SUCCESS){
			Log.e(m_logTag, String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}

	private void disableButton(int id){
		((ImageButton)findViewById(id)).setEnabled(false);
	}

	void onSaveRequested(boolean showTip){
		if(showTip){
			showToolTip(getString(R.string.text_tool_save), R.id.toolTipSave);
		}
		launchSaveActivity();
	}

	/**
	 * Returns the first name in the save folder that does not exist yet, trying fileName, then
	 * 1, 2 and so on put before its extension (pic.jpg, pic1.jpg, pic2.jpg).
	 * Any exception during the check makes it return null.
	 */
	public static String getUniqueFileName(String fileName){
		// The same folder that getTempDirectory builds its .temp subfolder under.
		String dirPath = Environment.getExternalStorageDirectory() + File.separator + "Remove Unwanted Photo";
		int index = 1;
		boolean searching = true;
		String name = fileName;
		while(searching){
			try{
				if(new File(dirPath, name).exists()){
					// For example, fileName "pic.jpg" with index 2 becomes "pic" + 2 + ".jpg"; the
					// suffix is cut from fileName itself, so an existing numbered name is never
					// renumbered.
					name = MediaUtils.removeExtension(fileName) + index + fileName.substring(MediaUtils.removeExtension(fileName).length());
					index++;
				}
				else{
					searching = false;
				}
			}
			catch(Exception e){
				name = null;
				break;
			}
		}
		return name;
	}

	private void enableButton(int id){
		((ImageButton)findViewById(id)).setEnabled(true);
	}

	/**
	 * Also used after Go and when an image opens, so the library always starts in move mode after
	 * processing.
	 */
	private void selectMoveTool(boolean showTip){
		if(showTip){
			showToolTip(getString(R.string.text_tool_move), R.id.toolTipMove);
		}
		hidePanel(PANEL_CLONE_MODE);
		hidePanel(PANEL_FLIP_MODE);
		hidePanel(PANEL_ADDED);
		uncheckButton(m_selected_tool);
		checkButton(R.id.BtnMove);
		
		m_selected_tool = R.id.BtnMove;
		
		TouchRetouchLib.SetEditTool(TOOL_MOVE, getBrushSizeProgress());
	}

	/**
	 * Returns null when the file cannot be read, and copyExifData later reads from whatever is
	 * stored here.
	 */
	private ExifInterface readExif(String filePath){
		ExifInterface exif = null;
		try{
			exif = new ExifInterface(filePath);
		}
		catch(Exception e){
			MediaUtils.logWarning(APP_NAME, "exif exception");
		}
		return exif;
	}

	/**
	 * The clone index is the offset from BtnCloneMode1, so it runs 0 to 4 only when the five ids
	 * are consecutive. The current flip index is sent again because the library takes both values
	 * in one call.
	 */
	private void selectCloneMode(int id){
		int i = id - R.id.BtnCloneMode1;
		hidePanel(PANEL_CLONE_MODE);
		uncheckButton(m_clone_mode_id);
		checkButton(id);
		m_clone_mode_id = id;
		setToolButtonIcon(R.id.BtnCloneMode, id);
		TouchRetouchLib.SetCloneStampType(i, m_flip_mode_id - R.id.BtnFlipMode1);
		MediaUtils.logWarning(APP_NAME, "clone mode i = " + i + " selected");
	}

	/**
	 * Mirrors selectCloneMode: it sends the new flip index together with the stored clone index.
	 */
	private void selectFlipMode(int id){
		MediaUtils.logWarning(APP_NAME, "Flip " + id + " selected");
		int i = id - R.id.BtnFlipMode1;
		hidePanel(PANEL_FLIP_MODE);
		uncheckButton(m_flip_mode_id);
		checkButton(id);
		m_flip_mode_id = id;
		setToolButtonIcon(R.id.BtnCloneFlip, id);
		TouchRetouchLib.SetCloneStampType(m_clone_mode_id - R.id.BtnCloneMode1, i);
		MediaUtils.logWarning(APP_NAME, "flip mode i = " + i + " selected");
	}

	private boolean isPanelVisible(int type){
		View panel = getPanelView(type);
		return panel != null && panel.getVisibility() == View.VISIBLE;
	}

	private void showPanel(int type){
		View panel = getPanelView(type);
		if(panel != null){
			panel.setVisibility(View.VISIBLE);
		}
	}

	private void hidePanel(int type){
		View panel = getPanelView(type);
		if(panel != null){
			panel.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the three PANEL_ constants to their views; any other value gives null, which showPanel,
	 * hidePanel and isPanelVisible treat as a no-op or as false.
	 */
	private View getPanelView(int type){
		View panel = null;
		switch(type){
			case PANEL_FLIP_MODE: {
				panel = findViewById(R.id.flipModePanel);
				break;
			}
			case PANEL_CLONE_MODE: {
				panel = findViewById(R.id.cloneModePanel);
				break;
			}
			case PANEL_ADDED: {
				panel = findViewById(R.id.addedPanel);
				break;
			}
		}
		return panel;
	}

	/**
	 * Returns 0 for ids that are not listed here.
	 */
	private int getToolIconResource(int buttonId){
		int resId = 0;
		switch(buttonId){
			case R.id.BtnCloneMode1:{
				resId = R.drawable.clonebrush00;
				break;
			}
			case R.id.BtnCloneMode2:{
				resId = R.drawable.clonebrush01;
				break;
			}
			case R.id.BtnCloneMode3:{
				resId = R.drawable.clonebrush02;
				break;
			}
			case R.id.BtnCloneMode4:{
				resId = R.drawable.clonebrush03;
				break;
			}
			case R.id.BtnCloneMode5:{
				resId = R.drawable.clonebrush04;
				break;
			}
			case R.id.BtnFlipMode1:{
				resId = R.drawable.mirror_00;
				break;
			}
			case R.id.BtnFlipMode2:{
				resId = R.drawable.mirror_01;
				break;
			}
			case R.id.BtnFlipMode3:{
				resId = R.drawable.mirror_02;
				break;
			}
			case R.id.BtnFlipMode4:{
				resId = R.drawable.mirror_03;
				break;
			}
			case R.id.BtnLasso:{
				resId = R.drawable.ic_lasso;
				break;
			}
			case R.id.BtnMove:{
				resId = R.drawable.hand;
				break;
			}
			case R.id.BtnErase:{
				resId = R.drawable.ic_eraser;
				break;
			}
		}
		return resId;
	}

	/**
	 * The Boolean tag remembers the checked state, so checking twice does not set the image state
	 * again.
	 */
	private void checkButton(int id){
		ImageButton button = (ImageButton)findViewById(id);
		final Boolean flag = (Boolean)button.getTag();
		if(!flag){
			button.setTag(new Boolean(true));
			button.setImageState(new int[] { android.R.attr.state_checked }, true);
		}
	}

	private void uncheckButton(int id){
		ImageButton button = (ImageButton)findViewById(id);
		final Boolean flag = (Boolean)button.getTag();
		if(flag){
			button.setTag(new Boolean(false));
			button.setImageState(new int[] { }, false);
		}
	}
	
	/**
	 * Shows the zoom overlay, draws the new zoom value and schedules the overlay to hide after
	 * ANIMATION_DURATION_MS.
	 */
	private void zoomPicture(boolean zoomIn){
		TouchRetouchLib.ZoomPicture(zoomIn);
		showZoomLayout();
		drawZoomValue(TouchRetouchLib.GetZoom());
		hideZoomLayout();
	}

	/**
	 * Returns null below QUALITY_LOW_PX. getResolutionItems only passes ceilDivide(bigSide,
	 * divider) values of at least bigSide / divider, which it has already checked to be 640 or
	 * more.
	 */
	private String getQualityLabel(int size){
		String quality = null;
		if(size >= QUALITY_HIGHEST_PX)
			quality = getString(R.string.quality_highest);
		else if(size >= QUALITY_HIGH_PX)
			quality = getString(R.string.quality_high);
		else if(size >= QUALITY_MEDIUM_PX)
			quality = getString(R.string.quality_medium);
		else if(size >= QUALITY_LOW_PX)
			quality = getString(R.string.quality_low);
		return quality;
	}

	/**
	 * Writes the edited image to share_t.jpg in the share directory, replacing any earlier copy,
	 * with width and height swapped for 90 and 270 degree orientations.
	 */
	protected static File saveShareImage(){
		File outFile = new File(MediaUtils.getShareDirectory(), "share_t.jpg");
		if(outFile != null){
			MediaUtils.logWarning(APP_NAME, "Saving to folder " + outFile.getAbsolutePath());
			int updOrient = degreesToQuarterTurns(m_image_orient);
			TouchRetouchLib.SaveImage(outFile.getAbsolutePath(),
					(updOrient % 2 == 1) ? m_cur_image_height : m_cur_image_width,
					(updOrient % 2 == 1) ? m_cur_image_width : m_cur_image_height);
		}
		return outFile;
	}

	/**
	 * Pairs the two package lists by position and stores the source directory of every entry whose
	 * path contains the given package name, showing DIALOG_APP_FOUND for each match.
	 */
	private void findTouchRetouchApp(){
		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		List<ApplicationInfo> applications = pm.getInstalledApplications(0);
		for(int i = 0; i < packages.size(); i++){
			PackageInfo packageInfo = packages.get(i);
			String sourceDir = applications.get(i).publicSourceDir;
			if(sourceDir.contains("com.advasoft.touchretouch")){
				m_path = sourceDir;
				showAppFoundDialog();
			}
		}
	}

	private void showAppFoundDialog(){
		showDialog(DIALOG_APP_FOUND);
	}

	/**
	 * Callable from any thread, because the update runnable is posted to the UI thread.
	 */
	final void postScreenUpdate(){
		runOnUiThread(m_update_screen);
	}

	private void initUndoPath(){
		String cache_dir = MediaUtils.getCacheDirectory().getAbsolutePath();
		TouchRetouchLib.setUndoPath(cache_dir);
	}

	/**
	 * Must run after setContentView and before anything queues work. It tags the buttons, sets the
	 * default clone, flip and move selections, configures the GL surface, starts the library with
	 * the screen size, and creates the queues.
	 */
	protected void initControls() {		
		m_preview_opt = new BitmapFactory.Options();
		m_preview_opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		
		startTime = System.currentTimeMillis();
		
		setupImageButton(R.id.BtnOpenPicture, true);
		setupImageButton(R.id.BtnUndo, true); 
		setupImageButton(R.id.BtnRedo, true); 
		setupImageButton(R.id.BtnLasso, true);
		setupImageButton(R.id.BtnMove, true);
		setupImageButton(R.id.BtnErase, true); 
		setupImageButton(R.id.BtnGo, true); 
		setupImageButton(R.id.BtnSave, true); 
		setupImageButton(R.id.BtnClearAll, false);
		setupImageButton(R.id.BtnCloneTarget, false);
		setupImageButton(R.id.BtnCloneMode, false);
		setupImageButton(R.id.BtnCloneFlip, false);
		setupImageButton(R.id.BtnCloneMode1, true); 
		setupImageButton(R.id.BtnCloneMode2, true); 
		setupImageButton(R.id.BtnCloneMode3, true); 
		setupImageButton(R.id.BtnCloneMode4, true); 
		setupImageButton(R.id.BtnCloneMode5, true); 
		setupImageButton(R.id.BtnFlipMode1, true); 
		setupImageButton(R.id.BtnFlipMode2, true); 
		setupImageButton(R.id.BtnFlipMode3, true); 
		setupImageButton(R.id.BtnFlipMode4, true);
		setupImageButton(R.id.BtnZoomPlus, true);
		setupImageButton(R.id.BtnZoomMinus, true);
		
	
		hidePanel(PANEL_ADDED);
		hidePanel(PANEL_FLIP_MODE);
		hidePanel(PANEL_CLONE_MODE);

		// The clone and flip buttons show the icon of their default mode until selectCloneMode or
		// selectFlipMode replaces it.
		setToolButtonIcon(R.id.BtnCloneFlip, R.id.BtnFlipMode1);
		setToolButtonIcon(R.id.BtnCloneMode, R.id.BtnCloneMode1);
		checkButton(R.id.BtnCloneMode1);
		m_clone_mode_id = R.id.BtnCloneMode1;
		checkButton(R.id.BtnFlipMode1);
		m_flip_mode_id = R.id.BtnFlipMode1;
		checkButton(R.id.BtnMove);
		m_selected_tool = R.id.BtnMove;
		
		SeekBar brushSizeBar = (SeekBar)findViewById(R.id.seekBar);
		brushSizeBar.setOnSeekBarChangeListener(this);
		drawBrushPreview(brushSizeBar.getProgress());
		
		m_view = (GLSurfaceView)findViewById(R.id.glSurfaceView);
		// A translucent surface format together with an 8-8-8-8 config gives the GL view an alpha
		// channel.
		m_view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		m_view.setEGLContextFactory(new GlContextFactory());
	
		m_view.setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 0, 0));
		m_view.setRenderer(new GlRenderer(this));
		
		m_view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		m_view.setOnTouchListener(this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int rotation = getWindowManager().getDefaultDisplay().getOrientation();
		MediaUtils.logWarning(APP_NAME, "metrics.widthPixels = " + metrics.widthPixels + "metrics.heightPixels = " + metrics.heightPixels);
		// The library is given the natural, rotation-0 size: a landscape display of 1920x1080 at
		// ROTATION_90 is reported as 1080 wide and 1920 high.
		switch(rotation){
			case Surface.ROTATION_0:
			case Surface.ROTATION_180:{
				screenWidth = metrics.widthPixels;
				screenHeight = metrics.heightPixels;
				break;
			}
			case Surface.ROTATION_90:
			case Surface.ROTATION_270:{
				screenWidth = metrics.heightPixels;
				screenHeight = metrics.widthPixels;
				break;
			}
		}
		int sdk = Build.VERSION.SDK_INT;
		int hasLicense = TouchRetouchLib.init(screenWidth, screenHeight, rotation, sdk);
		
		// A zero result skips this block. Result 1 stores the version name with a suffix in
		// preferences, sends the device's Android ID to a remote check and sets licenseStatus;
		// result 2 sets licenseStatus and may scan for another installed app.
		if(hasLicense != 0){
			switch (hasLicense){
				case 1:{
					SharedPreferences newsPrefs = getSharedPreferences("NewsPrefs", 0);
					SharedPreferences.Editor ed = newsPrefs.edit();
					String appVersion = null;
					try {
						appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					ed.putString("appVersion", appVersion + "c");
					ed.commit();
					MediaUtils.logWarning(APP_NAME, "app is cracked!");
					try{	
						ReviewCodeChecker.fetchXml("http://check.example/tr_check.php?value1=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
					}
					catch(Exception e){
						MediaUtils.logWarning(APP_NAME, "can't!");
					}
					licenseStatus = 1;
				}
				break;
				case 2:{
					licenseStatus = 1;				
					if(ReviewCodeChecker.isBlocked()){
						findTouchRetouchApp();
					}
				}
				break;
			}
		}
		
		// The library's undo history lives in the app cache directory.
		initUndoPath();
		
		m_bitmap_queue = new LinkedList();
		m_touch_events = new LinkedList();
		m_messages_list = new LinkedList();
		m_action_list = new LinkedList();
		m_saved_messages = new LinkedList();
		m_error_messages = new LinkedList();
		MediaUtils.logWarning(APP_NAME, "lined lists initialized");

		PackageManager pm = getPackageManager();
		// Without multitouch, pinch zoom is unavailable, so the zoom-button panel stays visible.
		m_multitouch_supported = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		if(!m_multitouch_supported){
			findViewById(R.id.zoomPanel).setVisibility(View.VISIBLE);
		}
		MediaUtils.logWarning(APP_NAME, "checked multitouch");
		TextView textView = (TextView)findViewById(R.id.toolTipClone);
		View lasso = findViewById(R.id.BtnLasso);
		textView.setMaxWidth(lasso.getWidth());
		
		m_image_picker = new PhotoPicker();
		m_image_picker.setCallback(this);

		MediaUtils.logWarning(APP_NAME, "init controls finished");
	}
	
	private boolean m_multitouch_supported;

	/**
	 * Draws the zoom percentage onto a new bitmap. With koef 2, the bitmap is 240x160, the dark
	 * box spans (20,20) to (220,108), and 1.5 is shown as 150%. Values under 100% start further
	 * right, because the text is one digit shorter.
	 */
	protected void drawZoomValue(float zoom) {
		ImageView image = (ImageView) this
				.findViewById(R.id.zoomSizeImageView);
		Canvas canvas = new Canvas();

		float koef = getToolTipScale();
		MediaUtils.logWarning(APP_NAME, "we really call drawZoomValue here!!!");
		MediaUtils.logWarning(APP_NAME, "koef = " + koef);

		int height = (int) (80 * koef);
		Bitmap test = Bitmap.createBitmap((int) (height * 1.5),
				height, Bitmap.Config.ARGB_4444);
		canvas.setBitmap(test);

		// Draw shadow
		Paint paint = new Paint();
		paint.setColor(0x8F000000);
		paint.setStyle(Paint.Style.FILL);

		int margin = (int) (10 * koef);
		canvas.drawRoundRect(new RectF(margin, margin,
				(float) (height * 1.5 - margin),
				(float) (height * 0.8 - margin)), 20 * koef, 20 * koef,
				paint);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(28 * koef);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface
				.defaultFromStyle(android.graphics.Typeface.NORMAL));

		int zoomPercent = (int) (zoom * 100);
		if (zoomPercent >= 100) {
			canvas.drawText(zoomPercent + "%", 28 * koef, 40 * koef, paint);
		} else {
			canvas.drawText(zoomPercent + "%", 35 * koef, 40 * koef, paint);
		}

		image.setImageBitmap(test);
	}

	/**
	 * The add and poll methods are all synchronized on this activity, so a queue filled on one
	 * thread can be drained on another; every poll returns null when its queue is empty.
	 */
	public synchronized void queueBitmap(Bitmap bm){
		m_bitmap_queue.add(bm);
	}

	public synchronized void queueAction(RetouchAction action){
		m_action_list.add(action);
	}

	public synchronized void queueTouchEvent(Bounds e){
		m_touch_events.add(e);
	}

	public synchronized void queueSavedMessage(Integer n){
		m_saved_messages.add(n);
	}

	public synchronized void queueMessage(String message){
		m_messages_list.add(message);
	}

	/**
	 * The clone and flip sub-panels are always hidden. The top and bottom panels slide in from, or
	 * out to, their own edges over ANIMATION_DURATION_MS. On hide, the animation starts before the
	 * view turns INVISIBLE, so the slide-out still plays.
	 */
	public void setPanelsVisible(boolean visible){
		View topPanel = findViewById(R.id.topPanel);
		View bottomPanel = findViewById(R.id.bottomPanel);
		View zoomPanel = findViewById(R.id.zoomPanel);
		View addedPanel = findViewById(R.id.addedPanel);
		View flipModePanel = findViewById(R.id.flipModePanel);
		View cloneModePanel = findViewById(R.id.cloneModePanel);

		flipModePanel.setVisibility(View.INVISIBLE);
		cloneModePanel.setVisibility(View.INVISIBLE);
		if(visible){
			
			topPanel.setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.VISIBLE);
			
			TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			topAnimation.setDuration(ANIMATION_DURATION_MS);
			bottomAnimation.setDuration(ANIMATION_DURATION_MS);
			topPanel.startAnimation(topAnimation);
			bottomPanel.startAnimation(bottomAnimation);
			if(m_addedPanelPending){
				addedPanel.startAnimation(bottomAnimation);
				addedPanel.setVisibility(View.VISIBLE);
				m_addedPanelPending = false;
			}

			if(!m_multitouch_supported){
				TranslateAnimation rightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				rightAnimation.setDuration(ANIMATION_DURATION_MS);
				zoomPanel.setVisibility(View.VISIBLE);
				zoomPanel.startAnimation(rightAnimation);
			}
		}
		else{
			TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			bottomAnimation.setDuration(ANIMATION_DURATION_MS);
			topAnimation.setDuration(ANIMATION_DURATION_MS);
			topPanel.startAnimation(topAnimation);
			bottomPanel.startAnimation(bottomAnimation);
			
			topPanel.setVisibility(View.INVISIBLE);
			bottomPanel.setVisibility(View.INVISIBLE);
			addedPanel.setVisibility(View.INVISIBLE);
			
			if(!m_multitouch_supported){
				TranslateAnimation rightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				rightAnimation.setDuration(ANIMATION_DURATION_MS);
				zoomPanel.startAnimation(rightAnimation);
				zoomPanel.setVisibility(View.INVISIBLE);
			}
		}	
	}

	/**
	 * Sets the two buttons independently, regardless of any earlier showProgress call.
	 */
	public void setUndoRedoEnabled(boolean undoEnabled, boolean redoEnabled){		
		final ImageButton btnUndo = (ImageButton)findViewById(R.id.BtnUndo);
		btnUndo.setEnabled(undoEnabled);
		final ImageButton btnRedo = (ImageButton)findViewById(R.id.BtnRedo);
		btnRedo.setEnabled(redoEnabled);
	}

	/**
	 * Maps the resolution choice to a sample factor: 0 keeps the current size, 1 halves it, 2
	 * quarters it and 3 cuts it to an eighth. JPEG images only record the factor and queue the
	 * path. Other formats multiply the already-used inSampleSize, so an image first decoded at 2
	 * after a low-memory retry becomes 4 when index 1 is picked.
	 */
	public void applyDownsample(int which){
		switch(which){
			case 3:{
				showProgress();
				if(m_process_mode == MODE_OTHER){
					m_opt.inSampleSize *= 8;
					// The old bitmap is freed before the smaller one is decoded, so both never
					// need memory at the same time.
					m_cur_bm.recycle();
					m_cur_bm = decodeBitmapSafely(m_current_path, m_opt);
					queueBitmap(m_cur_bm);
				}
				else if(m_process_mode == MODE_JPEG){
					m_downsample_factor = 8;
					queueMessage(m_current_path);
				}
			}break;
			case 2:{
				showProgress();
				if(m_process_mode == MODE_OTHER){
					m_opt.inSampleSize *= 4;
					m_cur_bm.recycle();
					m_cur_bm = decodeBitmapSafely(m_current_path, m_opt);
					queueBitmap(m_cur_bm);
				}
				else if(m_process_mode == MODE_JPEG){
					m_downsample_factor = 4;
					queueMessage(m_current_path);
				}
			}break;
			case 1:{
				showProgress();
				if(m_process_mode == MODE_OTHER){
					m_opt.inSampleSize *= 2;
					m_cur_bm.recycle();
					m_cur_bm = decodeBitmapSafely(m_current_path, m_opt);
					queueBitmap(m_cur_bm);
				}
				else if(m_process_mode == MODE_JPEG){
					m_downsample_factor = 2;
					queueMessage(m_current_path);
				}
			}break;
			case 0:{
				showProgress();
				if(m_process_mode == MODE_OTHER){
					queueBitmap(m_cur_bm);
				}
				else if(m_process_mode == MODE_JPEG){
					m_downsample_factor = 1;
					queueMessage(m_current_path);
				}
			}break;
		}
	}

	public synchronized void queueErrorMessage(Integer i){
		m_error_messages.add(i);
	}

	/**
	 * A failed pick still restarts the timer that onActivityResult stopped.
	 */
	@Override
	public void onError(String errorMsg) {
		Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_SHORT).show();
		startTimer();
	}

	/**
	 * Draws a translucent box holding a circle whose radius is 1.2 times the brush size, so at the
	 * 208 cap the circle's radius is 249.6 px.
	 */
	public void drawBrushPreview(int radius) {
		ImageView image = (ImageView) findViewById(R.id.brushSizeImageView);
		Canvas canvas = new Canvas();

		float koef = getToolTipScale();
		int size = (int) (200 * koef);
		Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
		canvas.setBitmap(preview);

		Paint paint = new Paint();
		paint.setColor(0x8F000000);
		paint.setStyle(Paint.Style.FILL);
		int margin = (int) (13.3 * koef);
		canvas.drawRoundRect(new RectF(margin, margin, size - margin, size - margin), 50, 50, paint);

		paint.setColor(0xAFFFFFFF);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(size / 2, size / 2, (float) (radius * 1.2), paint);

		image.setImageBitmap(preview);
	}

	@Override
	public void onCameraError(String errorMsg) {		
	}

	/**
	 * A picsource extra of 702 carries a file path and orientation to process directly; otherwise
	 * the data URI, or the EXTRA_STREAM extra when there is no data, goes through the photo
	 * picker, which reports back through onPhotoReady.
	 */
	protected void handleIntent(){
		if (getIntent().getIntExtra("picsource", 0) == 702) {
			String picpath = getIntent().getStringExtra("picpath");
			String picorient = getIntent().getStringExtra("picorient");
			MediaUtils.logWarning(APP_NAME, "processing image from camera");
			processImagePath(picpath, picorient);
			startTimer();
		} else {
			String extraUri = getIntent().getDataString();
			if (extraUri == null)
				m_image_picker.handleImageUri((Uri) getIntent()
						.getExtras().get(Intent.EXTRA_STREAM));
			else {
				try {
					m_image_picker.handleImageUri(Uri.parse(extraUri));
				} catch (Exception e) {
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
	}

	/**
	 * Copies a fixed set of 18 camera and GPS tags from the EXIF of the opened image into the file
	 * at filePath, then writes them. It relies on m_exif having been read by processImagePath; an
	 * IOException only prints a stack trace.
	 */
	public void copyExifData(String filePath){
		try{
			ExifInterface newTags = new ExifInterface(filePath);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_F_NUMBER);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_DATETIME);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_EXPOSURE_TIME);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_FLASH);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_FOCAL_LENGTH);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_ALTITUDE);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_ALTITUDE_REF);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_DATESTAMP);				
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_LATITUDE);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_LATITUDE_REF);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_LONGITUDE);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_LONGITUDE_REF);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_PROCESSING_METHOD);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_GPS_TIMESTAMP);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_ISO);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_MAKE);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_MODEL);
			copyExifAttribute(newTags, m_exif, ExifInterface.TAG_WHITE_BALANCE);		
			newTags.saveAttributes();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Called by the picker once a photo is ready; processing starts first, then the periodic timer
	 * is started again.
	 */
	@Override
	public void onPhotoReady(String fileName, String orient, int sourceUri) {
		processImagePath(fileName, orient);
		startTimer();
	}

	public synchronized Integer pollSavedMessage(){
     	return (Integer)m_saved_messages.poll();
    }

	public synchronized Integer pollErrorMessage(){
     	return (Integer)m_error_messages.poll();
    }

	public synchronized RetouchAction pollAction(){
     	return (RetouchAction)m_action_list.poll();
    }

	public synchronized Bounds pollTouchEvent(){
     	return (Bounds)m_touch_events.poll();
    }

	public synchronized Bitmap pollBitmap(){
     	return (Bitmap)m_bitmap_queue.poll();
    }

	public synchronized String pollMessage(){
     	return (String)m_messages_list.poll();
    }

	/**
	 * Reapplies the lasso or erase tool to the library with the current slider value; for any
	 * other selected tool, nothing is sent.
	 */
	public void setLastEditedTool(){
		MediaUtils.logWarning(APP_NAME, "SetLastEditedTool");
		MediaUtils.logWarning(APP_NAME, "lastSelectedTool = " + m_selected_tool);
		switch(m_selected_tool){
			case R.id.BtnLasso:{
				TouchRetouchLib.SetEditTool(TOOL_LASSO, ((SeekBar)findViewById(R.id.seekBar)).getProgress());
				break;
			}
			case R.id.BtnErase:{
				TouchRetouchLib.SetEditTool(TOOL_ERASE, ((SeekBar)findViewById(R.id.seekBar)).getProgress());
				break;
			}
		}
	}

	public void showSaveSuccess(){
		Toast toast = Toast.makeText(this, getString(R.string.text_save_file_successfully), Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, so stopTimer discards it and a new one is
	 * created here. PeriodicTask then runs at once and every 200 ms after that.
	 */
	public void startTimer(){
		if(!m_timer_running){
			if(timer == null)
				timer = new Timer();
			timer.schedule(new PeriodicTask(this), 0, 200);
			m_timer_running = true;
		}
	}
	
	public void stopTimer(){
		if(m_timer_running && timer != null){
			timer.cancel(); 
			timer.purge();
			timer = null;
			m_timer_running = false;
		}
	}
	
	public void resetBusy(){
		m_busy = false;
	}

    /**
     * The timer is stopped before a picked image is handed to the picker, and onPhotoReady or
     * onError starts it again. A cancelled pick only clears m_busy.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PhotoPicker.REQUEST_CAMERA: {
			if (resultCode == RESULT_OK) {
				stopTimer();
				m_image_picker.handleResult(data);
			} else
				resetBusy();
			break;
		}
		case PhotoPicker.REQUEST_GALLERY: {
			if (resultCode == RESULT_OK) {
				stopTimer();
				Uri pickedImage = data.getData();
				m_image_picker.handleImageUri(pickedImage);
			} else
				resetBusy();
			break;
		}
		case REQUEST_SAVE_SEND: {
			if(resultCode == RESULT_OK){
				// selectedItem is a static field read from the dialog activity after it returns. 0
				// opens the file-name dialog, 1 queues the send action, and 2 saves the share image and
				// opens the contest view.
				switch (Techno_DialogSaveSendActivity.selectedItem) {
				case 0: // save
					showDialog(DIALOG_SAVE_NAME);
					break;
				case 1:
					showProgress();
					queueAction(new RetouchAction(this, RetouchAction.ACTION_SEND));
					break;
				// The contest view gets the unedited source path, the freshly written share image
				// and the orientation in quarter turns.
				case 2: { // contest
					showProgress();
					File outFile = saveShareImage();
					if(outFile != null){
						int updOrient = degreesToQuarterTurns(m_image_orient);
						MediaUtils.logWarning(APP_NAME, "orient for contest = " + updOrient);
						Intent intent = new Intent();
						intent.setClass(this, Techno_ViewContestActivity.class);
						intent.putExtra("StartPicturePath", m_current_path);
						intent.putExtra("FinishPicturePath",
								outFile.getAbsolutePath());
						intent.putExtra("StartPicOrient", updOrient);
						startActivityForResult(intent, 111);
					}
					break;
				}
				}
			}
		}
			break;
		case REQUEST_RESOLUTION: {
			if (resultCode == RESULT_OK) {
				int which = 0;
				which = Techno_DialogResolutionActivity.selectedItem;
				m_resolution_cancelled = false;
				// m_resolution_chosen is set only after the first successful choice. A later
				// cancel then just clears m_busy, while a cancel before any choice closes the
				// screen because no image was loaded.
				applyDownsample(which);
				m_resolution_chosen = true;
				MediaUtils.logWarning(APP_NAME,
						"dialog resolution clicked = " + which);
			} else {
				if (m_resolution_cancelled) {
					resetBusy();
					setResult(RESULT_CANCELED);
					finish();
				} else if (m_resolution_chosen) {
					resetBusy();
				} else {
					resetBusy();
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
			break;
		default:
			resetBusy();
			break;
		}
	}
	
	@Override
	public void onBackPressed(){
		if(m_busy){
			Toast toast = Toast.makeText(this, getString(R.string.text_processing_image), Toast.LENGTH_SHORT);
			toast.show();
		}
		else if (TouchRetouchLib.NeedToSave()) {
			showDialog(DIALOG_UNSAVED_BACK);
		} else {
			MediaUtils.logWarning(APP_NAME, "stopping timer");
			stopTimer();
			m_resolution_chosen = false;
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == findViewById(R.id.BtnOpenPicture)) {
			openPicture();
		} else if (view == findViewById(R.id.BtnUndo)) {
			undoAction();
		} else if (view == findViewById(R.id.BtnRedo)) {
			redoAction();
		} else if (view == findViewById(R.id.BtnLasso)) {
			selectLassoTool();
		} else if (view == findViewById(R.id.BtnMove)) {
			selectMoveTool(true);
		} else if (view == findViewById(R.id.BtnErase)) {
			selectEraseTool();
		} else if (view == findViewById(R.id.BtnGo)) {
			onGoClicked();
		} else if (view == findViewById(R.id.BtnSave)) {
			onSaveRequested(true);
		} else if (view == findViewById(R.id.BtnClearAll)) {
			eraseAll();
		} else if (view == findViewById(R.id.BtnCloneTarget)) {
			showCloneSourceTip();
		} else if (view == findViewById(R.id.BtnCloneMode)) {
			showCloneBrushTip();
		} else if (view == findViewById(R.id.BtnCloneFlip)) {
			showFlipModeTip();
		} else if (view == findViewById(R.id.BtnCloneMode1)) {
			selectCloneMode(R.id.BtnCloneMode1);
		} else if (view == findViewById(R.id.BtnCloneMode2)) {
			selectCloneMode(R.id.BtnCloneMode2);
		} else if (view == findViewById(R.id.BtnCloneMode3)) {
			selectCloneMode(R.id.BtnCloneMode3);
		} else if (view == findViewById(R.id.BtnCloneMode4)) {
			selectCloneMode(R.id.BtnCloneMode4);
		} else if (view == findViewById(R.id.BtnCloneMode5)) {
			selectCloneMode(R.id.BtnCloneMode5);
		} else if (view == findViewById(R.id.BtnFlipMode1)) {
			selectFlipMode(R.id.BtnFlipMode1);
		} else if (view == findViewById(R.id.BtnFlipMode2)) {
			selectFlipMode(R.id.BtnFlipMode2);
		} else if (view == findViewById(R.id.BtnFlipMode3)) {
			selectFlipMode(R.id.BtnFlipMode3);
		} else if (view == findViewById(R.id.BtnFlipMode4)) {
			selectFlipMode(R.id.BtnFlipMode4);
		} else if (view == findViewById(R.id.BtnZoomPlus)) {
			zoomPicture(true);
		} else if (view == findViewById(R.id.BtnZoomMinus)) {
			zoomPicture(false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MediaUtils.logWarning(APP_NAME, "OnConfig changed!!!");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MediaUtils.logWarning(APP_NAME, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch_retouch_main);
		initInterstitialAd();
		instance = this;
		initControls();
	
		m_pixel_buffer = IntBuffer.allocate(512 * 512);

		MediaUtils.logWarning(APP_NAME,
				"extra uri = " + getIntent().getDataString());
		// RefreshRunnable runs 100 ms later; selectMoveTool(true) runs after initControls has
		// tagged the buttons.
		new Handler().postDelayed(new RefreshRunnable(this), 100);
	    selectMoveTool(true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
			case DIALOG_SAVE_RESOLUTION:{
				dialog = createSaveResolutionDialog();
				break;
			}
			case DIALOG_FILE_EXISTS: {
				dialog = createFileExistsDialog();
				break;
			}
			case DIALOG_SAVE_ERROR: {
				dialog =  createSaveErrorDialog();
				break;
			}
			case DIALOG_SAVE_NAME:{
				dialog = createFileNameDialog();
				break;
			}
			case DIALOG_OPEN_SOURCE:{
				dialog = createOpenSourceDialog();
				break;
			}
			case DIALOG_RESOLUTION: {
				dialog = createResolutionDialog();
				break;
			}
			case DIALOG_UNSAVED_OPEN: {
				dialog = createUnsavedChangesDialog();
				break;
			}
			case DIALOG_UNSAVED_BACK: {
				dialog = createBackUnsavedDialog();
				break;
			}
		}
		return dialog;
	} 

	@Override
	protected void onDestroy() {
		MediaUtils.logWarning("touchetouch", "OnDestroy");
		stopTimer();
    	TouchRetouchLib.destroyResources();
    	MediaUtils.logWarning(APP_NAME, "super.onDestroy()"); 
		super.onDestroy();
	}

	@Override
	protected void onPause() {
        super.onPause();
        m_view.onPause();
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
		progress += 2;
		if (progress * 1.2 > 250)
			progress = 208;
		drawBrushPreview(progress);
		TouchRetouchLib.SetBrushSize(progress);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		instance = this;
		m_view.onResume();
		TableLayout panel = (TableLayout)findViewById(R.id.topPanel);
		panel.setStretchAllColumns(true);
	}	

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("pref_check_landscape_mode", true))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		MediaUtils.logWarning("touchretouch1", "Before check that is needed device");
		m_tablet_layout = false;
		SeekBar barSizeSlider = (SeekBar) findViewById(R.id.seekBar);
		View barSpace = findViewById(R.id.barSpace);
		View barSpace1 = findViewById(R.id.barSpace1);
		View toolTipBarSpace = findViewById(R.id.toolTipBarSpace);
		View toolTipBarSpace1 = findViewById(R.id.toolTipBarSpace1);
		View toolTipSeekBar = findViewById(R.id.toolTipSeekBar);
		if (m_tablet_layout) {
			barSizeSlider.setVisibility(View.GONE);
			barSpace.setVisibility(View.GONE);
			barSpace1.setVisibility(View.VISIBLE);
			toolTipBarSpace.setVisibility(View.GONE);
			toolTipBarSpace1.setVisibility(View.VISIBLE);
			toolTipSeekBar.setVisibility(View.GONE);
		} else {
			barSizeSlider.setVisibility(View.VISIBLE);
			barSpace.setVisibility(View.INVISIBLE);
			barSpace1.setVisibility(View.GONE);
			toolTipBarSpace.setVisibility(View.INVISIBLE);
			toolTipBarSpace1.setVisibility(View.GONE);
			toolTipSeekBar.setVisibility(View.INVISIBLE);
		}
	}		
		
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if(m_selected_tool != R.id.BtnClone && m_selected_tool != R.id.BtnMove){
			findViewById(R.id.BrushSizeLayout).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The layout is set INVISIBLE first, so the visibility check in showBrushSizeLayout passes
		// and the delayed hide is posted again.
		if(m_selected_tool != R.id.BtnClone && m_selected_tool != R.id.BtnMove){
			findViewById(R.id.BrushSizeLayout).setVisibility(View.INVISIBLE);
			showBrushSizeLayout();
		}		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 261 and 262 are the second pointer going down and up
		if (!m_busy && (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN
				|| event.getAction() == MotionEvent.ACTION_POINTER_2_UP
				|| event.getAction() == MotionEvent.ACTION_POINTER_UP
				|| event.getAction() == MotionEvent.ACTION_POINTER_DOWN)) {
			// A change to two fingers shows the zoom overlay, and a return to one finger schedules
			// it to hide.
			int pointerCount = event.getPointerCount();
			if (m_last_pointer_count != pointerCount) {
				if (pointerCount == 2)
					showZoomLayout();
				if (pointerCount == 1)
					hideZoomLayout();
				m_last_pointer_count = pointerCount;
			}
			// Each pointer is queued separately with its id and the event action, so the library
			// receives every finger's position.
			for (int i = 0; i < pointerCount; ++i) {
				queueTouchEvent(new Bounds(this, event.getPointerId(i), event
						.getAction(), (int) event.getX(i), (int) event.getY(i)));
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& m_tablet_layout)
					TouchRetouchLib.SetBrushSize(140);
				// While the added panel is open, a drag into the strip 15 px above the bottom
				// panels closes it; for example, with a 1920 px screen and 300 px of panels, any y
				// over 1605.
				if (MotionEvent.ACTION_MOVE == event.getAction() && isPanelVisible(PANEL_ADDED)
						&& (int)event.getY(i) > getResources().getDisplayMetrics().heightPixels - getBottomPanelsHeight() - 15) {
					hidePanel(PANEL_ADDED);
				}
				if (i == 0) switch (event.getAction()) { // once per event, not per finger
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_POINTER_2_UP:{
					// a quick second release shows the current zoom
					if (System.currentTimeMillis() - lastTapTime < 500) {
						showZoomLayout();
						drawZoomValue(TouchRetouchLib.GetZoom());
						hideZoomLayout();
					}
					lastTapTime = System.currentTimeMillis();
					break;
				}
				}
			}
		}
		return true;
	}
	
	/**
	 * The chooser result returns to onActivityResult under REQUEST_GALLERY.
	 */
	public void openGallery(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(
				Intent.createChooser(
						intent,
						getString(R.string.select_open_source_title)),
				PhotoPicker.REQUEST_GALLERY);
	}
	
	/**
	 * Creates the folder if needed and returns the path even if mkdirs fails.
	 */
	public String getTempDirectory(){
		String filePath = Environment.getExternalStorageDirectory()
				.toString()
				+ File.separator
				+ "Remove Unwanted Photo"
				+ File.separator + ".temp";
		File tempDir = new File(filePath);
		if (!tempDir.exists())
			tempDir.mkdirs();
		return filePath;
	}
	
	/**
	 * Starts the picker's camera flow; its result arrives under REQUEST_CAMERA.
	 */
	public void cleanUp(){
		m_image_picker.openCamera();
	}

}
