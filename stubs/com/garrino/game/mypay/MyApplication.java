package com.garrino.game.mypay;

import android.app.Application;

import com.garrino.game.libextensions.Prefs;

/**
 * Stand-in for the channel's application layer (sign-in and payment SDK start-up), which is not
 * rebuilt here. init() only records that the player's consent let the channel start; MyPay reads
 * that through canPlayGame().
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private boolean initialized = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The channel starts only once consent is stored; otherwise LaunchActivity calls init().
        if (new Prefs(this).getHasAgreePrivacy()) {
            init();
        }
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
