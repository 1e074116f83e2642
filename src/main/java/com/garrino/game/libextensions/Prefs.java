/*
 * Keeps consent answers in a private SharedPreferences file separate from the game's, with setters
 * writing through apply.
 */
package com.garrino.game.libextensions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's consent and permission answers, kept in SharedPreferences.
 */
public class Prefs {
    private static final String NAME = "lib_prefs";
    private static final String HAS_AGREE_PRIVACY = "has_agree_privacy";
    private static final String HAS_XIAOMI_GRANTED = "has_xiaomi_granted";

    private final SharedPreferences sp;

    public Prefs(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getHasAgreePrivacy() {
        // False until the player agrees, so a fresh install reads as not agreed.
        return sp.getBoolean(HAS_AGREE_PRIVACY, false);
    }

    public void setHasAgreePrivacy(boolean agree) {
        sp.edit().putBoolean(HAS_AGREE_PRIVACY, agree).apply();
    }

    public void setHasXiaomiGranted(boolean granted) {
        sp.edit().putBoolean(HAS_XIAOMI_GRANTED, granted).apply();
    }
}
