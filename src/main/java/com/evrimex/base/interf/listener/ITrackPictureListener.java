/*
 * Callback for a track picture ad; only a failure is ever reported.
 */
package com.evrimex.base.interf.listener;

/**
 * 跟踪图片广告回调
 */
public interface ITrackPictureListener {

    void onTrackPictureFail(int code, String msg);
}
