/*
 * Robolectric tests that drive ActivityChess only through taps, button clicks and back presses,
 * then check the board as FEN read through fen, the stored prefs, and which views or dialogs are
 * showing. The computer's reply and the delayed settle panel are waited for by idling the main
 * looper. The takeback throttle, though, needs real sleeps. Endgame tests replace AppUtil.endgames
 * so that the puzzle played is a known mate in one.
 */
package com.garrino.game.chess;

import static com.garrino.game.chess.ChessTestSupport.back;
import static com.garrino.game.chess.ChessTestSupport.cannonToCentre;
import static com.garrino.game.chess.ChessTestSupport.click;
import static com.garrino.game.chess.ChessTestSupport.fen;
import static com.garrino.game.chess.ChessTestSupport.idle;
import static com.garrino.game.chess.ChessTestSupport.latestDialog;
import static com.garrino.game.chess.ChessTestSupport.move;
import static com.garrino.game.chess.ChessTestSupport.startClassicGame;
import static com.garrino.game.chess.ChessTestSupport.startToMenu;
import static com.garrino.game.chess.ChessTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.garrino.game.chess.popwin.DialogSendScore;
import com.garrino.game.chess.popwin.DialogShop;
import com.garrino.game.chess.popwin.DialogWarning;
import com.garrino.game.chess.shell.Position;
import com.garrino.game.chess.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playing: classic and endgame games, hints, takebacks, the end of a game, save and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String START = Position.START_FEN;
    // Red to move mates at once: the rook from i7 to i9.
    private static final String MATE_IN_ONE = "3k5/R8/8R/9/9/9/9/9/9/4K4 w";

    @Test
    public void classicGameRefusesIllegalMovesAndTheComputerAnswers() {
        ActivityChess activity = startClassicGame();
        // A new classic game starts from the standard position with red to move.
        assertEquals(START, fen(activity));

        // Row 9, column 0 is red's corner rook, so selecting it shows the selection marker.
        tap(activity, 9, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_iv_select).getVisibility());
        // Row 5 lies beyond red's own pawn on row 6, so the move is refused, the board is
        // unchanged and the error marker shows.
        tap(activity, 5, 0);
        assertEquals("the rook cannot jump its own pawn", START, fen(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_iv_err).getVisibility());

        // The cannon from row 7, column 7 to column 4, matching the expected FEN with black to
        // move.
        move(activity, 7, 7, 7, 4);
        String afterHuman = fen(activity);
        assertEquals("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C2C4/9/RNBAKABNR b", afterHuman);
        idle(1000);
        String afterPc = fen(activity);
        assertTrue(afterPc.endsWith(" w"));
        // The top ranks, up to the first two empty ranks, must differ, so the computer moved a
        // black piece.
        assertNotEquals(blackHalf(afterHuman), blackHalf(afterPc));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_iv_pc).getVisibility());
    }

    private static String blackHalf(String fen) {
        // Cuts the FEN before the first "/9/9/"; in these positions that is black's side of the
        // board.
        return fen.substring(0, fen.indexOf("/9/9/"));
    }

    /** Opens the stored endgame puzzle from the menu, with every shipped puzzle mate in one. */
    private static ActivityChess startMateInOneEndgame(int egIdx, int score) {
        ActivityChess activity = startToMenu();
        // Index 0 is the start position and indexes 1 to 3 are the mate in one, so the win can be
        // replayed at any later index.
        AppUtil.endgames = Arrays.asList(START, MATE_IN_ONE, MATE_IN_ONE, MATE_IN_ONE);
        activity.gamePrefs.setEgIdx(egIdx);
        activity.gamePrefs.setScores(score);
        activity.findViewById(R.id.main_menu_btn_endgame).performClick();
        activity.findViewById(R.id.map_btn_primary).performClick();
        return activity;
    }

    private static void winAndSettle(ActivityChess activity) {
        // The rook from row 2, column 8 to row 0, column 8 gives the mate. The settle panel
        // appears only after DELAY_TO_SHOW_SETTLE_DIALOG.
        move(activity, 2, 8, 0, 8);
        assertNull(activity.findViewById(R.id.settle_btn_confirm));
        idle(AppStatic.DELAY_TO_SHOW_SETTLE_DIALOG + 100);
        assertNotNull(activity.findViewById(R.id.settle_btn_confirm));
    }

    @Test
    public void endgameWinAdvancesToTheNextPuzzle() {
        ActivityChess activity = startMateInOneEndgame(1, 1000);
        assertEquals(MATE_IN_ONE, fen(activity));

        winAndSettle(activity);
        // A win moves the endgame index from 1 to 2.
        assertEquals(2, activity.gamePrefs.getEgIdx());
        // At a score of 1000 a win adds 60.
        assertEquals(1000 + 60, activity.getScore());
        activity.findViewById(R.id.settle_btn_confirm).performClick();
        assertNull(activity.findViewById(R.id.settle_btn_confirm));
        // Confirming loads the puzzle at the new index.
        assertEquals(AppUtil.endgames.get(2), fen(activity));
    }

    @Test
    public void classicWinLeavesTheEndgameProgress() {
        ActivityChess activity = startClassicGame();
        activity.gamePrefs.setEgIdx(5);
        // After the classic game reaches its settle panel, the stored endgame index must stay 5.
        activity.newGamePrepare(1, (byte) 20, true);
        idle(AppStatic.DELAY_TO_SHOW_SETTLE_DIALOG + 100);
        assertNotNull(activity.findViewById(R.id.settle_btn_confirm));
        assertEquals(5, activity.gamePrefs.getEgIdx());
    }

    @Test
    public void settleWithNoScoreGrantsAndCancelReturnsToTheMenu() {
        ActivityChess activity = startMateInOneEndgame(1, -200);
        winAndSettle(activity);
        // At a score of -200 the same win adds 120, twice the gain seen at 1000.
        assertEquals(-200 + 120, activity.getScore());
        activity.findViewById(R.id.settle_btn_confirm).performClick();
        // Confirming with a score still below zero resets it to SEND_SCORE and opens
        // DialogSendScore.
        assertEquals(Config.SEND_SCORE, activity.getScore());
        Dialog sendScore = latestDialog();
        assertTrue(sendScore instanceof DialogSendScore);
        click(sendScore, R.id.sendscore_btn_confirm);
        // Confirming that dialog replays the mate-in-one puzzle.
        assertEquals(MATE_IN_ONE, fen(activity));

        winAndSettle(activity);
        // Cancel on the settle panel ends the game at the menu.
        activity.findViewById(R.id.settle_btn_cancel).performClick();
        assertNotNull(activity.findViewById(R.id.main_menu_btn_start));
    }

    @Test
    public void backOnTheSettlePanelEndsTheGameAsCancelDoes() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each created media player so the first one, the music, can be checked
        // afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives every source empty media info so that preparing a player succeeds under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityChess activity = startMateInOneEndgame(1, 1000);
        winAndSettle(activity);
        back(activity);
        assertNotNull(activity.findViewById(R.id.main_menu_btn_start));
        // After back, the first player must be in the END state, that is, released.
        assertEquals("the music is released", ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void hintPlaysForTheHumanThenOpensTheShop() {
        ActivityChess activity = startClassicGame();
        // With one hint left, the press plays a move for red and the computer answers, so red is
        // to move again in a new position.
        activity.gamePrefs.setHintTimes(1);
        activity.findViewById(R.id.game_btn_hint).performClick();
        idle(1000);
        assertEquals(0, activity.gamePrefs.getHintTimes());
        String fen = fen(activity);
        assertTrue(fen.endsWith(" w"));
        assertNotEquals(START, fen);

        // With no hints left, the press opens the shop and the board is unchanged.
        activity.findViewById(R.id.game_btn_hint).performClick();
        assertTrue(latestDialog() instanceof DialogShop);
        assertEquals(fen, fen(activity));
    }

    @Test
    public void takebackUndoesThePairOnceASecondThenOpensTheShop() {
        ActivityChess activity = startClassicGame();
        activity.gamePrefs.setTakebackTimes(2);
        cannonToCentre(activity);
        // One takeback removes both red's move and the computer's reply, and uses one of the two
        // allowed.
        activity.findViewById(R.id.game_btn_takeback).performClick();
        assertEquals(START, fen(activity));
        assertEquals(1, activity.gamePrefs.getTakebackTimes());

        cannonToCentre(activity);
        String played = fen(activity);
        activity.findViewById(R.id.game_btn_takeback).performClick();
        // A second press within a second of the last is ignored.
        assertEquals("a second press within a second", played, fen(activity));
        sleep(1100);
        activity.findViewById(R.id.game_btn_takeback).performClick();
        assertEquals(START, fen(activity));
        assertEquals(0, activity.gamePrefs.getTakebackTimes());

        sleep(1100);
        // With no takebacks left, the press opens the shop.
        activity.findViewById(R.id.game_btn_takeback).performClick();
        assertTrue(latestDialog() instanceof DialogShop);
    }

    /** The takeback throttle reads the wall clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void leaveToTheMenu(ActivityChess activity) {
        // Option, then main, asks for confirmation in DialogWarning; confirming it shows the menu.
        activity.findViewById(R.id.game_btn_option).performClick();
        activity.findViewById(R.id.option_btn_main).performClick();
        Dialog warning = latestDialog();
        assertTrue(warning instanceof DialogWarning);
        click(warning, R.id.warning_btn_confirm);
        assertNotNull(activity.findViewById(R.id.main_menu_btn_start));
    }

    @Test
    public void leftGameResumesOrIsAbandoned() {
        ActivityChess activity = startClassicGame();
        cannonToCentre(activity);
        String played = fen(activity);
        leaveToTheMenu(activity);

        activity.findViewById(R.id.main_menu_btn_start).performClick();
        // Starting with a stored game asks whether to continue, and continue restores the played
        // position.
        click(latestDialog(), R.id.warning_btn_continue);
        assertEquals(played, fen(activity));

        leaveToTheMenu(activity);
        activity.findViewById(R.id.main_menu_btn_start).performClick();
        // Abandon deletes the game stored in slot 1 and opens the map.
        click(latestDialog(), R.id.warning_btn_abandon);
        assertFalse(AppUtil.savedGameExisted(activity, 1));
        assertNotNull(activity.findViewById(R.id.map_btn_exit));
        back(activity);
        // Back on the map returns to the menu without finishing the activity.
        assertNotNull("Back on the map returns to the menu", activity.findViewById(R.id.main_menu_btn_start));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pausingStoresTheGame() {
        ActivityChess activity = startClassicGame();
        cannonToCentre(activity);
        // Pausing mid-game stores it in slot 1.
        activity.onPause();
        assertTrue(AppUtil.savedGameExisted(activity, 1));
    }
}
