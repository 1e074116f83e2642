/*
 * Starts the countdown service with five seconds and collects the seconds it broadcasts, then
 * checks the values and the foreground notification.
 */
package com.garrino.game.chess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 11: the countdown service broadcasts the seconds left each second.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    @Test
    public void broadcastsSecondsLeftEachSecond() {
        List<Integer> seconds = new ArrayList<>();
        // The receiver is registered before the service starts so the first broadcast is caught;
        // -1 would mark a broadcast lacking the extra.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seconds.add(intent.getIntExtra("times", -1));
            }
        }, new IntentFilter(TimeService.SETTINGS_UPDATE_UI), Context.RECEIVER_NOT_EXPORTED);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimeService.class).putExtra("time", 5000);
        TimeService service = Robolectric.buildService(TimeService.class, start).create().startCommand(0, 1).get();
        // After 2500 ms the list must hold exactly 5, 4 and 3: one value on start and one per full
        // second, so a 2 would mean a tick came early.
        ChessTestSupport.idle(2500);

        assertEquals(List.of(5, 4, 3), seconds);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
    }
}
