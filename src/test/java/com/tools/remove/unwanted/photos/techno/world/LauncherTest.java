/*
 * Checks that launching the app ends on the Get Started screen and that its window shows some
 * text.
 */
package com.tools.remove.unwanted.photos.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherReachesGetStarted() {
        Activity screen = AppStart.launch();
        assertEquals(Techno_GetStartedActivity.class, screen.getClass());
        StringBuilder texts = new StringBuilder();
        // Text from the window's view tree is appended here; a non-empty result is all the test
        // requires.
        AppStart.collectTexts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.length() > 0);
    }
}
