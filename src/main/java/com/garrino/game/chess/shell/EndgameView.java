package com.garrino.game.chess.shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.util.GamePrefs;

/**
 * The current endgame: its set (1-15) in Chinese numerals from UPPERCASE_BITMAP (frames 零 to
 * 十, so 12 is 十 then 二) and its puzzle (1-225) in ENDGAME_LEVEL_BITMAP digits at
 * ENDGAME_IDX_X, ENDGAME_IDX_Y. Both are read from GamePrefs on every draw.
 */
public class EndgameView extends View {
	private final GamePrefs prefs;

	public EndgameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = new GamePrefs(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int set = prefs.getEgSetIdx() + 1;
		float x = 0;
		if (set > 10) {
			x = drawFrame(canvas, 10, x);
			set -= 10;
		}
		drawFrame(canvas, set, x);
		TakebackView.drawNumber(canvas, AppStatic.ENDGAME_LEVEL_BITMAP, prefs.getEgIdx() + 1,
				AppStatic.ENDGAME_IDX_X, AppStatic.ENDGAME_IDX_Y, 0);
	}

	private float drawFrame(Canvas canvas, int frame, float x) {
		Bitmap[] frames = AppStatic.UPPERCASE_BITMAP;
		Bitmap b = frames == null || frame < 0 || frame >= frames.length ? null : frames[frame];
		if (b == null) {
			return x;
		}
		canvas.drawBitmap(b, x, 0, null);
		return x + b.getWidth();
	}
}
