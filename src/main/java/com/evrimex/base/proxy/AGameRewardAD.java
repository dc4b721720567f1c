/*
 * Base for a rewarded ad model: callers check readiness, then show it with a listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.IGameRewardListener;

/**
 * 激励广告代理
 */
public abstract class AGameRewardAD extends ABasicAD {

    public abstract boolean isGameRewardAdReady();

    public abstract void showGameRewardAD(IGameRewardListener listener);
}
