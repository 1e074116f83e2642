package com.garrino.game.mypay;

import android.app.Activity;
import android.content.Intent;

import com.garrino.game.base.MyPayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel's billing and leaderboard service, which is not rebuilt here. Every
 * payment answers unpaid unless a test has called setAnswerPaid(true); scores are ranked among
 * those submitted in this process.
 */
public class MyPay {
    private static boolean answerPaid = false;
    private static final List<Integer> submittedScores = new ArrayList<>();

    private final Activity activity;
    private final MyPayListener listener;
    private String[] ids = new String[0];

    public MyPay(Activity activity, MyPayListener listener, String market) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * For tests only: whether startPay answers paid.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void setPayInfos(String[] ids, String[] prices, String[] names, String[] descs) {
        this.ids = ids;
    }

    public void startPay(String cmCode) {
        boolean known = false;
        for (String id : ids) {
            known |= id.equals(cmCode);
        }
        if (answerPaid && known) {
            listener.onPaySuccess(cmCode);
        } else {
            listener.onPayFailed(-1, "unpaid");
        }
    }

    public boolean canPlayGame() {
        MyApplication app = MyApplication.getInstance();
        return app != null && app.isInitialized();
    }

    /**
     * The rank is one more than the number of submitted scores above this one.
     */
    public void submitScore(int score) {
        submittedScores.add(score);
        int rank = 1;
        for (int s : submittedScores) {
            if (s > score) {
                rank++;
            }
        }
        listener.onUpdateRank(rank);
    }

    public void exitGame() {
        activity.finish();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
