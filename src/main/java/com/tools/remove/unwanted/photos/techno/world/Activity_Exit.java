/*
 * Shows the exit screen. It fetches two catalogs of other apps from a remote service, one for a
 * list and one for a grid, and hands parsed entries to adapters. onCreate sets the layout and
 * context and loads a banner; if a network is up, it then starts LoadListTask and ShuffleTask with
 * this activity. fetchListItems and fetchGridItems post the app's package name, read the JSON
 * "data" array and fill listItems and gridItems, sharing the response and packageName fields.
 * populateListView and populateGridView bind a given list to a view, and back opens a
 * non-cancelable dialog with its own banner and two buttons.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
public class Activity_Exit extends Activity {

    /**
     * Assigned when populateListView runs; null before that.
     */
    ListView listView;
    GridView gridView;
    Context context;
    String packageName;
    String response;


    ArrayList exitItems;
    /**
     * The base comes from the catalog.url system property, falling back to a built-in base when
     * unset; the list and grid endpoints differ only in their last path part.
     */
    String listUrl = System.getProperty("catalog.url", "https://www.catalog.example") + "/exit/listview.php";
    String gridUrl = System.getProperty("catalog.url", "https://www.catalog.example") + "/exit/gridview.php";

    /**
     * Filled by fetchListItems in reply order, minus this app's own entry; never cleared, so a
     * second fetch appends to the first.
     */
    ArrayList listItems = new ArrayList();
    ArrayList pendingItems = new ArrayList();
    /**
     * Same role as listItems, filled by fetchGridItems.
     */
    ArrayList gridItems = new ArrayList();
    ArrayList cachedItems = new ArrayList();

    ExitPageViewHolder listHolder;
    AppItemViewHolder gridHolder;
    Handler handler = new ExitHandler(this);

    Dialog exitDialog;

    /**
     * Looks up the list view on each call and binds the given list to it through ExitPageAdapter
     * with the exit list-item layout.
     */
    void populateListView(ArrayList array) {

        if (0 <= array.size()) {
            listView = (ListView) findViewById(R.id.listView_exit);
            ExitPageAdapter listAdapter = new ExitPageAdapter(this, this,
                    R.layout.techno_exit_listitem, array);

            listView.setAdapter(listAdapter);
        }

    }

    /**
     * Posts a form with one field, packagename set to this app's package, to listUrl and turns
     * each entry of the reply's "data" array into a PhotoStore added to listItems. Needs context
     * assigned first, which onCreate does before starting the tasks. A JSON or IO error ends the
     * parse silently and keeps entries already added: with three entries where the second lacks
     * "AppIcon", only the first is kept.
     */
    final void fetchListItems() {

        if (!listUrl.equals("")) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Lifts thread-policy checks on the calling thread so StrictMode does not reject the
            // blocking network call below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpPost httpPost = new HttpPost(listUrl);

            try {

                // The 3 is only a capacity; one pair is added.
                List nameValuePairs = new ArrayList(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                try {
                    HttpResponse execute = httpClient.execute(httpPost);
                    response = EntityUtils.toString(execute.getEntity());

                } catch (Exception exception) {
                    // Passed on to the task, which reports it as a failure.
                    throw new RuntimeException(exception);
                }
                // Throws JSONException if the reply is not a JSON object or lacks "data", ending
                // the parse with nothing added.
                JSONObject json = new JSONObject(response);
                JSONArray dataArray = json.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonLogObject = dataArray.getJSONObject(i);
                    final String appName = jsonLogObject.getString("AppName");
                    final String pkgName = jsonLogObject.getString("PkgName");
                    final String appIcon = jsonLogObject.getString("AppIcon");

                    // Own package, trimmed; each entry's PkgName is compared exactly and untrimmed
                    // against it.
                    packageName = getApplicationContext().getPackageName().trim();

                    // Skip this app's own entry
                    if (!pkgName.equals(packageName)) {
                        PhotoStore photoStoreObject = new PhotoStore();
                        // The fields are reused: file path holds the app name, thumbnail path the
                        // package name and description the icon value.
                        photoStoreObject.setFilePath(appName);
                        photoStoreObject.setThumbnailPath(pkgName);
                        photoStoreObject.setDescription(appIcon);
                        listItems.add(photoStoreObject);
                        // Hands the whole list to PhotoStore after each added entry, so it sees
                        // the list as it grows.
                        PhotoStore.setThumbs(listItems);

                    }
                }

            } catch (JSONException jsonException) {
            } catch (IOException exception) {
            }
        }
    }

    /**
     * Looks up the grid view and binds the given list to it through ExitGridAdapter with the front
     * list-item layout.
     */
    final void populateGridView(ArrayList array) {

        if (0 <= array.size()) {
            // Attach the adapter to a GridView
            gridView = (GridView) findViewById(R.id.gridview_exit);
            // Set up Adapter here
            ExitGridAdapter gridAdapter = new ExitGridAdapter(this, this,
                    R.layout.techno_front_listitem, array);

            gridView.setAdapter(gridAdapter);
        }
    }

    private void loadBannerAd() {
        AdView bannerAd = (AdView) findViewById(R.id.google_ad_banner1);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Same steps as fetchListItems but against gridUrl, filling gridItems.
     */
    final void fetchGridItems() {

        if (!gridUrl.equals("")) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpPost httpPost = new HttpPost(gridUrl);

            try {

                List nameValuePairs = new ArrayList(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                try {
                    HttpResponse execute = httpClient.execute(httpPost);
                    // Shares the response field with fetchListItems; a failed call is passed on,
                    // so the list reply is never parsed here.
                    response = EntityUtils.toString(execute.getEntity());

                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
                JSONObject json = new JSONObject(response);
                JSONArray dataArray = json.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonLogObject = dataArray.getJSONObject(i);
                    final String appName = jsonLogObject.getString("AppName");
                    final String pkgName = jsonLogObject.getString("PkgName");
                    final String appIcon = jsonLogObject.getString("AppIcon");

                    packageName = getApplicationContext().getPackageName().trim();
                    // Skip this app's own entry
                    if (!pkgName.equals(packageName)) {
                        PhotoStore photoStoreObject = new PhotoStore();
                        photoStoreObject.setFilePath(appName);
                        photoStoreObject.setThumbnailPath(pkgName);
                        photoStoreObject.setDescription(appIcon);
                        gridItems.add(photoStoreObject);
                        PhotoStore.setThumbs(gridItems);

                    }
                }

            } catch (JSONException jsonException) {
            } catch (IOException exception) {
            }
        }
    }

    /**
     * Shows result in a dialog that back and outside taps cannot dismiss, leaving its OK button,
     * handled by DialogDismissListener2, as the only way out.
     */
    public void showAlert(String result) {

        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert !");
        alertDialog.setMessage(result);
        alertDialog.setCancelable(false);
        alertDialog.setButton("OK", new DialogDismissListener2(this, alertDialog));
        alertDialog.show();
    }

    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected all at once; the active network is queried again for the last two checks.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Replaces the default back action: nothing finishes here, and each press builds and shows a
     * new dialog.
     */
    @Override
    public void onBackPressed() {

        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.custom_dialog);
        // Not cancelable, so back cannot close it; only the nothanks and yes buttons, wired to
        // ExitGetStartedListener and YesListener, act on it.
        exitDialog.setCancelable(false);
        // Transparent window background so only the custom_dialog layout's own drawing shows.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AdView bannerAd1 = (AdView) exitDialog.findViewById(R.id.google_ad_banner);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        bannerAd1.loadAd(adRequest1);
        Button notnow = (Button) exitDialog.findViewById(R.id.nothanks);
        notnow.setOnClickListener(new ExitGetStartedListener(this));
        Button yes = (Button) exitDialog.findViewById(R.id.yes);
        yes.setOnClickListener(new YesListener(this));
        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces with an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.techno_exit_layout);
        // Assigned before the tasks start because the fetch methods read the package name through
        // it.
        context = this;
        loadBannerAd();
        if (isNetworkAvailable()) {
            new LoadListTask(this).execute();
            new ShuffleTask(this).execute();
        } else {
            // Offline: no fetch starts and the views get no adapters.
            showAlert("Please Connect Internet !!!!");
        }
    }
}
