package com.ixvora.ixvora;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the referral code of the install referrer (its ir_ref parameter) as ir_install_ref in the
 * "IxvoRa" preferences, where IxvoRaApi picks it up. Other intents are left alone.
 */
public class InviteReferrerBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		// Both the install-referrer action and a non-null referrer extra are needed; anything else
		// returns before the preferences are touched.
		if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) || referrer == null) {
			return;
		}
		try {
			// The whole referrer is URL-decoded before splitting, so an encoded "&" or "=" also
			// splits: "ir_ref%3Dab%26x%3D1" becomes "ir_ref=ab&x=1" and stores "ab".
			for (String pair : URLDecoder.decode(referrer, "UTF-8").split("&")) {
				// Limit 2 keeps any later "=" in the value: "ir_ref=a=b" stores "a=b". A pair
				// without "=" is skipped.
				String[] keyValue = pair.split("=", 2);
				if (keyValue.length == 2 && keyValue[0].equals("ir_ref")) {
					// Each match commits over the last, so with ir_ref given twice the later value
					// is kept.
					context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE).edit().putString("ir_install_ref", keyValue[1]).commit();
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
	}
}
