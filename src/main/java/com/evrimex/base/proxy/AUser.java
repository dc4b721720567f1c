/*
 * Channel account hooks: login reports through ILoginListener, exit can report a cancel through
 * IExitListener, and onDestroy is told when the Activity goes away.
 */
package com.evrimex.base.proxy;

import android.app.Activity;

import com.evrimex.base.interf.normal.IExitListener;
import com.evrimex.base.interf.normal.ILoginListener;

/**
 * 渠道账号代理
 */
public abstract class AUser {

    public abstract void login(Activity activity, ILoginListener listener);

    public abstract void exit(Activity activity, IExitListener listener);

    public abstract void onDestroy(Activity activity);
}
