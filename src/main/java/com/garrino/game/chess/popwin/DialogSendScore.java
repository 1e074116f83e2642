/*
 * Single-button dialog that positions its title and confirm button through AppUtil index codes;
 * clicking confirm calls restartGame on the owning ActivityChess before the dialog closes.
 */
package com.garrino.game.chess.popwin;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garrino.game.chess.ActivityChess;
import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.AppUtil;
import com.garrino.game.chess.R;

public class DialogSendScore extends DialogBase {
	private ActivityChess ga;
	public DialogSendScore(Context context) {
		super(context, AppStatic.GAME_SENDSCORE);
		// The cast means the dialog must be created with an ActivityChess context, otherwise
		// construction throws ClassCastException.
		this.ga = (ActivityChess)context;
	}

	@Override
	protected View inflateLayout() {
		return getLayoutInflater().inflate(R.layout.sendscore, null);
	}

	@Override
	protected void initLayoutElements() {
        AppUtil.setViewLayoutParams(layout.findViewById(R.id.sendscore_title),AppStatic.SENDSCORE_TITLE,0);        
        ClickListener clickListener=new ClickListener();        
        initBtns(layout,R.id.sendscore_btn_confirm,AppStatic.SENDSCORE_CONFIRM,clickListener);
	}

	private void initBtns(View parent,int id,int index,ClickListener clickListener){
		Button btn=parent.findViewById(id);
		AppUtil.setViewLayoutParams(btn,index,0);
		btn.setOnClickListener(clickListener);	
	}
	
	private class ClickListener implements android.view.View.OnClickListener{
		public void onClick(View v) {
			if(v.getId()==R.id.sendscore_btn_confirm)
				onConfirm();
			// Dismiss runs for every click routed to this listener, whether or not it was the
			// confirm button.
			DialogSendScore.this.dismiss();
		}		
	}
	
	private void onConfirm(){
		ga.restartGame();
	}


}
