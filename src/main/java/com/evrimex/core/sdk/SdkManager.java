/*
 * Holds the ad and account proxies found through AProxyCollection and puts each request to them
 * behind a common set of guards. initApplication runs first: it checks the collection, caches the
 * init, user and banner proxies and calls the app-level init. initAndLoadAd then stores the
 * Activity and initialises every ad model. Each full-screen show method checks, in order, for a
 * null listener (logged only), an app not in the foreground, any ad already in full-screen display
 * and a missing implementation, reporting the last three as ERR_CODE before delegating. It also
 * keeps the force flag, the init result and the last video time.
 */
package com.evrimex.core.sdk;

import android.app.Activity;
import android.app.Application;

import com.evrimex.base.data.BannerConfig;
import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.listener.IBannerAdListener;
import com.evrimex.base.interf.listener.IGameRewardListener;
import com.evrimex.base.interf.listener.IGameVideoListener;
import com.evrimex.base.interf.listener.ITrackPictureListener;
import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.base.proxy.ABannerAD;
import com.evrimex.base.proxy.ABasicAD;
import com.evrimex.base.proxy.AGameRewardAD;
import com.evrimex.base.proxy.AGameVideoAD;
import com.evrimex.base.proxy.AGameVideoTR;
import com.evrimex.base.proxy.AInit;
import com.evrimex.base.proxy.AProxyCollection;
import com.evrimex.base.proxy.ATrackPictureAD;
import com.evrimex.base.proxy.ATrackPictureNT;
import com.evrimex.base.proxy.ATrackVideoAD;
import com.evrimex.base.proxy.ATrackVideoTR;
import com.evrimex.base.proxy.AUser;
import com.evrimex.base.util.common.AppUtil;
import com.evrimex.base.util.common.ZyLog;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 功能管理类
 */
public final class SdkManager {

    // 初始化操作
    private AInit mInit;

    // 账号操作
    private AUser mUser;

    // 广告对象
    private ABannerAD mBannerAD;

    /**
     * Set by each initAndLoadAd call, so it follows a recreated Activity. The foreground checks in
     * every show method and the user proxy in onDestroy dereference it, so initAndLoadAd must have
     * run before any of them.
     */
    private WeakReference<Activity> mAct;

    // 是否播放强制广告
    private boolean isPlayForceAD;

    // 广告是否已初始化
    private boolean isAdInitialized;

    // 视频广告最后一次播放时间记录，用作冷却时间计算
    private long lastVideoDisplayTime = AppUtil.now();

    /**
     * 获取单例对象
     *
     * @return SdkManager实例
     */
    public static SdkManager get() {
        // Uses the same holder idiom as the controller. The manager is created on the first get(),
        // which also fixes the initial lastVideoDisplayTime.
        return SingleTon.manager;
    }

    // 获取广告所有服务商具体对象
    private void getEveryADImplementObj() {
        // The init and user proxies come from the function lookup, while the banner comes from the
        // ad lookup. Any of them may be null, and every caller checks for that.
        mInit = (AInit) AProxyCollection.getFuncImpl(AInit.class);
        mUser = (AUser) AProxyCollection.getFuncImpl(AUser.class);

        mBannerAD = (ABannerAD) AProxyCollection.getAdImpl(ABannerAD.class);
    }

    /**
     * @return 是否有全屏广告正在播放
     */
    private boolean isFullScreenADPlaying() {
        // Scans every registered ad model and returns true as soon as one has its full-screen flag
        // set. Entries that are not ABasicAD are skipped, and an empty map gives false. Each
        // full-screen show method calls this, so a new request is refused while another ad is on
        // screen.
        Map<Object, Object> adModelMap = AProxyCollection.allAds();
        for (Map.Entry<Object, Object> entry : adModelMap.entrySet()) {
            if (entry.getValue() instanceof ABasicAD) {
                ABasicAD adModel = (ABasicAD) entry.getValue();
                if (adModel.isFullScreenDisplay) return true;
            }
        }
        return false;
    }

    /**
     * @return 广告是否已初始化
     */
    public boolean getAdInitialized() {
        // Returns the last value passed to setAdInitResult; it stays false until a result is
        // reported.
        return isAdInitialized;
    }

    public ABannerAD getBannerAD() {
        return mBannerAD;
    }

    public AInit getInitProxy() {
        return mInit;
    }

    /**
     * @return 最后一次看视频的时间
     */
    public long getLastVideoDisplayTime() {
        return lastVideoDisplayTime;
    }

    public AUser getUserProxy() {
        return mUser;
    }

