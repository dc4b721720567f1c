/*
 * Click listener base that drops clicks arriving within 500 ms of the last accepted one, timed on
 * the boot clock so changes to the wall clock can't block or release clicks.
 */
package com.evrimex.base.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击: of clicks closer than MIN_CLICK_INTERVAL, only the first reaches onSingleClick.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500L;

    /**
     * Starting at -500 lets the very first click pass even when elapsedRealtime is still below 500
     * ms.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // E.g. accepted at 1000, a click at 1400 gives 400 < 500 and is dropped without moving
        // lastClickTime; one at 1500 passes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
