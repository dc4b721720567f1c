/*
 * NT variant of the track picture ad model, reporting through the same track picture listener.
 */
package com.evrimex.base.proxy;

import com.evrimex.base.interf.listener.ITrackPictureListener;

/**
 * 跟踪图片广告代理(NT)
 */
public abstract class ATrackPictureNT extends ABasicAD {

    public abstract void showTrackPictureNT(ITrackPictureListener listener);
}
