/*
 * Runs the start screen: toolbar, banner and interstitial ads, a start area wired to
 * GetStartedButtonListener, a share menu, and LoadItemsTask with this activity when a network is
 * up. fetchFrontItems posts the app's package to the front catalog endpoint and fills listItems
 * with PhotoStore entries. populateLinks shows a given list in an inflated grid under linkLayout.
 * Back moves to Activity_Exit and finishes this screen, and appContext must be assigned before the
 * task starts.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Techno_GetStartedActivity extends AppCompatActivity {

    ItemViewHolder frontHolder;
    RelativeLayout linkLayout, startLayout;
    InterstitialAd interstitialAd;
    AdView bannerAd;
    ImageView arrowView;
    TextView titleView;
    ActionBar actionBar;
    String packageName;
    ArrayList links;
    @SuppressLint("NewApi")
    String response;
    private Context appContext;

    /**
     * Base from the catalog.url system property, or a built-in base when unset.
     */
    String frontUrl = System.getProperty("catalog.url", "https://www.catalog.example") + "/front/home.php";

    /**
     * Filled by fetchFrontItems in reply order, minus this app's own entry; never cleared, so
     * repeated fetches append.
     */
    ArrayList listItems = new ArrayList();
    ArrayList gridItems = new ArrayList();
    Handler handler = new GetStartedHandler(this);

    /**
     * Makes linkLayout visible, inflates one link block into it and binds the list to that block's
     * grid through ItemListAdapter. Each call adds a further block rather than replacing the last
     * one. Clicks on the block's ad_txt go to PolicyButtonListener.
     */
    void populateLinks(ArrayList array) {

        if (0 <= array.size()) {

            linkLayout.setVisibility(View.VISIBLE);

            LayoutInflater inflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent, so the block root's layout attributes are dropped and
            // addView below applies default layout params.
            View entry = inflater.inflate(
                    R.layout.techno_front_link_layout, null);

            linkLayout.addView(entry);

            GridView bottomGrid = (GridView) entry.findViewById(R.id.bottom_gridview);
            TextView ad_txt = (TextView) entry.findViewById(R.id.ad_txt);
            ad_txt.setOnClickListener(new PolicyButtonListener(this));

            ItemListAdapter additionalAdapter = new ItemListAdapter(this,
                    appContext, R.layout.techno_front_listitem, array);

            bottomGrid.setAdapter(additionalAdapter);
        }
    }

    /**
     * Shows the app name in the custom toolbar_title view and hides the arrow and the action bar's
     * own title. setSupportActionBar must run before getSupportActionBar can return this toolbar.
     */
    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar_actionbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.app_name));
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(22);
        arrowView = (ImageView) findViewById(R.id.arrow);
        arrowView.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Loads the banner and starts loading the interstitial, whose events go to
     * GetStartedAdListener.
     */
    private void initAds() {
        bannerAd = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new GetStartedAdListener(this));
        AdRequest adIRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adIRequest);
    }

    /**
     * Does nothing if the interstitial has not finished loading; no retry is made here.
     */
    final void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Posts one field, packagename, to frontUrl and turns each "data" entry into a PhotoStore,
     * storing app name, package and icon in file path, thumbnail path and description. It passes
     * the list to PhotoStore.setPhotos after each add. A JSON or IO error ends the parse silently,
     * keeping earlier entries. Unlike the exit screen's fetches, it leaves the thread policy
     * unchanged.
     */
    final void fetchFrontItems() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(frontUrl);

        try {

            List nameValuePairs = new ArrayList(3);
            nameValuePairs
                    .add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            try {
                HttpResponse execute = httpClient.execute(httpPost);
                response = EntityUtils.toString(execute.getEntity());

            } catch (Exception exception) {
                // Passed on to the task, which reports it as a failure.
                throw new RuntimeException(exception);
            }

            // Logs the whole reply body at info level.
            Log.i("Response : ", response);

            JSONObject json = new JSONObject(response);

            JSONArray dataArray = json.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonLogObject = dataArray.getJSONObject(i);
                final String appName = jsonLogObject.getString("AppName");
                final String pkgName = jsonLogObject.getString("PkgName");
                final String appIcon = jsonLogObject.getString("AppIcon");

                // Trimmed own package, compared exactly against each entry's untrimmed PkgName.
                packageName = getApplicationContext().getPackageName().trim();
                // Skip this app's own entry
                if (!pkgName.equals(packageName)) {
                    PhotoStore photoStoreObject = new PhotoStore();
                    photoStoreObject.setFilePath(appName);
                    photoStoreObject.setThumbnailPath(pkgName);
                    photoStoreObject.setDescription(appIcon);
                    listItems.add(photoStoreObject);
                    PhotoStore.setPhotos(listItems);

                }
            }

        } catch (JSONException jsonException) {

        } catch (IOException exception) {

        }

    }

    /**
     * Starts the exit screen and finishes this one, so back on the exit screen opens its dialog
     * rather than returning here.
     */
    @Override
    public void onBackPressed() {
        Intent iHome = new Intent(getApplicationContext(), Activity_Exit.class);
        startActivity(iHome);
                             
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techno_getstarted_activity);
        initToolbar();
        // Errors while finding the layouts or setting up ads are swallowed so onCreate goes on.
        try {

            linkLayout = (RelativeLayout) findViewById(R.id.link_layout);
            startLayout = (RelativeLayout) findViewById(R.id.start_lay);
  
            initAds();
        } catch (Exception e) {
        }
        startLayout.setOnClickListener(new GetStartedButtonListener(this));
        // Assigned before LoadItemsTask starts, since fetchFrontItems and populateLinks read it.
        appContext = this;

        if (isNetworkAvailable()) {
            new LoadItemsTask(this).execute();
        } else {
            // Offline, the link area is hidden and no fetch runs.
            linkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.share,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId()) {


            // Opens this app's store page through a market URI; if no app handles it, the
            // ActivityNotFoundException is caught and a toast is shown.
            case R.id.menu_like:
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (ActivityNotFoundException anfe)
                {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                // Other items get the default handling; the like item returns true below.
                return super.onOptionsItemSelected(item);

        }

        return true;
    }



    /**
     * Requests a fresh interstitial on the existing ad object, so initAds must have run first.
     */
    protected void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * True only when an active network reports connected-or-connecting, available and connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null
                && networkInfo.isConnectedOrConnecting()
                && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected();
    }
}
