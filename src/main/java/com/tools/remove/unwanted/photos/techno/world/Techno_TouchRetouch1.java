/*
 * Runs the photo retouching screen. It hosts a GLSurfaceView whose renderer, together with the
 * native TouchRetouchLib, does the image work, while this activity handles buttons, dialogs,
 * preferences and image loading. An image path comes from the launching intent or from the
 * PhotoPicker callback and is probed by processImagePath. After a resolution is chosen, the image
 * is handed on either as a path through addString or as a decoded Bitmap through addBitmap.
 * Touches, actions, bitmaps, paths and save or error messages wait in six synchronized queues that
 * are drained through the public poll methods, while a Timer runs PeriodicUpdateTask every 200 ms
 * between startTimer and stopTimer. showProgress sets the processing flag that blocks touches and
 * back navigation until requestRedraw clears it, and static fields share the current image state
 * and the activity instance.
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

/**
 * Acts as its own click, touch, seek bar and photo picker listener, so every one of these
 * callbacks arrives at methods of this single instance.
 */
public class Techno_TouchRetouch1 extends Activity 
	implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PhotoPickerCallback
{	
	/**
	 * Path of the image being edited, set in processImagePath; it is the path queued for JPEG
	 * loading and the start picture handed to the comparison activity.
	 */
	public static String imagePath;
	/**
	 * Downscale factor for JPEG loading (1, 2, 4 or 8), set in checkMaxResolution or setSampleSize
	 * just before the path is queued.
	 */
	public static int sampleSize;
	/**
	 * MODE_JPEG when the file's MIME type is image/jpeg, otherwise MODE_OTHER; setSampleSize uses
	 * it to choose between queuing the path and re-decoding a bitmap.
	 */
	public static int processingMode;
	public static int tilesX;
	public static int tilesY;
	/**
	 * Latest created or resumed activity, reassigned in both onCreate and onResume.
	 */
	public static Techno_TouchRetouch1 instance;
	
	private static final long ANIMATION_DURATION = 300;
	private static final boolean DEBUG_MODE = false;
	
	private static final int DIALOG_605 = 605;
	private static final int REQUEST_RESOLUTION = 601;
	/// Asks a user if he wants to open TouchRetouch
	private static final int DIALOG_APP_FOUND = 606;
	private static final int DIALOG_SAVE_CHANGES = 602;
	private static final int DIALOG_BACK_CONFIRM = 603;
	private static final int REQUEST_SAVE_SEND = 604;
	
	/**
	 * Tool codes passed to TouchRetouchLib.SetEditTool together with the current seek bar
	 * progress.
	 */
	private static final int EDIT_TOOL_BRUSH = 1;
	private static final int EDIT_TOOL_CLONE_SOURCE = 5;
	private static final int EDIT_TOOL_ERASE = 2;
	private static final int EDIT_TOOL_NONE = 0;
	private static final int EDIT_TOOL_MOVE = 3;
	
	private static final int MODE_JPEG = 401;
	private static final int MODE_OTHER = 402;
	
	/**
	 * Values of lastToolType, which record which tool last opened the extra panel so that a second
	 * press of the same tool closes it again.
	 */
	private static final int TOOL_LAYOUT_BRUSH = 1;
	private static final int TOOL_LAYOUT_CLONE = 3;
	private static final int TOOL_LAYOUT_ERASE = 2;
	
	/**
	 * Keys understood by getPanel; any other value maps to no view.
	 */
	private static final int PANEL_ADDED = 302;
	private static final int PANEL_CLONE = 301;
	private static final int PANEL_FLIP = 300;
	
	/**
	 * Side of the square pixelBuffer allocated in onCreate: 512 * 512 = 262144 ints.
	 */
	private static final int PIXEL_BUFFER_SIDE = 512;
	
	/**
	 * Screen size in the rotation-0 frame; initialize swaps the display width and height when the
	 * display is turned 90 or 270 degrees.
	 */
	private static int screenHeight;
	/**
	 * Time of the last finger-up seen by onTouch, used to detect a second tap within 500 ms.
	 */
	private static long lastTapTime;
	private static int screenWidth;
	
	/// Creates dialog with text saving
	public static final int DIALOG_SAVE_NAME = 503;
	/// Fires when save error occurs
	public static final int DIALOG_SAVE_ERROR = 504;
	/// Asks if a user wants to overwrite file
	public static final int DIALOG_FILE_EXISTS = 505;
	/// Shows list of possible save places
	public static final int DIALOG_SAVE = 506;
	/// Creates dialog with a list of source selections
	public static final int DIALOG_OPEN_SOURCE = 502;
	/// Creates dialog with a list of resolutions
	public static final int DIALOG_RESOLUTION = 501;
	
	/**
	 * Long-side thresholds in pixels, used to count and name the resolution options; no downscaled
	 * option smaller than SIZE_LOW is offered.
	 */
	static final int SIZE_HIGHEST = 5120;
	static final int SIZE_HIGH = 2560;
	
	public static final boolean TRACE_ENABLED = false;
	public static final boolean PROFILE_ENABLED = false;
	
	static final int SIZE_LOW = 640;
	static final int SIZE_MEDIUM = 1280;
	
	/**
	 * Indices of the first three resolution list entries, mapped by setSampleSize to sample sizes
	 * 1, 2 and 4.
	 */
	public static final int SAMPLE_2 = 2;
	public static final int SAMPLE_0 = 0;
	public static final int SAMPLE_1 = 1;
	
	public static final String APP_NAME = "Remove Unwanted Photo";
	
	public static final String CACHE_SUFFIX = ".cache";
	public static final String TEMP_SUFFIX = ".temp";
	public static final String SHARE_SUFFIX = ".share";
	
	/**
	 * Pixel size of the file as stored, before orientation is applied; readers swap the two values
	 * when the orientation index is odd.
	 */
	static int imageHeight;
	static int imageWidth;
	
	public static IntBuffer pixelBuffer;
	/**
	 * Shared decode options. The bounds pass fills outWidth, outHeight and outMimeType, and for
	 * non-JPEG files inSampleSize accumulates every halving made by decodeBitmap or setSampleSize.
	 */
	public static BitmapFactory.Options decodeOptions;
	/**
	 * Rotation in degrees as passed in with the image, or 0 when absent; orientationIndex turns it
	 * into quarter turns.
	 */
	public static int imageOrientation;
	
	static String LOG_TAG = "MyTouchView";
	/**
	 * Set once a resolution has been accepted, so cancelling a later resolution choice keeps the
	 * current image instead of closing the screen; onBackPressed resets it.
	 */
	static boolean resolutionChosen = false;
	private static int lastToolType = 0;
	public static float zoomScale = 0.0f;
	static long startTime = 0;
	public static int initState = 0;
	
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	GLSurfaceView glSurfaceView;
	/**
	 * Id of the tooltip view last shown by showToolTip.
	 */
	int pendingToolTipId;
	public int loadProgress;
	public Timer timer;
	File outputFile;
	/**
	 * Pending touch samples as CropRegion objects, filled by onTouch through addRegion and emptied
	 * through pollTouchEvent; the queues are raw types, so each poll method casts.
	 */
	private Queue regionQueue;
	/**
	 * Decoded bitmap of a non-JPEG image; setSampleSize recycles it before decoding a smaller one.
	 */
	Bitmap currentBitmap;
	/**
	 * ARGB_4444 decode options used only for button icons.
	 */
	private BitmapFactory.Options resourceOptions;
	String fileName;
	/**
	 * EXIF data of the file as opened, or null if it could not be read; copyExifAttributes copies
	 * selected tags from it.
	 */
	private ExifInterface originalExif;
	private String touchRetouchApkPath;
	/**
	 * Whether the device reports multitouch; without it the zoom button panel stays on screen and
	 * slides together with the toolbars.
	 */
	private boolean hasMultitouch;
	private PhotoPicker photoPicker;
	/**
	 * True from showProgress until requestRedraw; while it is set, onTouch swallows touches and
	 * back navigation only shows a toast.
	 */
	boolean processing;
	boolean saveInProgress;
	/**
	 * Holds a button id, not an index; the index sent to the library is the id's distance from
	 * BtnCloneMode1, and currentFlipMode works the same way from BtnFlipMode1.
	 */
	private int currentCloneMode;
	private int currentFlipMode;
	/**
	 * When set, a cancelled resolution choice closes the screen; it is cleared once a resolution
	 * is accepted.
	 */
	private boolean resolutionRequired;
	/**
	 * Commands such as go, undo, redo, clear all and send, queued as ActionCode objects.
	 */
	private Queue actionQueue;
	/**
	 * Integer messages about saves, queued by addSavedMessage and addErrorMessage respectively.
	 */
	private Queue savedMessageQueue;
	private Queue errorMessageQueue;
	/**
	 * Image paths waiting to be loaded, used for JPEG files together with sampleSize.
	 */
	private Queue stringQueue;
	/**
	 * Decoded bitmaps waiting to be loaded, used for non-JPEG files.
	 */
	private Queue bitmapQueue;
	/**
	 * Posted to the UI thread by refreshToolbar, so a toolbar refresh may be requested from any
	 * thread.
	 */
	private Runnable toolbarRefresher = new ToolbarRefreshTask(this);
	/**
	 * When true, the next setPanelsVisible(true) also slides the extra tool panel back in and then
	 * clears the flag.
	 */
	private boolean addedPanelShown = false;
	/**
	 * Set when decodeBitmap hits OutOfMemoryError; it removes the original-size option from the
	 * resolution list.
	 */
	boolean lowMemory = false;
	protected boolean dirty = false;
	/**
	 * Always set to false in onStart; when true, the seek bar would be hidden and each finger-down
	 * would set brush size 140.
	 */
	private boolean useCompactLayout = false;
	MotionEvent lastEvent = null;
	private int lastPointerCount = 0;
	/**
	 * Id of the checked tool button, -1 until initialize checks BtnMove; it is used to uncheck the
	 * old button when another tool is chosen.
	 */
	private int lastSelectedTool = -1;
	/**
	 * Guards startTimer and stopTimer so that the periodic task is scheduled at most once at a
	 * time.
	 */
	private boolean timerRunning = false;
	public float scaleFactor = 0.0f;
	private int pendingCount = 0;
	protected boolean imageLoaded = false;
	private boolean zoomVisible = false;
	
