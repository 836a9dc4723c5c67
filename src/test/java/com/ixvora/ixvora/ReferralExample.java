package com.ixvora.ixvora;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.wi.guiddoo.AppRunner;

/**
 * The example of the referral library (not a test; the README names the command that runs it):
 * a host that calls initialize, tracks its install, opens the refer flow with inline_btn,
 * registers in CampaignLogin, reaches ShareScreen, and shows the welcome message. It prints what
 * the share screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralExample {

	@Test
	public void run() throws Exception {
		// Starts the stub server, stores the referral code and waits for the campaign settings.
		Activity host = ReferralHost.installedThroughReferral("GUI-1001");
		IxvoRaApi api = IxvoRaApi.getInstance(host);
		api.tracking("install", null, 0);
		// 7 is the campaign the stub's settings give as default_campaign.
		api.inline_btn(7);
		CampaignLogin login = ReferralHost.follow(host, CampaignLogin.class);
		List<EditText> fields = ReferralHost.all(login.getWindow().getDecorView(), EditText.class);
		// By layout order, the first field takes the name and the second the email.
		fields.get(0).setText("Alex");
		fields.get(1).setText("alex.traveller@example.com");
		for (Button button : ReferralHost.all(login.getWindow().getDecorView(), Button.class)) {
			// The register button is found by its label, not by an id.
			if (button.getText().toString().equals(login.getString(R.string.register))) {
				button.performClick();
			}
		}
		ShareScreen share = ReferralHost.follow(login, ShareScreen.class);
		// The HTML loaded into the description WebView, then the rest of the screen's visible
		// text.
		System.out.println("Share screen:\n" + org.robolectric.Shadows.shadowOf(ReferralHost.all(share.getWindow().getDecorView(), android.webkit.WebView.class).get(0)).getLastLoadData().data
				+ "\n" + AppRunner.visibleText(share.getWindow().getDecorView()));
		IxvoRaApi.getInstance(host).showWelcomeMessage();
		// the library's tasks run one after another; its referrer lookup may take up to 15 s
		AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 60000);
		System.out.println("Welcome message shown: " + ShadowDialog.getLatestDialog().isShowing());
	}
}
