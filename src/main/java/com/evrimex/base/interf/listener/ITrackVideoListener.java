/*
 * Callbacks for a track video ad: shown, closed, or failed with code and message.
 */
package com.evrimex.base.interf.listener;

/**
 * 跟踪视频广告回调
 */
public interface ITrackVideoListener {

    void onTrackVideoShow();

    void onTrackVideoClose();

    void onTrackVideoFail(int code, String msg);
}