	/**
	 * Pushes the stored animation flag and hint position to the library. List values "1" to "4"
	 * become hint modes 0 to 3, so "2" gives mode 1; any other value is only logged and no mode is
	 * sent.
	 */
	final void applyPreferences()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		TouchRetouchLib.SetRetouchAnimation(prefs.getBoolean("pref_check_show_animation", true));
		String hintMode = prefs.getString("pref_list_show_hint", "1");
		if (hintMode.equals("1"))
		{
			TouchRetouchLib.SetFingerMoveHintMode(0);
			MediaUtils.logWarning(APP_NAME, "Auto set");
		}
		else if (hintMode.equals("2"))
		{
			TouchRetouchLib.SetFingerMoveHintMode(1);
			MediaUtils.logWarning(APP_NAME, "Top Left");
		}
		else if (hintMode.equals("3"))
		{
			TouchRetouchLib.SetFingerMoveHintMode(2);
			MediaUtils.logWarning(APP_NAME, "Top Right");
		}
		else if (hintMode.equals("4"))
		{
			TouchRetouchLib.SetFingerMoveHintMode(3);
			MediaUtils.logWarning(APP_NAME, "Off is set");
		}
		else
		{
			MediaUtils.logWarning(APP_NAME, "The value is not allowed!!!!!!!!!!");
		}
	}
	
	public void showSaveSuccess()
	{
		Toast.makeText(Techno_TouchRetouch1.this, getString(R.string.text_save_file_successfully), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Opens the save-or-send chooser activity with a single library entry and the output size. An
	 * odd quarter-turn count swaps the sides, so a 4000x3000 file at 90 degrees is offered as
	 * 3000x4000. The choice returns through onActivityResult under REQUEST_SAVE_SEND.
	 */
	private void showSaveDialog()
	{
		Intent saveAndSendActivity = new Intent();
		saveAndSendActivity.setClass(Techno_TouchRetouch1.this, Techno_DialogSaveSendActivity.class);
		ArrayList<String> variants = new ArrayList<String>();
		variants.add(getString(R.string.select_save_dialog_library));

		saveAndSendActivity.putExtra("save_items", variants);
		int dashedOrient = Techno_TouchRetouch1.orientationIndex(imageOrientation);
		int ima_w = dashedOrient%2 == 1 ? 
				Techno_TouchRetouch1.imageHeight : Techno_TouchRetouch1.imageWidth;
		int ima_h = dashedOrient%2 == 1 ?
				Techno_TouchRetouch1.imageWidth : Techno_TouchRetouch1.imageHeight;
		saveAndSendActivity.putExtra("width", ima_w);
		saveAndSendActivity.putExtra("height", ima_h);
		startActivityForResult(saveAndSendActivity, REQUEST_SAVE_SEND);
	}
	
	/**
	 * Shows the brush preview only when it is INVISIBLE and schedules HideBrushSizeTask 300 ms
	 * later; a call made while the preview is already visible schedules nothing more.
	 */
	private void showBrushSizeLayout()
	{
		View vBrushSize = findViewById(R.id.BrushSizeLayout);
		
		if (vBrushSize.getVisibility() == View.INVISIBLE)
		{	
			vBrushSize.setVisibility(View.VISIBLE);
			Handler hideHandler = new Handler();
			Runnable r = new HideBrushSizeTask(this);
			hideHandler.postDelayed(r, 300);
		}
	}

	/// Returns a file name not yet taken in the application folder but doesn't reserve it
	/// \return null if the folder can't be checked
	public static String getUniqueFileName(String aBaseName)
	{
		String foldername;
		int marker = 1;
		String uniqueFileName = aBaseName;
		boolean suits = true;

		// The folder is the APP_NAME directory under external storage; it is not created here.
		foldername = Environment.getExternalStorageDirectory() + File.separator + Techno_TouchRetouch1.APP_NAME;

		// Each retry rebuilds the name from aBaseName with the next counter, so counters never
		// stack: the first clash tries counter 1, the next clash counter 2, and so on until no
		// file of that name exists in the folder.
		while (suits)
		{
			try
			{
				if (new File(foldername, uniqueFileName).exists())
				{
					// The counter is placed between the part returned by
					// MediaUtils.removeExtension and the rest of aBaseName.
					uniqueFileName = MediaUtils.removeExtension(aBaseName) + marker + aBaseName.substring(MediaUtils.removeExtension(aBaseName).length());
					++marker;
				}
				else
				{
					suits = false;
				}
			}
			catch (Exception e)
			{
				// Any exception while checking stops the search and makes the result null.
				uniqueFileName = null;
				break;
			}
		}
		return uniqueFileName;
	}

	/**
	 * Creates the interstitial with the unit id from resources, attaches ShareAdListener2 and
	 * starts loading at once; onCreate calls this before initialize.
	 */
	private void initInterstitialAd()
	{
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial));
		interstitialAd.setAdListener(new ShareAdListener2(this));
		interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
	}

	/**
	 * Shows the progress overlay, sets processing and saveInProgress, and disables the tool
	 * buttons; processing stays set until requestRedraw clears it.
	 */
	final void showProgress()
	{	
		findViewById(R.id.ProgressLayout).setVisibility(View.VISIBLE);
		processing = true;
		saveInProgress = true;
		disableToolButtons();
	}
	
	/**
	 * BtnOpenPicture and the two zoom buttons are not in this list, so they stay usable during
	 * processing.
	 */
	private void disableToolButtons()
	{
		disableButton(R.id.BtnUndo);
		disableButton(R.id.BtnRedo);
		disableButton(R.id.BtnBrush);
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

	private void zoomPicture(boolean aZoomIn)
	{
		TouchRetouchLib.ZoomPicture(aZoomIn);
		showZoomLayout();
		drawZoomValue(TouchRetouchLib.GetZoom());
		hideZoomLayout();
	}
	
	/**
	 * Each id must belong to an ImageButton in the layout, otherwise the cast fails.
	 */
	private void disableButton(int anId)
	{
		((ImageButton) findViewById(anId)).setEnabled(false);
	}
	
	private void enableButton(int anId)
	{
		((ImageButton) findViewById(anId)).setEnabled(true);
	}
	
	/**
	 * Re-enables exactly the twenty buttons that disableToolButtons turns off.
	 */
	final void enableToolButtons()
	{
		enableButton(R.id.BtnUndo);
		enableButton(R.id.BtnRedo);
		enableButton(R.id.BtnBrush);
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
	 * Derives a scale from the save tooltip's pixel text size divided by 12, so 24 px gives 2.0;
	 * drawBrushSize and drawZoomValue multiply their sizes by it.
	 */
	private float getDensityScale()
	{
		TextView text = (TextView)findViewById(R.id.toolTipSave);
		float textSize = text.getTextSize();
		float klecksSize = 12.0f; // if setTextSize(12.0) font size was 12 (px)
		float density = textSize/klecksSize;
		return density;
	}
	
	/**
	 * Draws the brush preview into a new square ARGB_4444 bitmap 200 * density pixels wide, with a
	 * dark rounded square inset by 13.3 * density and a light circle of radius 1.2 * aSize. At
	 * density 2 the bitmap is 400 px, the inset is 26 px, and aSize 50 gives a 60 px radius.
	 */
	public void drawBrushSize(int aSize)
	{
		ImageView brushSizeView = (ImageView) findViewById(R.id.brushSizeImageView);
		Canvas canvas = new Canvas();
		
		float density = getDensityScale();
		
		int width = (int) (200 * density);
		Bitmap background = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
		canvas.setBitmap(background);

		// Background
		Paint paint = new Paint();
		paint.setColor(0x8f000000);
		paint.setStyle(Paint.Style.FILL);
		int offset = (int) (13.3 * density);
		canvas.drawRoundRect(new RectF(0 + offset, 0 + offset, width - offset, width - offset), 50, 50, paint);

		// Brush size circle
		paint.setColor(0xafffffff);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(width / 2, width / 2, (float) (aSize * 1.2), paint);

		brushSizeView.setImageBitmap(background);
	}
	
	/**
	 * Sets only these two buttons, leaving the enabled state of the other tool buttons as it is.
	 */
	public void setUndoRedoEnabled(boolean anUndoEnabled, boolean aRedoEnabled)
	{
		ImageButton undoBtn = (ImageButton) findViewById(R.id.BtnUndo);
		ImageButton redoBtn = (ImageButton) findViewById(R.id.BtnRedo);
		
		undoBtn.setEnabled(anUndoEnabled);
		redoBtn.setEnabled(aRedoEnabled);
	}
	
	/**
	 * Closes all three panels, moves the checked state to BtnMove and switches the library to
	 * moving, passing the seek bar progress as the other tools do. Called with false after loading
	 * an image and after Go, where no tooltip is wanted.
	 */
	private void selectMoveTool(boolean showToolTip)
	{
		if (showToolTip)
			showToolTip(getString(R.string.text_tool_move), R.id.toolTipMove);
		hidePanel(PANEL_CLONE);
		hidePanel(PANEL_FLIP);
		hidePanel(PANEL_ADDED);
		uncheckButton(lastSelectedTool);
		checkButton(R.id.BtnMove);
		lastSelectedTool = R.id.BtnMove;
		TouchRetouchLib.SetEditTool(EDIT_TOOL_MOVE, getSeekBarProgress());
	}
	
	/**
	 * eglGetError reports the pending error and resets it to EGL_SUCCESS, so the loop logs what is
	 * pending and stops once success comes back.
	 */
	static void checkEglErrors(String prompt, EGL10 egl) 
	{
		  int error;
		  while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) 
		  {
		  	Log.e(LOG_TAG, String.format("%s: EGL error: 0x%x", prompt, error));
		  }
	}
	
	/**
	 * With unsaved changes in the library, the user is first asked whether to save; otherwise the
	 * source list opens straight away.
	 */
	private void openPicture()
	{
		if (TouchRetouchLib.NeedToSave())
		{
			showDialog(DIALOG_SAVE_CHANGES);
		}
		else
			showDialog(DIALOG_OPEN_SOURCE);
	}

	/**
	 * ACTION_GO is queued, input is blocked with showProgress and the move tool is reselected only
	 * when the library reports a selection; with nothing selected, the press just closes the
	 * panels.
	 */
	private void runGo()
	{
		hidePanel(PANEL_ADDED);
		hidePanel(PANEL_CLONE);
		hidePanel(PANEL_FLIP);
		if (TouchRetouchLib.CheckSmthWasSelected())
		{
			addAction(new ActionCode(this, ActionCode.ACTION_GO));
			showProgress();
			selectMoveTool(false);
		}
	}
	
	/**
	 * Pressing Erase while its own extra panel is open closes that panel; otherwise the panel's
	 * buttons are hidden, the panel is shown and lastToolType becomes erase. In both cases Erase
	 * becomes the checked tool, the clear-all button is made visible and the brush preview
	 * flashes.
	 */
	private void selectEraseTool()
	{
		hidePanel(PANEL_CLONE);
		hidePanel(PANEL_FLIP);
		if (isPanelVisible(PANEL_ADDED) && lastToolType == TOOL_LAYOUT_ERASE)
		{
			hidePanel(PANEL_ADDED);
		}
		else
		{
			hideAllToolButtons();
			showPanel(PANEL_ADDED);
			lastToolType = TOOL_LAYOUT_ERASE;
		}

		showClearAllButton();
		uncheckButton(lastSelectedTool);
		checkButton(R.id.BtnErase);
		lastSelectedTool = R.id.BtnErase;
		TouchRetouchLib.SetEditTool(EDIT_TOOL_ERASE, getSeekBarProgress());
		showBrushSizeLayout();
	}
	
	/**
	 * Same toggle as selectEraseTool but for the brush, and without bringing back the clear-all
	 * button.
	 */
	private void selectBrushTool()
	{
		hidePanel(PANEL_CLONE);
		hidePanel(PANEL_FLIP);
		if (isPanelVisible(PANEL_ADDED) && lastToolType == TOOL_LAYOUT_BRUSH)
		{
			hidePanel(PANEL_ADDED);
		}
		else
		{
			hideAllToolButtons();
			showPanel(PANEL_ADDED);
			lastToolType = TOOL_LAYOUT_BRUSH;
		}

		uncheckButton(lastSelectedTool);
		checkButton(R.id.BtnBrush);
		lastSelectedTool = R.id.BtnBrush;
		TouchRetouchLib.SetEditTool(EDIT_TOOL_BRUSH, getSeekBarProgress());
		showBrushSizeLayout();
	}
	
	/**
	 * The library does the work later from the queued action, while showProgress blocks touches
	 * until requestRedraw; undo follows the same pattern.
	 */
	private void redo()
	{
		addAction(new ActionCode(this, ActionCode.ACTION_REDO));
		showProgress();
	}
	
	private void undo()
	{
		addAction(new ActionCode(this, ActionCode.ACTION_UNDO));
		showProgress();
	}
	
	/**
	 * Shows progress before queuing ACTION_CLEAR_ALL; its tooltip reuses the toolTipTarget view.
	 */
	private void clearAll()
	{
		showToolTip(getString(R.string.text_tool_erase_all), R.id.toolTipTarget);
		showProgress();
		addAction(new ActionCode(this, ActionCode.ACTION_CLEAR_ALL));
	}
	
	/**
	 * Does nothing when the tooltip preference is off (it defaults to on). Otherwise it fills and
	 * shows the view, remembers its id and posts HideTextRunnable2 to run 500 ms later.
	 */
	private void showToolTip(String aText, int anId)
	{
		boolean showToolTips = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_check_show_tooltips", true);
		MediaUtils.logWarning(APP_NAME, "showToolTip = " + showToolTips);
		if (showToolTips)
		{
			pendingToolTipId = anId;
			TextView toolTip = (TextView) findViewById(anId);
			toolTip.setText(aText);
			toolTip.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new HideTextRunnable2(this), 500);
		}
	}
	
	public void showZoomLayout()
	{
		findViewById(R.id.ZoomSizeLayout).setVisibility(View.VISIBLE);
		zoomVisible = true;
	}
	
	/**
	 * Clears zoomVisible at once but leaves the view on screen, posting HideZoomSizeTask to run
	 * 300 ms later.
	 */
	public void hideZoomLayout()
	{
		zoomVisible = false;
		Handler hideHandler = new Handler();
		Runnable r = new HideZoomSizeTask(this);
		hideHandler.postDelayed(r, 300);
	}
	
	/**
	 * Renders the zoom as a whole percentage on a dark rounded badge 1.5 * height wide, where
	 * height is 80 * density. Zoom 1.5 gives 150% drawn from x = 28 * density; below 100%, for
	 * example 0.75 giving 75%, the shorter text starts at 35 * density so it sits nearer the
	 * middle.
	 */
	protected void drawZoomValue(float zoom)
	{
		ImageView zoomView = (ImageView) findViewById(R.id.zoomSizeImageView); 
		Canvas cv = new Canvas();
		
		float density = getDensityScale();
		MediaUtils.logWarning(APP_NAME, "we really call drawZoomValue here!!!");
		MediaUtils.logWarning(APP_NAME, "koef = " + density);
		
		int height = (int) (80 * density);
		Bitmap background = Bitmap.createBitmap((int) (height * 1.5), 
				height, Bitmap.Config.ARGB_4444);
		cv.setBitmap(background);

		// Background
		Paint paint = new Paint();
		paint.setColor(0x8f000000);
		paint.setStyle(Paint.Style.FILL);
		int offset = (int) (10.0f * density);
		cv.drawRoundRect(new RectF(0 + offset, 0 + offset, (float) (height * 1.5 - offset), (float) (height * 0.8 - offset)),
				20.0f * density, 20.0f * density, paint);

		// Zoom percentage text
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);
		paint.setTextSize(28.0f * density);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		// The cast truncates, so a zoom of 0.999 shows as 99%.
		int percent = (int) (100.0f * zoom);
		if (percent >= 100)
			cv.drawText(String.valueOf(percent) + "%", 28.0f * density, density * 40.0f, paint);
		else
			cv.drawText(String.valueOf(percent) + "%", 35.0f * density, density * 40.0f, paint);
		zoomView.setImageBitmap(background);		
	}

	/**
	 * Opening the flip panel closes the clone panel, so only one mode panel is up at a time;
	 * showCloneBrushModePanel does the reverse.
	 */
	private void showFlipModePanel()
	{
		showToolTip(getString(R.string.text_tool_clone_flip_mode), R.id.toolTipCloneFlipMode);
		hidePanel(PANEL_CLONE);
		showPanel(PANEL_FLIP);
	}
	
	private void showCloneBrushModePanel()
	{
		showToolTip(getString(R.string.text_tool_clone_brush_mode), R.id.toolTipCloneBrushMode);
		hidePanel(PANEL_FLIP);
		showPanel(PANEL_CLONE);
	}
	
	/**
	 * Switches the library to picking a clone source but, unlike the other tools, leaves
	 * lastSelectedTool and the checked buttons unchanged.
	 */
	private void showCloneSourceMode()
	{
		showToolTip(getString(R.string.text_tool_clone_source), R.id.toolTipTarget);
		hidePanel(PANEL_FLIP);
		hidePanel(PANEL_CLONE);
		TouchRetouchLib.SetEditTool(EDIT_TOOL_CLONE_SOURCE, getSeekBarProgress());
	}
	
	/**
	 * Hides the clone and clear-all buttons with their tooltips; the brush and erase selectors
	 * call this before showing the extra panel, and only erase brings clear-all back.
	 */
	private void hideAllToolButtons()
	{
		findViewById(R.id.BtnClearAll).setVisibility(View.GONE);
		findViewById(R.id.toolTipClearAll).setVisibility(View.GONE);
		findViewById(R.id.BtnCloneTarget).setVisibility(View.GONE);
		findViewById(R.id.toolTipTarget).setVisibility(View.GONE);
		findViewById(R.id.BtnCloneMode).setVisibility(View.GONE);
		findViewById(R.id.toolTipCloneBrushMode).setVisibility(View.GONE);
		findViewById(R.id.BtnCloneFlip).setVisibility(View.GONE);
		findViewById(R.id.toolTipCloneFlipMode).setVisibility(View.GONE);
	}
	
	/**
	 * The flip index is the id's distance from BtnFlipMode1, and the clone index is derived the
	 * same way from currentCloneMode, so both rely on consecutive button ids. The library always
	 * receives the pair, with the clone setting kept as it was, and the chosen icon is copied onto
	 * BtnCloneFlip.
	 */
	private void selectFlipMode(int aModeButton)
	{
		MediaUtils.logWarning(APP_NAME, "Flip " + aModeButton + " selected");
		int i = aModeButton - R.id.BtnFlipMode1;
		hidePanel(PANEL_FLIP);
		uncheckButton(currentFlipMode);
		checkButton(aModeButton);
		currentFlipMode = aModeButton;
		setButtonIcon(R.id.BtnCloneFlip, aModeButton);
		TouchRetouchLib.SetCloneStampType(currentCloneMode - R.id.BtnCloneMode1, i);
		MediaUtils.logWarning(APP_NAME, "flip mode i = " + i + " selected");
	}

	/**
	 * Mirror of selectFlipMode: stores the clone button id, copies its icon onto BtnCloneMode and
	 * sends the new clone index along with the unchanged flip index.
	 */
	private void selectCloneMode(int aModeButton)
	{
		int i = aModeButton - R.id.BtnCloneMode1;
		
		hidePanel(PANEL_CLONE);
		uncheckButton(currentCloneMode);
		checkButton(aModeButton);
		currentCloneMode = aModeButton;
		setButtonIcon(R.id.BtnCloneMode, aModeButton);
		TouchRetouchLib.SetCloneStampType(i, currentFlipMode - R.id.BtnFlipMode1);
		MediaUtils.logWarning(APP_NAME, "clone mode i = " + i + " selected");
	}
	
	/**
	 * False for unknown keys, because getPanel then returns null.
	 */
	private boolean isPanelVisible(int anId)
	{
		View panel = getPanel(anId);
		return (panel != null && panel.getVisibility() == View.VISIBLE);
	}
	
	private void showPanel(int anId)
	{
		View panel = getPanel(anId);
		if (panel != null)
			panel.setVisibility(View.VISIBLE);
	}
	
	private void hidePanel(int anId)
	{
		View panel = getPanel(anId);
		if (panel != null)
			panel.setVisibility(View.GONE);
	}
	
	/**
	 * Resolves a PANEL_ constant to its layout view; unknown values return null, which showPanel
	 * and hidePanel ignore.
	 */
	private View getPanel(int anId)
	{
		View panel = null;
		
		switch (anId)
		{
		case PANEL_FLIP : panel = findViewById(R.id.flipModePanel); break;
		case PANEL_CLONE : panel = findViewById(R.id.cloneModePanel); break;
		case PANEL_ADDED: panel = findViewById(R.id.addedPanel); break;
		}
		return panel;
	}

	private void showClearAllButton()
	{
		findViewById(R.id.BtnClearAll).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Raw seek bar progress, without the +2 offset that onProgressChanged applies before calling
	 * SetBrushSize.
	 */
	private int getSeekBarProgress()
	{
		return ((SeekBar) findViewById(R.id.seekBar)).getProgress();
	}
	
	private void showCloneButtons()
	{
		findViewById(R.id.BtnCloneTarget).setVisibility(View.VISIBLE);
		findViewById(R.id.BtnCloneMode).setVisibility(View.VISIBLE);
		findViewById(R.id.BtnCloneFlip).setVisibility(View.VISIBLE);
	}
	
	void onSaveClicked(boolean showToolTip)
	{
		if (showToolTip)
			showToolTip(getString(R.string.text_tool_save), R.id.toolTipSave);
		showSaveDialog();
	}
	
	/**
	 * When the picsource extra equals 702, the path and orientation arrive as string extras and
	 * are loaded at once, and the periodic timer is started. Otherwise the image is a URI, taken
	 * from the data string if there is one or else from the EXTRA_STREAM extra, and handed to the
	 * PhotoPicker that initialize registered with this activity as its callback.
	 */
	protected void processIntent()
	{
		int pickerSource = getIntent().getIntExtra("picsource", 0);
		if (pickerSource == 702)
		{	
			String path = getIntent().getStringExtra("picpath");
			String orient = getIntent().getStringExtra("picorient");
			MediaUtils.logWarning(APP_NAME, "processing image from camera");
			processImagePath(path, orient);
			startTimer();
		}
		else
		{
			String uri = getIntent().getDataString();
			if (uri == null)
			{
				photoPicker.handleImageUri((Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM));
			}
			else
			{
				try
				{
					photoPicker.handleImageUri(Uri.parse(uri));
				}
				catch(Exception e)
				{
					// A data string that fails to parse or load cancels and closes the activity.
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
	}
	
	/**
	 * Loads a new image path. It resets the tool to move, keeps the file's EXIF, blocks input,
	 * then probes the file and branches on its MIME type.
	 */
	private void processImagePath(String aPath, String aOrient)
	{
		selectMoveTool(false);
		originalExif = readExif(aPath);
		showProgress();
		MediaUtils.logWarning(APP_NAME, "ProcessImagePath");
		imagePath = aPath;
		if (aOrient != null)
		{
			MediaUtils.logWarning(APP_NAME, "orient not null!!!");
			// Integer.parseInt throws on an orientation string that is not a number.
			imageOrientation = Integer.parseInt(aOrient);
		}				
		else
		{
			MediaUtils.logWarning(APP_NAME, "orient is null!!!");
			imageOrientation = 0;
		}				
		File f = new File(aPath);
		fileName = f.getName();
		logMemoryInfo();
		
		// decodeOptions is static and reused across images, so its sample size and the lowMemory
		// flag are reset for each new file before the bounds pass.
		if (decodeOptions == null)
			decodeOptions = new BitmapFactory.Options();
		
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inSampleSize = 1;
		lowMemory = false;
		MediaUtils.logWarning(APP_NAME, "init config values");
        // The bounds-only pass reads the size and MIME type without allocating pixels.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(aPath, decodeOptions);
        MediaUtils.logWarning(APP_NAME, "mime type = " + decodeOptions.outMimeType);
        
        // Some images can't be loaded by BitmapFactory so
        // we skip them and return here
        if (decodeOptions.outMimeType == null)
        {
        	Toast.makeText(Techno_TouchRetouch1.this, getString(R.string.text_error), Toast.LENGTH_SHORT).show();
        	setResult(RESULT_CANCELED);
        	finish();
        	return;
        }
        
        // JPEG files are not decoded here; only their path is queued later, together with
        // sampleSize.
        if (decodeOptions.outMimeType.equalsIgnoreCase("image/jpeg"))
        {
        	MediaUtils.logWarning(APP_NAME, "Processing jpeg image!");
        	processingMode = MODE_JPEG;
        	checkMaxResolution();
        }
        else
        {
        	processingMode = MODE_OTHER;
			// Other formats are decoded now; if decodeBitmap had to downscale after running out of
			// memory, outWidth and outHeight already describe the reduced bitmap.
			decodeOptions.inJustDecodeBounds = false;
			currentBitmap = decodeBitmap(imagePath, decodeOptions);
			MediaUtils.logWarning(APP_NAME, "opt.inSampleSize = " + decodeOptions.inSampleSize);
			imageWidth = decodeOptions.outWidth;
			imageHeight = decodeOptions.outHeight;
			MediaUtils.logWarning(APP_NAME, "m_cur_image_width = " + imageWidth + ", m_cur_image_height = " + imageHeight);
			// With the always-max preference, the decoded bitmap is queued without asking;
			// otherwise the resolution activity decides.
			boolean alwaysMaxRes = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_check_always_max_res", false);
			MediaUtils.logWarning(APP_NAME, "alwaysMaxRes = " + alwaysMaxRes);
			if (alwaysMaxRes)
				addBitmap(currentBitmap);
			else
				showResolutionActivity();
			logMemoryInfo();
        }
	}

	/**
	 * Each OutOfMemoryError doubles inSampleSize in the caller's options and sets lowMemory before
	 * trying again, for example 1, then 2, then 4; the changed options stay in effect for later
	 * decodes.
	 */
	Bitmap decodeBitmap(String fileFullPath, BitmapFactory.Options inOpts)
	{
		MediaUtils.logWarning(APP_NAME, "trying to decode bitmap file " + inOpts.inSampleSize);
		Bitmap result = null;
		try
		{
			result = BitmapFactory.decodeFile(fileFullPath, inOpts);
		}
		catch (OutOfMemoryError ex)
		{
			MediaUtils.logWarning(APP_NAME, "Out of memory error :(");
			inOpts.inSampleSize *= 2;
			lowMemory = true;
			MediaUtils.logWarning(APP_NAME, "Set it twice less with opt.inSampleSize " + inOpts.inSampleSize);
			result = decodeBitmap(fileFullPath, inOpts);
		}
		return result;
	}

	/**
	 * Yes is handled by SaveBeforeOpenClickListener and No by ShowDialogClickListener; the
	 * back-navigation variant below pairs SaveBeforeBackClickListener with ExitClickListener.
	 */
	private Dialog createUnsavedDialog()
	{
		return new AlertDialog.Builder(Techno_TouchRetouch1.this)
		.setTitle(getString(R.string.text_unsaved_changes))
		.setMessage(getString(R.string.text_would_you_like_to_save))
		.setPositiveButton(getString(R.string.text_btn_yes), new SaveBeforeOpenClickListener(this))
        .setNegativeButton(getString(R.string.text_btn_no), new ShowDialogClickListener(this))
        .create();
	}
	
	private Dialog createBackUnsavedDialog()
	{
		return new AlertDialog.Builder(Techno_TouchRetouch1.this)
		.setTitle(getString(R.string.text_unsaved_changes))
		.setMessage(getString(R.string.text_would_you_like_to_save))
		.setPositiveButton(getString(R.string.text_btn_yes), new SaveBeforeBackClickListener(this))
        .setNegativeButton(getString(R.string.text_btn_no), new ExitClickListener(this))
        .create();
	}
	
	private Dialog createResolutionDialog()
	{
		MediaUtils.logWarning(APP_NAME, "InitChoseResolutionDialog");
		
		AlertDialog alertImageQualityDialog = new AlertDialog.Builder(Techno_TouchRetouch1.this)
		.setTitle(R.string.select_resolution_dialog)
		.setItems(getResolutionOptions(), new SampleSizeClickListener(this))
		.create();
		return alertImageQualityDialog;
	}
	
	/**
	 * Builds the resolution labels; the position of each label is the index later given to
	 * setSampleSize. Labels show the oriented size, while the thresholds use the longer stored
	 * side i.
	 */
	private CharSequence[] getResolutionOptions()
	{
		int i = (imageWidth > imageHeight) ? imageWidth : imageHeight;
		
		int dashedOrient = Techno_TouchRetouch1.orientationIndex(imageOrientation);
		int ima_w = dashedOrient%2 == 1 ? 
				Techno_TouchRetouch1.imageHeight : Techno_TouchRetouch1.imageWidth;
		int ima_h = dashedOrient%2 == 1 ?
				Techno_TouchRetouch1.imageWidth : Techno_TouchRetouch1.imageHeight;		
		
		MediaUtils.logWarning(APP_NAME, "bigSide = " + i);
		MediaUtils.logWarning(APP_NAME, "m_cur_image_width = " + Techno_TouchRetouch1.imageWidth + " m_cur_image_height = " + Techno_TouchRetouch1.imageHeight);
		// Counts the entries: one for each threshold the long side reaches, with the 5120
		// threshold counting only without lowMemory, and never fewer than one. A 3000 px side
		// gives three entries.
		int howMany = 0;
		if (i >= SIZE_LOW) howMany++;
		if (i >= SIZE_MEDIUM) howMany++;
		if (i >= SIZE_HIGH) howMany++;
		if (i >= SIZE_HIGHEST && !lowMemory) howMany++;
		if (howMany == 0) howMany++;
		
		MediaUtils.logWarning(APP_NAME, "number of proposals = " + howMany);
		
		CharSequence[] items = new CharSequence[howMany];
		
		int j = 1;
		int x = 0;
		int marker = 0;
		
		// Without lowMemory, entry 0 is the original size and halving starts at j = 2. With
		// lowMemory, marker starts at -1, so after the increment the first downscaled entry also
		// lands at index 0, at j = 1, labelled highest.
		if (!lowMemory)
		{
			items[x] = getString(R.string.quality_original) + " (" + ima_w + "x" + ima_h + ")";
			j = 2;
		}
		else
		{
			j = 1;
			marker = -1;
		}
		marker++;
		
		// Trace for a 3000 px side without lowMemory: entry 1 is 1500, named medium; entry 2 is
		// 750, named low; at j = 8 the side is 375, below 640, so the list ends with three
		// entries. A 500 px side yields only the original entry.
		if (i / j >= SIZE_LOW || lowMemory)
		{
			if (lowMemory)
				items[x + marker] = getString(R.string.quality_highest) + " (" + divideRoundUp(ima_w, j) + 
					"x" + divideRoundUp(ima_h, j) + ")";
			else
				items[x + marker] = getQualityName(divideRoundUp(i, j)) + 
					" (" + divideRoundUp(ima_w, j) + "x" + divideRoundUp(ima_h, j) + ")";
			j *= 2;
			marker++;
		}
		if (i / j >= SIZE_LOW)
		{
			items[x + marker] = getQualityName(divideRoundUp(i, j)) + 
					" (" + divideRoundUp(ima_w, j) + "x" + divideRoundUp(ima_h, j) + ")";
			j *= 2;
			marker++;
		}
		if (i / j >= SIZE_LOW)
		{
			items[x + marker] = getQualityName(divideRoundUp(i, j)) + 
					" (" + divideRoundUp(ima_w, j) + "x" + divideRoundUp(ima_h, j) + ")";
			marker++;
		}
		return items;
	}
	
	/**
	 * Names a long side by the highest threshold it reaches, so 1500 is medium and 2560 is high;
	 * below 640 it returns null.
	 */
	private String getQualityName(int aBigSide)
	{
		if (aBigSide >= SIZE_HIGHEST)
			return getString(R.string.quality_highest);
		if (aBigSide >= SIZE_HIGH)
			return getString(R.string.quality_high);
		if (aBigSide >= SIZE_MEDIUM)
			return getString(R.string.quality_medium);
		if (aBigSide >= SIZE_LOW)
			return getString(R.string.quality_low);
		return null;
	}

	/**
	 * Passes the same labels as strings to the resolution activity; the picked index comes back
	 * through that activity's static selectedItem in onActivityResult.
	 */
	private void showResolutionActivity()
	{
		Intent listActivity = new Intent();
		listActivity.setClass(Techno_TouchRetouch1.this, Techno_DialogResolutionActivity.class);
		
		CharSequence[] optionsSeq = getResolutionOptions();
		ArrayList<String> options = new ArrayList<String>();
		for (CharSequence s : optionsSeq)
			options.add(s.toString());
		
		listActivity.putExtra("resol_items", options);
		startActivityForResult(listActivity, REQUEST_RESOLUTION);
	}

	/**
	 * Records the JPEG's stored size from the bounds pass, then either queues the path at full
	 * size or asks the user for a resolution.
	 */
	private void checkMaxResolution()
	{
		imageWidth = decodeOptions.outWidth;
		imageHeight = decodeOptions.outHeight;
		MediaUtils.logWarning(APP_NAME,
				"bm width = " + decodeOptions.outWidth +
				", bm height = " + decodeOptions.outHeight +
				" m_opt.outMimeType = " + decodeOptions.outMimeType);

		boolean alwaysMaxRes = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_check_always_max_res", false);
		MediaUtils.logWarning(APP_NAME, "alwaysMaxRes = " + alwaysMaxRes);
		if (alwaysMaxRes)
		{
			sampleSize = 1;
			addString(imagePath);
		}
		else
			showResolutionActivity();
	}

	/**
	 * The title shows the output size with width and height swapped for odd quarter turns.
	 */
	private Dialog createSaveDialog()
	{
		int dashedOrient = Techno_TouchRetouch1.orientationIndex(imageOrientation);
		int ima_w = dashedOrient%2 == 1 ? 
				Techno_TouchRetouch1.imageHeight : Techno_TouchRetouch1.imageWidth;
		int ima_h = dashedOrient%2 == 1 ?
				Techno_TouchRetouch1.imageWidth : Techno_TouchRetouch1.imageHeight;
		
	    AlertDialog alertSaveDialog = new AlertDialog.Builder(Techno_TouchRetouch1.this)
	    .setTitle(getString(R.string.select_save_dialog_title) + " (" + ima_w + "x" + ima_h + ")")
	    .setItems(R.array.select_save_dialog_list, new OptionsClickListener(this))
	    .create();
	    
	    return alertSaveDialog;
	}

	/**
	 * Pre-fills the name field with a free file name derived from the loaded file's name, shown
	 * without its extension; the local fileName shadows the field of the same name.
	 */
	private Dialog createSaveNameDialog()
	{
		String fileName = 
				Techno_TouchRetouch1.getUniqueFileName(this.fileName);
		LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(
                R.layout.techno_dialog_text_entry, null);
		((EditText) textEntryView
				.findViewById(R.id.username_edit)).setText(
						MediaUtils.removeExtension(fileName));
	    AlertDialog alertSaveNameDialog = new AlertDialog.Builder(Techno_TouchRetouch1.this)
	    .setTitle(getString(R.string.select_save_dialog_title))
	    .setView(textEntryView)
	    .setPositiveButton(getString(R.string.text_btn_ok), 
	    		new SaveImageClickListener(this, textEntryView))
	    .setNegativeButton(getString(R.string.text_btn_cancel), 
	    		new CancelClickListener(this))
	    .create();
	    
	    return alertSaveNameDialog;
	}

	private Dialog createSaveErrorDialog()
	{
	    AlertDialog alertErrorDialog = new AlertDialog.Builder(Techno_TouchRetouch1.this)
	    .setTitle(getString(R.string.text_error))
	    .setMessage(getString(R.string.text_error_cant_save))
	    .setPositiveButton(getString(R.string.text_btn_ok), 
	    		new IgnoreClickListener(this))
	    .create();
	    
	    return alertErrorDialog;
	}
	
	private Dialog createOverwriteDialog()
	{
		AlertDialog alertOverwriteDialog = new AlertDialog.Builder(Techno_TouchRetouch1.this)
	    .setTitle(getString(R.string.text_warning))
	    .setMessage(getString(R.string.text_warning_file_exist))
	    .setPositiveButton(getString(R.string.text_btn_ok), 
	    		new ConfirmClickListener(this))
	    .setNegativeButton(getString(R.string.text_btn_cancel), 
	    		new EmptyClickListener(this))
	    .create();
	    
	    return alertOverwriteDialog;
	}
	
	/// Open source dialogue
	private Dialog createOpenSourceDialog()
	{
		return new AlertDialog.Builder(Techno_TouchRetouch1.this)
	    .setTitle(R.string.select_open_source_title)
	    .setItems(R.array.select_open_source_list, new MenuClickListener(this))
	    .create();
	}
	
	/**
	 * Has the library save the current image as share_t.jpg in MediaUtils' share directory, at the
	 * oriented size, and returns that file.
	 */
	protected static File saveShareFile()
	{
		/// File to send
		File fileToSend = new File(MediaUtils.getShareDirectory(), "share_t.jpg");
		if (fileToSend != null)
		{
			MediaUtils.logWarning(APP_NAME, "Saving to folder " + fileToSend.getAbsolutePath());
			int dashedOrient = 
					Techno_TouchRetouch1.orientationIndex(imageOrientation);
			int ima_w = dashedOrient%2 == 1 ? 
					Techno_TouchRetouch1.imageHeight : Techno_TouchRetouch1.imageWidth;
			int ima_h = dashedOrient%2 == 1 ?
					Techno_TouchRetouch1.imageWidth : Techno_TouchRetouch1.imageHeight;
			TouchRetouchLib.SaveImage(fileToSend.getAbsolutePath(), ima_w, ima_h);
		}
		return fileToSend;
	}
	
	/**
	 * Builds the dialog for each id passed to showDialog; ids not listed here give null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
		case DIALOG_RESOLUTION:
			dialog = createResolutionDialog();
			break;
		case DIALOG_SAVE_CHANGES:
			dialog = createUnsavedDialog();
			break;
		case DIALOG_BACK_CONFIRM:
			dialog = createBackUnsavedDialog();
			break;
		case DIALOG_OPEN_SOURCE:
			dialog = createOpenSourceDialog();
			break;
		case DIALOG_SAVE_NAME:
			dialog = createSaveNameDialog();
			break;
		case DIALOG_FILE_EXISTS:
			dialog = createOverwriteDialog();
			break;
		case DIALOG_SAVE_ERROR:
			dialog = createSaveErrorDialog();
			break;
		case DIALOG_SAVE:
			dialog = createSaveDialog();
			break;
		default: dialog = null;
		}
		return dialog;	
	}

	/**
	 * Wires up the controls, the GL view, the library, the queues and the photo picker, in the
	 * order below.
	 */
	protected void initialize()
	{
		resourceOptions = new BitmapFactory.Options();
		resourceOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		
		startTime = 
				System.currentTimeMillis();

		// setupButton must run before any checkButton or uncheckButton, because those read the
		// Boolean tag it stores; the clear-all button and the three clone buttons start hidden.
		setupButton(R.id.BtnOpenPicture, true);
		setupButton(R.id.BtnUndo, true);
		setupButton(R.id.BtnRedo, true);
		setupButton(R.id.BtnBrush, true);
		setupButton(R.id.BtnMove, true);
		setupButton(R.id.BtnErase, true);
		setupButton(R.id.BtnGo, true);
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
		
		hidePanel(PANEL_ADDED);
		hidePanel(PANEL_FLIP);
		hidePanel(PANEL_CLONE);
		
		// Default selections: clone brush 1 and flip mode 1 are checked and shown on their
		// buttons, and Move is the checked tool.
		setButtonIcon(R.id.BtnCloneFlip, R.id.BtnFlipMode1);
		setButtonIcon(R.id.BtnCloneMode, R.id.BtnCloneMode1);
		checkButton(R.id.BtnCloneMode1);
		currentCloneMode = R.id.BtnCloneMode1;

		checkButton(R.id.BtnFlipMode1);
		currentFlipMode = R.id.BtnFlipMode1;
		
		checkButton(R.id.BtnMove);
		lastSelectedTool = R.id.BtnMove;

		SeekBar sb = (SeekBar) findViewById(R.id.seekBar);
		sb.setOnSeekBarChangeListener(this);
		drawBrushSize(sb.getProgress());
		
		glSurfaceView = (GLSurfaceView)findViewById(R.id.glSurfaceView);
		
        // Activate transparency for the GLSurfaceView
        // The format specified here must correspond to the one within the EGLConfigChooser,
        // otherwise "java.lang.IllegalArgumentException: No config chosen" is thrown.
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        
		glSurfaceView.setEGLContextFactory(new GlContextFactory2());
		
        // Eight bits each for red, green, blue and alpha, with no depth or stencil, matching the
        // TRANSLUCENT format set above.
        glSurfaceView.setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 0, 0));

        glSurfaceView.setRenderer(new TouchRetouchRenderer(this));
        // Continuous mode keeps the renderer drawing every frame instead of only when
        // requestRender is called.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        glSurfaceView.setOnTouchListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// getOrientation returns the display's rotation constant; the switch stores the size as it
		// is at rotation 0 or 180, swapping width and height at 90 or 270.
		int rotationDelta = getWindowManager().getDefaultDisplay().getOrientation();
		MediaUtils.logWarning(APP_NAME, "metrics.widthPixels = " + dm.widthPixels
				+ "metrics.heightPixels = " + dm.heightPixels);
		switch (rotationDelta)
		{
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
		}		
					
		// The library gets the rotation-0 size, the rotation and the SDK level. Results 1 and 2
		// each set initState to 1, result 2 also scans installed packages when
		// ReviewCodeChecker.isBlocked() is true, and other values are not acted on.
		int resultRegulation = TouchRetouchLib.init(screenWidth, screenHeight, rotationDelta, Build.VERSION.SDK_INT);
		if (resultRegulation != 0)
		{
			switch (resultRegulation)
			{
			case 1:
			{
				SharedPreferences.Editor anAdder = getSharedPreferences("NewsPrefs", MODE_PRIVATE).edit();
				String addToLog = null;
				try
				{
					addToLog = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
				}
				anAdder.putString("appVersion", addToLog + "c");
				anAdder.commit();
				
				MediaUtils.logWarning(APP_NAME, "app is cracked!");
				try
				{
					ReviewCodeChecker.fetchXml("http://www.license-check.example/tr_check.php?value1="
							+ Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
				}
				catch (Exception e)
				{
					MediaUtils.logWarning(APP_NAME, "can't!");
				}
				initState = 1;
				break;
			}
			case 2:
				initState = 1;
				if (ReviewCodeChecker.isBlocked())
					findTouchRetouchApp();
				break;
			}
		}
			
		// The library keeps its undo data in MediaUtils' cache directory.
		setUndoPath();
		
        // The queues exist only from here on, so any touch or action queued before initialize
        // would fail.
        regionQueue = new LinkedList();
        bitmapQueue = new LinkedList();
        stringQueue = new LinkedList();
        actionQueue = new LinkedList();
        savedMessageQueue = new LinkedList();
        errorMessageQueue = new LinkedList();
        
        MediaUtils.logWarning(APP_NAME, "lined lists initialized");
		
		// Without multitouch, pinch zoom is unavailable, so the zoom button panel is shown.
		hasMultitouch = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		if (!hasMultitouch)
			findViewById(R.id.zoomPanel).setVisibility(View.VISIBLE);
		
        MediaUtils.logWarning(APP_NAME, "checked multitouch");
		photoPicker = new PhotoPicker();
		photoPicker.setCallback(this);
		
		MediaUtils.logWarning(APP_NAME, "init controls finished");
	}

	/**
	 * Registers this activity as the click listener and seeds the Boolean tag that checkButton and
	 * uncheckButton use as the checked state; aState false hides the button.
	 */
	private void setupButton(int anId, boolean aState)
	{
		ImageButton cb = (ImageButton) findViewById(anId);
		cb.setOnClickListener(this);
		cb.setTag(new Boolean(false));
		
		if (!aState) cb.setVisibility(View.GONE);
	}
	
	/**
	 * Acts only when the tag says unchecked, so repeated calls do not repeat the state change; the
	 * icon switches by receiving the state_checked state.
	 */
	private void checkButton(int anId)
	{
		ImageButton cb = (ImageButton) findViewById(anId);
		boolean isAlreadyPressed = ((Boolean) cb.getTag()).booleanValue();
		if (!isAlreadyPressed)
		{
			cb.setTag(new Boolean(true));
			
			cb.setImageState(new int[] {android.R.attr.state_checked}, true);
		}
	}
	
	/**
	 * Counterpart of checkButton: it acts only when the tag says checked and clears the image
	 * state.
	 */
	private void uncheckButton(int anId)
	{
		ImageButton cb = (ImageButton) findViewById(anId);
		boolean isAlreadyPressed = ((Boolean) cb.getTag()).booleanValue();
		if (isAlreadyPressed)
		{
			cb.setTag(new Boolean(false));
			
			cb.setImageState(new int[] { }, false);
		}
	}
	
	/**
	 * Maps a tool or mode button to its icon drawable; unknown ids give 0.
	 */
	private int getButtonIconRes(int aSrcId)
	{
		int resId = 0;
		switch (aSrcId)
		{
		case R.id.BtnMove:
			resId = R.drawable.hand; break;
		case R.id.BtnCloneMode1:
			resId = R.drawable.clonebrush00; break;
		case R.id.BtnCloneMode2:
			resId = R.drawable.clonebrush01; break;
		case R.id.BtnCloneMode3:
			resId = R.drawable.clonebrush02; break;
		case R.id.BtnCloneMode4:
			resId = R.drawable.clonebrush03; break;
		case R.id.BtnCloneMode5:
			resId = R.drawable.clonebrush04; break;
		case R.id.BtnFlipMode1:
			resId = R.drawable.mirror_00; break;
		case R.id.BtnFlipMode2:
			resId = R.drawable.mirror_01; break;
		case R.id.BtnFlipMode3:
			resId = R.drawable.mirror_02; break;
		case R.id.BtnFlipMode4:
			resId = R.drawable.mirror_03; break;
		case R.id.BtnErase:
			resId = R.drawable.ic_eraser; break;
		case R.id.BtnBrush:
			resId = R.drawable.btn_brush; break;
		}
		return resId;
	}
	
	/**
	 * Copies the icon of one button onto another by resource id, decoding it with the ARGB_4444
	 * options.
	 */
	private void setButtonIcon(int aDstCloneId, int anIdToCopy)
	{
		ImageButton dstBtn = (ImageButton) findViewById(aDstCloneId);
		
		int resId = getButtonIconRes(anIdToCopy);
		
		setButtonImage(dstBtn, resId);
	}
	
	private void setButtonImage(ImageButton aButton, int anIconId)
	{
		aButton.setImageBitmap(
				BitmapFactory.decodeResource(getResources(), 
				anIconId, resourceOptions));
	}
	
	/**
	 * Looks for an installed package whose public source path contains the library's package name,
	 * stores that path and requests DIALOG_APP_FOUND.
	 */
	private void findTouchRetouchApp()
	{
		// detect installation of TouchRetouch. All installed apps
		PackageManager pm = getPackageManager();
		List<PackageInfo> pInfos = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		List<ApplicationInfo> aInfos = pm.getInstalledApplications(0);
		
		// if TouchRetouch is installed, remember its package path and show the dialog
		for (int in = 0; in < pInfos.size(); in++)
		{
			PackageInfo p = pInfos.get(in);
			ApplicationInfo pakageInfo = aInfos.get(in);
			String fullNamePackage = pakageInfo.publicSourceDir;
			if (fullNamePackage.contains("com.advasoft.touchretouch"))
			{
				touchRetouchApkPath = fullNamePackage;
				showTouchRetouchDialog();
			}
		}
	}

	private void showTouchRetouchDialog()
	{
		showDialog(DIALOG_APP_FOUND);
	}

	final void refreshToolbar()
	{
		runOnUiThread(toolbarRefresher);
	}
	
	/**
	 * The result comes back under PhotoPicker.REQUEST_GALLERY and is passed to PhotoPicker in
	 * onActivityResult.
	 */
	public void openGallery()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(
			Intent.createChooser(intent, getString(R.string.select_open_source_title)), 
			PhotoPicker.REQUEST_GALLERY);
	}
	
	public void openCamera()
	{
		photoPicker.openCamera();
	}
	
	/**
	 * Returns the .temp folder under the app folder on external storage, creating it first if it
	 * is missing.
	 */
	public String getTempFolderPath()
	{
		String path = Environment.getExternalStorageDirectory().toString()
				+ File.separator + APP_NAME + File.separator + TEMP_SUFFIX;
		File dir = new File(path);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return path;
	}

	private void setUndoPath()
	{
		TouchRetouchLib.setUndoPath(MediaUtils.getCacheDirectory().getAbsolutePath());
	}
	
	/**
	 * Slides the top and bottom toolbars in or out over 300 ms; the flip and clone panels become
	 * INVISIBLE in both cases. When hiding, the views are made INVISIBLE right after their
	 * animations start.
	 */
	public void setPanelsVisible(boolean aVisible)
	{
		View topPanel = findViewById(R.id.topPanel);
		View bottomPanel = findViewById(R.id.bottomPanel);
		View zoomPanel = findViewById(R.id.zoomPanel);
		View addedPanel = findViewById(R.id.addedPanel);
		View flipPanel = findViewById(R.id.flipModePanel);
		View clonePanel = findViewById(R.id.cloneModePanel);
		flipPanel.setVisibility(View.INVISIBLE);
		clonePanel.setVisibility(View.INVISIBLE);
		if (aVisible)
		{
			topPanel.setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.VISIBLE);
			// Offsets are fractions of each view's own height: the top bar comes down from one
			// height above, and the bottom bar rises from one height below.
			Animation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			Animation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			topAnimation.setDuration(ANIMATION_DURATION);
			bottomAnimation.setDuration(ANIMATION_DURATION);
			topPanel.startAnimation(topAnimation);
			bottomPanel.startAnimation(bottomAnimation);
			// The extra panel returns only if addedPanelShown was set, and the flag is cleared so
			// that it returns just once.
			if (addedPanelShown)
			{
				addedPanel.startAnimation(bottomAnimation);
				addedPanel.setVisibility(View.VISIBLE);
				addedPanelShown = false;
			}
			// The zoom panel slides horizontally by its own width instead of vertically.
			if (!hasMultitouch)
			{
				Animation zoomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				zoomAnimation.setDuration(ANIMATION_DURATION);
				zoomPanel.setVisibility(View.VISIBLE);
				zoomPanel.startAnimation(zoomAnimation);
			}
		}
		else
		{
			Animation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			Animation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			topAnimation.setDuration(ANIMATION_DURATION);
			bottomAnimation.setDuration(ANIMATION_DURATION);
			topPanel.startAnimation(topAnimation);
			bottomPanel.startAnimation(bottomAnimation);
			topPanel.setVisibility(View.INVISIBLE);
			bottomPanel.setVisibility(View.INVISIBLE);
			addedPanel.setVisibility(View.INVISIBLE);
			if (!hasMultitouch)
			{
				TranslateAnimation zoomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				zoomAnimation.setDuration(ANIMATION_DURATION);
				zoomPanel.startAnimation(zoomAnimation);
				zoomPanel.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Quarter turns in an angle: 0, 90, 180 and 270 give 0 to 3, and odd results mean width and
	 * height swap.
	 */
	public static int orientationIndex(int orientation)
	{
		return orientation/90;
	}
	
	/**
	 * Integer division rounded up for positive values: (3000, 8) gives 375, and (2999, 2) gives
	 * 1500.
	 */
	public static int divideRoundUp(int a, int b)
	{
		return (a+(b-1))/b;
	}
	
	/**
	 * The layout must be set before initialize looks up views. After initialize, pixelBuffer is
	 * allocated, RefreshRunnable2 is posted 100 ms later and the move tool is selected with its
	 * tooltip.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		MediaUtils.logWarning(APP_NAME, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch_retouch_main1);
		initInterstitialAd();
		instance = this;
		
		initialize();
		pixelBuffer = IntBuffer.allocate(PIXEL_BUFFER_SIDE * PIXEL_BUFFER_SIDE);
		MediaUtils.logWarning(APP_NAME, "extra uri = " + getIntent().getDataString());
		
		Handler processBufferHandler = new Handler();
		Runnable r = new RefreshRunnable2(this);
		processBufferHandler.postDelayed(r, 100);
		
		selectMoveTool(true);
	}

	/**
	 * Logs the available system memory reported by ActivityManager; processImagePath calls it
	 * around decoding.
	 */
	private void logMemoryInfo()
	{
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(memoryInfo);
		MediaUtils.logWarning(APP_NAME, 
				" memoryInfo.availMem " + memoryInfo.availMem + "\n");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	/**
	 * Routes results from the picker, resolution and save-or-send activities; any other request
	 * code only clears processing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case PhotoPicker.REQUEST_GALLERY:
				// A picked image stops the timer before PhotoPicker handles it, and onPhotoReady
				// and onError start it again; a cancel only clears processing.
				if (resultCode == RESULT_OK)
				{
					stopTimer();
					photoPicker.handleImageUri(data.getData());
				}
				else
				{
					requestRedraw();
				}
				break;
			case PhotoPicker.REQUEST_CAMERA:
				if (resultCode == RESULT_OK)
				{
					stopTimer();
					photoPicker.handleResult(data);
				}
				else
				{
					requestRedraw();
				}
				break;
			// On OK, the resolution activity's static selectedItem is the index applied by
			// setSampleSize. A cancel closes the screen unless a resolution was accepted earlier
			// and none is required, in which case only processing is cleared.
			case REQUEST_RESOLUTION:
				if (resultCode == RESULT_OK)
				{
					int resItem = Techno_DialogResolutionActivity.selectedItem;
			    	resolutionRequired = false;
			    	setSampleSize(resItem);
			    	resolutionChosen = true;
			    	MediaUtils.logWarning(APP_NAME, "dialog resolution clicked = " + resItem);
				}
				else if (resolutionRequired)
				{
					requestRedraw();
					setResult(RESULT_CANCELED);
					finish();
				}
				else if (resolutionChosen)
				{
					requestRedraw();
				}
				else
				{
					requestRedraw();
					setResult(RESULT_CANCELED);
					finish();
				}
				break;
			// selectedItem 0 asks for a file name, 1 queues ACTION_SEND, and 2 writes the share
			// file and opens the comparison activity with the original path, the result path and
			// the orientation index.
			case REQUEST_SAVE_SEND:
				if (resultCode == RESULT_OK)
				{
					int itemIndex = Techno_DialogSaveSendActivity.selectedItem;
					switch (itemIndex)
					{
					case 0:
						showDialog(DIALOG_SAVE_NAME);
						break;
					case 1:
						showProgress();
						addAction(new ActionCode(this, ActionCode.ACTION_SEND));
						break;
					case 2:
						showProgress();
						File fileToSend = saveShareFile();
						if (fileToSend != null)
						{
							int dashedOrient = 
									Techno_TouchRetouch1.orientationIndex(imageOrientation);
							MediaUtils.logWarning(APP_NAME, "orient for contest = " + dashedOrient);
							Intent viewContestIntent = new Intent();
							viewContestIntent.setClass(Techno_TouchRetouch1.this, 
									Techno_ViewContestActivity.class);
							viewContestIntent.putExtra("StartPicturePath", imagePath);
							viewContestIntent.putExtra("FinishPicturePath", fileToSend.getAbsolutePath());
							viewContestIntent.putExtra("StartPicOrient", dashedOrient);
							startActivityForResult(viewContestIntent, 111);
						}
						break;
					}
				}
				break;
			default:
				requestRedraw();
				break;
		}
	}

	/**
	 * While processing, back only shows a toast; with unsaved changes it asks first; otherwise it
	 * stops the timer, resets resolutionChosen and finishes as cancelled.
	 */
	@Override
	public void onBackPressed()
	{
		if (processing)
			Toast.makeText(this, getString(R.string.text_processing_image), Toast.LENGTH_SHORT).show();
		else
		{
			if (TouchRetouchLib.NeedToSave())
			{
				showDialog(DIALOG_BACK_CONFIRM);
			}
			else
			{
				MediaUtils.logWarning(APP_NAME, "stopping timer");
				stopTimer();
				resolutionChosen = false;
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	/**
	 * Compares the clicked view with each button looked up by id in turn; the first match runs its
	 * action, and other views are ignored.
	 */
	@Override
	public void onClick(View view)
	{		
		if (view == findViewById(R.id.BtnOpenPicture)) openPicture();
		else if (view == findViewById(R.id.BtnUndo)) undo();
		else if (view == findViewById(R.id.BtnRedo)) redo();
		else if (view == findViewById(R.id.BtnBrush)) selectBrushTool(); 
		else if (view == findViewById(R.id.BtnMove)) selectMoveTool(true);
		else if (view == findViewById(R.id.BtnErase)) selectEraseTool();
		else if (view == findViewById(R.id.BtnGo)) runGo();
		else if (view == findViewById(R.id.BtnSave)) onSaveClicked(true);
		else if (view == findViewById(R.id.BtnClearAll)) clearAll();

		else if (view == findViewById(R.id.BtnCloneTarget)) showCloneSourceMode();
		else if (view == findViewById(R.id.BtnCloneMode)) showCloneBrushModePanel();
		else if (view == findViewById(R.id.BtnCloneFlip)) showFlipModePanel();
		
		else if (view == findViewById(R.id.BtnCloneMode1)) selectCloneMode(R.id.BtnCloneMode1);
		else if (view == findViewById(R.id.BtnCloneMode2)) selectCloneMode(R.id.BtnCloneMode2);
		else if (view == findViewById(R.id.BtnCloneMode3)) selectCloneMode(R.id.BtnCloneMode3);
		else if (view == findViewById(R.id.BtnCloneMode4)) selectCloneMode(R.id.BtnCloneMode4);
		else if (view == findViewById(R.id.BtnCloneMode5)) selectCloneMode(R.id.BtnCloneMode5);
		else if (view == findViewById(R.id.BtnFlipMode1)) selectFlipMode(R.id.BtnFlipMode1);
		else if (view == findViewById(R.id.BtnFlipMode2)) selectFlipMode(R.id.BtnFlipMode2);
		else if (view == findViewById(R.id.BtnFlipMode3)) selectFlipMode(R.id.BtnFlipMode3);
		else if (view == findViewById(R.id.BtnFlipMode4)) selectFlipMode(R.id.BtnFlipMode4);
		else if (view == findViewById(R.id.BtnZoomPlus)) zoomPicture(true);
		else if (view == findViewById(R.id.BtnZoomMinus)) zoomPicture(false);
	}

	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		MediaUtils.logWarning(APP_NAME, "OnConfig changed!!!");
	}

	@Override
	protected void onDestroy()
	{
		MediaUtils.logWarning("touchetouch", "OnDestroy");
		stopTimer();
		TouchRetouchLib.destroyResources();
		MediaUtils.logWarning(APP_NAME, "super.onDestroy()");
		super.onDestroy();
	}

	/**
	 * The GL view must follow the activity's pause and resume, so that its render thread stops and
	 * its surface is recreated.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		glSurfaceView.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		instance = this;
		glSurfaceView.onResume();
		
		((TableLayout)findViewById(R.id.topPanel)).setStretchAllColumns(true);
	}

	/**
	 * Applies the landscape preference (sensor orientation by default, portrait when turned off)
	 * and lays out the seek bar area.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
		
		if (pm.getBoolean("pref_check_landscape_mode", true))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		MediaUtils.logWarning("touchretouch1", "Before check that is needed device");
		
		useCompactLayout = false;
					
		SeekBar seekBar = (SeekBar)findViewById(R.id.seekBar);
		View barSpace = findViewById(R.id.barSpace);
		View barSpace1 = findViewById(R.id.barSpace1);
		View tSpace = findViewById(R.id.toolTipBarSpace);
		View tSpace1 = findViewById(R.id.toolTipBarSpace1);
		View tSeek = findViewById(R.id.toolTipSeekBar);
		// useCompactLayout was just set to false, so the full-layout branch always runs here.
		if (useCompactLayout)
		{
			seekBar.setVisibility(View.GONE);
			barSpace.setVisibility(View.GONE);
			barSpace1.setVisibility(View.VISIBLE);
			
			tSpace.setVisibility(View.GONE);
			tSpace1.setVisibility(View.VISIBLE);
			tSeek.setVisibility(View.GONE);
		}
		else
		{			
			seekBar.setVisibility(View.VISIBLE);
			barSpace.setVisibility(View.INVISIBLE);
			barSpace1.setVisibility(View.GONE);
			
			tSpace.setVisibility(View.INVISIBLE);
			tSpace1.setVisibility(View.GONE);
			tSeek.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onStop()
	{		
		super.onStop();
	}

	/**
	 * Brush size is progress + 2, capped so that the preview radius 1.2 * size stays near 250:
	 * progress 100 gives 102, while progress 210 gives 212, and 254.4 exceeds 250, so the size
	 * becomes 208.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		int progressIncr = progress + 2;
		if (1.2*progressIncr > 250)
			progressIncr = 208;
		drawBrushSize(progressIncr);
		TouchRetouchLib.SetBrushSize(progressIncr);
	}

	/**
	 * The brush preview stays hidden while the move tool is selected.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		if (lastSelectedTool != R.id.BtnClone && lastSelectedTool != R.id.BtnMove)
		{
			View brushLayout = findViewById(R.id.BrushSizeLayout); 
			brushLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the preview and then calls showBrushSizeLayout, which finds it INVISIBLE, shows it
	 * again and schedules the hide 300 ms later, so the preview lingers briefly after release.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		if (lastSelectedTool == R.id.BtnClone || lastSelectedTool == R.id.BtnMove)
			return;
		View brushLayout = findViewById(R.id.BrushSizeLayout); 
		brushLayout.setVisibility(View.INVISIBLE);
		showBrushSizeLayout();
	}

	/**
	 * Turns touch events into queued CropRegion samples and drives the zoom badge; it always
	 * reports the event as consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (processing)
			return true;
		
		// Only these action codes pass on; getAction includes the pointer index bits, so
		// pointer-down or pointer-up events of a third or later finger fall outside the list and
		// are swallowed.
		if (event.getAction() != MotionEvent.ACTION_DOWN
				&& event.getAction() != MotionEvent.ACTION_MOVE
				&& event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL
				&& event.getAction() != MotionEvent.ACTION_POINTER_2_DOWN
				&& event.getAction() != MotionEvent.ACTION_POINTER_2_UP
				&& event.getAction() != MotionEvent.ACTION_POINTER_UP
				&& event.getAction() != MotionEvent.ACTION_POINTER_DOWN)
		{
			return true;
		}
		
		int pointerCount = event.getPointerCount();
		
		// A change in finger count shows the zoom badge at two fingers and schedules its hide at
		// one.
		if (this.lastPointerCount != pointerCount)
		{
			if (pointerCount == 2)
				showZoomLayout();
			if (pointerCount == 1)
				hideZoomLayout();
			
			this.lastPointerCount = pointerCount;
		}
			
		// Each finger becomes its own CropRegion, carrying its pointer id, the whole event's
		// action and integer coordinates, in pointer order.
		for (int i = 0; i < pointerCount; ++i)
		{	
			addRegion(new CropRegion(this, event.getPointerId(i), event.getAction(), 
					(int) event.getX(i), (int) event.getY(i)));
			if (event.getAction() == MotionEvent.ACTION_DOWN && useCompactLayout)
			{
				TouchRetouchLib.SetBrushSize(140);
			}

			// A drag that comes within 15 px above the combined bottom and extra panel height
			// closes the extra panel; with a 1920 px display and 300 px of panels, that is any y
			// from 1606 on.
			if (MotionEvent.ACTION_MOVE == event.getAction() && isPanelVisible(PANEL_ADDED) 
					&& (int) event.getY(i) > getResources().getDisplayMetrics().heightPixels - getPanelsHeight() - 15)
			{
				hidePanel(PANEL_ADDED);
			}
			
			if (i == 0) switch (event.getAction()) // once per event, not per finger
			{
			// Two finger-ups less than 500 ms apart show the current zoom, and every finger-up
			// updates lastTapTime.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
				// A quick second tap shows the current zoom value
				if (System.currentTimeMillis() - lastTapTime < 500)
				{	
					showZoomLayout();
					drawZoomValue(TouchRetouchLib.GetZoom());
					hideZoomLayout();
				}
				lastTapTime = System.currentTimeMillis();
				break;
			}
		}
		
		return true;
	}

	private int getPanelsHeight()
	{
		View addPanel = findViewById(R.id.addedPanel);
		View bottomPanel = findViewById(R.id.bottomPanel);
		return bottomPanel.getHeight() + addPanel.getHeight();
	}
	
	/// Applies the resolution chosen by its index in the resolution list
	public void setSampleSize(int aCount)
	{
		// For JPEG files the index only picks sampleSize 1, 2, 4 or 8 and queues the path. For
		// other formats, index 0 queues the bitmap already decoded, while indices 1 to 3 multiply
		// the current inSampleSize by 2, 4 or 8, recycle the old bitmap and decode again, so after
		// an earlier out-of-memory halving index 1 gives 4. Indices above 3 do nothing.
		switch (aCount)
		{
		case SAMPLE_0:
			showProgress();
			if (processingMode == MODE_OTHER)
			{
				addBitmap(currentBitmap);
			}
			else if (processingMode == MODE_JPEG)
			{
				sampleSize = 1;
				addString(imagePath);
			}
			return;
		case SAMPLE_1:
			showProgress();
			if (processingMode == MODE_OTHER)
			{
				decodeOptions.inSampleSize *= 2;
				currentBitmap.recycle();
				currentBitmap = decodeBitmap(imagePath, decodeOptions);
				addBitmap(currentBitmap);
			}
			else if (processingMode == MODE_JPEG)
			{
				sampleSize = 2;
				addString(imagePath);
			}
			return;
		case SAMPLE_2:
			showProgress();
			if (processingMode == MODE_OTHER)
			{
				decodeOptions.inSampleSize *= 4;
				currentBitmap.recycle();
				currentBitmap = decodeBitmap(imagePath, decodeOptions);
				addBitmap(currentBitmap);
			}
			else if (processingMode == MODE_JPEG)
			{
				sampleSize = 4;
				addString(imagePath);
			}
			return;
		case 3:
			showProgress();
			if (processingMode == MODE_OTHER)
			{
				decodeOptions.inSampleSize *= 8;
				currentBitmap.recycle();
				currentBitmap = decodeBitmap(imagePath, decodeOptions);
				addBitmap(currentBitmap);
			}
			else if (processingMode == MODE_JPEG)
			{
				sampleSize = 8;
				addString(imagePath);
			}
			return;
		}
	}

	/**
	 * Shows a generic error and restarts the timer that onActivityResult stopped.
	 */
	@Override
	public void onError(String aMessage)
	{
		Toast.makeText(this, getString(R.string.text_error), Toast.LENGTH_SHORT).show();
		startTimer();
	}

	@Override
	public void onCameraError(String aMessage)
	{
	}

	@Override
	public void onPhotoReady(String aPath, String aOrient, int aSource)
	{
		processImagePath(aPath, aOrient);
		startTimer();
	}

	/**
	 * Every add and poll method is synchronized on the activity, so the touch thread and the
	 * consumer never see a queue in mid-change.
	 */
	public synchronized void addRegion(CropRegion region)
	{
		regionQueue.add(region);
	}

	public synchronized void addBitmap(Bitmap aScreenBm)
	{
		bitmapQueue.add(aScreenBm);
	}
	
	public synchronized void addSavedMessage(Integer anInteger)
	{
		savedMessageQueue.add(anInteger);
	}
	
	public synchronized void addErrorMessage(Integer anInteger)
	{
		errorMessageQueue.add(anInteger);
	}

	public synchronized void addAction(ActionCode anActionCode)
	{
		actionQueue.add(anActionCode);
	}
	
	public synchronized void addString(String aString)
	{
		stringQueue.add(aString);
	}

	/**
	 * Poll methods remove and return the oldest entry, or null when their queue is empty.
	 */
	public synchronized Bitmap pollBitmap()
	{
		return (Bitmap) bitmapQueue.poll();
	}

	public synchronized CropRegion pollTouchEvent()
	{
		return (CropRegion) regionQueue.poll();
	}

	public synchronized ActionCode pollAction()
	{
		return (ActionCode) actionQueue.poll();
	}

	public synchronized Integer pollSavedMessage()
	{
		return (Integer) savedMessageQueue.poll();
	}

	public synchronized Integer pollErrorMessage()
	{
		return (Integer) errorMessageQueue.poll();
	}
	
	public synchronized String pollString()
	{
		return (String) stringQueue.poll();
	}
	
	/**
	 * Clears only processing, which re-enables touch handling and back navigation; the progress
	 * overlay and the disabled buttons are left as they are.
	 */
	public void requestRedraw()
	{
		processing = false;	
	}
	
	/**
	 * A cancelled java.util.Timer cannot accept new tasks, so it is dropped here and startTimer
	 * creates a fresh one.
	 */
	public void stopTimer()
	{
		if (timerRunning && timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
			timerRunning = false;
		}
	}
	
	/**
	 * Schedules PeriodicUpdateTask to run immediately and then every 200 ms, unless it is already
	 * running.
	 */
	public void startTimer()
	{
		if (!timerRunning)
		{
			if (timer == null)
				timer = new Timer();
			
			timer.schedule(new PeriodicUpdateTask(this), 0, 200);
			timerRunning = true;
		}
	}

	/**
	 * Re-sends the edit tool only for brush and erase; for any other last tool, the library's
	 * setting is left untouched.
	 */
	public void applyLastTool()
	{
		MediaUtils.logWarning(APP_NAME, "SetLastEditedTool");
		MediaUtils.logWarning(APP_NAME, "lastSelectedTool = " + lastSelectedTool);
		switch (lastSelectedTool)
		{
		case R.id.BtnBrush:
			TouchRetouchLib.SetEditTool(EDIT_TOOL_BRUSH, 
					((SeekBar)findViewById(R.id.seekBar)).getProgress()); 
			break;
		case R.id.BtnErase:
			TouchRetouchLib.SetEditTool(EDIT_TOOL_ERASE, 
					((SeekBar)findViewById(R.id.seekBar)).getProgress());
			break;
		}
	}

	/**
	 * Copies the listed camera, time and GPS tags from the EXIF read at load time into the file at
	 * aDestPath and rewrites it; tags missing in the source are skipped, and an IOException is
	 * only printed.
	 */
	public void copyExifAttributes(String aDestPath)
	{
		try
		{
			ExifInterface inExif = new ExifInterface(aDestPath);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_F_NUMBER);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_DATETIME);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_EXPOSURE_TIME);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_FLASH);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_FOCAL_LENGTH);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_ALTITUDE);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_ALTITUDE_REF);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_DATESTAMP);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_LATITUDE);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_LATITUDE_REF);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_LONGITUDE);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_LONGITUDE_REF);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_PROCESSING_METHOD);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_GPS_TIMESTAMP);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_ISO);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_MAKE);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_MODEL);
			copyExifAttribute(inExif, originalExif, ExifInterface.TAG_WHITE_BALANCE);
			inExif.saveAttributes();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the EXIF data cannot be read, after logging the failure.
	 */
	private ExifInterface readExif(String aPicPath)
	{
		ExifInterface resultInf = null;
		try
		{
			resultInf = new ExifInterface(aPicPath);
		}
		catch (Exception e1)
		{
			MediaUtils.logWarning(APP_NAME, "exif exception");
		}
		return resultInf;
	}

	/**
	 * Copies one tag only when the source has a value, logging either the copied value or its
	 * absence.
	 */
	private void copyExifAttribute(ExifInterface aDstInt, ExifInterface aSrcInt, String anAtt)
	{
		if (aSrcInt.getAttribute(anAtt) != null)
		{
			aDstInt.setAttribute(anAtt, aSrcInt.getAttribute(anAtt));	
			MediaUtils.logWarning(APP_NAME, "setting attribute " + anAtt + " = " 
					+ originalExif.getAttribute(anAtt));
		}
		else
			MediaUtils.logWarning(APP_NAME, "no data for " + anAtt);
	}
}
