package com.garrino.game.chess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garrino.game.chess.shell.Position;
import com.garrino.game.mypay.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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

    /** The game's position as FEN, red to move ending " w". */
    static String fen(ActivityChess activity) {
        try {
            Field gameField = ActivityChess.class.getDeclaredField("game");
            gameField.setAccessible(true);
            Object game = gameField.get(activity);
            Field posField = game.getClass().getDeclaredField("pos");
            posField.setAccessible(true);
            return ((Position) posField.get(game)).toFen();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the point at row (0 at the top) and column (0 at the left) as the player sees it. */
    static void tap(ActivityChess activity, int row, int col) {
        int[] board = AppStatic.LOCATION[AppStatic.GAME_BOARD];
        float x = board[AppStatic.X] + AppStatic.PIECE_X_OFFSET + (col + 0.5f) * AppStatic.PIECE_DELTA;
        float y = board[AppStatic.Y] + AppStatic.PIECE_Y_OFFSET + (row + 0.5f) * AppStatic.PIECE_DELTA;
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static void move(ActivityChess activity, int fromRow, int fromCol, int toRow, int toCol) {
        tap(activity, fromRow, fromCol);
        tap(activity, toRow, toCol);
    }

    /** Red's cannon from h2 to e2, then the computer's answer. */
    static void cannonToCentre(ActivityChess activity) {
        move(activity, 7, 7, 7, 4);
        idle(1000);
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
