/*
 * Base for a track picture ad model, shown with a listener that hears only failures.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.ITrackPictureListener;

/**
 * 跟踪图片广告代理
 */
public abstract class ATrackPictureAD extends ABasicAD {

    public abstract void showTrackPictureAd(ITrackPictureListener listener);
}
