/*
 * Drives the welcome menu of the chess activity under Robolectric, from the push offer through
 * panels, links, gift code, video reward and exit. Tests tap views directly and read outcomes from
 * the activity's GamePrefs counters, the latest toast, the next started intent and the latest
 * dialog. Reward checks compare against counters read beforehand, so they hold for any stored
 * starting count.
 */
package com.garrino.game.chess;

import static com.garrino.game.chess.ChessTestSupport.back;
import static com.garrino.game.chess.ChessTestSupport.click;
import static com.garrino.game.chess.ChessTestSupport.latestDialog;
import static com.garrino.game.chess.ChessTestSupport.startToMenu;
import static com.garrino.game.chess.ChessTestSupport.startToWelcome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrino.game.chess.popwin.DialogVerify;
import com.garrino.game.chess.util.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The welcome menu's jobs: loading, the push offer, about, links, gift code, video and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void loadingThenWelcomeWithPushOffer() {
        // startToWelcome leaves the push offer on screen, so its get button must exist before the
        // tap.
        ActivityChess activity = startToWelcome();
        GamePrefs prefs = activity.gamePrefs;
        int takebacks = prefs.getTakebackTimes();
        int hints = prefs.getHintTimes();
        assertNotNull(activity.findViewById(R.id.push_btn_get));

        // Claiming the offer adds three takebacks and three hints at once, shows the reward toast,
        // and removes the offer panel, as the final null lookup confirms.
        activity.findViewById(R.id.push_btn_get).performClick();
        assertEquals(takebacks + 3, prefs.getTakebackTimes());
        assertEquals(hints + 3, prefs.getHintTimes());
        assertEquals("获得悔棋3次、提示3次", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.push_btn_get));
    }

    @Test
    public void backClosesThePushOfferWithoutReward() {
        ActivityChess activity = startToWelcome();
        int takebacks = activity.gamePrefs.getTakebackTimes();
        // Back while the offer is up only dismisses it: the activity keeps running and no
        // takebacks are granted, unlike claiming it.
        back(activity);
        assertNull(activity.findViewById(R.id.push_btn_get));
        assertFalse(activity.isFinishing());
        assertEquals(takebacks, activity.gamePrefs.getTakebackTimes());
    }

    @Test
    public void panelsBlockMenuTaps() {
        ActivityChess activity = startToWelcome();
        // Start is tapped while the push offer covers the menu; the missing map exit button shows
        // the tap was swallowed.
        activity.findViewById(R.id.main_menu_btn_start).performClick();
        assertNull("push offer is up", activity.findViewById(R.id.map_btn_exit));
        activity.findViewById(R.id.push_btn_close).performClick();

        activity.findViewById(R.id.main_menu_btn_about).performClick();
        assertNotNull(activity.findViewById(R.id.about_btn_close));
        // Same check with the about panel up: Start stays inert until about_btn_close removes the
        // panel.
        activity.findViewById(R.id.main_menu_btn_start).performClick();
        assertNull("about is up", activity.findViewById(R.id.map_btn_exit));
        activity.findViewById(R.id.about_btn_close).performClick();
        assertNull(activity.findViewById(R.id.about_btn_close));

        // With no panel left the tap goes through and the map opens; Back from the map returns to
        // the menu rather than closing the activity.
        activity.findViewById(R.id.main_menu_btn_start).performClick();
        assertNotNull(activity.findViewById(R.id.map_btn_exit));
        back(activity);
        assertNotNull("Back on the map returns to the menu", activity.findViewById(R.id.main_menu_btn_start));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuLinks() {
        ActivityChess activity = startToMenu();
        // getNextStartedActivity removes the intent it returns, so each call reads the intent from
        // the tap just before it.
        activity.findViewById(R.id.iv_main_user_agreement).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/docs/user"));
        activity.findViewById(R.id.iv_main_user_privacy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/docs/privacy"));

        activity.findViewById(R.id.iv_main_ban_gambling).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), notice.getComponent().getClassName());
        // The default of 0 makes a missing extra fail; the same intent then launches
        // PrivacyActivity, whose view tree must show the gambling notice string.
        assertEquals(3, notice.getIntExtra("type", 0));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, notice).setup().get();
        View content = privacy.findViewById(android.R.id.content);
        assertTrue(findText(content, privacy.getString(R.string.ban_gambling_notice)));
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; a TextView is judged
     * on its own text, and other non-group views yield false.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void giftCodeDialog() {
        ActivityChess activity = startToMenu();
        // Confirming with the empty field shows the empty-code toast and still dismisses the
        // dialog.
        activity.findViewById(R.id.main_menu_btn_getgift).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof DialogVerify);
        click(dialog, R.id.verify_btn_confirm);
        assertEquals("礼包码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.main_menu_btn_getgift).performClick();
        // A fresh dialog is fetched each round because the previous one was dismissed; cancel
        // closes it even with a code typed in.
        dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_giftcode)).setText("ABC");
        click(dialog, R.id.verify_btn_cancel);
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.main_menu_btn_getgift).performClick();
        dialog = latestDialog();
        // The key goes straight to the dialog, so this checks the dialog's own Back handling, not
        // the activity's.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void watchVideoGrantsTwoOfEach() {
        ActivityChess activity = startToMenu();
        int takebacks = activity.gamePrefs.getTakebackTimes();
        int hints = activity.gamePrefs.getHintTimes();
        // MyMob.showVideo calls onVideoReward directly, so two of each are already credited when
        // performClick returns.
        activity.findViewById(R.id.main_menu_btn_watchvideo).performClick();
        assertEquals(takebacks + 2, activity.gamePrefs.getTakebackTimes());
        assertEquals(hints + 2, activity.gamePrefs.getHintTimes());
    }

    @Test
    public void exitFromTheMenuAndByBack() {
        ActivityChess activity = startToMenu();
        activity.findViewById(R.id.main_menu_btn_exit).performClick();
        assertTrue(activity.isFinishing());

        // A second activity is needed since the first is already finishing; Back on the bare menu
        // finishes it too.
        ActivityChess second = startToMenu();
        back(second);
        assertTrue(second.isFinishing());
    }
}
