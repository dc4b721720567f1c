/*
 * Hands the Application to Dayz.appInit right after super.onCreate, which runs before any Activity
 * of the app is created.
 */
package com.telrilin.zombieharvest;

import android.app.Application;

import com.evrimex.dev.Dayz;

/**
 * The game's Application: starts the ad SDK.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Dayz.getInstance().appInit(this);
    }
}
