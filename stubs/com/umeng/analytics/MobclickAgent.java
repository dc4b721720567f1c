/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk is not served here): it sends
 * nothing, but keeps and logs what it is told.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static final List<String> TOLD = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject " + eventId + " " + map);
    }

    private static synchronized void record(String call) {
        TOLD.add(call);
        Log.i(TAG, call);
    }

    /** What it was told so far, oldest first. */
    public static synchronized List<String> told() {
        return new ArrayList<>(TOLD);
    }
}
