/*
 * Callbacks for a game video ad: start, close, or failure with code and message.
 */
package com.evrimex.base.interf.listener;

/**
 * 游戏视频广告回调
 */
public interface IGameVideoListener {

    void onGameVideoStart();

    void onGameVideoClose();

    void onGameVideoFail(int code, String msg);
}
