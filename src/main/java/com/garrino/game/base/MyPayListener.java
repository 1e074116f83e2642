package com.garrino.game.base;

/**
 * Answers from the channel's billing and leaderboard layer.
 */
public interface MyPayListener {
    void onUserInfo(User user);

    void onPayFailed(int statusCode, String info);

    void onPaySuccess(String cmCode);

    void onUpdateRank(int rank);
}
