/*
 * Robolectric tests that drive each Dayz entry point after Game.launch and check what a Recorder
 * heard, what MobclickAgent was told, or what ZyLog logged. Tests that depend on ad config set it
 * through Game.config and then let the main looper run with Game.settle or idleFor. Dayz, the SDK
 * and the ad map are singletons that outlive a test, so each test counts only what happens after
 * its own launch and removes anything it adds.
 */
package com.telrilin.zombieharvest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrimex.base.data.BannerConfig;
import com.evrimex.base.proxy.ABasicAD;
import com.evrimex.base.proxy.AProxyCollection;
import com.evrimex.core.sdk.SdkController;
import com.evrimex.dev.Dayz;
import com.meta.android.mpg.cm.MetaAdApi;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The jobs the game calls through Dayz, one test each, after the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
public class DayzJobsTest {

    /**
     * A new Recorder per test, collecting every callback in order as a short label.
     */
    private final Recorder listener = new Recorder();
    /**
     * The same singleton the game's Activity forwards to, so calls here act on the state the
     * launch set up.
     */
    private final Dayz dayz = Dayz.getInstance();

    @Test
    public void splashInitReportsSuccess() throws Exception {
        ActivityController<GameActivity> game = Game.launch();
        // Calls start-screen init directly with the launched Activity; the assert follows with no
        // settle, so success is expected to arrive synchronously.
        SdkController.get().activityInit(game.get(), listener);
        assertEquals(asList("initSuccess"), listener.heard);
    }

    @Test
    public void rewardedAdRewardsOrReportsASkip() throws Exception {
        Game.launch();
        // Readiness is checked right after launch, so the rewarded ad must already be loaded by
        // the time settle returns.
        assertTrue(dayz.isReadyAdReward());
        dayz.showAdReward(listener);
        Game.settle();
        // Makes the next ad end without a reward, so the second show ends in skipClose instead of
        // rewardClose.
        MetaAdApi.get().skipNextAd();
        dayz.showAdReward(listener);
        Game.settle();
        assertEquals(asList("rewardShow", "rewardClose", "rewardShow", "skipClose"), listener.heard);
    }

    @Test
    public void gameVideoPlays() throws Exception {
        Game.launch();
        // Set after launch, so it replaces whatever config the start received.
        Game.config("{\"V_time\":10,\"ad_switch\":0}");
        assertTrue(dayz.isReadyAdVideo());
        dayz.showAdVideo(listener);
        Game.settle();
        assertEquals(asList("videoStart", "videoClose"), listener.heard);
    }

    @Test
    public void trackVideoPlays() throws Exception {
        Game.launch();
        Game.config("{\"V_time\":10,\"ad_switch\":0}");
        dayz.showTrackVideo(listener);
        Game.settle();
        assertEquals(asList("trackShow", "trackClose"), listener.heard);
    }

    @Test
    public void bannerConfigAndScheduleRunTheNoBannerPath() throws Exception {
        // Here the config is set before launch, so it is in place when the game starts.
        Game.config("{\"B_force_first\":30}");
        Game.launch();
        dayz.startBanner(new BannerConfig());
        // Runs main-looper tasks due in the next 31 s, one second past the configured
        // B_force_first of 30; the assert expects the banner path to have logged that no banner
        // model exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(Game.logged("SdkManager#saveBannerConfig mBannerAD is null."));
    }

    @Test
    public void exitWithoutUserProxyCancels() throws Exception {
        Game.launch();
        // Expects exitCancel synchronously, with no settle, when no user proxy handles the exit.
        dayz.userExit(listener);
        assertEquals(asList("exitCancel"), listener.heard);
    }

    @Test
    public void lifecycleReachesAnalyticsAndEveryAdModel() throws Exception {
        final List<String> destroyed = new ArrayList<>();
        // Do-nothing ad model whose onDestroy only records the call, to see whether destroy
        // reaches every registered ad.
        ABasicAD probe = new ABasicAD() {
            @Override
            public void initSelf() {
            }

            @Override
            public void load() {
            }

            @Override
            public void realLoad() {
            }

            @Override
            public void onDestroy() {
                destroyed.add("probe");
            }
        };
        // Counts the analytics calls made before this launch so only this launch's calls are
        // compared.
        int told = MobclickAgent.told().size();
        ActivityController<GameActivity> game = Game.launch();
        game.pause();
        // After launch and pause, the next two recorded calls must be onResume then onPause.
        assertEquals(asList("onResume", "onPause"), MobclickAgent.told().subList(told, told + 2));
        // Registers the probe directly in the live ad map under an unused key, the test class
        // itself.
        AProxyCollection.allAds().put(DayzJobsTest.class, probe);
        try {
            game.stop().destroy();
        } finally {
            // Removed in finally so the static map does not keep the probe for later tests, even
            // if destroy throws.
            AProxyCollection.allAds().remove(DayzJobsTest.class);
        }
        assertEquals(asList("probe"), destroyed);
    }

    @Test
    public void analyticsEventReachesUmeng() throws Exception {
        Game.launch();
        // The map must reach MobclickAgent unchanged; the recorded line is the method name, the
        // event id and the map's toString.
        dayz.uMengReport("level_up", Collections.singletonMap("level", 3));
        List<String> told = MobclickAgent.told();
        assertEquals("onEventObject level_up {level=3}", told.get(told.size() - 1));
    }

    @Test
    public void reserveComesFromTheServerConfig() throws Exception {
        Game.launch();
        Game.config("{\"reserve\":\"shop-b\"}");
        // The reserve set after launch must come back, so gameReserve reads the current config,
        // not a value taken at start.
        assertEquals("shop-b", dayz.gameReserve());
    }

    @Test
    public void trackPictureOnlyChecksTheListener() throws Exception {
        Game.launch();
        dayz.showTrackPictureAD(listener);
        // A null listener must not throw: it is only logged, and neither call puts anything in the
        // recorder.
        dayz.showTrackPictureNT(null);
        Game.settle();
        assertEquals(Collections.emptyList(), listener.heard);
        assertTrue(Game.logged("Dayz#showTrackPictureNT listener is null."));
    }
}
