/*
 * Test listener implementing every callback interface the tests pass, so one instance serves any
 * Dayz call. Each callback appends a short fixed label; failures append the label and the message
 * but drop the code. Tests compare the whole list, so both the order and the number of callbacks
 * matter.
 */
package com.telrilin.zombieharvest;

import com.evrimex.base.interf.listener.IGameRewardListener;
import com.evrimex.base.interf.listener.IGameVideoListener;
import com.evrimex.base.interf.listener.ITrackPictureListener;
import com.evrimex.base.interf.listener.ITrackVideoListener;
import com.evrimex.base.interf.listener.IUnlockRewardListener;
import com.evrimex.base.interf.normal.IExitListener;
import com.evrimex.base.interf.normal.IInitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: one listener of every kind the game passes, writing down what it hears.
 */
class Recorder implements IGameRewardListener, IGameVideoListener, ITrackVideoListener,
        IUnlockRewardListener, ITrackPictureListener, IInitListener, IExitListener {

    /**
     * Package-private so tests assert on it directly; it starts empty for each new Recorder.
     */
    final List<String> heard = new ArrayList<>();

    @Override
    public void onGameRewardShow() {
        heard.add("rewardShow");
    }

    @Override
    public void onGameRewardClose() {
        heard.add("rewardClose");
    }

    @Override
    public void onGameSkipClose() {
        heard.add("skipClose");
    }

    @Override
    public void onGameRewardFail(int code, String msg) {
        // Keeping the message lets a failed assert show why the ad failed.
        heard.add("rewardFail " + msg);
    }

    @Override
    public void onGameVideoStart() {
        heard.add("videoStart");
    }

    @Override
    public void onGameVideoClose() {
        heard.add("videoClose");
    }

    @Override
    public void onGameVideoFail(int code, String msg) {
        heard.add("videoFail " + msg);
    }

    @Override
    public void onTrackVideoShow() {
        heard.add("trackShow");
    }

    @Override
    public void onTrackVideoClose() {
        heard.add("trackClose");
    }

    @Override
    public void onTrackVideoFail(int code, String msg) {
        heard.add("trackFail " + msg);
    }

    @Override
    public void onUnlockReward(String gameItemId) {
        // Records the item id so a test can tell which item was unlocked.
        heard.add("unlocked " + gameItemId);
    }

    @Override
    public void onUnlockFailed(int code, String msg) {
        heard.add("unlockFailed " + msg);
    }

    @Override
    public void onTrackPictureFail(int code, String msg) {
        heard.add("pictureFail " + msg);
    }

    @Override
    public void onInitSuccess() {
        heard.add("initSuccess");
    }

    @Override
    public void onInitFailed(int code, String msg) {
        heard.add("initFailed " + msg);
    }

    @Override
    public void onExitCancel() {
        heard.add("exitCancel");
    }
}
