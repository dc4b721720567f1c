/*
 * Acts as the game-facing entry point to the ad and account features, forwarding most calls to the
 * SdkManager singleton and adding its own scheduling and gating. applicationInit resolves the
 * proxies and may start the server config request. gameInit then stores the Activity, initialises
 * every ad model, schedules the first banner, starts the forced-ad and unlock-reward logic and
 * logs in. Banners repeat through a main-looper Handler, because each close schedules the next
 * show. Video requests first pass a cooldown built from the server config and SdkManager's last
 * display time, then ad_switch picks the TR or plain variant.
 */
package com.evrimex.core.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrimex.base.data.BannerConfig;
import com.evrimex.base.data.Constants;
import com.evrimex.base.data.UMengSDK;
import com.evrimex.base.interf.listener.IBannerAdListener;
import com.evrimex.base.interf.listener.IGameRewardListener;
import com.evrimex.base.interf.listener.IGameVideoListener;
import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.base.interf.listener.IUnlockRewardListener;
import com.evrimex.base.interf.normal.IExitListener;
import com.evrimex.base.interf.normal.IInitListener;
import com.evrimex.base.interf.normal.ILoginListener;
import com.evrimex.base.util.common.AppUtil;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.core.sdk.logic.ForceAdLogic;
import com.evrimex.core.sdk.logic.UnlockRewardLogic;
import com.evrimex.core.sdk.model.ServerData;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 广告SDK 集中管理广告业务类
 */
public final class SdkController {
    /**
     * Holds the Activity of the latest gameInit call. onPause, onResume, submitEvent, userExit
     * and login dereference this field directly, so gameInit must run before any of them. Because
     * the reference is weak, get() can still return null after that Activity is collected.
     */
    private WeakReference<Activity> mActivity;

    // 服务器配置广告数据类
    private final ServerData serverAdConfig = ServerData.getConfig();
    /**
     * Bound to the main looper, so showBanner runs on the UI thread whichever thread posted the
     * delayed message. A what of 1 is the only message acted on; any other message is dropped.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showBanner();
            }
        }
    };

    /**
     * Passed to every showBanner call from this class. Only the close callback acts; show and fail
     * are ignored, so a failed banner is not retried from here.
     */
    private final IBannerAdListener iBannerAdListener = new IBannerAdListener() {
        @Override
        public void onBannerShow() {
        }

        @Override
        public void onBannerFail(int code, final String msg) {
        }

        @Override
        public void onBannerClose() {
            // Re-arms the banner loop after each close when b_force_time is at least 30 seconds.
            // For example, 40 gives a show 40000 ms later. Smaller values end the loop with this
            // close.
            if (serverAdConfig.getB_force_time() >= 30) {
                mHandler.sendEmptyMessageDelayed(1, serverAdConfig.getB_force_time() * 1000L);
            }
        }
    };

    /**
     * 获取单例对象
     *
     * @return SdkController实例
     */
    public static SdkController get() {
        // The instance is created on the first get() through the holder class below, and JVM class
        // initialisation makes that creation happen once.
        return SingleTon.controller;
    }

    /**
     * @return 视频广告是否处于冷却限制中
     */
    private boolean isVideoAdLimited() {
        // A v_time of zero or less reports every video as limited, so both video entry points fail
        // at once.
        if (serverAdConfig.getV_time() <= 0) {
            return true;
        }
        // From 1 to 20 seconds no cooldown is applied at all.
        if (serverAdConfig.getV_time() <= 20) {
            return false;
        }
        // Seconds since the last recorded display, truncated. With v_time 60 and a display 45500
        // ms ago this gives 45, which is below 60, so the video stays limited for 15 more seconds.
        // The recorded time starts at SdkManager's creation, so the first video can also be held
        // back.
        long coolLen = (AppUtil.now() - SdkManager.get().getLastVideoDisplayTime()) / 1000;
        return coolLen < serverAdConfig.getV_time();
    }

    // 账号登录
    private void login() {
        if (SdkManager.get().getUserProxy() != null) {
            // A successful login needs no handling here, and a failure is only logged, so gameInit
            // finishes either way.
            SdkManager.get().getUserProxy().login(mActivity.get(), new ILoginListener() {
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailed(int code, String msg) {
                    ZyLog.showLog("SdkController#login failed code:" + code + ";msg:" + msg);
                }
            });
        } else {
            ZyLog.showLog("SdkController#login proxy is null.");
        }
    }

    // ==================== banner广告业务开始 ====================

    // 启动banner广告业务
    private void startBannerLogic() {
        // Uses the same 30-second floor as the close handler. With b_force_first below 30 no
        // banner is scheduled here, and only an outside showBanner call can start the close-driven
        // loop.
        if (serverAdConfig.getB_force_first() >= 30) {
            mHandler.sendEmptyMessageDelayed(1, serverAdConfig.getB_force_first() * 1000L);
        }
    }

    // ==================== banner广告业务结束 ====================

    /**
     * 启动页Activity初始化
     *
     * @param activity 首个Activity
     */
    public void activityInit(Activity activity, IInitListener iInitListener) {
        // Does nothing when applicationInit has not resolved an init proxy; the listener is then
        // never called.
        if (SdkManager.get().getInitProxy() != null) {
            SdkManager.get().getInitProxy().activityInit(activity, iInitListener);
        }
    }

