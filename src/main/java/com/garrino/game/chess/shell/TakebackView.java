package com.garrino.game.chess.shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.util.GamePrefs;

/**
 * The takebacks left, in TAKEBACK_BITMAP digits, read from GamePrefs on every draw.
 */
public class TakebackView extends View {
	final GamePrefs prefs;

	public TakebackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = new GamePrefs(context);
	}

	int count() {
		return prefs.getTakebackTimes();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawNumber(canvas, AppStatic.TAKEBACK_BITMAP, count(), 0, 0, AppStatic.HINT_TIME_PADDING_X);
	}

	/** Draws value (at least 0) left to right from (x, y); returns the x after the last digit. */
	static float drawNumber(Canvas canvas, Bitmap[] digits, int value, float x, float y, int gap) {
		String s = Integer.toString(Math.max(0, value));
		for (int i = 0; digits != null && i < s.length(); i++) {
			Bitmap b = digits[s.charAt(i) - '0'];
			if (b != null) {
				canvas.drawBitmap(b, x, y, null);
				x += b.getWidth() + gap;
			}
		}
		return x;
	}
}
