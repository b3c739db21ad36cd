/*
 * Exercises the Get Started screen with a local catalog server running for every test. It covers
 * the title and the interstitial ad around the start area, the rate menu item with and without a
 * store to open it, back leading to the exit screen, the three-cell "more apps" grid with its
 * store prompt, and the privacy page the link opens. Ad fill is switched on per test through
 * InterstitialAd.setFillForTest and reset afterwards. Asynchronous work is flushed by idling the
 * main looper.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import catalog.CatalogServer;

import com.google.android.gms.ads.InterstitialAd;
import com.tools.remove.unwanted.photos.techno.world.photos.PhotoStore;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Get Started and the privacy policy it links to, with the catalog stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class GetStartedTest {

    private CatalogServer catalog;

    @Before
    public void startCatalog() throws Exception {
        catalog = AppStart.startCatalog();
    }

    @After
    public void stopCatalog() {
        // The fill flag is static, so it is switched off here, or a test that turned it on would
        // hand loaded ads to the next one.
        InterstitialAd.setFillForTest(false);
        AppStart.stopCatalog(catalog);
    }

    private static Techno_GetStartedActivity open() {
        return Robolectric.buildActivity(Techno_GetStartedActivity.class).setup().get();
    }

    /** Opens Get Started and waits for the "more apps" grid to show its cells. */
    private static GridView openWithGrid(Techno_GetStartedActivity[] screen) throws Exception {
        // A one-element array carries the activity out, since the wait lambda needs an effectively
        // final reference and the caller needs both the screen and the grid.
        screen[0] = open();
        // The grid may not exist or be filled yet, so the null check comes before the cast and the
        // child count.
        AppStart.idleUntil(() -> screen[0].findViewById(R.id.bottom_gridview) != null
                && ((GridView) screen[0].findViewById(R.id.bottom_gridview)).getChildCount() > 0);
        return (GridView) screen[0].findViewById(R.id.bottom_gridview);
    }

    private static String startedClass(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next one
        // started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startAreaOpensMainMenuAndShowsLoadedInterstitial() {
        // Set before the screen opens, so its first ad request is filled.
        InterstitialAd.setFillForTest(true);
        Techno_GetStartedActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remove Unwanted Photo", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(screen.interstitialAd.isLoaded());
        // The start area starts the main menu and shows the loaded ad, which showing uses up;
        // after idling, a fresh ad has loaded again.
        screen.findViewById(R.id.start_lay).performClick();
        assertEquals(Techno_Main.class.getName(), startedClass(screen));
        assertFalse(screen.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.interstitialAd.isLoaded());
    }

    @Test
    public void likeOpensStorePageOrToastsWithoutStore() {
        Techno_GetStartedActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.menu_like);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
        // From here on, starting an activity that nothing resolves throws, so the second tap takes
        // the no-store branch and toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.menu_like);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitAndClosesGetStarted() {
        Techno_GetStartedActivity screen = open();
        screen.onBackPressed();
        assertEquals(Activity_Exit.class.getName(), startedClass(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gridShowsThreeDistinctCatalogAppsWithoutOwnPackage() throws Exception {
        Techno_GetStartedActivity[] screen = new Techno_GetStartedActivity[1];
        GridView grid = openWithGrid(screen);
        assertEquals(4, screen[0].listItems.size()); // the catalog's five apps less this one
        // The grid takes three of those four entries, and the set below proves the three packages
        // distinct.
        assertEquals(3, grid.getAdapter().getCount());
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            String pkg = ((PhotoStore) grid.getAdapter().getItem(i)).getThumbnailPath();
            assertNotEquals(screen[0].getPackageName(), pkg);
            packages.add(pkg);
        }
        assertEquals(3, packages.size());
    }

    @Test
    public void tappingGridAppAsksThenOpensItsStorePage() throws Exception {
        Techno_GetStartedActivity[] screen = new Techno_GetStartedActivity[1];
        GridView grid = openWithGrid(screen);
        PhotoStore app = (PhotoStore) grid.getAdapter().getItem(0);
        assertEquals(app.getFilePath(), ((TextView) grid.getChildAt(0).findViewById(R.id.bottom_name)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.app_lay).performClick();
        // Unlike the exit screen's prompt, this one is a support-library AlertDialog, hence the
        // cast to that class.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen[0]).getNextStartedActivity();
        // The started intent points at the package of the very app whose name the tapped cell
        // showed.
        assertEquals("market://details?id=" + app.getThumbnailPath(), store.getDataString());
    }

    @Test
    public void privacyLinkOpensPolicyPageWhoseAdCloseClosesIt() throws Exception {
        Techno_GetStartedActivity[] screen = new Techno_GetStartedActivity[1];
        openWithGrid(screen);
        screen[0].findViewById(R.id.ad_txt).performClick();
        Intent policyIntent = shadowOf(screen[0]).getNextStartedActivity();
        // The policy screen is then built from the intent the link produced, so it receives
        // whatever extras the link set.
        assertEquals(Techno_Policy.class.getName(), policyIntent.getComponent().getClassName());
        // Fill is turned on before the policy screen is built, so its own ad loads.
        InterstitialAd.setFillForTest(true);
        Techno_Policy policy = Robolectric.buildActivity(Techno_Policy.class, policyIntent).setup().get();
        assertEquals("http://www.sample-apps.example/privacy/application_policy.html",
                shadowOf(policy.webView).getLastLoadedUrl());
        // Letting 100 ms of main-looper time pass lets the ad finish loading before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        policy.onBackPressed();
        // With an ad loaded, back shows the ad instead of closing; the page finishes once the ad
        // closes, which idling brings about.
        assertFalse(policy.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(policy.isFinishing());
    }
}
