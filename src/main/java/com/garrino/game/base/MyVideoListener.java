package com.garrino.game.base;

/**
 * Told when a rewarded video has been watched.
 */
public interface MyVideoListener {
    void onVideoReward();
}
