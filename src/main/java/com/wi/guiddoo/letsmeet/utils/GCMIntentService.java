/*
 * Receives GCM pushes through the GCM client library, constructed with CommonUtils.SENDER_ID. Each
 * message's "message" extra is logged and passed to generateNotification. It is then rebroadcast
 * as the "gcm" extra of a GCM_RECEIVED_ACTION intent for in-app receivers.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	public static final int NOTIFICATION_ID = 1;

	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		super(CommonUtils.SENDER_ID);
		Log.d("GCMIntentService", "GCMIntentService init");
	}

	@Override
	protected void onRegistered(Context ctx, String regId) {
		Log.d("GCMIntentService", "Device registered with id: " + regId);
	}

	
	@Override
    protected void onUnregistered(Context ctx, String regId) {
    }


	@Override
	protected void onMessage(Context ctx, Intent intent) {
		Log.d("GCMIntentService","Message Received");
		String message = intent.getStringExtra("message");
		// Log.d throws on a null message, so a push without a "message" extra logs "null".
		Log.d("Message", String.valueOf(message));
		generateNotification(ctx, message);
		sendGCMIntent(ctx,message);
	}

	private void generateNotification(Context context, String message) {
	}

	/**
	 * Broadcasts under its own action string, not CommonUtils.DISPLAY_MESSAGE_ACTION, so receivers
	 * of one do not get the other.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent("com.androidhive.pushnotifications.DISPLAY_MESSAGE");
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
	}
	
	/**
	 * Receivers must register for the plain action GCM_RECEIVED_ACTION and read the "gcm" extra,
	 * which is null when the push had no message.
	 */
	private void sendGCMIntent(Context ctx, String gcmMessage){
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("GCM_RECEIVED_ACTION");
		broadcastIntent.putExtra("gcm", gcmMessage);
		ctx.sendBroadcast(broadcastIntent);
	}
}
