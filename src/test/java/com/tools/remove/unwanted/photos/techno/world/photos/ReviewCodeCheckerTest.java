/*
 * Tests ReviewCodeChecker under Robolectric against a local CatalogServer, whose /promo_codes.php
 * always answers result 0. Each test gets a fresh server, and its base URL is published through
 * the promo.url system property, which teardown clears. The tests expect every check to refuse: a
 * typed code, stored values, the device id and the online check, with NewsPrefs left empty after a
 * refusal.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import catalog.CatalogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class ReviewCodeCheckerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private CatalogServer server;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, so runs cannot clash; port() then reports the
        // port actually bound.
        server = CatalogServer.start(0);
        System.setProperty("promo.url", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopStandIn() {
        // Cleared before stopping so no later code finds a URL pointing at a closed server.
        System.clearProperty("promo.url");
        server.stop();
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; tests seed and inspect this file directly.
        return app.getSharedPreferences("NewsPrefs", 0);
    }

    @Test
    public void enteredCodeIsRefusedAndNothingStored() {
        assertFalse(ReviewCodeChecker.saveReviewCode(" 0a1b2c3d ", app));
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(ReviewCodeChecker.isReviewValid(app));
    }

    @Test
    public void emptyPreferencesHoldNoCode() {
        assertFalse(ReviewCodeChecker.isCodeEntered(app));
        assertFalse(ReviewCodeChecker.isReviewValid(app));
    }

    @Test
    public void storedValuesCountAsEnteredButDoNotPass() {
        // commit() writes synchronously, so the values are in place before the checker reads them.
        prefs().edit().putString("pref_value1", "7").putString("pref_value2", "0")
                .putString("pref_review_code", "0a1b2c3d").commit();
        assertTrue(ReviewCodeChecker.isCodeEntered(app));
        assertFalse(ReviewCodeChecker.isReviewValid(app));
    }

    @Test
    public void thisDeviceIsNotAllowed() {
        // a device always has an id; Robolectric's starts without one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a6c1e8b7d0954");
        assertFalse(ReviewCodeChecker.isDeviceAllowed(app));
    }

    @Test
    public void onlineCheckIsRefusedAndNothingStored() throws Exception {
        // The local server replies result 0 to any request, so the check must fail.
        assertFalse(ReviewCodeChecker.verifyReviewCodeOnline("0a1b2c3d", app));
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(ReviewCodeChecker.isCodeEntered(app));
    }

    @Test
    public void fetchXmlReadsTheServedDocument() throws Exception {
        Document doc = ReviewCodeChecker.fetchXml(System.getProperty("promo.url") + "/promo_codes.php");
        assertEquals("response", doc.getDocumentElement().getNodeName());
        // Matches the server's fixed reply, whose root is response and whose first result holds 0.
        assertEquals("0", doc.getElementsByTagName("result").item(0).getTextContent());
    }
}
