/*
 * Channel initialisation at three stages: appInit with the Application, activityInit for the start
 * screen and gameInit for the game Activity, the last two reporting through IInitListener.
 */
package com.evrimex.base.proxy;

import android.app.Activity;
import android.app.Application;

import com.evrimex.base.interf.normal.IInitListener;

/**
 * 渠道初始化代理
 */
public abstract class AInit {

    public abstract void appInit(Application application);

    // 启动页初始化
    public abstract void activityInit(Activity activity, IInitListener listener);

    // 游戏Activity初始化
    public abstract void gameInit(Activity activity, IInitListener listener);
}
