package com.garrino.game.chess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.garrino.game.mypay.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts ActivityChess as a player who has agreed, and drives its main looper.
 */
final class ChessTestSupport {
    private ChessTestSupport() {
    }

    /** Runs the main looper, and waits for the loading thread, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity once loading is done and the welcome menu shows. */
    static ActivityChess startToWelcome() {
        AppStatic.LOAD_TIME_MIN = 0;
        MyApplication.getInstance().init();
        ActivityChess activity = Robolectric.buildActivity(ActivityChess.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.iv_main_logo).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The welcome menu with the push offer closed. */
    static ActivityChess startToMenu() {
        ActivityChess activity = startToWelcome();
        if (activity.findViewById(R.id.push_btn_close) != null) {
            activity.findViewById(R.id.push_btn_close).performClick();
        }
        return activity;
    }

    /** A new classic game at the lowest level, from the menu through the map. */
    static ActivityChess startClassicGame() {
        ActivityChess activity = startToMenu();
        activity.findViewById(R.id.main_menu_btn_start).performClick();
        activity.findViewById(R.id.map_btn_primary).performClick();
        return activity;
    }

    static void back(ActivityChess activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }
}
