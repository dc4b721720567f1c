/*
 * Robolectric tests for the forced video loop: each starts the game, sets a config, advances the
 * main-looper clock and compares the ad positions MetaAdApi played since that point with the
 * expected ones. playedAfter returns all plays since start, not just the latest step, so each
 * assert lists every play so far.
 */
package com.telrilin.zombieharvest;

import static com.evrimex.dev.config.ConstPos.REWARD_POS;
import static com.evrimex.dev.config.ConstPos.VIDEO_POS;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrimex.core.sdk.SdkManager;
import com.meta.android.mpg.cm.MetaAdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The forced video loop that gameInit starts: its timing, its variant and the cooldown.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedVideoTest {

    /**
     * MetaAdApi's play history is kept across tests, so its size at start marks where this test's
     * plays begin.
     */
    private int playedBefore;

    // The game starts, the server's config arrives, and the loop reads it 3 s after the start.
    private void start(String config) throws Exception {
        Game.launch();
        Game.config(config);
        // Taken after the config is set and before the 3 s read, so only plays caused by this
        // config are counted.
        playedBefore = MetaAdApi.get().playedPositions().size();
        idleFor(3);
    }

    private List<Integer> playedAfter(long seconds) {
        idleFor(seconds);
        List<Integer> all = MetaAdApi.get().playedPositions();
        // Copied, so plays made later don't change a list already returned.
        return new ArrayList<>(all.subList(playedBefore, all.size()));
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstPlayAfterVForceFirstThenEveryFortyFiveSecondsAtLeast() throws Exception {
        // Timing from the 3 s read: nothing by 19 s, the first play at 20 s, none more by 64 s
        // although V_force_time is 20, the second at 65 s, so the gap between forced plays is held
        // to at least 45 s.
        start("{\"V_force_first\":20,\"V_force_time\":20,\"V_force_toR\":0,\"V_time\":60}");
        // Game.launch set this; forced plays must leave it unchanged, so the normal video cooldown
        // still counts from the start.
        long cooldownStart = SdkManager.get().getLastVideoDisplayTime();
        assertEquals(Collections.emptyList(), playedAfter(19));
        assertEquals(asList(VIDEO_POS), playedAfter(1));
        assertEquals(asList(VIDEO_POS), playedAfter(44));
        assertEquals(asList(VIDEO_POS, VIDEO_POS), playedAfter(1));
        assertEquals(cooldownStart, SdkManager.get().getLastVideoDisplayTime());
    }

    @Test
    public void vForceToRPicksTheTrVariant() throws Exception {
        start("{\"V_force_first\":30,\"V_force_time\":60,\"V_force_toR\":1}");
        // With V_force_toR set to 1 every play goes to REWARD_POS: the first at 30 s, the second
        // at 90 s, 60 s later.
        assertEquals(asList(REWARD_POS), playedAfter(30));
        assertEquals(asList(REWARD_POS, REWARD_POS), playedAfter(60));
    }

    @Test
    public void vForceFirstBelowTwentyNeverStartsTheLoop() throws Exception {
        start("{\"V_force_first\":19,\"V_force_time\":45}");
        // A V_force_first of 19 is below 20, so even 600 s bring no play.
        assertEquals(Collections.emptyList(), playedAfter(600));
    }
}
