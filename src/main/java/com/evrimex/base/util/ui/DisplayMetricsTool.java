/*
 * Reads screen width and height in pixels from the Context's resource display metrics; the Context
 * must not be null.
 */
package com.evrimex.base.util.ui;

import android.content.Context;

/**
 * 屏幕尺寸(像素)
 */
public final class DisplayMetricsTool {

    private DisplayMetricsTool() {
    }

    public static int sWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int sHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
