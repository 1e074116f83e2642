package com.garrino.game.libextensions;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for an activity.
 */
public class UiUtil {
    private final Activity activity;

    public UiUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets the content use the display cutout area, so a full-screen window fills the screen.
     * Needs API 28.
     */
    public void openFullScreenModel() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }
}