    /**
     * 初始化广告 SDK
     *
     * @param activity Activity
     */
    public void initAndLoadAd(Activity activity) {
        // The Activity of this call is stored, and every ad model is initialised with it.
        mAct = new WeakReference<>(activity);

        // Every ABasicAD in the collection is initialised with the same Activity, in the map's
        // iteration order. A repeated call initialises all of them again with the new Activity.
        Map<Object, Object> adModelMap = AProxyCollection.allAds();
        for (Map.Entry<Object, Object> entry : adModelMap.entrySet()) {
            if (entry.getValue() instanceof ABasicAD) {
                ABasicAD adModel = (ABasicAD) entry.getValue();
                if (adModel != null) {
                    adModel.init(activity);
                }
            }
        }
    }

    /**
     * 初始化所有广告功能的具体实现对象
     */
    public void initApplication(Application application) {
        // When the proxy collection can't be obtained nothing is cached, so every proxy getter
        // keeps returning null and the controller skips its proxy steps.
        if (AProxyCollection.reflect() == null) {
            ZyLog.showLog("广告集合对象获取失败");
            return;
        }
        // 获取具体功能的具体实现类
        getEveryADImplementObj();

        // The app-level init runs only after the proxies are cached above.
        if (mInit != null) {
            mInit.appInit(application);
        } else {
            ZyLog.showLog("SdkManager#initApplication mInit is null");
        }
    }

    /**
     * @return 激励视频广告准备状态
     */
    public boolean isGameRewardADReady() {
        // The implementation is looked up on each call instead of being cached, so a missing
        // reward implementation reads as not ready.
        AGameRewardAD gameRewardAD = (AGameRewardAD) AProxyCollection.getAdImpl(AGameRewardAD.class);

        if (gameRewardAD == null) return false;

        return gameRewardAD.isGameRewardAdReady();
    }

    /**
     * @return 视频广告准备状态
     */
    public boolean isGameVideoADReady() {
        // As with the reward check, a missing video implementation counts as not ready.
        AGameVideoAD gameVideoAD = (AGameVideoAD) AProxyCollection.getAdImpl(AGameVideoAD.class);

        if (gameVideoAD == null) return false;

        return gameVideoAD.isGameAdReady();
    }

    /**
     * @return 开启强制广告样式
     */
    public boolean isPlayForceAD() {
        // The controller clears this flag before each user-requested video; it is otherwise
        // changed only through setPlayForceAD.
        return isPlayForceAD;
    }

    /**
     * 清理资源
     */
    public void onDestroy() {
        // Destroys every ad model first, then the user proxy, with the Activity stored by
        // initAndLoadAd.
        Map<Object, Object> adModelMap = AProxyCollection.allAds();
        for (Map.Entry<Object, Object> entry : adModelMap.entrySet()) {
            if (entry.getValue() instanceof ABasicAD) {
                ABasicAD adModel = (ABasicAD) entry.getValue();
                if (adModel != null) {
                    adModel.onDestroy();
                }
            }
        }

        if (mUser != null) mUser.onDestroy(mAct.get());
    }

    /**
     * 保存Banner配置
     *
     * @param config BannerConfig
     */
    public void saveBannerConfig(final BannerConfig config) {
        // Without a cached banner proxy the config is dropped, leaving only a log line.
        if (mBannerAD != null) {
            mBannerAD.saveBannerConfig(config);
        } else {
            ZyLog.showLog("SdkManager#saveBannerConfig mBannerAD is null.");
        }
    }

    /**
     * @param adInitResult 广告初始化结果
     */
    public void setAdInitResult(boolean adInitResult) {
        // This class only stores the value; whichever component reports the ad init outcome sets
        // it.
        isAdInitialized = adInitResult;
    }

    /**
     * 强制播放广告
     *
     * @param playForceAD boolean
     */
    public void setPlayForceAD(boolean playForceAD) {
        isPlayForceAD = playForceAD;
    }

    /**
     * 展示Banner广告
     *
     * @param bannerAdListener IBannerAdListener
     */
    public void showBanner(final IBannerAdListener bannerAdListener) {
        // Banners skip the foreground and full-screen checks. A missing proxy is reported through
        // the listener's fail callback, which the controller's own listener ignores.
        if (mBannerAD != null) {
            mBannerAD.showBanner(bannerAdListener);
        } else {
            bannerAdListener.onBannerFail(Constants.ERR_CODE, "SdkManager#showBanner mBannerAD is null.");
        }
    }

