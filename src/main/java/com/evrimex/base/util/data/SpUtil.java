/*
 * Keeps one int per game item id in a private SharedPreferences file; callers read the count,
 * write a new one or remove the entry.
 */
package com.evrimex.base.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrimex.base.util.common.AppUtil;

/**
 * 道具解锁进度: the count of ads watched per item, kept in SharedPreferences.
 */
public final class SpUtil {

    private static final String UNLOCK_FILE = "zy_unlock_game_item";

    private SpUtil() {
    }

    private static SharedPreferences unlockPrefs() {
        // Needs AppUtil.init to have run; otherwise app() is null and this throws.
        return AppUtil.app().getSharedPreferences(UNLOCK_FILE, Context.MODE_PRIVATE);
    }

    public static int checkGameItemUnlockTimes(String gameItemId) {
        // An item with no entry reads as 0, the same as one that was removed.
        return unlockPrefs().getInt(gameItemId, 0);
    }

    public static void gameItemUnlockTimes(String gameItemId, int times) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        unlockPrefs().edit().putInt(gameItemId, times).apply();
    }

    public static void removeUnlockGameItem(String gameItemId) {
        unlockPrefs().edit().remove(gameItemId).apply();
    }
}
