package com.tools.remove.unwanted.photos.techno.world;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class Techno_MyWorkView extends android.support.v7.app.aj {
    String imagePath;
    private Bitmap bitmap;
    private ImageView         deleteButton;
    private ImageView         facebookButton;
    com.google.android.gms.ads.i interstitialAd;
    private ImageView           previewView;
    private ImageView         shareButton;
    String shareText;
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
        a(toolbar);
        this.actionBar = l();
        this.actionBar.d(false);
        this.actionBar.c(false);
    }

    private void setupAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).a(new com.google.android.gms.ads.f().a());
        this.interstitialAd = new com.google.android.gms.ads.i(this);
        this.interstitialAd.a(getString(R.string.interstitial));
        this.interstitialAd.a(new MyWorkViewAdListener(this));
        this.interstitialAd.a(new com.google.android.gms.ads.f().a());
    }

    private void bindViews() {
        this.previewView = (ImageView) findViewById(R.id.iv_Gif1);
        this.shareButton = (ImageView) findViewById(R.id.ic_share);
        this.deleteButton = (ImageView) findViewById(R.id.ic_delete);
        this.whatsappButton = (ImageView) findViewById(R.id.ic_what);
        this.facebookButton = (ImageView) findViewById(R.id.ic_face);
        this.imagePath = getIntent().getStringExtra("imgPath");
        String imageUri = "file://" + this.imagePath;
        com.a.a.n.a(this).a(imageUri).a(this.previewView);
        this.previewView.invalidate();
        this.shareButton.setOnClickListener(new ShareButtonListener(this));
        this.deleteButton.setOnClickListener(new DeleteButtonListener(this));
        this.whatsappButton.setOnClickListener(new ShareWhatsAppListener(this));
        this.facebookButton.setOnClickListener(new ShareFacebookListener(this));
    }

    @Override
    public void onBackPressed() {
        if (this.interstitialAd.d()) {
            this.interstitialAd.g();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techno_mywork_view);
        bindViews();
        setupAds();
        setupToolbar();
        this.shareText = getResources().getString(R.string.app_name) + " Create By Sample Studio : " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
    }

    @Override
    protected void onDestroy() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.gc();
        super.onDestroy();
    }
}
