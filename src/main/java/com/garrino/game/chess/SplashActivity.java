package com.garrino.game.chess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Passed through on every launch after consent: opens the game and finishes.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, ActivityChess.class));
		finish();
	}
}
