package com.garrino.game.chess.shell;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.util.GamePrefs;

/**
 * The settle panel's score and, below it at LOCATION[SETTLE_RANK] Y, the rank, in
 * SETTLE_SCORE_BITMAP digits read from GamePrefs on every draw.
 */
public class SettleScoreView extends View {
	private final GamePrefs prefs;

	public SettleScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = new GamePrefs(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int[] rank = AppStatic.LOCATION[AppStatic.SETTLE_RANK];
		TakebackView.drawNumber(canvas, AppStatic.SETTLE_SCORE_BITMAP, prefs.getScores(), 0, 0, 0);
		TakebackView.drawNumber(canvas, AppStatic.SETTLE_SCORE_BITMAP, prefs.getRank(), 0,
				rank == null ? 0 : rank[AppStatic.Y], 0);
	}
}
