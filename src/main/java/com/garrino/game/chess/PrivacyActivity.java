package com.garrino.game.chess;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the notice that the "type" extra names: 3 is the no-gambling notice; any other type
 * shows the privacy notice.
 */
public class PrivacyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = getIntent().getIntExtra("type", 0);
		String appName = getString(R.string.app_name);
		TextView text = new TextView(this);
		text.setPadding(40, 40, 40, 40);
		text.setText(type == 3 ? getString(R.string.ban_gambling_notice)
				: getString(R.string.protocol_content, appName, appName));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
