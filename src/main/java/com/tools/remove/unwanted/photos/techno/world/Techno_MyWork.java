/*
 * Gallery screen listing the user's saved creations. On every resume it rescans a folder named
 * after the app under external storage for files accepted by JpgFilenameFilter, wraps each file as
 * a PhotoItem labelled with its modification time, and shows them in a grid or, when none are
 * found, in an empty-state text. Grid taps go to MyWorkItemClickListener, and openCreation either
 * shows a loaded interstitial or opens Techno_MyWorkView with the file's absolute path. The
 * interstitial is created once in onCreate and can be refreshed through reloadInterstitial.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoGridAdapter;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Techno_MyWork extends android.support.v7.app.AppCompatActivity {
    static Techno_MyWork instance;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    TextView titleView;
    ImageView arrowView;
    ActionBar actionBar;
    /**
     * Raw list of PhotoItem objects, replaced by a new list on each rescan; grid positions index
     * straight into it.
     */
    ArrayList            creations    = new ArrayList();
    private GridView gridView;
    TextView emptyView;
    private PhotoGridAdapter creationAdapter;
    /**
     * Month abbreviation, two-digit day, 12-hour time and AM/PM marker with no year, so files from
     * different years can get the same label.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd hh:mm aaa");
    int position;

    // Shows the interstitial if one is ready, otherwise opens the selected creation.
    void openCreation(int position) {
        // When an ad is shown, this tap ends there and the creation is not opened.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        Intent intent = new Intent(this, Techno_MyWorkView.class);
        intent.putExtra("imgPath", ((PhotoItem) this.creations.get(position)).getPath());
        startActivity(intent);
    }

    private void loadCreations() {
        // A fresh list on every call keeps files removed since the last scan from lingering.
        this.creations = new ArrayList();
        File cache = new File(Environment.getExternalStorageDirectory(), File.separator + getString(R.string.app_name));
        if (cache.exists()) {
            File[] pictures = cache.listFiles(new JpgFilenameFilter(this));
            // listFiles returns null on an I/O error, which the loop condition treats as an empty
            // folder.
            for (int i = 0; pictures != null && i < pictures.length; i++) {
                pictures[i].getName().substring(0, pictures[i].getName().lastIndexOf("."));
                // listFiles guarantees no order, so the grid follows whatever order the filesystem
                // returns.
                this.creations.add(new PhotoItem(DATE_FORMAT.format(new Date(pictures[i].lastModified())), pictures[i].getAbsolutePath()));
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar_actionbar);
        this.titleView = (TextView) findViewById(R.id.toolbar_title);
        this.titleView.setText("Your Creation");
        this.titleView.setTextColor(getResources().getColor(R.color.white));
        this.titleView.setTextSize(25.0f);
        this.arrowView = (ImageView) findViewById(R.id.arrow);
        this.arrowView.setOnClickListener(new MyWorkBackClickListener(this));
        setSupportActionBar(toolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayHomeAsUpEnabled(false);
    }

    private void setupAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.interstitialAd.setAdListener(new MyWorkAdListener(this));
        this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Requests a new ad into the same object; setupAds must have run first, otherwise
     * interstitialAd is still null.
     */
    final void reloadInterstitial() {
        this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techno_mywork);
        instance = this;
        setupAds();
        setupToolbar();
    }

    @Override
    public void onResume() {
        // Rescanning here rather than in onCreate picks up files added or deleted while another
        // screen was in front.
        super.onResume();
        System.currentTimeMillis();
        loadCreations();
        this.gridView = (GridView) findViewById(R.id.mywork_gridView);
        this.emptyView = (TextView) findViewById(R.id.mywork_noimage);
        if (this.creations.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.gridView.setVisibility(View.VISIBLE);
            // A new adapter is built on each resume around the newly loaded list.
            this.creationAdapter = new PhotoGridAdapter(this, R.layout.mywork_grid_item, this.creations);
            this.gridView.setAdapter(this.creationAdapter);
            this.gridView.setOnItemClickListener(new MyWorkItemClickListener(this));
            return;
        }
        // No creations found: the grid is hidden and only the empty-state text shows.
        this.gridView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }
}
