/*
 * Callbacks for unlocking a game item by ads: the unlocked item id, or a failure.
 */
package com.evrimex.base.interf.listener;

/**
 * 看广告解锁道具回调
 */
public interface IUnlockRewardListener {

    void onUnlockReward(String gameItemId);

    void onUnlockFailed(int code, String msg);
}
