package com.garrino.game.chess.model;

import android.content.Context;

/**
 * The device the game runs on; nothing reads from it yet.
 */
public class PhoneInfo {
	public PhoneInfo(Context context) {
	}
}
