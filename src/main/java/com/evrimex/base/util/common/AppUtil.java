/*
 * Static helpers shared by the SDK: keeps the Application passed to init for code that has no
 * Context, and answers questions about the clock, whether the process is in the foreground, and
 * the screen orientation. app() returns null until init has run, so anything reaching it earlier
 * fails.
 */
package com.evrimex.base.util.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;

import java.util.List;

public final class AppUtil {

    // The Application, handed over at SDK start for the base classes that take no Context.
    private static Application app;

    private AppUtil() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }

    public static boolean checkContextNull(Context context) {
        return context == null;
    }

    /**
     * @return 当前时间(毫秒), counted from boot: the callers measure intervals with it
     */
    public static long now() {
        // Unlike currentTimeMillis, this clock is not moved when the user or network changes the
        // wall clock, so differences between two readings stay true.
        return SystemClock.elapsedRealtime();
    }

    /**
     * @return whether this app's process is in the foreground; false for a null context
     */
    public static boolean isRunningForeground(Context context) {
        if (checkContextNull(context)) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; that is treated as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package counts; the first match decides, and no
            // match at all gives false.
            if (context.getPackageName().equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * @return 是否竖屏
     */
    public static boolean isVertical(Context context) {
        // Only ORIENTATION_PORTRAIT counts as vertical; landscape and undefined both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
