/*
 * Start screen that lets the user pick one of four actions and routes the chosen image into one of
 * three editor activities. Remove and brush both open the system image chooser under
 * PICK_IMAGE_REQUEST, and the brushMode flag set just before decides in onActivityResult whether
 * the returned URI goes to Techno_TouchRetouch or Techno_TouchRetouch1. Clone uses its own request
 * code and goes to Techno_TouchRetouch2. Every editor is started under REQUEST_EDIT, so an
 * editor's result code decides whether this screen closes too. PhotoPicker reports back through
 * the callback methods here, and onDestroy empties the hidden cache folder under external storage.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tools.remove.unwanted.photos.techno.world.photos.MediaUtils;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoPicker;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoPickerCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

@SuppressLint("NewApi")
public class Techno_Main extends android.support.v7.app.AppCompatActivity implements View.OnClickListener,
        PhotoPickerCallback {
    /**
     * Doubles as the folder name under external storage for both getTempDirPath and
     * getTempCacheFile, so changing it moves where temp files are created and where cleanup looks.
     */
    private static final String TAG = "Remove Unwanted Photo";
    private static final int DIALOG_ID = 801;
    static Techno_Main instance;
    TextView titleView;
    /**
     * Request codes tell the chooser results apart; REQUEST_EDIT is shared by all three editors,
     * so their results are handled identically.
     */
    static final int PICK_IMAGE_REQUEST = 301;
    static final int REQUEST_EDIT = 302;
    static final int REQUEST_CLONE = 303;
    ImageView arrowView;
    ActionBar actionBar;
    private PhotoPicker presenter;
    /**
     * Needed because remove and brush start the same chooser with the same request code; the flag
     * must be set before the chooser opens, since onActivityResult reads it only when the result
     * arrives.
     */
    boolean brushMode = false;

    private void startRemoveFlow() {
        openImagePicker();
    }

    /**
     * Deletes only the direct children of the cache folder, without recursing, and logs each path
     * and each failure instead of stopping.
     */
    private void clearTempFiles() {
        File tempFile = getTempCacheFile();
        if (tempFile != null) {
            File[] files = tempFile.listFiles();
            MediaUtils.logWarning(TAG, "List of files to delete " + files.length);
            for (int i = 0; i < files.length; i++) {
                MediaUtils.logWarning(TAG, "File " + i + " " + files[i].getPath());
                // File.delete returns false rather than throwing, and it cannot remove a non-empty
                // subdirectory, so such entries are logged and left in place.
                if (!files[i].delete()) {
                    MediaUtils.logWarning(TAG, "File wasn't deleted : " + files[i].getPath());
                }
            }
        }
    }

    /**
     * Reads the whole response into a DOM Document; the stream is closed in finally even when
     * parsing throws, and every I/O, parser-setup or parse error reaches the caller.
     */
    public static Document parseXmlFromUrl(String urlString) throws IOException, ParserConfigurationException, SAXException {
        URLConnection connection = new URL(urlString).openConnection();
        DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        InputStream stream = null;
        try {
            stream = connection.getInputStream();
            return docBuilder.parse(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    // Cache folder of the temporary images, or null when it does not exist yet.
    public static File getTempCacheFile() {
        // Builds <external storage>/Remove Unwanted Photo/.temp/.cache, one level below the folder
        // getTempDirPath creates; this method never creates anything itself.
        File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + TAG + File.separator + ".temp" + File.separator + ".cache");
        return !f.exists() ? null : f;
    }

    private void loadBannerAd() {
        ((AdView) findViewById(R.id.banner_ad)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar_actionbar);
        this.titleView = (TextView) findViewById(R.id.toolbar_title);
        this.titleView.setText("Select Object Remove Type");
        this.titleView.setTextColor(getResources().getColor(R.color.white));
        this.titleView.setTextSize(25.0f);
        this.arrowView = (ImageView) findViewById(R.id.arrow);
        this.arrowView.setOnClickListener(new MainBackClickListener(this));
        setSupportActionBar(toolbar);
        this.actionBar = getSupportActionBar();
        // The title is shown through the custom titleView, so the action bar's own title and up
        // arrow are turned off.
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayHomeAsUpEnabled(false);
    }

    /**
     * The presenter only exists after bindButtons has run, and it reports back through the
     * callback methods of this activity, which bindButtons registers.
     */
    private void startPresenter() {
        this.presenter.openCamera();
    }

    private void startBrushFlow() {
        openBrushPicker();
    }

    private void startCloneFlow() {
        openCloneImagePicker();
    }

    /**
     * Passes the chooser's content URI as the intent data, so no path, orientation or source
     * extras are sent on this route.
     */
    public void openRetouchEditorFromUri(Uri data) {
        Intent intent = new Intent();
        intent.setClass(this, Techno_TouchRetouch.class);
        intent.setData(data);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Sends a file path with its orientation and source in the picsource, picpath and picorient
     * extras, the same three keys used by the other two path-based launchers.
     */
    public void openRetouchEditor(String path, String orient, int pictureSource) {
        Intent intent = new Intent();
        intent.setClass(this, Techno_TouchRetouch.class);
        intent.putExtra("picsource", pictureSource);
        intent.putExtra("picpath", path);
        intent.putExtra("picorient", orient);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    public void openRetouch1FromUri(Uri data) {
        Intent intent = new Intent();
        intent.setClass(this, Techno_TouchRetouch1.class);
        intent.setData(data);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Errors other than camera errors are ignored.
     */
    @Override
    public void onError(String message) {
    }

    public void openRetouch1Editor(String path, String orient, int pictureSource) {
        Intent intent = new Intent();
        intent.setClass(this, Techno_TouchRetouch1.class);
        intent.putExtra("picsource", pictureSource);
        intent.putExtra("picpath", path);
        intent.putExtra("picorient", orient);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    public void openRetouch2FromUri(Uri data) {
        Intent intent = new Intent();
        intent.setClass(this, Techno_TouchRetouch2.class);
        intent.setData(data);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onCameraError(String message) {
        // Shows the dialog registered under DIALOG_ID (801).
        showDialog(DIALOG_ID);
    }

    public void openRetouch2Editor(String path, String orient, int pictureSource) {
        Intent intent = new Intent();
        intent.setClass(this, Techno_TouchRetouch2.class);
        intent.putExtra("picsource", pictureSource);
        intent.putExtra("picpath", path);
        intent.putExtra("picorient", orient);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onPhotoReady(String path, String orient, int pictureSource) {
        // Camera photos always go to the first editor, whatever brushMode holds.
        openRetouchEditor(path, orient, pictureSource);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MediaUtils.logWarning(TAG, "OnactivityResult firstPage");
        switch (requestCode) {
            case PICK_IMAGE_REQUEST /*301*/:
                MediaUtils.logWarning(TAG, "PICK_IMAGE_REQUEST");
                // Only RESULT_OK reads the returned data; a cancelled chooser does nothing.
                if (resultCode == RESULT_OK) {
                    if (this.brushMode) {
                        openRetouch1FromUri(data.getData());
                        return;
                    } else {
                        openRetouchEditorFromUri(data.getData());
                        return;
                    }
                }
                return;
            case REQUEST_EDIT /*302*/:
                // 1 is Activity.RESULT_FIRST_USER; the editor uses it to ask the whole flow to
                // close, so this screen passes 1 on to its own caller and finishes. 0 is
                // RESULT_CANCELED and is only logged, and RESULT_OK (-1) is not acted on at all.
                if (resultCode == 1) {
                    MediaUtils.logWarning(TAG, "Finish Activity");
                    setResult(1);
                    finish();
                }
                if (resultCode == 0) {
                    MediaUtils.logWarning(TAG, "resultCode canceled");
                    return;
                }
                return;
            case REQUEST_CLONE /*303*/:
                if (resultCode == RESULT_OK) {
                    openRetouch2FromUri(data.getData());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Compares view identity against fresh lookups; the four ids differ, so at most one branch
        // runs for each click.
        if (v == findViewById(R.id.remove_btn)) {
            this.brushMode = false;
            startRemoveFlow();
        }
        if (v == findViewById(R.id.brush_btn)) {
            this.brushMode = true;
            startBrushFlow();
        }
        if (v == findViewById(R.id.clone_btn)) {
            startCloneFlow();
        }
        // The gallery screen is opened without waiting for a result.
        if (v == findViewById(R.id.creation_btn)) {
            startActivity(new Intent(getApplicationContext(), Techno_MyWork.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        loadBannerAd();
        setupToolbar();
        // Must follow setContentView, because it looks up the buttons; it also creates the
        // presenter.
        bindButtons();
        MediaUtils.logWarning(TAG, "locale = " + Locale.getDefault().getLanguage());
        // setRequestedOrientation(1) is portrait. Below API 11 the screen is always portrait, on
        // API 11–12 it may rotate freely, and from API 13 only devices with a smallest width under
        // 600dp are locked, for example a 360dp phone but not a 600dp tablet.
        if (Build.VERSION.SDK_INT < 11) {
            MediaUtils.logWarning(TAG, "sdk_int < 11");
            setRequestedOrientation(1);
            return;
        }
        MediaUtils.logWarning(TAG, "sdk_int >>>> 11");
        if (Build.VERSION.SDK_INT >= 13) {
            MediaUtils.logWarning(TAG, "sdk_int >>>> 13");
            // Phones (smallest width under 600dp) are locked to portrait
            if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
                MediaUtils.logWarning(TAG, "smallestScreenWidthDp 600");
                setRequestedOrientation(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before the superclass teardown.
        clearTempFiles();
        super.onDestroy();
    }

    protected void bindButtons() {
        ((ImageView) findViewById(R.id.remove_btn)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.brush_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.clone_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.creation_btn)).setOnClickListener(this);
        this.presenter = new PhotoPicker();
        this.presenter.setCallback(this);
    }

    /**
     * Creates the .temp folder when it is missing but ignores the result of mkdirs, so the
     * returned path may not exist.
     */
    public String getTempDirPath() {
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + TAG + File.separator + ".temp";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * openImagePicker and openBrushPicker send identical intents; which editor receives the image
     * depends only on brushMode.
     */
    public void openImagePicker() {
        Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);
    }

    public void openBrushPicker() {
        Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);
    }

    /**
     * Uses REQUEST_CLONE so the result is routed to the clone editor and brushMode is never
     * consulted.
     */
    public void openCloneImagePicker() {
        Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_open_source_title)), REQUEST_CLONE);
    }
}
