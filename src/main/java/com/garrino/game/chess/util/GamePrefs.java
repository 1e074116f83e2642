/*
 * Typed getters and setters over one private SharedPreferences file. Each getter returns its fixed
 * default until its key is first written, and each setter writes one key through the shared
 * helpers. Views such as the takeback and settle score views build their own instance and read it
 * on every draw, so a write shows on their next redraw.
 */
package com.garrino.game.chess.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings, props, score and endgame progress, kept in SharedPreferences.
 */
public class GamePrefs {
    private static final String NAME = "game_prefs";
    private final SharedPreferences sp;

    public GamePrefs(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void putInt(String key, int value) {
        // apply updates the in-memory value at once, so a following get sees it, and writes to
        // disk in the background.
        sp.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getMusic() {
        // Music, sound and animation all default to on.
        return sp.getBoolean("music", true);
    }

    public void setMusic(boolean music) {
        putBoolean("music", music);
    }

    public boolean getSound() {
        return sp.getBoolean("sound", true);
    }

    public void setSound(boolean sound) {
        putBoolean("sound", sound);
    }

    public boolean getAnimation() {
        return sp.getBoolean("animation", true);
    }

    public void setAnimation(boolean animation) {
        putBoolean("animation", animation);
    }

    public int getTakebackTimes() {
        // Three takebacks until a value is stored, the same default as hints.
        return sp.getInt("takeback_times", 3);
    }

    public void setTakebackTimes(int times) {
        putInt("takeback_times", times);
    }

    public int getHintTimes() {
        return sp.getInt("hint_times", 3);
    }

    public void setHintTimes(int times) {
        putInt("hint_times", times);
    }

    public int getGameTimes() {
        return sp.getInt("game_times", 0);
    }

    public void setGameTimes(int times) {
        putInt("game_times", times);
    }

    public int getScores() {
        // A fresh player starts at 1000. Any int is stored, including negatives.
        return sp.getInt("scores", 1000);
    }

    public void setScores(int scores) {
        putInt("scores", scores);
    }

    public int getRank() {
        return sp.getInt("rank", 0);
    }

    public void setRank(int rank) {
        putInt("rank", rank);
    }

    public int getEgIdx() {
        return sp.getInt("eg_idx", 0);
    }

    public void setEgIdx(int egIdx) {
        putInt("eg_idx", egIdx);
    }

    public int getEgSetIdx() {
        return sp.getInt("eg_set_idx", 0);
    }

    public void setEgSetIdx(int egSetIdx) {
        putInt("eg_set_idx", egSetIdx);
    }
}
