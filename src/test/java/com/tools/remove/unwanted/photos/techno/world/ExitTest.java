/*
 * Drives the exit screen against a local catalog server that each test starts beforehand and stops
 * afterwards. It checks the list and grid of other apps, the store prompt a tapped row raises, the
 * no-network alert, and both answers of the back dialog. Views fill asynchronously, so helpers
 * poll the main looper until an adapter view has children before reading it. Prompt buttons are
 * clicked and the main looper is then idled, so posted handlers run before the started intent is
 * read.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import catalog.CatalogServer;

import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Exit screen, with the catalog stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * Handle from AppStart.startCatalog, kept so the matching stop call after each test gets the
     * same server.
     */
    private CatalogServer catalog;

    @Before
    public void startCatalog() throws Exception {
        catalog = AppStart.startCatalog();
    }

    @After
    public void stopCatalog() {
        AppStart.stopCatalog(catalog);
    }

    /**
     * setup() runs create, start and resume, so the screen has already fired its catalog requests
     * when this returns.
     */
    private static Activity_Exit open() {
        return Robolectric.buildActivity(Activity_Exit.class).setup().get();
    }

    /**
     * Polls until the adapter view with this id holds at least one child view, meaning the catalog
     * reply has been bound and laid out; only then are its rows and adapter items read.
     */
    private static AdapterView<?> shown(Activity_Exit exit, int id) throws Exception {
        AppStart.idleUntil(() -> ((AdapterView<?>) exit.findViewById(id)).getChildCount() > 0);
        return (AdapterView<?>) exit.findViewById(id);
    }

    /** Taps the first row's view clickId, answers Yes, and checks the store page of that row's app opens. */
    private static void tapFirstAndAnswerYes(Activity_Exit exit, AdapterView<?> apps, int clickId) {
        // The expected name and package come from the same adapter item the clicked row shows; as
        // the asserts show, getFilePath supplies the app's name and getThumbnailPath its package
        // id.
        PhotoStore app = (PhotoStore) apps.getAdapter().getItem(0);
        apps.getChildAt(0).findViewById(clickId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to open " + app.getFilePath() + " in Google Play Store?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler starts the store intent; idling first makes sure it has
        // run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getThumbnailPath(),
                shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlineListAndGridShowCatalogAppsWithoutOwnPackage() throws Exception {
        Activity_Exit exit = open();
        // Both views must keep the same rule: four entries, none of them this app's own package.
        for (int id : new int[] {R.id.listView_exit, R.id.gridview_exit}) {
            AdapterView<?> apps = shown(exit, id);
            assertEquals(4, apps.getAdapter().getCount());
            for (int i = 0; i < 4; i++) {
                assertNotEquals(exit.getPackageName(), ((PhotoStore) apps.getAdapter().getItem(i)).getThumbnailPath());
            }
        }
        // The header name mirrors the list's first entry.
        TextView firstName = (TextView) exit.findViewById(R.id.exit_page_appname);
        assertEquals(((PhotoStore) exit.listView.getAdapter().getItem(0)).getFilePath(), firstName.getText().toString());
    }

    @Test
    public void failedGridRequestLeavesGridEmptyBesideTheList() throws Exception {
        // Binding port 0 picks a free loopback port; closing it at once leaves an address where
        // connections are refused, so the grid request fails quickly.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        ActivityController<Activity_Exit> controller = Robolectric.buildActivity(Activity_Exit.class);
        // Set on the instance before setup(), because the grid request is made during creation and
        // reads this field then.
        controller.get().gridUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort() + "/exit/gridview.php";
        Activity_Exit exit = controller.setup().get();
        assertEquals(4, shown(exit, R.id.listView_exit).getAdapter().getCount());
        CountDownLatch tasksDone = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in the order queued, so this countdown runs
        // only after tasks queued earlier on it have finished; 20 seconds bounds the wait.
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        assertTrue(tasksDone.await(20, TimeUnit.SECONDS));
        // Delivers whatever the finished tasks posted back to the main thread before the grid
        // field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The list still filled with four entries above, while the failed grid reply leaves the
        // grid field unset.
        assertEquals(null, exit.gridView);
    }

    @Test
    public void tappingListOrGridAppAsksThenOpensItsStorePage() throws Exception {
        Activity_Exit exit = open();
        tapFirstAndAnswerYes(exit, shown(exit, R.id.listView_exit), R.id.card_view1);
        tapFirstAndAnswerYes(exit, shown(exit, R.id.gridview_exit), R.id.app_lay);
    }

    @Test
    public void offlineShowsConnectAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen raises its connect alert during creation instead of
        // loading the catalog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity_Exit exit = open();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // Dismissing the alert does not fill the list: its field stays unassigned while offline.
        assertEquals(null, exit.listView);
    }

    @Test
    public void backDialogNotNowReturnsToGetStarted() {
        Activity_Exit exit = open();
        // Back shows the custom exit dialog rather than finishing directly.
        exit.onBackPressed();
        exit.exitDialog.findViewById(R.id.nothanks).performClick();
        assertEquals(Techno_GetStartedActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backDialogYesClosesTheApp() {
        Activity_Exit exit = open();
        exit.onBackPressed();
        assertTrue(exit.exitDialog.isShowing());
        exit.exitDialog.findViewById(R.id.yes).performClick();
        assertFalse(exit.exitDialog.isShowing());
        assertTrue(exit.isFinishing());
        // Answering yes only finishes; no other screen is started.
        assertEquals(null, shadowOf(exit).getNextStartedActivity());
    }
}
