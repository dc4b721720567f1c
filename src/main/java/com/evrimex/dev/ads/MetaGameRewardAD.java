/*
 * Implements the reward-ad slot on top of MetaAdApi. showGameRewardAD stores the caller's listener
 * and refuses with Constants.ERR_CODE when SdkManager reports the ad SDK uninitialized. Otherwise
 * it plays a video at ConstPos.REWARD_POS with the shared callback. The show method and the
 * callback share gameRewardListener, shouldReward and the inherited isFullScreenDisplay flag, so
 * the outcome of one show depends on which callbacks fire before onAdClose.
 */
package com.evrimex.dev.ads;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.listener.IGameRewardListener;
import com.evrimex.base.proxy.AGameRewardAD;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkManager;
import com.evrimex.dev.config.ConstPos;

public final class MetaGameRewardAD extends AGameRewardAD {

    private IGameRewardListener gameRewardListener;
    /**
     * Reset at each show and set only by onAdReward; onAdClose reads it to choose between the
     * close and skip outcomes.
     */
    private boolean shouldReward = false;

    @Override
    public void initSelf() {
    }

    @Override
    public void load() {

    }

    @Override
    public void realLoad() {
    }

    @Override
    public boolean isGameRewardAdReady() {
        // Reported ready without any loading, since load and realLoad are empty; if no ad is
        // available, that surfaces through onAdShowFailed.
        return true;
    }

    @Override
    public void showGameRewardAD(IGameRewardListener listener) {
        gameRewardListener = listener;
        if(!SdkManager.get().getAdInitialized()){
            listener.onGameRewardFail(Constants.ERR_CODE,"meta initialize failed");
            return;
        }
        isFullScreenDisplay = true;
        // Cleared before each show so that a reward from an earlier play cannot count for this
        // one.
        shouldReward = false;
        MetaAdApi.get().showVideoAd(ConstPos.REWARD_POS, callback);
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
            shouldReward = true;
            // 发放奖励
        }

        @Override
        public void onAdClose(Boolean isComplete) {
            // 广告是否播放完毕
        }

        @Override
        public void onAdShow() {
            // 广告展示
            if (gameRewardListener != null) {
                gameRewardListener.onGameRewardShow();
            }
        }

        @Override
        public void onAdShowFailed(int code, String msg) {
            ZyLog.showError("MetaGameRewardAD#onAdShowFailed code:" + code + ";msg:" + msg);
            if (gameRewardListener != null) {
                gameRewardListener.onGameRewardFail(code, msg);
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
            if (gameRewardListener != null) {
                // Example: onAdShow, then onAdReward, then onAdClose gives onGameRewardClose.
                // onAdShow followed by onAdClose with no onAdReward gives onGameSkipClose.
                if(shouldReward){
                    ZyLog.showLog("GameRewardAdClose: reward");
                    gameRewardListener.onGameRewardClose();
                }else{
                    ZyLog.showLog("GameRewardAdClose: skip");
                    gameRewardListener.onGameSkipClose();
                }
            }
            isFullScreenDisplay = false;
        }
    };

}
