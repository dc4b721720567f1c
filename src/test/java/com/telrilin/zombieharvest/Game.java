/*
 * Test helpers: launch resets the video cooldown, builds and resumes GameActivity, then settle
 * waits for ApiRequest threads and runs the main looper's due tasks, so callbacks posted by
 * finished requests are delivered before a test asserts. config replaces the server's config and
 * logged searches ZyLog's output.
 */
package com.telrilin.zombieharvest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrimex.core.sdk.SdkManager;
import com.evrimex.core.sdk.model.ServerData;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: the game's start under Robolectric. The SDK's singletons outlive a test, so the
 * video cooldown counts from this start, as it does for a new manager.
 */
final class Game {

    private Game() {
    }

    static ActivityController<GameActivity> launch() throws Exception {
        // Done before the Activity is built so the cooldown baseline comes before anything the
        // start schedules.
        SdkManager.get().updateLastVideoDisplayTime();
        // setup drives create, start, postCreate, resume and visible, so both Application and
        // Activity init run.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        return game;
    }

    /** Waits for the config requests in flight, then runs what is due on the main looper. */
    static void settle() throws InterruptedException {
        // Threads are found by the name ApiRequest gives them; each is waited on for at most 15 s.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ApiRequest")) t.join(15000);
        }
        // Runs only tasks already due; delayed ones need idleFor to move the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the ad config as the server would send it. */
    static void config(String json) throws Exception {
        // Replaces the config the server sent, so it must come after any request that would
        // overwrite it.
        ServerData.create(new JSONObject(json));
    }

    static boolean logged(String msg) {
        // Exact match against every message under ZyLog's tag, including those logged earlier in
        // the same test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZyLog")) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }
}
