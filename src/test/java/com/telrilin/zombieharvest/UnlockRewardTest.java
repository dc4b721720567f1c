/*
 * Drives playADAndUnlockReward through its dialog by clicking its buttons, then checks the
 * Recorder's events, whether the dialog is still showing, and the per-item count kept through
 * SpUtil. When the total is above one and the count is below it, the dialog shows count/total. A
 * total of one plays an ad with no dialog. A total of zero, or a count already at the total,
 * unlocks without any ad. Skips are arranged on the MetaAdApi stub with skipNextAd before the ad
 * is played.
 */
package com.telrilin.zombieharvest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.evrimex.base.util.data.SpUtil;
import com.evrimex.dev.Dayz;
import com.meta.android.mpg.cm.MetaAdApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unlocking an item by watching ads: progress per item, the dialog, cancel and skip.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockRewardTest {

    private final Recorder listener = new Recorder();

    @Before
    public void start() throws Exception {
        Game.launch();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric keeps the latest dialog even after it is dismissed, so this counts it only
        // while it is showing and gives null otherwise.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String click(int buttonId) throws Exception {
        Dialog dialog = shownDialog();
        // Needs a dialog that is showing; with none, dialog is null and this line throws. The text
        // is read before the click, so it is the progress shown when the button was pressed, for
        // example "0/3" for a fresh item.
        String text = ((TextView) dialog.findViewById(com.evrimex.base.R.id.zy_unlock_text)).getText().toString();
        dialog.findViewById(buttonId).performClick();
        Game.settle();
        return text;
    }

    @Test
    public void eachRewardedAdCountsUntilTheTotalUnlocks() throws Exception {
        Dayz.getInstance().playADAndUnlockReward("sword", 3, listener);
        assertEquals("0/3", click(com.evrimex.base.R.id.zy_unlock_play));
        // After one rewarded ad, the stored count is 1 and the dialog stays up, now showing 1/3.
        assertEquals(1, SpUtil.checkGameItemUnlockTimes("sword"));
        assertEquals("1/3", click(com.evrimex.base.R.id.zy_unlock_play));
        assertEquals("2/3", click(com.evrimex.base.R.id.zy_unlock_play));
        // Only the third reward produces an event; the first two only add to the stored count.
        assertEquals(asList("unlocked sword"), listener.heard);
        assertNull(shownDialog());
        // The count is cleared to 0 once the item unlocks, so a later unlock of the same item
        // starts over.
        assertEquals(0, SpUtil.checkGameItemUnlockTimes("sword"));
    }

    @Test
    public void cancelAndSkipFailAndKeepTheCount() throws Exception {
        // Stores one ad already watched for shield, so the dialog opens at 1/3.
        SpUtil.gameItemUnlockTimes("shield", 1);
        Dayz.getInstance().playADAndUnlockReward("shield", 3, listener);
        assertEquals("1/3", click(com.evrimex.base.R.id.zy_unlock_cancel));
        // The skip is armed after the cancel and before the next dialog, so it applies to the ad
        // started by the play click.
        MetaAdApi.get().skipNextAd();
        Dayz.getInstance().playADAndUnlockReward("shield", 3, listener);
        click(com.evrimex.base.R.id.zy_unlock_play);
        assertEquals(asList("unlockFailed 用户取消观看", "unlockFailed 用户跳过"), listener.heard);
        assertNull(shownDialog());
        // Neither the cancel nor the skip changed the stored count of 1.
        assertEquals(1, SpUtil.checkGameItemUnlockTimes("shield"));
    }

    @Test
    public void oneAdUnlocksWithoutADialogAndASkipFails() throws Exception {
        Dayz.getInstance().playADAndUnlockReward("sword", 1, listener);
        Game.settle();
        // The sword unlock has settled by now, so this skip applies only to axe's single ad.
        MetaAdApi.get().skipNextAd();
        Dayz.getInstance().playADAndUnlockReward("axe", 1, listener);
        Game.settle();
        assertEquals(asList("unlocked sword", "unlockFailed 用户跳过"), listener.heard);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAdsAreNeededBelowOneOrOnceTheCountIsReached() throws Exception {
        SpUtil.gameItemUnlockTimes("bow", 2);
        Dayz.getInstance().playADAndUnlockReward("helmet", 0, listener);
        // bow's stored count of 2 already equals its total of 2. Both unlocks are expected without
        // any settle, so no ad is involved.
        Dayz.getInstance().playADAndUnlockReward("bow", 2, listener);
        assertEquals(asList("unlocked helmet", "unlocked bow"), listener.heard);
        assertNull(ShadowDialog.getLatestDialog());
        // Even an unlock that needed no ad clears the stored count.
        assertEquals(0, SpUtil.checkGameItemUnlockTimes("bow"));
    }
}
