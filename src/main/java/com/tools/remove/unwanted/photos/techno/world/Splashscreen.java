/*
 * Holds back the app start until storage-write and camera permissions are held, then loads an
 * interstitial ad and schedules SplashRunnable ten seconds later. Below Android M, onCreate goes
 * straight to loading. From M on, checkPermissions either passes or requests what is missing, and
 * onRequestPermissionsResult resumes the start once both are granted. adShown is set when the load
 * starts and cleared in onDestroy.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Splashscreen extends Activity {

    // //////Permissions
    private static final int PERMISSION_REQUEST_CODE = 100;
    InterstitialAd interstitialAd;
    boolean adShown = false;

    /**
     * Both buttons call the same listener, which is the only handler for OK and Cancel.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Creates a new interstitial on each call, starts its load, sets adShown, attaches
     * SplashAdListener after loadAd, and posts SplashRunnable to run 10000 ms later on this
     * thread's looper.
     */
    private void loadInterstitialAndStart() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        this.adShown = true;
        interstitialAd.setAdListener(new SplashAdListener(this));
        new Handler().postDelayed(new SplashRunnable(this), 10000);
    }

    /**
     * Returns true when both permissions are already held. Otherwise it requests only the missing
     * ones in one call with code 100 and returns false, leaving the start to
     * onRequestPermissionsResult. With camera granted and storage denied, only storage is
     * requested.
     */
    public boolean checkPermissions() {
        int result;
        List listPermissionsNeeded = new ArrayList();

        result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);
        // Runtime permission requests start at M; below it no check runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            loadInterstitialAndStart();
        else {
            boolean permissionStatus = checkPermissions();
            if(permissionStatus)
            loadInterstitialAndStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash clears the guard, so neither the timed exit nor an ad callback
        // launches the next screen afterwards.
        adShown = false;
        super.onDestroy();
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Prefilled as granted so a permission left out of this request, because
                // checkPermissions found it already held, counts as granted. With only storage
                // requested and granted, camera stays granted from here and the start proceeds.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // An empty result, as when the request is interrupted, leaves the splash waiting
                // with nothing started.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        loadInterstitialAndStart();

                        Toast.makeText(getApplicationContext(), "Please wait App will be start", 100).show();
                        //else any one or both the permissions are not granted
                    } else {
                        //Dont have permission
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Rationale is true for either when it was denied before without
                        // never-ask-again, so the explanation dialog with ExitDialogListener is
                        // shown; otherwise only a toast points to settings.
                        boolean showRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                        if (showRationale || showRationale1) {
                            //  Show an explanation to the user *asynchronously*
                            showPermissionDialog("Permission required for this app", new ExitDialogListener(this));

                        } else {
                            //  Never ask again selected, or device policy prohibits the app from having that permission.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
