/*
 * Settings dialog with three on/off toggles, for music, sound and animation, backed by GamePrefs.
 * initLayoutElements loads the stored values into working booleans, draws each status image, and
 * binds the rows and their left/right buttons to one ClickListener; clicks change only those
 * booleans and images. Confirm writes all three to GamePrefs, copies music and sound into
 * AppStatic and calls resetMusic on the activity. Cancel or Back dismisses and leaves the stored
 * values unchanged.
 */
package com.garrino.game.chess.popwin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;

import com.garrino.game.chess.ActivityChess;
import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.AppUtil;
import com.garrino.game.chess.R;
import com.garrino.game.chess.util.GamePrefs;

public class DialogSetting extends DialogBase {
	private GamePrefs myPrefs;
	private ImageView animationStatus;
	/**
	 * Working copies that clicks edit; they reach GamePrefs only through saveData.
	 */
	private boolean boolAnimation;
	private boolean boolMusic;
	private boolean boolSound;
	private ImageView musicStatus;
	private ActivityChess ga;
	private ImageView soundStatus;

	public DialogSetting(Context context) {
		super(context, AppStatic.GAME_SETTING);
		myPrefs=new GamePrefs(context);
		// ga is used only by saveData, to reset the music after a confirm.
		this.ga = (ActivityChess)context;
	}

	@Override
	protected View inflateLayout() {
		return getLayoutInflater().inflate(R.layout.setting, null);
	}

	@Override
	protected void initLayoutElements() {
		ClickListener clickListener=new ClickListener();
		// These are read before any status image is drawn, so each image starts out matching the
		// stored preference.
		boolMusic=myPrefs.getMusic();
		boolSound=myPrefs.getSound();
		boolAnimation=myPrefs.getAnimation();
		AbsoluteLayout layoutMusic=this.layout.findViewById(R.id.layout_setting_music);
		AppUtil.setViewLayoutParams(layoutMusic,AppStatic.SETTING_MUSIC,0);
		layoutMusic.setOnClickListener(clickListener);
		musicStatus=layoutMusic.findViewById(R.id.setting_music_status);
		AppUtil.setViewLayoutParams(musicStatus,AppStatic.SETTING_STATUS,0);
		initStatus(musicStatus,boolMusic);

		AbsoluteLayout layoutSound=this.layout.findViewById(R.id.layout_setting_sound);
		AppUtil.setViewLayoutParams(layoutSound,AppStatic.SETTING_SOUND,0);
		layoutSound.setOnClickListener(clickListener);
		soundStatus=layoutSound.findViewById(R.id.setting_sound_status);
		AppUtil.setViewLayoutParams(soundStatus,AppStatic.SETTING_STATUS,0);
		initStatus(soundStatus,boolSound);

		AbsoluteLayout layoutAnimation=this.layout.findViewById(R.id.layout_setting_animation);
		AppUtil.setViewLayoutParams(layoutAnimation,AppStatic.SETTING_ANIMATION,0);
		layoutAnimation.setOnClickListener(clickListener);
		animationStatus=layoutAnimation.findViewById(R.id.setting_animation_status);
		AppUtil.setViewLayoutParams(animationStatus,AppStatic.SETTING_STATUS,0);
		initStatus(animationStatus,boolAnimation);

		// Left and right buttons are looked up inside their own row, so their ids must sit under
		// that row's layout; the shared SETTING_LEFT and SETTING_RIGHT indexes give all three rows
		// the same button placement.
		initBtns(layoutMusic,R.id.setting_btn_music_left,AppStatic.SETTING_LEFT,clickListener);
		initBtns(layoutMusic,R.id.setting_btn_music_right,AppStatic.SETTING_RIGHT,clickListener);

		initBtns(layoutSound,R.id.setting_btn_sound_left,AppStatic.SETTING_LEFT,clickListener);
		initBtns(layoutSound,R.id.setting_btn_sound_right,AppStatic.SETTING_RIGHT,clickListener);

		initBtns(layoutAnimation,R.id.setting_btn_animation_left,AppStatic.SETTING_LEFT,clickListener);
		initBtns(layoutAnimation,R.id.setting_btn_animation_right,AppStatic.SETTING_RIGHT,clickListener);

		initBtns(layout,R.id.setting_btn_cancel,AppStatic.SETTING_CANCEL,clickListener);
		initBtns(layout,R.id.setting_btn_confirm,AppStatic.SETTING_CONFIRM,clickListener);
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
			// Tapping a row body flips its value, so music that is on goes off. The left/right
			// buttons set the value outright instead, so repeated taps on them change nothing.
			case R.id.layout_setting_music:{
				boolMusic=!boolMusic;
				if(boolMusic){
					open(musicStatus);
				}else{
					close(musicStatus);
				}
				break;
			}
			case R.id.layout_setting_sound:{
				boolSound=!boolSound;
				if(boolSound){
					open(soundStatus);
				}else{
					close(soundStatus);
				}
				break;
			}
			case R.id.layout_setting_animation:{
				boolAnimation=!boolAnimation;
				if(boolAnimation){
					open(animationStatus);
				}else{
					close(animationStatus);
				}
				break;
			}
			case R.id.setting_btn_music_left:{
				close(musicStatus);
				boolMusic=false;
				break;
			}
			case R.id.setting_btn_music_right:{
				open(musicStatus);
				boolMusic=true;
				break;
			}
			case R.id.setting_btn_sound_left:{
				close(soundStatus);
				boolSound=false;
				break;
			}
			case R.id.setting_btn_sound_right:{
				open(soundStatus);
				boolSound=true;
				break;
			}
			case R.id.setting_btn_animation_left:{
				close(animationStatus);
				boolAnimation=false;
				break;
			}
			case R.id.setting_btn_animation_right:{
				open(animationStatus);
				boolAnimation=true;
				break;
			}
			// Cancel dismisses without calling saveData, so GamePrefs keeps its earlier values.
			case R.id.setting_btn_cancel:{
				DialogSetting.this.dismiss();
				break;
			}
			case R.id.setting_btn_confirm:{
				saveData();
				DialogSetting.this.dismiss();
				break;
			}
			}
		}		
	}

	private void close(ImageView iv){
		iv.setBackgroundResource(R.drawable.setting_close);
	}

	private void open(ImageView iv){
		iv.setBackgroundResource(R.drawable.setting_open);
	}

	private void saveData(){
		myPrefs.setMusic(boolMusic);
		myPrefs.setSound(boolSound);
		myPrefs.setAnimation(boolAnimation);
		// These values are read back from GamePrefs rather than taken from the booleans, so
		// AppStatic holds what was stored; animation gets no AppStatic copy here.
		AppStatic.bgMusic=myPrefs.getMusic();
		AppStatic.gameSound=myPrefs.getSound();
		// AppStatic is updated before resetMusic runs.
		ga.resetMusic();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes without saving, the same as cancel, and consumes the key.
		if(keyCode==event.KEYCODE_BACK){
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}		
}
