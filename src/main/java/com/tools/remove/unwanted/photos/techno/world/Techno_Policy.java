/*
 * Shows the privacy policy page in a WebView, but only when a network connection is up; otherwise
 * it shows a toast and leaves the page empty. With a network it also loads an interstitial, which
 * the back button shows, once it has loaded, instead of leaving.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Techno_Policy extends Activity {
    private static final String POLICY_URL = "http://www.sample-apps.example/privacy/application_policy.html";
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    protected WebView           webView;

    private void setupAds() {
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.interstitialAd.setAdListener(new PolicyAdListener(this));
        this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // All checks must pass: a network that is still connecting passes isConnectedOrConnecting
        // but fails isConnected, so the result is false.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The interstitial is only created when a network was available
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or Android
        // throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_privacy);
        if (isNetworkAvailable()) {
            setupAds();
            this.webView = (WebView) findViewById(R.id.webView);
            // A plain WebViewClient keeps link taps inside this WebView instead of passing them to
            // a browser.
            this.webView.setWebViewClient(new WebViewClient());
            // Wide viewport plus overview mode scale the page so its full width fits the screen on
            // first load.
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            refreshWebView(this.webView);
            return;
        }

        Toast.makeText(getApplicationContext(), "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();
    }

    public void refreshWebView(View view) {
        // Loads the fixed policy address into the webView field; the view argument is not used.
        this.webView.loadUrl(POLICY_URL);
    }
}
