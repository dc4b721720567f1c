/*
 * Launcher Activity that hands its lifecycle to the Dayz singleton: game-stage init on create,
 * then resume, pause and destroy as they happen.
 */
package com.telrilin.zombieharvest;

import android.app.Activity;
import android.os.Bundle;

import com.evrimex.dev.Dayz;

/**
 * The game's launcher Activity: starts the ad SDK in the game and forwards its lifecycle.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the Activity is already created when the SDK receives it.
        Dayz.getInstance().gameInit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Dayz.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // Forwarded before super here and in onDestroy, while create and resume forward after
        // super, so the SDK works on the Activity while it is still fully active.
        Dayz.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Dayz.getInstance().onDestroy();
        super.onDestroy();
    }
}
