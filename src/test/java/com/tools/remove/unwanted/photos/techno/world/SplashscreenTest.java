/*
 * Robolectric tests of the splash activity's start-up: it asks for storage and camera permissions,
 * then either moves on to the get-started screen or handles a refusal. Each test builds the
 * activity, lets answerRequest play the user's answers to the system request, and advances the
 * main looper's clock with idle to see which activity start appears and when. Refusals lead either
 * to a rationale dialog whose cancel finishes the splash, or to a settings toast that leaves it
 * open. Ad fill is a static switch that noFill resets after every test.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    /**
     * Order matters: answerRequest pairs results[i] with PERMS[i] and also compares this array
     * with what the splash requested.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @After
    public void noFill() {
        // Ad fill is static, so it is turned off again here to keep a test that enabled it from
        // affecting the next one.
        InterstitialAd.setFillForTest(false);
    }

    /** Starts the splash with no permission granted yet; the user answers the system's request with results. */
    private Splashscreen answerRequest(int... results) {
        // No permission is granted yet, so setup's create-start-resume makes the splash issue its
        // request.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        assertArrayEquals(PERMS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // The request is recorded as a started activity; taking it here keeps later
        // getNextStartedActivity calls from mistaking it for the splash's next screen.
        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        // results needs at least PERMS.length entries, or the indexing fails.
        for (int i = 0; i < PERMS.length; i++) {
            // Only granted answers are mirrored into the application's permission state, so a
            // later permission check by the activity matches the result array.
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS[i]);
            }
        }
        splash.onRequestPermissionsResult(100, PERMS, results);
        return splash;
    }

    /**
     * The main looper is paused under Robolectric; idleFor moves its clock forward by millis and
     * runs every task due in that window, so delays are tested without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void grantingBothMovesOnToGetStarted3sAfterFailedAdLoadOnlyOnce() {
        Splashscreen splash = answerRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // Fill is off, so no ad comes; at 2900 ms the 3 s delay has not yet run out.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 200 ms more takes the clock to 3100 ms, past the 3 s delay.
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Techno_GetStartedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Another 10 s gives any second timer or ad callback time to start the screen again; none
        // may.
        idle(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadedAdIsShownAndItsCloseMovesOnOnlyOnce() {
        InterstitialAd.setFillForTest(true);
        // With permissions granted before the build, no request is made, so the first recorded
        // start is the next screen itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // 100 ms is far below the 3 s delay, so this start comes from the ad path and not the
        // timer.
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Techno_GetStartedActivity.class.getName(), next.getComponent().getClassName());
        idle(11000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backBeforeTheDelayEndsStartsNothingLater() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class).setup();
        splash.get().onBackPressed();
        // The activity is torn down right after back, while its 3 s delay is still pending.
        splash.pause().stop().destroy();
        // 11 s covers the delay with room to spare; a start still queued would show up here.
        idle(11000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void refusalWithRationaleShowsDialogWhoseCancelClosesTheApp() {
        // Only camera gets a rationale, and only camera is denied below, which leads to the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Splashscreen splash = answerRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required for this app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusalNeverAskAgainShowsGoToSettingsToast() {
        // Both denied and no rationale set for either, so this takes the never-ask-again branch: a
        // toast, nothing started even after 11 s, and the splash stays open.
        Splashscreen splash = answerRequest(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        idle(11000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
