/*
 * Stand-in for the Meta ad SDK's entry point (an ad service, not served here). It shows no real
 * ad: init fails on an empty app key, and a video ad after a successful init plays straight
 * through (show, reward, close). Every callback is posted to the main looper, never called
 * inside the method that asked for it. A test may have the next ad skipped, and may read which
 * ad positions were played.
 */
package com.meta.android.mpg.cm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import java.util.ArrayList;
import java.util.List;

public final class MetaAdApi {

    private static final MetaAdApi API = new MetaAdApi();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Integer> playedPositions = new ArrayList<>();
    private boolean initialized;
    private boolean skipNextAd;

    private MetaAdApi() {
    }

    public static MetaAdApi get() {
        return API;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        final boolean ok = application != null && appKey != null && !appKey.isEmpty();
        initialized = ok;
        mainHandler.post(() -> {
            if (ok) {
                callback.onInitSuccess();
            } else {
                callback.onInitFailed(-1, "empty app key");
            }
        });
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        if (!initialized) {
            mainHandler.post(() -> callback.onAdShowFailed(-1, "not initialized"));
            return;
        }
        final boolean skip = skipNextAd;
        skipNextAd = false;
        playedPositions.add(pos);
        mainHandler.post(() -> {
            callback.onAdShow();
            if (skip) {
                callback.onAdClickSkip();
            } else {
                callback.onAdReward();
            }
            callback.onAdClose(!skip);
            callback.onAdClose();
        });
    }

    /** For tests: the next ad ends without a reward. */
    public void skipNextAd() {
        skipNextAd = true;
    }

    /** For tests: the ad positions played so far, oldest first. */
    public List<Integer> playedPositions() {
        return playedPositions;
    }
}
