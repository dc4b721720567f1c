/*
 * TR variant of the track video ad model, with its own readiness check, reporting through the same
 * track video listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.ITrackVideoListener;

/**
 * 跟踪视频广告代理(TR)
 */
public abstract class ATrackVideoTR extends ABasicAD {

    public abstract boolean isTrackVideoTRAdReady();

    public abstract void showTrackVideoTR(ITrackVideoListener listener);
}
