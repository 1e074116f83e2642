package com.garrino.game.mypay;

import android.app.Activity;

import com.garrino.game.base.MyVideoListener;

/**
 * Stand-in for the channel's ad service, which is not rebuilt here: it shows no ads, and a
 * rewarded video is granted at once.
 */
public class MyMob {
    private final MyVideoListener listener;

    public MyMob(Activity activity, MyVideoListener listener) {
        this.listener = listener;
    }

    public void showVideo() {
        listener.onVideoReward();
    }

    public void showBanner() {
    }

    public void removeBanner() {
    }

    public void loadInstl() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
