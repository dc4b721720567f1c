/*
 * Implements the game video-ad slot with MetaAdApi, showing at ConstPos.VIDEO_POS and turning ad
 * callbacks into IGameVideoListener start, fail and close events. showGameAd stores the listener
 * that the callback later reads, and it refuses with Constants.ERR_CODE when SdkManager reports
 * the ad SDK uninitialized. isFullScreenDisplay is raised after the show request and lowered on
 * failure or close. A close also refreshes SdkManager's last video display time unless a forced ad
 * is playing.
 */
package com.evrimex.dev.ads;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.listener.IGameVideoListener;
import com.evrimex.base.proxy.AGameVideoAD;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkManager;
import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.dev.config.ConstPos;

public final class MetaGameVideoAD extends AGameVideoAD {

    private IGameVideoListener gameVideoListener;

    @Override
    public void initSelf() {
        final ServerData serverData = ServerData.getConfig();
        // Only when the server data is not OK is v_time written as 60, so later readers of
        // ServerData get a value; a valid server config keeps its own.
        if (!serverData.isServerDataOk()) {
            serverData.setV_time(60);
        }
    }

    @Override
    public boolean isGameAdReady() {
        // Always true because nothing is preloaded; display is simply attempted, and any failure
        // arrives through onAdShowFailed.
        return true;
    }

    @Override
    public void load() {

    }

    @Override
    public void realLoad() {

    }

    @Override
    public void showGameAd(IGameVideoListener listener) {
        gameVideoListener = listener;
        if(!SdkManager.get().getAdInitialized()){
            listener.onGameVideoFail(Constants.ERR_CODE,"meta initialize failed");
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
            ZyLog.showLog("GameVideoAD#onAdShow");
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoStart();
            }
        }

        @Override
        public void onAdShowFailed(int code, String msg) {
            // 广告展示失败
            ZyLog.showError("MetaGameVideoAD#onAdShowFailed code:" + code + ";msg:" + msg);
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoFail(code, msg);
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
            ZyLog.showLog("GameVideoAD#onAdClose");
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoClose();
            }
            isFullScreenDisplay = false;
            // Skipped while SdkManager reports a forced ad, so only regular plays move the last
            // display time that SdkManager keeps.
            if (!SdkManager.get().isPlayForceAD()) {
                SdkManager.get().updateLastVideoDisplayTime();
            }
        }
    };

}
