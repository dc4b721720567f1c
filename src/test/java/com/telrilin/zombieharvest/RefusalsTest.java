/*
 * Checks the refusals that Dayz gives a show request before any ad plays: an app process that is
 * not in the foreground, an ad already showing, and an ad init that failed. One test checks the
 * allowed case instead, a recreated game activity. Every test hands the same Recorder to Dayz and
 * compares the events it heard, in order, with the expected strings. The setup launches the game
 * and then applies a config of V_time 10 with ad_switch 0 before each test.
 */
package com.telrilin.zombieharvest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

import com.evrimex.core.sdk.SdkManager;
import com.evrimex.dev.Dayz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * The refusals every show goes through before an ad plays.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusalsTest {

    /**
     * JUnit makes a new test instance for every test method, so heard starts empty in each test.
     */
    private final Recorder listener = new Recorder();

    @Before
    public void start() throws Exception {
        Game.launch();
        Game.config("{\"V_time\":10,\"ad_switch\":0}");
    }

    @Test
    public void notInTheForegroundIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED is far below foreground importance. The shadowed ActivityManager then
        // lists this as the only running process, so the app's own process reads as not in the
        // foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Both refusals are expected with no Game.settle between or after them, so this refusal
        // arrives within each call rather than through a posted callback.
        Dayz.getInstance().showAdReward(listener);
        Dayz.getInstance().showAdVideo(listener);
        assertEquals(asList("rewardFail SdkManager#showGameRewardAD 应用不在前台.",
                "videoFail SdkManager#showGameVideoAD 应用不在前台."), listener.heard);
    }

    @Test
    public void aRecreatedGameActivityIsInTheForegroundAndShowsTheUnlockDialog() throws Exception {
        ActivityController<GameActivity> game = Game.launch();
        // The weak reference shows the test when the activity from before recreate has been
        // collected.
        WeakReference<Activity> first = new WeakReference<>(game.get());
        game.recreate();
        // Runs up to fifty garbage collections and stops early once the first activity is gone. If
        // the activity survives all fifty, the test goes on anyway; the loop never fails it.
        for (int i = 0; i < 50 && first.get() != null; i++) System.gc();
        Dayz.getInstance().showAdReward(listener);
        Game.settle();
        // A total of 3 opens the unlock dialog rather than an ad, so no further events are heard
        // after the reward's show and close.
        Dayz.getInstance().playADAndUnlockReward("sword", 3, listener);
        Game.settle();
        assertEquals(asList("rewardShow", "rewardClose"), listener.heard);
        // The dialog's context is a wrapper. Its base must be game.get() after recreate, the new
        // activity, and not the one that was collected.
        ContextWrapper dialogContext = (ContextWrapper) ShadowDialog.getLatestDialog().getContext();
        assertEquals(game.get(), dialogContext.getBaseContext());
    }

    @Test
    public void anotherAdShowingIsRefusedUntilItCloses() throws Exception {
        Dayz.getInstance().showAdReward(listener);
        // This second reward request and the track request below both come before any settle,
        // while the first reward is still open, so both are refused. After the settle, the
        // reward's show and close have arrived, so the later track request is let through.
        Dayz.getInstance().showAdReward(listener);
        Dayz.getInstance().showTrackVideo(listener);
        Game.settle();
        Dayz.getInstance().showTrackVideo(listener);
        Game.settle();
        // The two refusals come first because they are immediate; the posted show and close events
        // follow them in order.
        assertEquals(asList("rewardFail SdkManager#showGameRewardAD,Another ad is showing.",
                "trackFail SdkManager#showTrackVideoAD,Another ad is showing.",
                "rewardShow", "rewardClose", "trackShow", "trackClose"), listener.heard);
    }

    @Test
    public void anUninitialisedAdSdkIsRefused() {
        // With the ad init result set to false, both kinds of show are refused at once, with the
        // same init message.
        SdkManager.get().setAdInitResult(false);
        Dayz.getInstance().showAdReward(listener);
        Dayz.getInstance().showAdVideo(listener);
        assertEquals(asList("rewardFail meta initialize failed", "videoFail meta initialize failed"),
                listener.heard);
    }
}
