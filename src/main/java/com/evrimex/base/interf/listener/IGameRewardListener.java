/*
 * Callbacks for a rewarded ad: shown, closed with or without the reward, or failed.
 */
package com.evrimex.base.interf.listener;

/**
 * 激励广告回调
 */
public interface IGameRewardListener {

    void onGameRewardShow();

    // 获得奖励后关闭
    void onGameRewardClose();

    // 未获得奖励关闭
    void onGameSkipClose();

    void onGameRewardFail(int code, String msg);
}
