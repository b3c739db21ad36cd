package com.tools.remove.unwanted.photos.techno.world;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import catalog.CatalogServer;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on this machine, with Robolectric as its host: starts the catalog stand-in on a
 * free loopback port and points the app at it (system property catalog.url), launches the
 * manifest's launcher activity as a user who allows the storage and camera permissions, lets the
 * splash end, waits for the "more apps" grid and prints the texts of the screen it lands on. Run by
 * the README's start command. Robolectric's default network is a connected one, so the app's
 * online check passes as for a connected user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher and returns the screen it moves on to, set up and shown. */
    static Activity launch() {
        // Granted before the launch, so permission checks made during start-up already see both as
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Splashscreen.class, launcher).setup().get();
        // Moves the paused main looper's clock ten seconds, so posts the splash times within that
        // span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Null when the splash started nothing; classOf then fails with a NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the started intent but does not create the activity, so it is built
        // here.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /** Starts the catalog stand-in on a free loopback port and points the app's catalog URLs at it. */
    static CatalogServer startCatalog() throws Exception {
        // Port 0 asks for any free port; port() reports the one actually taken.
        CatalogServer catalog = CatalogServer.start(0);
        System.setProperty("catalog.url",
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + catalog.port());
        return catalog;
    }

    static void stopCatalog(CatalogServer catalog) {
        // Cleared before stopping, so later code in the same JVM does not reach a closed port.
        System.clearProperty("catalog.url");
        catalog.stop();
    }

    /** Runs the main looper until done holds (AsyncTasks work on real threads), for 20 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms give the 20 s cap. On timeout it returns quietly, so done may still
        // be false.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // The real sleep lets AsyncTask threads progress; idleFor then runs what they posted
            // to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void collectTexts(View view, StringBuilder out) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        CatalogServer catalog = startCatalog();
        try {
            final Activity screen = launch();
            // The grid may be absent or still empty until the catalog answer has been shown.
            idleUntil(() -> screen.findViewById(R.id.bottom_gridview) != null
                    && ((ViewGroup) screen.findViewById(R.id.bottom_gridview)).getChildCount() > 0);
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            System.out.print(texts);
        } finally {
            stopCatalog(catalog);
        }
    }
}
