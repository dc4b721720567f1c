/*
 * Robolectric test that starts the app through Game.launch and checks that the SDK manager reports
 * its ads as initialised. It prints the received server config and its isServerDataOk flag so they
 * can be looked at, but asserts only on initialisation.
 */
package com.telrilin.zombieharvest;

import static org.junit.Assert.assertTrue;

import com.evrimex.core.sdk.SdkManager;
import com.evrimex.core.sdk.model.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the Application and the launcher Activity start the SDK.
 * Run with the config server stand-in up to see the config it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void gameStartsTheMetaAdSdk() throws Exception {
        Game.launch();
        System.out.println("ad config received: " + ServerData.getConfig()
                + " serverDataOk=" + ServerData.getConfig().isServerDataOk());
        // Game.launch has already waited for the config request and run the main looper, so
        // initialisation done in posted callbacks is counted.
        assertTrue(SdkManager.get().getAdInitialized());
    }
}