    /**
     * Application初始化
     *
     * @param application Application
     */
    public void applicationInit(Application application) {
        // AppUtil is initialised first. SdkManager.get() on the next line may be the manager's
        // first use, which creates it and stamps its initial last-video time with AppUtil.now().
        AppUtil.init(application);
        // 初始化所有功能的具体代理实现对象
        SdkManager.get().initApplication(application);

        // The request starts only when the local config enables it; otherwise the ServerData
        // values from getConfig are used as they are.
        if (serverAdConfig.isServerEnable()) {
            // 服务器数据
            ServerData.startRequest(application.getApplicationContext());
        }
    }

    /**
     * 运行Activity初始化
     *
     * @param activity 游戏Activity
     */
    public void gameInit(Activity activity) {

        // Each call keeps the new Activity, e.g. after a rotation recreates it. The proxies are
        // resolved in applicationInit, so that must run before this method, or every proxy step is
        // skipped.
        mActivity = new WeakReference<>(activity);

        // No listener is passed, so the result of this init step is not observed.
        if (SdkManager.get().getInitProxy() != null) {
            SdkManager.get().getInitProxy().gameInit(activity, null);
        }


        // 初始化广告SDK
        SdkManager.get().initAndLoadAd(mActivity.get());

        // 启动广告业务
        startBannerLogic();
        // Both logic singletons start after the ad models are initialised above. The unlock logic
        // receives the Activity itself rather than the weak reference.
        ForceAdLogic.getInstance().init();
        UnlockRewardLogic.getInstance().init(activity);

        // 帐号登录
        login();
    }

    /**
     * @return 激励视频广告准备状态
     */
    public boolean isGameRewardADReady() {
        return SdkManager.get().isGameRewardADReady();
    }

    /**
     * @return 视频广告准备状态
     */
    public boolean isGameVideoADReady() {
        return SdkManager.get().isGameVideoADReady();
    }

    /**
     * Activity onDestroy
     */
    public void onDestroy() {
        SdkManager.get().onDestroy();
    }

    /**
     * Activity onPause
     */
    public void onPause() {
        UMengSDK.sdk().onPause(mActivity.get());
    }

    /**
     * Activity onResume
     */
    public void onResume() {
        UMengSDK.sdk().onResume(mActivity.get());
    }

    /**
     * 通过广告解锁奖励
     *
     * @param groupKey       道具名字
     * @param count          数量。
     * @param listener 广告展示回调
     */
    public void playADAndUnlockReward(String groupKey, int count, IUnlockRewardListener listener) {
        UnlockRewardLogic.getInstance().startUnlockRewardLogic(groupKey, count, listener);
    }

    /**
     * 保存Banner广告初始配置值
     *
     * @param config BannerConfig
     */
    public void saveBannerConfig(BannerConfig config) {
        SdkManager.get().saveBannerConfig(config);
    }

    /**
     * 播放激励视频广告
     *
     * @param listener 广告监听
     */
    public void showAdReward(IGameRewardListener listener) {
        SdkManager.get().showGameRewardAD(listener);
    }

    /**
     * banner显示
     */
    public void showBanner() {
        SdkManager.get().showBanner(iBannerAdListener);
    }

    /**
     * 播放视频广告
     *
     * @param listener 广告监听
     */
    public void showGameVideoAd(IGameVideoListener listener) {
        // A cooling video is refused before any SDK call and reported as ERR_CODE through the
        // listener.
        if (isVideoAdLimited()) {
            listener.onGameVideoFail(Constants.ERR_CODE, "Game Video is cooling.");
            return;
        }

        // Clears the force flag that the manager exposes through isPlayForceAD, marking this video
        // as a normal, user-requested one.
        SdkManager.get().setPlayForceAD(false);

        // An ad_switch of 1 routes to the TR implementation, and any other value uses the plain
        // video implementation. Both paths still run the manager's foreground and full-screen
        // checks.
        if (serverAdConfig.getAd_switch() == 1) {
            SdkManager.get().showGameVideoTR(listener);
        } else {
            SdkManager.get().showGameVideoAD(listener);
        }
    }

    /**
     * 播放视频广告(跟踪监听)
     *
     * @param listener 广告监听
     */
    public void showTrackVideo(ITrackVideoListener listener) {
        // Runs the same cooldown, force-flag and switch sequence as showGameVideoAd, but reports
        // through the track listener.
        if (isVideoAdLimited()) {
            listener.onTrackVideoFail(Constants.ERR_CODE, "Track Video is cooling.");
            return;
        }

        SdkManager.get().setPlayForceAD(false);

        if (serverAdConfig.getAd_switch() == 1) {
            SdkManager.get().showTrackVideoAdTR(listener);
        } else {
            SdkManager.get().showTrackVideoAD(listener);
        }
    }

    /**
     * 提交事件
     *
     * @param eventName 事件名称
     * @param paramMap  事件参数
     */
    public void submitEvent(final String eventName, final Map<String, Object> paramMap) {
        UMengSDK.sdk().customEvent(mActivity.get(), eventName, paramMap);
    }

    /**
     * 退出游戏
     *
     * @param listener 退出回调
     */
    public void userExit(IExitListener listener) {
        // With no user proxy the exit is treated as cancelled, so the caller is answered at once
        // through onExitCancel.
        if (SdkManager.get().getUserProxy() != null) {
            SdkManager.get().getUserProxy().exit(mActivity.get(), listener);
        } else {
            ZyLog.showLog("SdkController#exit proxy is null.");
            listener.onExitCancel();
        }
    }

    /**
     * Holder class whose static field is created on first access, giving get() one shared
     * controller.
     */
    public static final class SingleTon {
        private static final SdkController controller = new SdkController();

        private SingleTon() {
        }
    }
}
