/*
 * Two-button confirmation dialog whose title and button pair depend on a WARNING_TYPE_* code. The
 * continue-game types show abandon/continue buttons and the other types show cancel/confirm. Each
 * click maps the pressed button and the type to a WARNING_RESULT_* code sent to
 * ActivityChess.dialogHandler, and the dialog is dismissed after every click. Cancel sends
 * nothing, so it acts the same as simply closing.
 */
package com.garrino.game.chess.popwin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garrino.game.chess.ActivityChess;
import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.AppUtil;
import com.garrino.game.chess.R;

public class DialogWarning extends DialogBase{
	private ActivityChess ac;
	/**
	 * Shadows DialogBase's private type field. Here it holds the warning kind, while the
	 * superclass received GAME_WARNING for window sizing.
	 */
	private byte type;
	
	public DialogWarning(ActivityChess context, byte type) {
		super(context, AppStatic.GAME_WARNING);
		this.ac=context;
		this.type=type;
	}

	@Override
	protected View inflateLayout() {	
		return getLayoutInflater().inflate(R.layout.warning, null);
	}

	@Override
	protected void initLayoutElements() {
		ClickListener clickListener=new ClickListener();
		initTitle(this.type);
		// Only one pair of button ids is looked up and bound for each type; for example,
		// WARNING_TYPE_CONTINUE_ENDGAME (2) binds warning_btn_abandon and warning_btn_continue.
		if(type==WARNING_TYPE_CONTINUE_CLASSIC||type==WARNING_TYPE_CONTINUE_ENDGAME){
			initBtns(layout,R.id.warning_btn_abandon,AppStatic.WARNING_CANCEL,clickListener);
			initBtns(layout,R.id.warning_btn_continue,AppStatic.WARNING_CONFIRM,clickListener);
		}else{
			initBtns(layout,R.id.warning_btn_cancel,AppStatic.WARNING_CANCEL,clickListener);
			initBtns(layout,R.id.warning_btn_confirm,AppStatic.WARNING_CONFIRM,clickListener);
		}
	}
	
	private void initTitle(byte warningType){
		ImageView iv=layout.findViewById(R.id.warning_title);
		AppUtil.setViewLayoutParams(iv,AppStatic.WARNING_TITLE,0);
		// Any code outside the four cases below keeps the exit-game title image.
		int resId=R.drawable.warning_title_exitgame;
		switch(warningType){
		case WARNING_TYPE_EXIT_GAME:
			resId=R.drawable.warning_title_exitgame;
			break;
		case WARNING_TYPE_RETURN_MAINPAGE:
			resId=R.drawable.warning_title_return_mainpage;
			break;
		case WARNING_TYPE_CONTINUE_CLASSIC:
			resId=R.drawable.waring_title_classic_found;
			break;
		case WARNING_TYPE_CONTINUE_ENDGAME:
			resId=R.drawable.warning_title_endgame_found;
			break;
		}
		iv.setBackgroundResource(resId);
	}
	
	private void initBtns(View parent,int id,int index,ClickListener clickListener){
		Button btn=parent.findViewById(id);
		AppUtil.setViewLayoutParams(btn,index,0);
		btn.setOnClickListener(clickListener);		
	}
	
	private class ClickListener implements android.view.View.OnClickListener{
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.warning_btn_abandon:{
				onAbandon();
				break;
			}
			case R.id.warning_btn_cancel:{
				onCancel();
				break;
			}
			case R.id.warning_btn_confirm:{
				onConfirm();
				break;
			}
			case R.id.warning_btn_continue:{
				onContinue();
				break;
			}
			}
			DialogWarning.this.dismiss();
		}		
	}
	
	/**
	 * Sends a result only for the exit and return-to-main-page types; for example, type 1 sends
	 * WARNING_RESULT_RETURN_MAINPAGE_CONFIRMED (11).
	 */
	private void onConfirm(){
		if(type==WARNING_TYPE_EXIT_GAME){
			ac.dialogHandler(WARNING_RESULT_EXIT_GAME_CONFIRMED,null);
		}
		if(type==WARNING_TYPE_RETURN_MAINPAGE){
			ac.dialogHandler(WARNING_RESULT_RETURN_MAINPAGE_CONFIRMED,null);
		}
	}
	
	/**
	 * Abandon rejects the saved game: type 3 sends 15 and type 2 sends 13.
	 */
	private void onAbandon(){
		if(type==WARNING_TYPE_CONTINUE_CLASSIC){
			ac.dialogHandler(WARNING_RESULT_CONTINUE_CLASSIC_REJECTED,null);
		}
		if(type==WARNING_TYPE_CONTINUE_ENDGAME){
			ac.dialogHandler(WARNING_RESULT_CONTINUE_ENDGAME_REJECTED,null);
		}
	}
	
	/**
	 * Continue accepts the saved game: type 3 sends 14 and type 2 sends 12, both with null as the
	 * second argument.
	 */
	private void onContinue(){
		if(type==WARNING_TYPE_CONTINUE_CLASSIC){
			ac.dialogHandler(WARNING_RESULT_CONTINUE_CLASSIC_CONFIRMED,null);
		}
		if(type==WARNING_TYPE_CONTINUE_ENDGAME){
			ac.dialogHandler(WARNING_RESULT_CONTINUE_ENDGAME_CONFIRMED,null);
		}
	}
	
	private void onCancel(){
		
	}
	
	
}
