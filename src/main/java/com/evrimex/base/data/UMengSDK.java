/*
 * Eager singleton that passes page resume and pause and custom events straight to the Umeng
 * MobclickAgent analytics API, with the caller's Context and event map unchanged and no checks or
 * processing of its own.
 */
package com.evrimex.base.data;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计
 */
public final class UMengSDK {

    private static final UMengSDK SDK = new UMengSDK();

    private UMengSDK() {
    }

    public static UMengSDK sdk() {
        return SDK;
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public void customEvent(Context context, String eventName, Map<String, Object> eventValue) {
        MobclickAgent.onEventObject(context, eventName, eventValue);
    }
}
