package com.garrino.game.libextensions.http;

import android.content.Context;

/**
 * The HTTP client that GameService owns. Its results go to the listener given to it; onStop
 * drops the listener so that nothing is delivered after the owner has stopped.
 */
public class BaseHttp {
    private static boolean debugMode = false;
    private ResponseListener listener;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public BaseHttp(Context context, ResponseListener listener) {
        this.listener = listener;
    }

    public void onStop() {
        listener = null;
    }
}
