/*
 * Base for the game's fixed-layout dialogs. The constructor applies the MyDialog style, blocks
 * dismissal by outside touches and records a type code. onCreate asks the subclass for its root
 * view and lets it wire child views before the view is installed, then has AppUtil size the window
 * by that type. The byte constants are shared codes: WARNING_TYPE_* select a DialogWarning
 * variant, and the *_RESULT* values are passed back to the activity.
 */
package com.garrino.game.chess.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrino.game.chess.AppUtil;
import com.garrino.game.chess.R;

public abstract class DialogBase extends Dialog {
	protected View layout;
	private int type;
	
	public static final byte ENDGAME_CHOOSER_RESULT=32;
	public static final byte MENU_RESULT_ADJUST=21;
	public static final byte MENU_RESULT_EXIT=23;	
	public static final byte MENU_RESULT_NEW=20;
	public static final byte MENU_RESULT_SETTING=22;
	public static final byte NEW_RESULT=30;
	public static final byte ADJUST_RESULT=31;
	public static final byte WARNING_RESULT_CONTINUE_CLASSIC_CONFIRMED=14;
	public static final byte WARNING_RESULT_CONTINUE_CLASSIC_REJECTED=15;
	public static final byte WARNING_RESULT_CONTINUE_ENDGAME_CONFIRMED=12;
	public static final byte WARNING_RESULT_CONTINUE_ENDGAME_REJECTED=13;
	public static final byte WARNING_RESULT_EXIT_GAME_CONFIRMED=10;
	public static final byte WARNING_RESULT_RETURN_MAINPAGE_CONFIRMED=11;	
	public static final byte WARNING_TYPE_CONTINUE_CLASSIC=3;
	public static final byte WARNING_TYPE_CONTINUE_ENDGAME=2;
	public static final byte WARNING_TYPE_EXIT_GAME=0;
	public static final byte WARNING_TYPE_RETURN_MAINPAGE=1;
	
	public DialogBase(Context context, int type) {
		super(context, R.style.MyDialog);
		this.type=type;
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout=inflateLayout();
		// A subclass that returns null gets no content view, but the window is still sized below.
		if(layout!=null){
			this.initLayoutElements();
			setContentView(layout);
		}
		AppUtil.setDialogWrapContent(this,type);
	}
	
	protected abstract View inflateLayout();
	protected abstract void initLayoutElements();
}
