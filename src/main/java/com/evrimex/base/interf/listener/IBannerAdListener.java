/*
 * Callbacks a banner ad model uses to report show, failure with code and message, and close.
 */
package com.evrimex.base.interf.listener;

/**
 * Banner广告回调
 */
public interface IBannerAdListener {

    void onBannerShow();

    void onBannerFail(int code, String msg);

    void onBannerClose();
}
