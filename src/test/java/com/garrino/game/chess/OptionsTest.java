/*
 * Exercises the in-game options panel, the settings and share actions it opens, and the shop
 * dialog, each on a fresh classic game. openOptions both opens the panel and asserts it appeared,
 * so a later null lookup of option_btn_close proves the panel closed. Static state the tests
 * change, the market name and MyPay's paid answer, is restored in finally blocks so later tests
 * see the defaults.
 */
package com.garrino.game.chess;

import static com.garrino.game.chess.ChessTestSupport.back;
import static com.garrino.game.chess.ChessTestSupport.cannonToCentre;
import static com.garrino.game.chess.ChessTestSupport.click;
import static com.garrino.game.chess.ChessTestSupport.fen;
import static com.garrino.game.chess.ChessTestSupport.latestDialog;
import static com.garrino.game.chess.ChessTestSupport.startClassicGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.garrino.game.chess.popwin.DialogSetting;
import com.garrino.game.chess.popwin.DialogWarning;
import com.garrino.game.chess.shell.Position;
import com.garrino.game.libextensions.consts;
import com.garrino.game.mypay.MyPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-game options panel and what it opens: settings, share; and the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private static void openOptions(ActivityChess activity) {
        activity.findViewById(R.id.game_btn_option).performClick();
        assertNotNull(activity.findViewById(R.id.option_btn_close));
    }

    @Test
    public void optionsPanelAndBackOrder() {
        ActivityChess activity = startClassicGame();
        // The cannon move makes the position differ from the start, so restart shows as the FEN
        // returning to START_FEN, with the panel closed.
        cannonToCentre(activity);
        openOptions(activity);
        activity.findViewById(R.id.option_btn_restart).performClick();
        assertNull(activity.findViewById(R.id.option_btn_close));
        assertEquals(Position.START_FEN, fen(activity));

        openOptions(activity);
        activity.findViewById(R.id.option_btn_close).performClick();
        assertNull(activity.findViewById(R.id.option_btn_close));

        openOptions(activity);
        // Back order: the first Back only closes the open panel; the second, with no panel up,
        // raises the leave-game warning, and cancelling it keeps the board.
        back(activity);
        assertNull(activity.findViewById(R.id.option_btn_close));
        back(activity);
        Dialog warning = latestDialog();
        assertTrue(warning instanceof DialogWarning);
        click(warning, R.id.warning_btn_cancel);
        assertNotNull("cancel stays in the game", activity.findViewById(R.id.game_board));

        openOptions(activity);
        // The main-menu button raises the same kind of warning, and the identity check proves it
        // is a new dialog, not the one cancelled above.
        activity.findViewById(R.id.option_btn_main).performClick();
        assertTrue(latestDialog() instanceof DialogWarning);
        assertTrue(latestDialog() != warning);
    }

    @Test
    public void settingsAreKeptOnlyOnConfirm() {
        ActivityChess activity = startClassicGame();
        // The test assumes music starts on; each click below flips one setting inside the dialog
        // only.
        assertTrue(AppStatic.bgMusic);
        openOptions(activity);
        activity.findViewById(R.id.option_btn_setting).performClick();
        Dialog setting = latestDialog();
        assertTrue(setting instanceof DialogSetting);
        click(setting, R.id.setting_btn_music_left);
        click(setting, R.id.layout_setting_animation);
        // Cancel discards both flips, so stored music and animation stay on.
        click(setting, R.id.setting_btn_cancel);
        assertTrue(activity.gamePrefs.getMusic());
        assertTrue(activity.gamePrefs.getAnimation());

        openOptions(activity);
        activity.findViewById(R.id.option_btn_setting).performClick();
        setting = latestDialog();
        click(setting, R.id.setting_btn_music_left);
        click(setting, R.id.layout_setting_animation);
        // The same two flips followed by confirm are written to GamePrefs, and the running music
        // flag AppStatic.bgMusic switches off with them.
        click(setting, R.id.setting_btn_confirm);
        assertFalse(activity.gamePrefs.getMusic());
        assertFalse(activity.gamePrefs.getAnimation());
        assertFalse("music follows", AppStatic.bgMusic);
    }

    @Test
    public void shareSendsScoreRankAndAddress() {
        ActivityChess activity = startClassicGame();
        activity.gamePrefs.setScores(1234);
        activity.gamePrefs.setRank(7);
        openOptions(activity);
        activity.findViewById(R.id.option_btn_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the SEND intent; its text must carry the
        // score and rank and end with the share address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1234分") && text.contains("7位") && text.endsWith(consts.getShareUrl()));

        // Under this market share is refused with a toast and no intent is started; the finally
        // block puts the market back for later tests.
        ActivityChess.market = "oppo";
        try {
            openOptions(activity);
            activity.findViewById(R.id.option_btn_share).performClick();
            assertEquals("暂时不支持分享", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ActivityChess.market = "vivo";
        }
    }

    @Test
    public void shopButtonsPayForTheirOwnProducts() {
        ActivityChess activity = startClassicGame();
        int[] buttons = {R.id.shop_btn_pay_1, R.id.shop_btn_pay_2, R.id.shop_btn_pay_3, R.id.shop_btn_pay_4};
        for (int i = 0; i < buttons.length; i++) {
            // Each of the four buttons is tried unpaid then paid, with counters read per attempt;
            // e.g. i = 1 paid must add cnchess_takeback_amounts[1] takebacks and
            // cnchess_hint_amounts[1] hints, while unpaid adds nothing.
            for (boolean paid : new boolean[] {false, true}) {
                int takebacks = activity.gamePrefs.getTakebackTimes();
                int hints = activity.gamePrefs.getHintTimes();
                // startPay answers at once and pays only when this flag is set and the button's
                // product id is known, so the grant can be checked right after the click; the flag
                // is reset even if the click throws.
                MyPay.setAnswerPaid(paid);
                try {
                    activity.findViewById(R.id.game_btn_shop).performClick();
                    click(latestDialog(), buttons[i]);
                } finally {
                    MyPay.setAnswerPaid(false);
                }
                assertFalse(latestDialog().isShowing());
                assertEquals(takebacks + (paid ? consts.cnchess_takeback_amounts[i] : 0),
                        activity.gamePrefs.getTakebackTimes());
                assertEquals(hints + (paid ? consts.cnchess_hint_amounts[i] : 0), activity.gamePrefs.getHintTimes());
            }
        }
    }
}
