package com.google.android.gms.gcm;

import java.io.IOException;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play services, which no registry serves here. Push is a service that is not rebuilt: registration returns a local id made from the
 * application and the sender.
 */
public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/**
	 * Never throws and makes no network call, unlike the real register.
	 */
	public String register(String... senderIds) throws IOException {
		return "local:" + context.getPackageName() + ":" + String.join(",", senderIds);
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