    /**
     * 展示激励广告
     *
     * @param gameRewardListener 广告的回调监听
     */
    public void showGameRewardAD(final IGameRewardListener gameRewardListener) {
        // A null listener cannot be told of a failure, so the request is only logged and dropped.
        if (gameRewardListener == null) {
            ZyLog.showError("SdkManager#showGameRewardAD listener is null.");
            return;
        }
        // The foreground test comes before the full-screen scan and uses the Activity stored by
        // initAndLoadAd.
        if (!AppUtil.isRunningForeground(mAct.get())) {
            gameRewardListener.onGameRewardFail(Constants.ERR_CODE, "SdkManager#showGameRewardAD 应用不在前台.");
            return;
        }
        // Refused while any ad model is in full-screen display; for example, a reward request made
        // during a playing video fails here.
        if (isFullScreenADPlaying()) {
            gameRewardListener.onGameRewardFail(Constants.ERR_CODE, "SdkManager#showGameRewardAD,Another ad is showing.");
            return;
        }

        // Looked up on every call, unlike the cached banner proxy.
        AGameRewardAD gameRewardAD = (AGameRewardAD) AProxyCollection.getAdImpl(AGameRewardAD.class);

        if (gameRewardAD != null) {
            gameRewardAD.showGameRewardAD(gameRewardListener);
        } else {
            gameRewardListener.onGameRewardFail(Constants.ERR_CODE, "SdkManager#mGameRewardAD is null.");
        }

    }

    /**
     * 展示游戏广告
     */
    public void showGameVideoAD(final IGameVideoListener iGameVideoListener) {
        // Follows the same guard order as showGameRewardAD: null listener, foreground,
        // full-screen, then implementation.
        if (iGameVideoListener == null) {
            ZyLog.showError("SdkManager#showGameVideoAD iGameVideoListener is null.");
            return;
        }

        if (!AppUtil.isRunningForeground(mAct.get())) {
            iGameVideoListener.onGameVideoFail(Constants.ERR_CODE, "SdkManager#showGameVideoAD 应用不在前台.");
            return;
        }
        if (isFullScreenADPlaying()) {
            iGameVideoListener.onGameVideoFail(Constants.ERR_CODE, "SdkManager#showGameVideoAD,Another ad is showing.");
            return;
        }

        AGameVideoAD gameVideoAD = (AGameVideoAD) AProxyCollection.getAdImpl(AGameVideoAD.class);
        if (gameVideoAD != null) {
            gameVideoAD.showGameAd(iGameVideoListener);
        } else {
            iGameVideoListener.onGameVideoFail(Constants.ERR_CODE, "SdkManager#mGameVideoAD is null.");
        }
    }

    /**
     * TR variant, reached when the controller's ad_switch is 1. It runs the same guards and fails
     * through the same game-video listener, so callers get one callback type on either route.
     */
    public void showGameVideoTR(final IGameVideoListener iGameVideoListener) {
        if (iGameVideoListener == null) {
            ZyLog.showError("SdkManager#showGameVideoTR listener is null.");
            return;
        }
        if (!AppUtil.isRunningForeground(mAct.get())) {
            iGameVideoListener.onGameVideoFail(Constants.ERR_CODE, "SdkManager#showGameVideoTR 应用不在前台.");
            return;
        }
        if (isFullScreenADPlaying()) {
            iGameVideoListener.onGameVideoFail(Constants.ERR_CODE, "SdkManager#showGameVideoTR,Another ad is showing.");
            return;
        }

        AGameVideoTR gameVideoTR = (AGameVideoTR) AProxyCollection.getAdImpl(AGameVideoTR.class);
        if (gameVideoTR != null) {
            gameVideoTR.showGameTR(iGameVideoListener);
        } else {
            iGameVideoListener.onGameVideoFail(Constants.ERR_CODE, "SdkManager#showGameVideoTReward mGameVideoTR is null.");
        }
    }

    /**
     * 跟踪图片广告
     */
    public void showTrackPictureAD(final ITrackPictureListener iTPAListener) {
        // Picture ads reuse the full-screen guard, so a playing video also blocks them.
        if (iTPAListener == null) {
            ZyLog.showError("SdkManager#showTrackPictureAD listener is null.");
            return;
        }
        if (!AppUtil.isRunningForeground(mAct.get())) {
            iTPAListener.onTrackPictureFail(Constants.ERR_CODE, "SdkManager#showTrackPictureAD 应用不在前台.");
            return;
        }
        if (isFullScreenADPlaying()) {
            iTPAListener.onTrackPictureFail(Constants.ERR_CODE, "SdkManager#showTrackPictureAD Another ad is showing.");
            return;
        }

        ATrackPictureAD trackPictureAD = (ATrackPictureAD) AProxyCollection.getAdImpl(ATrackPictureAD.class);
        if (trackPictureAD == null) {
            iTPAListener.onTrackPictureFail(Constants.ERR_CODE, "SdkManager#showTrackPictureAD mTrackPictureAD is null.");
            return;
        }
        trackPictureAD.showTrackPictureAd(iTPAListener);
    }

