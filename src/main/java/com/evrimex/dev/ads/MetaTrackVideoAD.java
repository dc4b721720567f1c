/*
 * Implements the track video-ad slot with MetaAdApi at ConstPos.VIDEO_POS, forwarding show, fail
 * and close events to the ITrackVideoListener saved by showTrackAdVideo. Shows are refused with
 * Constants.ERR_CODE while SdkManager reports the ad SDK uninitialized. The inherited
 * isFullScreenDisplay flag is set after the show request and cleared when the ad fails or closes.
 * A close also refreshes SdkManager's last video display time unless a forced ad is playing, the
 * same close handling as MetaGameVideoAD.
 */
package com.evrimex.dev.ads;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.base.proxy.ATrackVideoAD;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkManager;
import com.evrimex.dev.config.ConstPos;

public final class MetaTrackVideoAD extends ATrackVideoAD {

    private ITrackVideoListener trackVideoListener;

    @Override
    public void initSelf() {

    }

    @Override
    public boolean isTrackVideoAdReady() {
        // True without any preload; this class holds no loaded ad, so failures only appear through
        // onAdShowFailed.
        return true;
    }

    @Override
    public void load() {

    }

    @Override
    public void realLoad() {

    }

    @Override
    public void showTrackAdVideo(ITrackVideoListener listener) {
        // Stored before the init check so that the callback, which outlives this call, reports to
        // the latest caller; a later show replaces it.
        trackVideoListener = listener;
        if(!SdkManager.get().getAdInitialized()){
            listener.onTrackVideoFail(Constants.ERR_CODE,"meta initialize failed");
            return;
        }
        MetaAdApi.get().showVideoAd(ConstPos.VIDEO_POS, callback);
        isFullScreenDisplay = true;
    }

    @Override
    public void onDestroy() {

    }

    private final IAdCallback.IVideoIAdCallback callback = new IAdCallback.IVideoIAdCallback() {

        @Override
        public void onAdClickSkip() {
            // 点击跳过
        }

        @Override
        public void onAdReward() {
            // 发放奖励
        }

        @Override
        public void onAdClose(Boolean isComplete) {
            // 广告是否播放完毕
        }

        @Override
        public void onAdShow() {
            // 广告展示
            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoShow();
            }
        }

        @Override
        public void onAdShowFailed(int code, String msg) {
            // 广告展示失败
            ZyLog.showError("MetaTrackVideoAD#onAdShowFailed code:" + code + ";msg:" + msg);
            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoFail(code, msg);
            }
            isFullScreenDisplay = false;
        }

        @Override
        public void onAdClick() {
            // 广告点击
        }

        @Override
        public void onAdClose() {
            // 广告关闭
            if (trackVideoListener != null) {
                trackVideoListener.onTrackVideoClose();
            }
            isFullScreenDisplay = false;
            // Forced plays leave the last display time untouched; every other close records it.
            if (!SdkManager.get().isPlayForceAD()) {
                SdkManager.get().updateLastVideoDisplayTime();
            }
        }
    };

}
