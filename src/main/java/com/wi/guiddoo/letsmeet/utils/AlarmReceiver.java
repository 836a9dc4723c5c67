/*
 * Receives a broadcast and reacts by logging an entry line and showing a long toast that reads
 * "Alarm received!". It does no other work, and nothing it does in onReceive changes state that
 * later broadcasts would see.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {

	Notification myNotification;
	 private static final  int MY_NOTIFICATION_ID=1;
	 NotificationManager notificationManager;
	
	 @Override
	    public void onReceive(Context context, Intent intent) {
	        Log.d("Alarm Receiver", "Entering Alarm Receiver");
	        Toast.makeText(context, "Alarm received!", Toast.LENGTH_LONG).show();
	    }
}
