package com.garrino.game.chess.util;

import android.content.Context;
import android.content.res.Resources;

import com.garrino.game.chess.R;

/**
 * Settings shipped with the app. The push offer comes from res/values/config.xml: pushType 0
 * shows none, 1 takebacks, 2 hints, 3 both.
 */
public class Config {
    public static int pushType = 0;
    public static int pushTakeback = 0;
    public static int pushHint = 0;

    // The score granted when a player has none left.
    public static int SEND_SCORE = 1000;
    // The score each prop costs, by prop index.
    public static int[] pay_prop_scores = {100, 200, 400, 600};

    public static void init(Context context) {
        Resources res = context.getResources();
        pushType = res.getInteger(R.integer.push_type);
        pushTakeback = res.getInteger(R.integer.push_takeback);
        pushHint = res.getInteger(R.integer.push_hint);
    }
}
