/*
 * Handles a push intent on the IntentService worker thread by reading the "title" extra and the
 * GCM message type. It hands both to the main thread, where a toast shows them and a notification
 * is posted. It then calls completeWakefulIntent so GcmBroadcastReceiver's wakeful handling of
 * this intent ends.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.receiver.GcmBroadcastReceiver;

public class GcmMessageHandler extends IntentService{
	
	public static final int MESSAGE_NOTIFICATION_ID = 435345;
	
	/**
	 * Written in onHandleIntent on the worker thread and read later by the Runnable that
	 * onMessageResponse posts.
	 */
	public String title;  
	public static String message;
    // Posts to the main thread, since onHandleIntent runs on a worker thread
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The system starts the service through the no-argument constructor.
     */
    public GcmMessageHandler(String name) {
        // The name given to super becomes the name of the worker thread.
        super(name);
    }

    public GcmMessageHandler() {
        this("GcmMessageHandler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        
        // Read before posting to the main thread, because the Runnable reads the field and not the
        // Bundle.
        title = extras.getString("title");
    	// Only queues the work and returns at once.
    	onMessageResponse(messageType);
        // Called right after posting, so it usually runs before the queued toast and notification.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
  }

    
    public void onMessageResponse(final String messageType){
    	handler.post(new Runnable() {
    		
			@Override
			public void run() {
				
				// Shows the title and message type on two lines; a missing title appears as
				// "null".
				Toast.makeText(getApplicationContext(),title+"\n"+messageType, Toast.LENGTH_LONG).show();
				displaymessage(title,messageType);
			}
		});
    }
    
    /**
     * Posts under the same ID as GcmBroadcastReceiver, so this notification and the push
     * notification replace each other.
     */
    public void displaymessage(String head, String body){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.guiddoo_logo)
                .setContentTitle("Hello")
                .setContentText("This is a meesage")
                ;
        NotificationManager mNotificationManager =
            (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }
}
