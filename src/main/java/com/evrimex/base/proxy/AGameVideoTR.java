/*
 * TR variant of the game video ad model, with its own readiness check, reporting through the same
 * video listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.IGameVideoListener;

/**
 * 游戏视频广告代理(TR)
 */
public abstract class AGameVideoTR extends ABasicAD {

    public abstract boolean isGameVideoTRAdReady();

    public abstract void showGameTR(IGameVideoListener listener);
}
