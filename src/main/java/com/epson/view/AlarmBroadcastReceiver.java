/*
 * Passes each alarm broadcast to one listener kept in a static field, so whichever object last
 * called setAlarmListener receives it; with no listener set, the broadcast is dropped.
 */
package com.epson.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.AlarmListener;

/**
 * Receives alarm broadcasts and forwards them to the registered listener.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    public static AlarmListener alarmListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (alarmListener != null) {
            alarmListener.onAlarm();
        }
    }

    public static void setAlarmListener(AlarmListener listener) {
        alarmListener = listener;
    }
}
