/*
 * Stand-in for the ad SDK's full-screen ad. It serves no ad: every load reports "no fill" to the
 * listener on the main looper and isLoaded() stays false. Only a test's own call to
 * setFillForTest(true) makes later loads succeed, so that the app's loaded / show / closed branches
 * can be exercised; show() then counts as the ad being shown and closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private static boolean fillForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** For tests only: whether loads from now on get an ad. */
    public static void setFillForTest(boolean fill) {
        fillForTest = fill;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = fillForTest;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
