/*
 * Stand-in for the Meta ad SDK's ad callbacks (the SDK is not served here).
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback {

    interface IVideoIAdCallback {

        void onAdShow();

        void onAdShowFailed(int code, String msg);

        void onAdClick();

        void onAdClickSkip();

        void onAdReward();

        void onAdClose(Boolean isComplete);

        void onAdClose();
    }
}
