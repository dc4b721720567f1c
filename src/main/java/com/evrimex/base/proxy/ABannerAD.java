/*
 * Base for a banner ad model: it keeps the game's BannerConfig, then shows the banner and reports
 * through the banner listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.data.BannerConfig;
import com.evrimex.base.interf.listener.IBannerAdListener;

/**
 * Banner广告代理
 */
public abstract class ABannerAD extends ABasicAD {

    public abstract void saveBannerConfig(BannerConfig config);

    public abstract void showBanner(IBannerAdListener listener);
}
