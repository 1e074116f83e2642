package com.garrino.game.chess.protocol;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A titled dialog around the given content, closed by its button.
 */
public class ProtocolDialog extends AlertDialog {
	public ProtocolDialog(Context context, String title, View content) {
		super(context);
		setTitle(title);
		setView(content);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
	}
}
