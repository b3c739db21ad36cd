/*
 * Sets up the share screen in three steps during onCreate. bindViews turns the incoming URI into
 * the file path kept in imagePath and hooks up the three share buttons. setupAds loads the banner
 * and the interstitial, and setupToolbar fills in the toolbar. The share listeners read imagePath
 * and shareText only when tapped, so setting shareText last in onCreate is enough. onBackPressed
 * relies on setupAds having created interstitialAd and adListener.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the picture an editor has just saved (extra "pathimage", a file URI string) and sends it
 * on. Leaving it shows the interstitial when one is loaded; closing that ad, or leaving without
 * one, opens the get-started screen.
 */
public class Techno_Share extends ImageShareActivity {
    InterstitialAd interstitialAd;
    ShareAdListener adListener;
    TextView titleView;
    ImageView arrowView;
    ActionBar actionBar;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar_actionbar);
        this.titleView = (TextView) findViewById(R.id.toolbar_title);
        this.titleView.setText(getString(R.string.share));
        this.titleView.setTextColor(getResources().getColor(R.color.white));
        this.titleView.setTextSize(25.0f);
        this.arrowView = (ImageView) findViewById(R.id.arrow);
        this.arrowView.setOnClickListener(new ShareBackClickListener(this));
        setSupportActionBar(toolbar);
        this.actionBar = getSupportActionBar();
        // The title is hidden because the toolbar_title view already shows the screen's name.
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayHomeAsUpEnabled(false);
    }

    private void setupAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.adListener = new ShareAdListener(this);
        this.interstitialAd.setAdListener(this.adListener);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void bindViews() {
        String imageUri = getIntent().getStringExtra("pathimage");
        this.imagePath = Uri.parse(imageUri).getPath();
        Glide.with(this).load(imageUri).into((ImageView) findViewById(R.id.imageview));
        findViewById(R.id.moreshare).setOnClickListener(new ShareButtonListener(this));
        findViewById(R.id.whatsup).setOnClickListener(new ShareWhatsAppListener(this));
        findViewById(R.id.facebook).setOnClickListener(new ShareFacebookListener(this));
    }

    @Override
    public void onBackPressed() {
        // isLoaded is false while the ad is still loading or after it failed, and then the user
        // leaves at once.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            // Calling the listener's close handler directly gives both ways out the same
            // navigation.
            this.adListener.onAdClosed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_share);
        bindViews();
        setupAds();
        setupToolbar();
        // Built from the app name and the store page for this package, and attached as the share
        // text by ShareButtonListener.
        this.shareText = getResources().getString(R.string.app_name) + " Create By Sample Studio : " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
    }
}
