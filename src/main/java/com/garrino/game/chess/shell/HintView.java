package com.garrino.game.chess.shell;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hints left, drawn like the takebacks.
 */
public class HintView extends TakebackView {
	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int count() {
		return prefs.getHintTimes();
	}
}
