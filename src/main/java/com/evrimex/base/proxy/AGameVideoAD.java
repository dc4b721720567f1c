/*
 * Base for a game video ad model: readiness check, then show with a video listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.IGameVideoListener;

/**
 * 游戏视频广告代理
 */
public abstract class AGameVideoAD extends ABasicAD {

    public abstract boolean isGameAdReady();

    public abstract void showGameAd(IGameVideoListener listener);
}
