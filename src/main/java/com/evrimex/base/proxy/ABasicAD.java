/*
 * Common base for every ad model: init fixes the order of the two setup steps, and onDestroy gives
 * an owner one call to release each model.
 */
package com.evrimex.base.proxy;

import android.app.Activity;

/**
 * Base of every ad model registered through AProxyCollection#addAdImpl.
 */
public abstract class ABasicAD {

    // 全屏广告是否正在展示
    public boolean isFullScreenDisplay;

    /**
     * 初始化广告并加载
     *
     * @param activity Activity
     */
    public void init(Activity activity) {
        // initSelf runs before load so a model's own setup is in place when loading starts; the
        // Activity argument is not used here.
        initSelf();
        load();
    }

    public abstract void initSelf();

    public abstract void load();

    public abstract void realLoad();

    public abstract void onDestroy();
}
