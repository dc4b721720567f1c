/*
 * Acts as the public entry point a game calls into. Each method checks its arguments, and on a
 * null context, listener or config, or an empty item id, it logs and returns; otherwise it
 * forwards the call to the shared SdkController. Initialization takes two steps, appInit with the
 * Application and then gameInit with the Activity, and onResume, onPause and onDestroy pass host
 * lifecycle events through. Most ad readiness and display calls go to SdkController, and the
 * reserve string is read from ServerData. The class itself keeps no state.
 */
package com.evrimex.dev;

import android.app.Activity;
import android.app.Application;

import com.evrimex.base.data.BannerConfig;
import com.evrimex.base.interf.listener.IGameRewardListener;
import com.evrimex.base.interf.listener.IGameVideoListener;
import com.evrimex.base.interf.listener.ITrackPictureListener;
import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.base.interf.listener.IUnlockRewardListener;
import com.evrimex.base.interf.normal.IExitListener;
import com.evrimex.base.util.common.AppUtil;
import com.evrimex.base.util.common.StringUtil;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.SdkController;
import com.evrimex.core.sdk.model.ServerData;

import java.util.Map;

/***
 * Sdk-API实现类
 */
public final class Dayz {

    /**
     * Returns the object held by SingleTonHelper, so repeated calls give the same instance.
     */
    public static Dayz getInstance() {
        return SingleTonHelper.instance;
    }

    /***
     * SDK初始化方法【Application】
     *
     * @param application application
     */
    public void appInit(Application application) {
        // When AppUtil.checkContextNull flags the Application, the call logs an error and returns
        // with no callback or return value. SdkController.applicationInit is then never reached.
        if (AppUtil.checkContextNull(application)) {
            ZyLog.showError("Dayz#appInit application is null.");
            return;
        }
        SdkController.get().applicationInit(application);
    }

    /***
     * SDK初始化方法【Activity】
     *
     * @param activity activity
     */
    public void gameInit(Activity activity) {
        // Same guard as appInit, applied to the Activity; on failure the caller learns of it only
        // from the log line.
        if (AppUtil.checkContextNull(activity)) {
            ZyLog.showError("Dayz#gameInit activity is null.");
            return;
        }
        SdkController.get().gameInit(activity);
    }

    /**
     * 应用内退出接口
     *
     * @param listener listener
     */
    public void userExit(IExitListener listener) {
        // Without a listener there is nothing to notify of the exit result, so the request stops
        // before reaching SdkController.
        if (listener == null) {
            ZyLog.showError("Dayz#userExit listener is null.");
            return;
        }
        SdkController.get().userExit(listener);
    }

    /***
     * 开启banner
     *
     * @param bannerConfig bannerConfig
     */
    public void startBanner(BannerConfig bannerConfig) {
        // A null config is logged at normal level and ignored. A non-null one is handed to
        // SdkController.saveBannerConfig, and no banner call is made here directly.
        if (bannerConfig == null) {
            ZyLog.showLog("Dayz#startBanner bannerConfig is null.");
            return;
        }
        SdkController.get().saveBannerConfig(bannerConfig);
    }

    /***
     * 激励视频及解锁
     *
     * @param gameItemId 商品id/cpid
     * @param totalNum   累计解锁个数
     * @param listener   listener
     */
    public void playADAndUnlockReward(String gameItemId, int totalNum, IUnlockRewardListener listener) {
        // An id that StringUtil.isEmpty flags, or a null listener, stops the call with an error
        // log before any ad work starts. totalNum is not checked, so zero or negative counts reach
        // SdkController unchanged.
        if (StringUtil.isEmpty(gameItemId)) {
            ZyLog.showError("Dayz#playADAndUnlockReward gameItemId is null.");
            return;
        }
        if (listener == null) {
            ZyLog.showError("Dayz#playADAndUnlockReward listener is null.");
            return;
        }
        SdkController.get().playADAndUnlockReward(gameItemId, totalNum, listener);
    }

    /***
     * SDK-Activity/Fragment的生命周期
     *
     * onResume
     */
    public void onResume() {
        // The three lifecycle methods forward with no guard, so SdkController receives every call
        // the host makes, including any made before gameInit.
        SdkController.get().onResume();
    }

    /***
     * SDK-Activity/Fragment的生命周期
     *
     * onPause
     */
    public void onPause() {
        SdkController.get().onPause();
    }

    /***
     * SDK-Activity/Fragment的生命周期
     *
     * onDestroy
     */
    public void onDestroy() {
        SdkController.get().onDestroy();
    }

    /***
     * 激励是否加载完成
     *
     * @return 加载完成的结果
     */
    public boolean isReadyAdReward() {
        return SdkController.get().isGameRewardADReady();
    }

    /***
     * 广告播放获得奖励接口
     *
     * @param gameRewardListener gameRewardListener
     */
    public void showAdReward(IGameRewardListener gameRewardListener) {
        if (gameRewardListener == null) {
            ZyLog.showError("Dayz#showAdReward listener is null.");
            return;
        }
        SdkController.get().showAdReward(gameRewardListener);
    }

    /***
     * 激励视频是否加载完成
     *
     * @return 加载完成的结果
     */
    public boolean isReadyAdVideo() {
        return SdkController.get().isGameVideoADReady();
    }

    /***
     * 游戏自带的视频广告
     *
     * @param gameVideoListener gameVideoListener
     */
    public void showAdVideo(IGameVideoListener gameVideoListener) {
        if (gameVideoListener == null) {
            ZyLog.showLog("Dayz#showAdVideo listener is null.");
            return;
        }
        SdkController.get().showGameVideoAd(gameVideoListener);
    }

    /***
     * 展示TR
     *
     * @param trackVideoListener trackVideoListener
     */
    public void showTrackVideo(ITrackVideoListener trackVideoListener) {
        if (trackVideoListener == null) {
            ZyLog.showLog("Dayz#showTrackVideo listener is null.");
            return;
        }
        SdkController.get().showTrackVideo(trackVideoListener);
    }

    /***
     * 轨道图片广告接口（当前仅校验监听，不展示广告）
     *
     * @param iTrackPictureListener iTrackPictureListener
     */
    public void showTrackPictureAD(ITrackPictureListener iTrackPictureListener) {
        if (iTrackPictureListener == null) {
            ZyLog.showError("Dayz#showTrackPictureAD listener is null.");
            return;
        }
    }

    /**
     * 轨道图片NT接口（当前仅校验监听，不展示广告）
     *
     * @param iTrackPictureListener 监听
     */
    public void showTrackPictureNT(ITrackPictureListener iTrackPictureListener) {
        if (iTrackPictureListener == null) {
            ZyLog.showError("Dayz#showTrackPictureNT listener is null.");
            return;
        }
    }

    /***
     * 游戏业务中统一的友盟统计点
     *
     * @param eventName  eventName
     * @param eventValue eventValue
     */
    public void uMengReport(String eventName, Map<String, Object> eventValue) {
        // Unlike the other entry points, nothing is checked here: the event name and map go
        // straight to SdkController.submitEvent, whatever they hold.
        SdkController.get().submitEvent(eventName, eventValue);
    }

    /***
     * 商务预留字段
     *
     * @return 业务预留
     */
    public String gameReserve() {
        return ServerData.getConfig().getReserve();
    }

    /**
     * The JVM initializes this nested class on first access, which builds the Dayz instance lazily
     * and only once, even across threads, without explicit locking.
     */
    private static final class SingleTonHelper {
        private static final Dayz instance = new Dayz();
    }
}
