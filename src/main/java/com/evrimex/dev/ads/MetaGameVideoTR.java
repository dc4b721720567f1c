/*
 * Provides the game video TR slot through MetaAdApi. It plays at ConstPos.REWARD_POS, the same
 * position the reward ad uses, but reports start, fail and close to an IGameVideoListener and
 * keeps no reward state. The listener saved by showGameTR is the one the callback notifies.
 * isFullScreenDisplay is raised after the show request and cleared on failure or close. Unlike
 * MetaGameVideoAD, a close does not update SdkManager's last video display time.
 */
package com.evrimex.dev.ads;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.listener.IGameVideoListener;
import com.evrimex.base.proxy.AGameVideoTR;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkManager;
import com.evrimex.dev.config.ConstPos;

public final class MetaGameVideoTR extends AGameVideoTR {

    private IGameVideoListener gameVideoListener;

    @Override
    public void initSelf() {

    }

    @Override
    public boolean isGameVideoTRAdReady() {
        // Reported ready without loading; load and realLoad are empty, so unavailability shows up
        // only as onAdShowFailed.
        return true;
    }

    @Override
    public void load() {

    }

    @Override
    public void realLoad() {

    }

    @Override
    public void showGameTR(IGameVideoListener listener) {
        gameVideoListener = listener;
        // While SdkManager reports the ad SDK uninitialized, the request fails at once with
        // Constants.ERR_CODE and MetaAdApi is never called.
        if(!SdkManager.get().getAdInitialized()){
            listener.onGameVideoFail(Constants.ERR_CODE,"meta initialize failed");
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
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoStart();
            }
        }

        @Override
        public void onAdShowFailed(int code, String msg) {
            // 广告展示失败
            ZyLog.showError("MetaGameVideoTR#onAdShowFailed code:" + code + ";msg:" + msg);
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
            if (gameVideoListener != null) {
                gameVideoListener.onGameVideoClose();
            }
            isFullScreenDisplay = false;
        }
    };
}
