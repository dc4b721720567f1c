/*
 * Base for a track video ad model: readiness check, then show with a track video listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.ITrackVideoListener;

/**
 * 跟踪视频广告代理
 */
public abstract class ATrackVideoAD extends ABasicAD {

    public abstract boolean isTrackVideoAdReady();

    public abstract void showTrackAdVideo(ITrackVideoListener listener);
}
