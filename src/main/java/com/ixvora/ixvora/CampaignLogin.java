/*
 * Shows a campaign sign-up screen built in code from campaign JSON passed in the launching intent,
 * collects a name and email, and sends them with the saved bid values to the server's userDetails
 * endpoint through loader 0. onCreate reads preferences and the intent bundle, buildUI creates the
 * views, and only then are listeners attached. A submit hides the keyboard, starts the loader and
 * shows a spinner. onLoadFinished removes the spinner and either saves the returned user, writes
 * it to a per-bid file, shows the refer dialog and finishes, or shows the error dialog.
 */
package com.ixvora.ixvora;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignLogin extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<JSONObject> {

	private String mobile;
	private String name, email;
	private String popup_description, tnc_text, hiw_text;
	/**
	 * Zero makes the request leave out the campaignID parameter.
	 */
	private int campaignID;
	private JSONObject campaignInfo;
	private TextView tnc, hiw;
	private AutoCompleteTextView nameView;
	private AutoCompleteTextView emailView;
	private LinearLayout registerFormView;
	private Button registerBtnView;
	LinearLayout root;
	/**
	 * Read from preferences with 0 as default; sent with each request and used to name the saved
	 * user file.
	 */
	private int bid;
	private String bid_e;
	/**
	 * Margins in pixels, set at the start of buildUI.
	 */
	private int pixel8dp, pixel16dp;

	/**
	 * Spinner created once in onCreate, added to root on each submit and removed again in
	 * onLoadFinished.
	 */
	ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProgressBar();
		SharedPreferences prefs = this.getSharedPreferences("IxvoRa",
				0);
		bid = prefs.getInt("bid", 0);
		bid_e = prefs.getString("bid_e", null);

		// The bundle under this key must be present. A missing key in campaignInfo stops the reads
		// at that point and leaves the later texts null.
		Bundle b = getIntent().getBundleExtra(
				"com.ixvora.sdk.campaignlogin.params");
		campaignID = b.getInt("campaignID");
		try {
			campaignInfo = new JSONObject(b.getString("campaignInfo"));

			popup_description = campaignInfo.getString("boxDesc");
			tnc_text = campaignInfo.getString("tnc");
			hiw_text = campaignInfo.getString("howItWorks");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// buildUI reads the texts set above and creates registerBtnView, tnc and hiw, so it must
		// run before any listener is attached.
		buildUI();
		registerBtnView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = nameView.getText().toString();
				if (TextUtils.isEmpty(name))
					name = "";
				email = emailView.getText().toString();
				// The email must be non-empty and match the platform email pattern; the name may
				// be blank.
				if (!TextUtils.isEmpty(email)
						&& Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					showShareDialog();
				} else {
					errorDialog();
				}
			}
		});

		// The tnc view exists only when tnc_text is non-empty, the same test buildUI uses to
		// create it.
		if (!TextUtils.isEmpty(tnc_text))
			tnc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The HTML text is shown in a fresh WebView inside a dialog whose Close button
					// only dismisses it.
					final WebView wv = new WebView(CampaignLogin.this);
					wv.loadData(tnc_text, "text/html; charset=utf-8", null);
					new AlertDialog.Builder(CampaignLogin.this).setView(wv)
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).create().show();
				}
			});

		if (!TextUtils.isEmpty(hiw_text))
			hiw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final WebView wv = new WebView(CampaignLogin.this);
					wv.loadData(hiw_text, "text/html; charset=utf-8", null);
					new AlertDialog.Builder(CampaignLogin.this).setView(wv)
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).create().show();
				}
			});

	}

	/**
	 * The spinner is sized at 100 by 100 raw pixels, not dp.
	 */
	public void setProgressBar() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				100, 100);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		pb = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		pb.setLayoutParams(params);
		pb.setIndeterminate(true);
	}

	private void showShareDialog() {
		// getCurrentFocus can be null when nothing has focus; any failure here is ignored so the
		// request still starts.
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		getSupportLoaderManager().initLoader(0, null, this);
		root.addView(pb);
		setContentView(root);
	}

	@Override
	public Loader<JSONObject> onCreateLoader(int id, Bundle args) {
		return new AsyncTaskLoader<JSONObject>(this) {
			// Loading is forced each time the loader starts, so every new loader sends a request.
			protected void onStartLoading() {
				forceLoad();
			}

			@Override
			public JSONObject loadInBackground() {
				JSONObject result = null;

				try {
					Uri.Builder uri = new Uri.Builder();
					// Scheme and authority come from IxvoRaApi.SERVER, and the user fields and bid
					// values go as query parameters of a GET.
					uri.scheme(IxvoRaApi.SERVER.getScheme()).encodedAuthority(IxvoRaApi.SERVER.getEncodedAuthority())
							.path("campaign/mobile_app/userDetails")
							.appendQueryParameter("bid", bid + "")
							.appendQueryParameter("bid_e", bid_e)
							.appendQueryParameter("email", email)
							.appendQueryParameter("mobile", mobile)
							.appendQueryParameter("fname", name);
					if (campaignID != 0)
						uri.appendQueryParameter("campaignID", campaignID + "");

					URL url = new URL(uri.build().toString());

					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);

					// An HTTP error status makes getInputStream throw IOException, which ends in a
					// null result.
					InputStream stream = conn.getInputStream();

					Reader reader = null;
					reader = new InputStreamReader(stream, "UTF-8");
					StringBuilder buffer = new StringBuilder();
					char[] rawBuffer = new char[256];
					int readSize;
					// Reads the body as UTF-8 in 256-char chunks until end of stream, then parses
					// it whole as one JSON object.
					while ((readSize = reader.read(rawBuffer)) != -1) {
						buffer.append(rawBuffer, 0, readSize);
					}
					result = new JSONObject(buffer.toString());

				} catch (IOException e) {
					// Any failure, in network or in parsing, is logged and leaves result null.
					Log.w(this.getClass().getName(),
							"IOException processing remote request ", e);
				} catch (Exception e) {
					Log.e(this.getClass().getName(),
							"Exception processing remote request ", e);
				}

				return result;
			}

		};
	}

	@Override
	public void onLoadFinished(Loader<JSONObject> loader, JSONObject json) {
		// Destroying loader 0 lets the next submit's initLoader create a new loader and request
		// instead of delivering this result again.
		getSupportLoaderManager().destroyLoader(loader.getId());
		// the request has ended: its spinner goes, and a new submit brings it back
		root.removeView(pb);

		try {
			// A null result from the loader throws here, and the error dialog is shown.
			String auth = json.getString("Authentication");
			// A missing Authentication or userID key also throws into the catch below.
			int userID = json.getInt("userID");
			// Success needs Authentication equal to "success" and a nonzero userID; anything else
			// shows the error dialog.
			if (json != null && auth.equals("success") && userID != 0) {
				SharedPreferences pref = getSharedPreferences(
						"IxvoRa", 0);
				SharedPreferences.Editor edit = pref.edit();
				// A missing email, fname or mobile key throws before commit, so nothing is saved
				// and the error dialog is shown.
				edit.putString("email", json.getString("email"));
				edit.putString("fname", json.getString("fname"));
				edit.putString("mobile", json.getString("mobile"));
				edit.putBoolean("autoLogin", true);

				// commit writes synchronously, before the file write and the refer dialog.
				edit.commit();
				// The whole response is stored; for example, bid 42 gives the file ir_user_42.txt.
				writeToFile(String.valueOf(json), String.valueOf(bid));
				IxvoRaApi.getInstance(this).showReferDialog(
						campaignID, campaignInfo);
				// The screen closes only on success; after a failure the form stays for another
				// try.
				this.finish();
			} else
				errorDialog();
		} catch (Exception e) {
			Log.e(this.getClass().getName(),
					"Error processing IxvoRa API response", e);
			errorDialog();
		}
	}

	@Override
	public void onLoaderReset(Loader<JSONObject> loader) {
	}

	/**
	 * MODE_PRIVATE replaces any earlier file for the same bid; a failed write is only logged and
	 * does not stop the caller.
	 */
	private void writeToFile(String data, String bid) {
		try {
			String filename = "ir_user_" + bid + ".txt";
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					openFileOutput(filename, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}

	/**
	 * The same valid-email message is shown for a bad email and for any failed or rejected server
	 * reply.
	 */
	private void errorDialog() {
		AlertDialog.Builder error = new AlertDialog.Builder(this);
		TextView errorMsg = new TextView(this);
		errorMsg.setText(getString(R.string.valid_email));
		errorMsg.setGravity(Gravity.CENTER_HORIZONTAL);
		error.setView(errorMsg)
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
	}

	/**
	 * root holds a ScrollView whose single child cnt stacks the description WebView, the form with
	 * name, email and register button, and a footer of optional links.
	 */
	private void buildUI() {
		pixel8dp = dpToPixel(8);
		// Doubling the rounded 8 dp value; at density 1.5 this gives 12 and 24 pixels.
		pixel16dp = pixel8dp * 2;
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		ScrollView scrollView = new ScrollView(this);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		root.addView(scrollView);

		final LinearLayout cnt = new LinearLayout(this);
		cnt.setOrientation(LinearLayout.VERTICAL);
		cnt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		cnt.setGravity(Gravity.CENTER_HORIZONTAL);
		scrollView.addView(cnt);

		final WebView web = new WebView(this);
		web.loadData(popup_description, "text/html; charset=utf-8", null);
		ViewTreeObserver viewTreeObserver = web.getViewTreeObserver();
		// Once the WebView has been measured, let it wrap its content after the page loads
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				int webHeight = web.getMeasuredHeight();
				// Until layout gives a nonzero height, the listener stays and tries again on the
				// next frame.
				if (webHeight != 0) {
					web.setWebViewClient(new WebViewClient() {

						@Override
						public void onPageFinished(WebView view, String url) {
							web.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
							web.requestLayout();
						}

					});
					// Removing the listener installs the client once, not on every frame.
					web.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				// Returning true lets each frame draw, measured or not.
				return true;
			}
		});
		cnt.addView(web);

		registerFormView = new LinearLayout(this);
		registerFormView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(pixel16dp, pixel16dp, pixel16dp, pixel16dp);
		registerFormView.setLayoutParams(params);
		registerFormView.setGravity(Gravity.CENTER_HORIZONTAL);
		cnt.addView(registerFormView);

		nameView = new AutoCompleteTextView(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, pixel8dp);
		nameView.setLayoutParams(params1);
		nameView.setHint(getString(R.string.name));
		nameView.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		nameView.setMaxLines(1);
		nameView.setSingleLine(true);
		nameView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		registerFormView.addView(nameView);

		emailView = new AutoCompleteTextView(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		emailView.setLayoutParams(params2);
		emailView.setHint(getString(R.string.email));
		emailView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailView.setMaxLines(1);
		emailView.setSingleLine();
		emailView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent keyEvent) {
						// Submits on the Enter key, once as it goes down, or the IME Done action,
						// using the same checks as the register button.
						if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
								&& keyEvent.getAction() == KeyEvent.ACTION_DOWN)
								|| (id == EditorInfo.IME_ACTION_DONE)) {
							name = nameView.getText().toString();
							if (TextUtils.isEmpty(name))
								name = "";
							email = emailView.getText().toString();
							if (!TextUtils.isEmpty(email)
									&& Patterns.EMAIL_ADDRESS.matcher(email)
											.matches()) {

								showShareDialog();
							} else {
								errorDialog();
							}
						}

						// Returning false leaves the event unconsumed, so the view's default
						// handling still runs.
						return false;
					}
				});
		registerFormView.addView(emailView);

		registerBtnView = new Button(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.setMargins(0, pixel16dp, 0, 0);
		registerBtnView.setLayoutParams(params3);
		registerBtnView.setText(getString(R.string.register));
		registerBtnView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		registerBtnView.setBackgroundColor(Color.parseColor("#4cae4c"));
		registerBtnView.setTextColor(Color.WHITE);
		registerBtnView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		registerFormView.addView(registerBtnView);

		LinearLayout footer = new LinearLayout(this);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		footer.setWeightSum(2);
		cnt.addView(footer);

		if (!TextUtils.isEmpty(tnc_text)) {
			tnc = new TextView(this);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params4.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
			tnc.setLayoutParams(params4);
			tnc.setText(getString(R.string.tnc));
			footer.addView(tnc);
		}

		// The separator appears only when both links do.
		if (!TextUtils.isEmpty(tnc_text) && !TextUtils.isEmpty(hiw_text)) {
			TextView slash = new TextView(this);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params4.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
			slash.setLayoutParams(params4);
			slash.setText("|");
			footer.addView(slash);
		}

		if (!TextUtils.isEmpty(hiw_text)) {
			hiw = new TextView(this);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params4.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
			hiw.setLayoutParams(params4);
			hiw.setText(getString(R.string.how_it_works));
			footer.addView(hiw);
		}

		setContentView(root);
	}

	/**
	 * Adding 0.5 rounds to the nearest pixel. For example, 8 dp at density 1.5 gives 12.5, which
	 * becomes 12.
	 */
	private int dpToPixel(int dp) {
		float scale = getResources().getDisplayMetrics().density;
		// For example, 3 dp at density 1.5 is 4.5, and adding 0.5 gives 5.0, so 5 pixels.
		int dpAsPixels = (int) (dp * scale + 0.5f);
		return dpAsPixels;
	}

}
