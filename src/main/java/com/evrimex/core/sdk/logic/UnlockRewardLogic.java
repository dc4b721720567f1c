/*
 * Gates a game item behind a number of reward ads, keeping the watched count in SpUtil by item id
 * so progress survives failed attempts. init stores the activity, then startUnlockRewardLogic
 * saves the item, total and listener in fields and continues on the UI thread. Those fields are
 * shared with the single gameRewardListener, so only one unlock can be in progress, and a new
 * start overwrites the target of a pending ad. Each closed ad goes through handleProgress, which
 * either rewards and clears the count or shows the progress dialog again.
 */
package com.evrimex.core.sdk.logic;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrimex.base.data.Constants;
import com.evrimex.base.interf.SingleClickListener;
import com.evrimex.base.interf.listener.IGameRewardListener;
import com.evrimex.base.interf.listener.IUnlockRewardListener;
import com.evrimex.base.util.common.AppUtil;
import com.evrimex.base.util.common.ZyLog;
import com.evrimex.base.util.data.SpUtil;
import com.evrimex.base.util.ui.DisplayMetricsTool;
import com.evrimex.base.view.dialog.ZyUnlockGameRewardDialog;
import com.evrimex.core.sdk.SdkManager;

import java.lang.ref.WeakReference;

public class UnlockRewardLogic {

    public static final class SingleTon {

        private SingleTon() {
        }

        private static final UnlockRewardLogic instance = new UnlockRewardLogic();
    }

    public static UnlockRewardLogic getInstance() {
        return UnlockRewardLogic.SingleTon.instance;
    }

    private WeakReference<Activity> activityWeakReference;
    private String gameItemId;
    private int unlockTotalNum;
    private IUnlockRewardListener mUnlockListener;

    public void init(Activity activity) {
        // The activity of the latest call is kept, so the dialog shows on a recreated activity.
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * init must have been called first, as the activity held by the weak reference supplies
     * runOnUiThread.
     */
    public void startUnlockRewardLogic(String gameItemId, int unlockTotalNum, IUnlockRewardListener mUnlockListener) {
        this.gameItemId = gameItemId;
        this.unlockTotalNum = unlockTotalNum;
        this.mUnlockListener = mUnlockListener;
        activityWeakReference.get().runOnUiThread(this::startUnlockRewardLogic);
    }


    private void startUnlockRewardLogic() {
        // A total below 1 needs no ads and rewards at once. A total of exactly 1 plays the reward
        // ad at once, with no progress dialog.
        if (unlockTotalNum < 1) {
            mUnlockListener.onUnlockReward(gameItemId);
            return;
        } else if (unlockTotalNum == 1) {
            SdkManager.get().showGameRewardAD(gameRewardListener);
            return;
        } else {
            // With total 3 and a stored count of 3 or more, the item is rewarded without any ad
            // and its count removed.
            int hasTimes = SpUtil.checkGameItemUnlockTimes(gameItemId);
            if (hasTimes >= unlockTotalNum) {
                SpUtil.removeUnlockGameItem(gameItemId);
                mUnlockListener.onUnlockReward(gameItemId);
                return;
            }
            showUnlockRewardDialog();
        }
    }

    private final IGameRewardListener gameRewardListener = new IGameRewardListener() {
        @Override
        public void onGameRewardClose() {
            handleProgress();
        }

        @Override
        public void onGameRewardShow() {

        }

        @Override
        public void onGameSkipClose() {
            // Skipping, like a failed ad, reports failure without touching the stored count, so
            // the next attempt resumes from it.
            mUnlockListener.onUnlockFailed(Constants.ERR_CODE, "用户跳过");
        }

        @Override
        public void onGameRewardFail(int code, String msg) {
            mUnlockListener.onUnlockFailed(Constants.ERR_CODE, msg);
        }
    };

    private void handleProgress() {
        int times = SpUtil.checkGameItemUnlockTimes(gameItemId);
        // Example with total 3: a stored 1 becomes 2, below 3, so the dialog returns showing
        // "2/3"; after the next closed ad 3 reaches 3 and the item is rewarded.
        SpUtil.gameItemUnlockTimes(gameItemId, ++times);
        if (times >= unlockTotalNum) {
            SpUtil.removeUnlockGameItem(gameItemId);
            // The reward is delivered on the thread that invoked onGameRewardClose, while the
            // redisplay below is posted to the UI thread.
            mUnlockListener.onUnlockReward(gameItemId);
        } else {
            activityWeakReference.get().runOnUiThread(() -> {
                showUnlockRewardDialog();
            });
        }
    }

    private void showUnlockRewardDialog() {
        int times = SpUtil.checkGameItemUnlockTimes(gameItemId);
        ZyUnlockGameRewardDialog.Builder builder = new ZyUnlockGameRewardDialog.Builder(activityWeakReference.get());
        Dialog videoLoadingDialog = builder.setText(times + "/" + unlockTotalNum)
                .setPlayAdClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        SdkManager.get().showGameRewardAD(gameRewardListener);
                    }
                }).setCancelPlayListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mUnlockListener.onUnlockFailed(Constants.ERR_CODE, "用户取消观看");
                    }
                }).create();
        Window window = videoLoadingDialog.getWindow();
        // With no window the dialog is not shown and the listener gets neither reward nor failure.
        if (window == null) {
            ZyLog.showError("Can't show dialog, Window get null.");
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Portrait sizes come from DisplayMetricsTool.sWidth and landscape from sHeight; with 1080
        // in portrait the dialog is 972 by 669, and with 1080 in landscape it is 972 by 651.
        if (AppUtil.isVertical(activityWeakReference.get())) {
            lp.width = (int) (DisplayMetricsTool.sWidth(activityWeakReference.get()) * 0.9);
            lp.height = (int) (DisplayMetricsTool.sWidth(activityWeakReference.get()) * 0.62);
        } else {
            lp.width = (int) (DisplayMetricsTool.sHeight(activityWeakReference.get()) * 0.9);
            lp.height = (int) (DisplayMetricsTool.sHeight(activityWeakReference.get()) * 0.9 * 0.67);
        }
        window.setAttributes(lp);
        videoLoadingDialog.show();
    }
}
