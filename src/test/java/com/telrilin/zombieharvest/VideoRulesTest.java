/*
 * Checks the cooldown and the routing of showAdVideo and showTrackVideo. Time is moved forward on
 * Robolectric's main looper clock, and the MetaAdApi stub's list of played positions shows which
 * ad position each call used. With ad_switch 0, a game video plays at VIDEO_POS; with ad_switch 1,
 * both video calls play at REWARD_POS.
 */
package com.telrilin.zombieharvest;

import static com.evrimex.dev.config.ConstPos.REWARD_POS;
import static com.evrimex.dev.config.ConstPos.VIDEO_POS;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrimex.dev.Dayz;
import com.meta.android.mpg.cm.MetaAdApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The rules behind the game and track video: the V_time cooldown and the ad_switch routing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {

    private final Recorder listener = new Recorder();

    @Before
    public void start() throws Exception {
        Game.launch();
    }

    private void idleFor(long seconds) {
        // Moves the main looper's clock forward by the given number of seconds and runs anything
        // that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int lastPlayed() {
        java.util.List<Integer> played = MetaAdApi.get().playedPositions();
        // The last entry is the most recent play. This throws if nothing has played yet.
        return played.get(played.size() - 1);
    }

    @Test
    public void cooldownRefusesUntilVTimeHasPassedAndAPlainVideoRestartsIt() throws Exception {
        Game.config("{\"V_time\":60,\"ad_switch\":0}");
        // At 59 seconds the video is refused. After one more second, 60 in total, the same request
        // plays, so the wait needed is exactly V_time.
        idleFor(59);
        Dayz.getInstance().showAdVideo(listener);
        idleFor(1);
        Dayz.getInstance().showAdVideo(listener);
        Game.settle();
        assertEquals(asList("videoFail Game Video is cooling.", "videoStart", "videoClose"), listener.heard);
        assertEquals(VIDEO_POS, lastPlayed());

        listener.heard.clear();
        // Asked again right after a played video, the request is refused, so playing restarted the
        // cooldown.
        Dayz.getInstance().showAdVideo(listener);
        assertEquals(asList("videoFail Game Video is cooling."), listener.heard);
    }

    @Test
    public void vTimeOfZeroBlocksEveryVideo() throws Exception {
        // No time passes after this config, yet both kinds are refused, so a V_time of 0 blocks
        // videos rather than meaning no wait.
        Game.config("{\"V_time\":0}");
        Dayz.getInstance().showTrackVideo(listener);
        Dayz.getInstance().showAdVideo(listener);
        assertEquals(asList("trackFail Track Video is cooling.", "videoFail Game Video is cooling."), listener.heard);
    }

    @Test
    public void adSwitchOneTakesTheTrVariantWhichLeavesTheCooldownAlone() throws Exception {
        Game.config("{\"V_time\":60,\"ad_switch\":1}");
        // 61 seconds clears the 60-second cooldown before the first request.
        idleFor(61);
        Dayz.getInstance().showAdVideo(listener);
        Game.settle();
        assertEquals(REWARD_POS, lastPlayed());
        // The track video is allowed straight after the video, so the REWARD_POS path did not
        // restart the cooldown. Its events use the track names, trackShow and trackClose.
        Dayz.getInstance().showTrackVideo(listener);
        Game.settle();
        assertEquals(REWARD_POS, lastPlayed());
        assertEquals(asList("videoStart", "videoClose", "trackShow", "trackClose"), listener.heard);
    }
}
