/*
 * Full-screen preview of one saved creation, whose file path arrives in the imgPath extra. The
 * path is stored in the imagePath field inherited from ImageShareActivity and loaded with Glide as
 * a file URI. The share, delete and two app-specific share buttons each get a listener object
 * holding this activity, and the inherited shareText field is set to a line built from the app
 * name and the store address for this package. Pressing back shows a loaded interstitial instead
 * of closing.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class Techno_MyWorkView extends ImageShareActivity {
    private Bitmap bitmap;
    private ImageView         deleteButton;
    private ImageView         facebookButton;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private ImageView           previewView;
    private ImageView         shareButton;
    private ImageView         whatsappButton;
    TextView titleView;
    ImageView arrowView;
    ActionBar actionBar;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar_actionbar);
        this.titleView = (TextView) findViewById(R.id.toolbar_title);
        this.titleView.setText("Your Creation Share");
        this.titleView.setTextColor(getResources().getColor(R.color.white));
        this.titleView.setTextSize(25.0f);
        this.arrowView = (ImageView) findViewById(R.id.arrow);
        this.arrowView.setOnClickListener(new MyWorkViewBackClickListener(this));
        setSupportActionBar(toolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayHomeAsUpEnabled(false);
    }

    private void setupAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.interstitialAd.setAdListener(new MyWorkViewAdListener(this));
        this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    private void bindViews() {
        this.previewView = (ImageView) findViewById(R.id.iv_Gif1);
        this.shareButton = (ImageView) findViewById(R.id.ic_share);
        this.deleteButton = (ImageView) findViewById(R.id.ic_delete);
        this.whatsappButton = (ImageView) findViewById(R.id.ic_what);
        this.facebookButton = (ImageView) findViewById(R.id.ic_face);
        this.imagePath = getIntent().getStringExtra("imgPath");
        String imageUri = "file://" + this.imagePath;
        com.bumptech.glide.Glide.with(this).load(imageUri).into(this.previewView);
        this.previewView.invalidate();
        this.shareButton.setOnClickListener(new ShareButtonListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.whatsappButton.setOnClickListener(new ShareWhatsAppListener(this));
        this.facebookButton.setOnClickListener(new ShareFacebookListener(this));
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is created in onCreate, so it is set here; when an ad is shown, this
        // press does not finish the activity.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techno_mywork_view);
        // bindViews runs first because it reads the intent's path and starts the image load; the
        // ads and toolbar only need the layout.
        bindViews();
        setupAds();
        setupToolbar();
        // Text sent along with shares, built from the app name and the store page address for this
        // package id.
        this.shareText = getResources().getString(R.string.app_name) + " Create By Sample Studio : " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
    }

    @Override
    protected void onDestroy() {
        // recycle frees the bitmap's pixel memory, and the field is cleared so the recycled object
        // is never used again.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.gc();
        super.onDestroy();
    }
}
