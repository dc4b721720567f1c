/*
 * Writes through android.util.Log under the one tag ZyLog: debug for showLog, error for showError
 * and showException, the last with the stack trace.
 */
package com.evrimex.base.util.common;

import android.util.Log;

/**
 * 日志
 */
public final class ZyLog {

    private static final String TAG = "ZyLog";

    private ZyLog() {
    }

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void showError(String msg) {
        Log.e(TAG, msg);
    }

    public static void showException(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
