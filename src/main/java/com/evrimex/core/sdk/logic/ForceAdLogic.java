/*
 * Runs a repeating forced video ad on the main thread, timed by values read from ServerData each
 * time a step fires. init posts message 0 after three seconds; that step reads V_force_first and,
 * if it is at least 20, schedules message 2 that many seconds later. Each message 2 first
 * schedules the next one from V_force_time and then shows the ad, so the loop keeps going whatever
 * the ad's outcome.
 */
package com.evrimex.core.sdk.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.core.sdk.SdkManager;
import com.evrimex.core.sdk.model.ServerData;

public final class ForceAdLogic {

    /**
     * 获取单例类
     *
     * @return 单例类
     */
    public static ForceAdLogic getInstance() {
        return ForceAdLogic.SingleTon.instance;
    }

    public static final class SingleTon {
        private static final ForceAdLogic instance = new ForceAdLogic();

        private SingleTon() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initializeForceVideo();
                    break;
                case 2:
                    startPlayForceVideoAd();
                    break;
                default:
                    break;
            }
        }
    };

    private final ITrackVideoListener mTrackVideoListener = new ITrackVideoListener() {

        @Override
        public void onTrackVideoClose() {
        }

        @Override
        public void onTrackVideoFail(int code, String msg) {
        }

        @Override
        public void onTrackVideoShow() {
        }

    };

    /**
     * 强制视频初始化启动
     */
    private void initializeForceVideo() {
        int sec = ServerData.getConfig().getV_force_first();
        // Values under 20 stop here and no forced ads are scheduled, such as the default -1 or the
        // int 0 a ServerData holds before any config arrives.
        if (sec < 20) return;
        handler.sendEmptyMessageDelayed(2, sec * 1000L);
    }

    /**
     * 检测是否启动强制广告循环
     */
    private void checkForceVideoAdRepeat() {
        int sec = ServerData.getConfig().getV_force_time();
        if (sec < 20) {
            return;
        }
        // A repeat gap of 20 to 44 seconds is raised to 45, so 30 becomes 45000 ms, while 60 stays
        // 60000 ms.
        if (sec < 45) {
            sec = 45;
        }
        handler.sendEmptyMessageDelayed(2, sec * 1000L);
    }

    /**
     * 播放强制视频广告
     */
    private void startPlayForceVideoAd() {
        checkForceVideoAdRepeat();
        int loadType = ServerData.getConfig().getV_force_toR();
        SdkManager.get().setPlayForceAD(true);
        if (loadType > 0) {
            SdkManager.get().showTrackVideoAdTR(mTrackVideoListener);
        } else {
            SdkManager.get().showTrackVideoAD(mTrackVideoListener);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Each call posts its own message 0, so calling init twice starts two independent loops.
        handler.sendEmptyMessageDelayed(0, 3000L);
    }

}
