/*
 * Foreground service that runs a one-second countdown and broadcasts the remaining whole seconds.
 * onCreate creates a notification channel on Android O and later, then promotes the service to the
 * foreground with a fixed notification. Each start intent replaces any running TimePiece with a
 * new one whose length comes from the "time" extra. Every tick reuses one shared Intent carrying
 * action SETTINGS_UPDATE_UI and a "times" extra, and onDestroy cancels the timer.
 */
package com.garrino.game.chess;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

public class TimeService extends Service{
	public static final String SETTINGS_UPDATE_UI = "com.settings.timer";
	
	TimePiece timePiece;
	Intent intents=new Intent();
    private NotificationManager notificationManager;
	private String notificationId = "serviceid";
	private String notificationName = "servicename";
	@Override
	public IBinder onBind(Intent arg0) {		
		return null;
	}
	
	@Override
	public void onCreate() {	
		super.onCreate();
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(notificationId,notificationName, NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}
		startForeground(1,getNotification());
	}

	private Notification getNotification(){
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("欢迎你")
				.setContentText("");
		if (android.os.Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
			builder.setChannelId(notificationId);
		}
		return builder.build();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		if(intent!=null){
			// Cancelling first keeps a repeated start from leaving two timers broadcasting at
			// once.
			if(timePiece!=null){
				timePiece.cancel();
			}
			// Value is in milliseconds; a missing extra gives 3,600,000 ms, so the first tick
			// reports about 3600 seconds.
			int times=intent.getIntExtra("time", 60*60*1000);
			timePiece=new TimePiece(times, 1000);
			timePiece.start();
		}

	}
	

	class TimePiece extends CountDownTimer{

		public TimePiece(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			intents.setAction(SETTINGS_UPDATE_UI);
			// The cast applies before the division, so the long is narrowed first and the seconds
			// are truncated, not rounded: 59,400 ms reports 59.
			intents.putExtra("times", (int)millisUntilFinished/1000);
			sendBroadcast(intents);
		}
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		if(timePiece!=null){
			timePiece.cancel();
		}
	}
}
