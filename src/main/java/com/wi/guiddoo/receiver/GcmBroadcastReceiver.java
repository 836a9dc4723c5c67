/*
 * Handles an incoming push intent by first passing it to InviteReferrerBroadcastReceiver. It then
 * stores the "message" extra in a static field and posts a notification that opens Drawer when
 * tapped. Any exception along this path is caught and printed, so the receiver returns without
 * posting anything.
 */
package com.wi.guiddoo.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.ixvora.ixvora.InviteReferrerBroadcastReceiver;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	
	/**
	 * Overwritten on every broadcast, so it holds only the text of the latest push.
	 */
	public static String message;
	
	/**
	 * A fixed ID means each new notification replaces the previous one instead of stacking.
	 * GcmMessageHandler uses the same value, so their notifications replace each other too.
	 */
	public static final int MESSAGE_NOTIFICATION_ID = 435345;

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	try{
    		
           // Runs with the same intent before the notification is built; if it throws, the catch
           // below skips the notification.
           new InviteReferrerBroadcastReceiver().onReceive(context, intent);
           // If the intent has no extras, getExtras() returns null and the call throws. The catch
           // then ends the method with no notification.
           message = intent.getExtras().getString("message");
           int icon = R.drawable.guiddoo_logo_gwhite;        // icon from resources
           
           long when = System.currentTimeMillis();         // notification time
           NotificationManager notificationManager = (NotificationManager) context
         		  .getSystemService(Context.NOTIFICATION_SERVICE);
           Intent myintent=new Intent(context,Drawer.class);
           // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before
           // making this one, so only the newest is live.
           PendingIntent contentIntent=PendingIntent.getActivity(context, 0, myintent, PendingIntent.FLAG_CANCEL_CURRENT);
           Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
           
           int color = context.getResources().getColor(R.color.guiddoo_action_bar_selected);
           
           // The same message is the collapsed text and the expanded big text. Auto-cancel removes
           // the notification once it is tapped.
           NotificationCompat.Builder mBuilder =
                   new NotificationCompat.Builder(context)
                   .setSmallIcon(icon)
                   .setContentTitle("Guiddoo")
                   .setStyle(new NotificationCompat.BigTextStyle()
                   .bigText(message))
                   .setWhen(when)
                   .setContentText(message)
                   .setAutoCancel(true)
                   .setSound(defaultSoundUri)
                   .setColor(color);
           
           mBuilder.setContentIntent(contentIntent);
           notificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    	}
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
}
