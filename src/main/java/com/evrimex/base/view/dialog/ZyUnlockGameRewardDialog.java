/*
 * Builds a title-less dialog for unlocking a game item by ads: the builder collects the text and
 * the two button listeners, and create() inflates the layout, fills the text and wires both
 * buttons. Each button first dismisses the dialog and then runs its listener, so the listener
 * finds it already closed. create() does not show the dialog; the caller must call show().
 */
package com.evrimex.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evrimex.base.R;

/**
 * 看广告解锁道具弹窗: shows the progress text with a play and a cancel button; either button
 * closes the dialog and calls its listener.
 */
public final class ZyUnlockGameRewardDialog extends Dialog {

    /**
     * Private so instances come only from Builder.create, which sets up the window in the order
     * Android needs.
     */
    private ZyUnlockGameRewardDialog(Activity activity) {
        super(activity);
    }

    public static final class Builder {

        private final Activity activity;
        private String text;
        private View.OnClickListener playAdClickListener;
        private View.OnClickListener cancelPlayListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPlayAdClickListener(View.OnClickListener listener) {
            playAdClickListener = listener;
            return this;
        }

        public Builder setCancelPlayListener(View.OnClickListener listener) {
            cancelPlayListener = listener;
            return this;
        }

        public ZyUnlockGameRewardDialog create() {
            ZyUnlockGameRewardDialog dialog = new ZyUnlockGameRewardDialog(activity);
            // Must come before setContentView; requesting a window feature after the content is
            // added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The text view and both buttons are looked up in this layout by id, so each id must
            // exist in it or create() throws.
            dialog.setContentView(R.layout.zy_dialog_unlock_game_reward);
            // Only the two buttons close it, so the game always hears one of them.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.zy_unlock_text)).setText(text);
            // Each button's listener is read when create() runs; setting one on the builder
            // afterwards does not reach this dialog.
            bindButton(dialog, R.id.zy_unlock_play, playAdClickListener);
            bindButton(dialog, R.id.zy_unlock_cancel, cancelPlayListener);
            return dialog;
        }

        private static void bindButton(final Dialog dialog, int id, final View.OnClickListener listener) {
            dialog.findViewById(id).setOnClickListener(v -> {
                dialog.dismiss();
                // A button with no listener still closes the dialog.
                if (listener != null) listener.onClick(v);
            });
        }
    }
}
