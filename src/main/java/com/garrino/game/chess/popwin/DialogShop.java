/*
 * Shop dialog with a close button and four pay buttons, each paired with a price image.
 * initLayoutElements places the price images and buttons using parallel index arrays from
 * AppStatic. Every click dismisses the dialog; a pay click first passes the matching product id
 * from consts.cnchess_ids to the activity's startPay.
 */
package com.garrino.game.chess.popwin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garrino.game.chess.ActivityChess;
import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.AppUtil;
import com.garrino.game.chess.R;
import com.garrino.game.libextensions.consts;

public class DialogShop extends DialogBase {
	/**
	 * Both arrays line up by position with AppStatic.SHOP_PRICE_INDEXES, SHOP_BTN_PAY_INDEXES and
	 * consts.cnchess_ids, so button i buys cnchess_ids[i]; those arrays need at least four entries
	 * each.
	 */
	private int[] btn_pay_resids={R.id.shop_btn_pay_1,R.id.shop_btn_pay_2,R.id.shop_btn_pay_3,R.id.shop_btn_pay_4};
    private int[] btn_pay_prices={R.id.shop_price_1,R.id.shop_price_2,R.id.shop_price_3,R.id.shop_price_4};
	private ActivityChess ga;
	public DialogShop(Context context) {
		super(context, AppStatic.GAME_SHOP);
		this.ga = (ActivityChess)context;
	}

	@Override
	protected View inflateLayout() {	
		return getLayoutInflater().inflate(R.layout.shop, null);
	}

	@Override
	protected void initLayoutElements() {
		ClickListener clickListener=new ClickListener();
        initBtns(layout,R.id.shop_btn_close,AppStatic.SHOP_BTN_CLOSE,clickListener);
        for(int i=0;i<btn_pay_prices.length;i++){       	
        	initPrices(layout,btn_pay_prices[i],AppStatic.SHOP_PRICE_INDEXES[i],i);
        }
        for(int i=0;i<btn_pay_resids.length;i++){       	
        	initBtns(layout,btn_pay_resids[i],AppStatic.SHOP_BTN_PAY_INDEXES[i],clickListener);
        }
	}
	
	private void initPrices(View parent,int id,int index,int num){
		ImageView btn=parent.findViewById(id);
		AppUtil.setViewLayoutParams(btn,index,0);
	}

	private void initBtns(View parent,int id,int index,ClickListener clickListener){
		Button btn=parent.findViewById(id);
		AppUtil.setViewLayoutParams(btn,index,0);
		btn.setOnClickListener(clickListener);	
	}
	
	private class ClickListener implements android.view.View.OnClickListener{
		public void onClick(View v) {
			if(v.getId()==R.id.shop_btn_close){
				System.out.println("shop close");
			}
			// Matching is by position: shop_btn_pay_3, at index 2, starts payment for
			// cnchess_ids[2].
			for(int i=0;i<btn_pay_resids.length;i++){
				if(v.getId()==btn_pay_resids[i]){
					ga.startPay(consts.cnchess_ids[i]);
				}
			}			
			DialogShop.this.dismiss();
		}		
	}
}