    /**
     * 跟踪图片广告(NT)
     */
    public void showTrackPictureNT(final ITrackPictureListener iTPNListener) {
        // NT counterpart of showTrackPictureAD, with identical guards but resolving
        // ATrackPictureNT.
        if (iTPNListener == null) {
            ZyLog.showError("SdkManager#showTrackPictureNT listener is null.");
            return;
        }
        if (!AppUtil.isRunningForeground(mAct.get())) {
            iTPNListener.onTrackPictureFail(Constants.ERR_CODE, "SdkManager#showTrackPictureNT 应用不在前台.");
            return;
        }
        if (isFullScreenADPlaying()) {
            iTPNListener.onTrackPictureFail(Constants.ERR_CODE, "SdkManager#showTrackPictureNT,Another ad is showing.");
            return;
        }

        ATrackPictureNT trackPictureNT = (ATrackPictureNT) AProxyCollection.getAdImpl(ATrackPictureNT.class);
        if (trackPictureNT == null) {
            iTPNListener.onTrackPictureFail(Constants.ERR_CODE, "SdkManager#showTrackPictureNT mTrackPictureAD is null.");
            return;
        }
        trackPictureNT.showTrackPictureNT(iTPNListener);
    }

    /**
     * 播放跟踪视频广告
     */
    public void showTrackVideoAD(final ITrackVideoListener iTVAListener) {
        // Plain route for the controller's showTrackVideo when ad_switch is not 1.
        if (iTVAListener == null) {
            ZyLog.showError("SdkManager#showTrackVideoAD listener is null.");
            return;
        }
        if (!AppUtil.isRunningForeground(mAct.get())) {
            iTVAListener.onTrackVideoFail(Constants.ERR_CODE, "SdkManager#showTrackVideoAD 应用不在前台.");
            return;
        }
        if (isFullScreenADPlaying()) {
            iTVAListener.onTrackVideoFail(Constants.ERR_CODE, "SdkManager#showTrackVideoAD,Another ad is showing.");
            return;
        }

        ATrackVideoAD trackVideoAD = (ATrackVideoAD) AProxyCollection.getAdImpl(ATrackVideoAD.class);
        if (trackVideoAD == null) {
            iTVAListener.onTrackVideoFail(Constants.ERR_CODE, "SdkManager#showTrackVideoAD mTrackVideoAD is null.");
            return;
        }

        trackVideoAD.showTrackAdVideo(iTVAListener);
    }

    /**
     * TR route for showTrackVideo when ad_switch is 1; its guards match the plain route.
     */
    public void showTrackVideoAdTR(final ITrackVideoListener iTVTListener) {
        if (iTVTListener == null) {
            ZyLog.showError("SdkManager#showTrackVideoAdTR listener is null.");
            return;
        }
        if (!AppUtil.isRunningForeground(mAct.get())) {
            iTVTListener.onTrackVideoFail(Constants.ERR_CODE, "SdkManager#showTrackVideoAdTR 应用不在前台.");
            return;
        }
        if (isFullScreenADPlaying()) {
            iTVTListener.onTrackVideoFail(Constants.ERR_CODE, "SdkManager#showTrackVideoAdTR,Another ad is showing.");
            return;
        }

        ATrackVideoTR trackVideoTR = (ATrackVideoTR) AProxyCollection.getAdImpl(ATrackVideoTR.class);
        if (trackVideoTR == null) {
            iTVTListener.onTrackVideoFail(Constants.ERR_CODE, "SdkManager#showTrackVideoAdTR mTrackVideoAD is null.");
            return;
        }

        trackVideoTR.showTrackVideoTR(iTVTListener);
    }

    /**
     * 更新视频广告最后播放时间
     */
    public void updateLastVideoDisplayTime() {
        // Restarts the cooldown window read by the controller's isVideoAdLimited. Until this is
        // called, the window counts from the manager's creation.
        lastVideoDisplayTime = AppUtil.now();
    }

    /**
     * Holder for the single manager instance, created on first access.
     */
    public static final class SingleTon {
        private static final SdkManager manager = new SdkManager();

        private SingleTon() {
        }
    }
}
