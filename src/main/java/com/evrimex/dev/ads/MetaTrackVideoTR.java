/*
 * Provides the track video TR slot through MetaAdApi. It plays at ConstPos.REWARD_POS and reports
 * show, fail and close to the ITrackVideoListener stored by showTrackVideoTR. Shows are refused
 * with Constants.ERR_CODE while SdkManager reports the ad SDK uninitialized. isFullScreenDisplay
 * is raised after the request and cleared on failure or close. Unlike MetaTrackVideoAD, a close
 * does not touch SdkManager's last video display time.
 */
package com.evrimex.dev.ads;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.base.proxy.ATrackVideoTR;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkManager;
import com.evrimex.dev.config.ConstPos;

public final class MetaTrackVideoTR extends ATrackVideoTR {

    private ITrackVideoListener trackVideoListener;

    @Override
    public void initSelf() {

    }

    @Override
    public boolean isTrackVideoTRAdReady() {
        // Always reports ready; load and realLoad are empty, so availability is only known once
        // MetaAdApi answers the show request.
        return true;
    }

    @Override
    public void load() {

    }

    @Override
    public void realLoad() {

    }

    @Override
    public void showTrackVideoTR(ITrackVideoListener listener) {
        // Kept in a field because the callback runs after this method returns; each new show
        // replaces the listener that will be notified.
        trackVideoListener = listener;
        if(!SdkManager.get().getAdInitialized()){
            listener.onTrackVideoFail(Constants.ERR_CODE,"meta initialize failed");
            return;
        }
        MetaAdApi.get().showVideoAd(ConstPos.REWARD_POS, callback);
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
            ZyLog.showError("MetaTrackVideoTR#onAdShowFailed code:" + code + ";msg:" + msg);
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
        }
    };
}
