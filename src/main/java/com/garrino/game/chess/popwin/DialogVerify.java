/*
 * Code-entry dialog made of an EditText and cancel/confirm buttons laid out through AppUtil;
 * confirm passes the typed text to the activity's verifyCode and then closes the dialog.
 */
package com.garrino.game.chess.popwin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrino.game.chess.ActivityChess;
import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.AppUtil;
import com.garrino.game.chess.R;

public class DialogVerify extends DialogBase {
	private ImageView animationStatus;
	private boolean boolAnimation;
	private boolean boolMusic;
	private boolean boolSound;
	private ImageView musicStatus;
	private EditText etCode;
	private ActivityChess ga;
	private ImageView soundStatus;

	public DialogVerify(Context context) {
		// Uses the settings dialog's type code, so AppUtil sizes this window the same way it sizes
		// DialogSetting.
		super(context, AppStatic.GAME_SETTING);
		this.ga = (ActivityChess)context;
	}

	@Override
	protected View inflateLayout() {
		return getLayoutInflater().inflate(R.layout.verify, null);
	}

	@Override
	protected void initLayoutElements() {
		ClickListener clickListener=new ClickListener();		
		etCode = this.layout.findViewById(R.id.et_giftcode);
		AppUtil.setViewLayoutParams(etCode, AppStatic.VERIFY_CODE, 0);

		// Reuses the settings dialog's cancel and confirm layout indexes, so these buttons sit
		// where DialogSetting places its own.
		initBtns(layout,R.id.verify_btn_cancel,AppStatic.SETTING_CANCEL,clickListener);
		initBtns(layout,R.id.verify_btn_confirm,AppStatic.SETTING_CONFIRM,clickListener);
	}

	private void initStatus(ImageView iv,boolean open){
		if(open){
			iv.setBackgroundResource(R.drawable.setting_open);
		}else{
			iv.setBackgroundResource(R.drawable.setting_close);
		}
	}

	private void initBtns(View parent,int id,int index,ClickListener clickListener){
		Button btn=parent.findViewById(id);
		AppUtil.setViewLayoutParams(btn,index,0);
		btn.setOnClickListener(clickListener);
	}

	private class ClickListener implements android.view.View.OnClickListener{
		public void onClick(View v) {
			switch(v.getId()){

			case R.id.verify_btn_cancel:{
				DialogVerify.this.dismiss();
				break;
			}
			case R.id.verify_btn_confirm:{
				// The text is passed exactly as typed, with no trimming or empty check, and
				// verifyCode is called before the dialog dismisses.
				ga.verifyCode(etCode.getText().toString());
				DialogVerify.this.dismiss();
				break;
			}
			}
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses without verifying and consumes the key; any other key goes to Dialog's
		// default handling.
		if(keyCode==event.KEYCODE_BACK){
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}		
}
