/*
 * Converts amounts between currencies using rates fetched over HTTP, and shows a mini audio player
 * overlay while audio is playing or paused. Selecting a new "from" currency builds a request for
 * rates from that currency to every listed currency. GetCurrencyRate fetches and parses them into
 * currencyPoJoList. The "to" spinner position then picks the rate from that list by index. Two
 * text watchers convert in each direction, sharing the isEditing flag so one field's programmatic
 * setText does not convert back into the other. init must run after the layout is inflated,
 * because every listener and the overlay read the view fields it assigns.
 */
package com.wi.guiddoo.fragments;

import com.wi.guiddoo.utils.AppConstants;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.InformationCurrencyParsing;
import com.wi.guiddoo.pojo.InformationCurrencyEntity;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class InformationCurrency extends Fragment {

	private View view;
	private TextView basicCurrencyTo, basicCurrencyFrom;
	private InformationCurrencyParsing currencyParsing;
	/**
	 * Starts empty in init and is replaced wholesale by the background task. It is indexed by the
	 * "to" spinner position, so its order is assumed to follow spinnerlist, the order used to
	 * build the request pairs.
	 */
	private List<InformationCurrencyEntity> currencyPoJoList;
	private InformationCurrencyEntity currencyPoJo;
	/**
	 * URL template; the literal word "currency" inside it is replaced with the encoded pair list
	 * before each request.
	 */
	private String CURRENCY_RATE;
	private List<String> spinnerlist;
	private String currencyConvertFrom, currencyConvertTo;
	private Spinner spinnerFrom, spinnerTo;
	private int currencyConvertToSpinnerIndex, currencyConvertFromSpinnerIndex;
	private EditText edtConvertFrom, edtConvertTo;
	public static ProgressDialog progressBar;
	private TextView fragment_currency_to_text;
	/**
	 * Set while one watcher or listener writes into the other amount field, so the receiving
	 * watcher skips its own conversion.
	 */
	private Boolean isEditing = false;
	/**
	 * The last "from" currency a request was started for. It starts null, so the first selection
	 * always fetches, while reselecting the same currency does not.
	 */
	private String selectedCurrency;
	/**
	 * Written by the background parse and read in onPostExecute to choose between refreshing the
	 * fields and showing the error dialog.
	 */
	private boolean isConverted = false;
	private TextView fragment_currency_from_text;
	private String[] arrSpinnerFrom;
	/**
	 * Lets the "to" listener skip recomputing when the same position is reported again.
	 */
	private int previouslySelectedConvertToSpinnerIndex = 0;

	private TextView pageTitle;

	private Button mMiniOverLayPlay;
	private ImageView mMiniOverlayImage;
	private TextView mMiniOverlaySongTitle;
	private RelativeLayout mMiniMediaPlayerLayout;
	private TextView mMiniOverLayDismissBtn;
	private TextView mMiniOverLaySongGuide;

	@Override
	public void onResume() {
		super.onResume();
		showMiniAudioPlayer();

	}

	/**
	 * The two checks run in order: when the player is paused, the second block makes the overlay
	 * visible again with a play icon, even if the first block hid it.
	 */
	private void showMiniAudioPlayer() {

		// Uses the overlay views found in init, so it relies on onCreateView having run before
		// onResume.
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
				mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle,
				mMiniOverLaySongGuide, mMiniOverLayDismissBtn);

		if (AudioPlayer.mp.isPlaying()) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay
					.setBackgroundResource(R.drawable.ic_pause_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail,
					mMiniOverlayImage, getActivity(),
					R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		} else {
			mMiniMediaPlayerLayout.setVisibility(View.GONE);

		}

		if (MediaPlayerOverLay.isAudioPlayerPaused) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay
					.setBackgroundResource(R.drawable.ic_play_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail,
					mMiniOverlayImage, getActivity(),
					R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_information_currency,
				container, false);
		AppController.getInstance().trackScreenView("Currency Convertor");
		setupUI(view.findViewById(R.id.fragment_information_currency_parent));
		init();
		return view;
	}

	/**
	 * Shows "1" against the rate for the current "to" index, formatted with %f to six decimals;
	 * for example, a rate string "0.9" shows "0.900000". Nothing is updated while no rates have
	 * been parsed.
	 */
	public void updateBasicCurrency() {
		this.basicCurrencyFrom.setText("1");

		if (currencyPoJoList.size() != 0) {
			currencyPoJo = currencyPoJoList.get(currencyConvertToSpinnerIndex);
			double currencyRate = Double.parseDouble(currencyPoJo.getRate());

			this.basicCurrencyTo.setText(""
					+ String.format("%f", (1 * currencyRate)));
		}

	}

	private void init() {

		// Built once per view; the "currency" token in the query is the placeholder that the
		// "from" spinner listener replaces.
		CURRENCY_RATE = AppConstants.YQL + "/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(currency)&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=";

		currencyParsing = new InformationCurrencyParsing();
		currencyPoJoList = new ArrayList<InformationCurrencyEntity>();

		// The order of this resource array fixes the spinner positions and the order of the
		// requested pairs.
		arrSpinnerFrom = getResources().getStringArray(R.array.currency);

		fragment_currency_from_text = (TextView) view
				.findViewById(R.id.fragment_currency_from_text);
		fragment_currency_to_text = (TextView) view
				.findViewById(R.id.fragment_currency_to_text);

		spinnerFrom = (Spinner) view
				.findViewById(R.id.fragment_currency_from_spinner);
		spinnerTo = (Spinner) view
				.findViewById(R.id.fragment_currency_to_spinner);

		edtConvertFrom = (EditText) view
				.findViewById(R.id.fragment_currency_from_edit);
		edtConvertTo = (EditText) view
				.findViewById(R.id.fragment_currency_to_edit);

		basicCurrencyFrom = (TextView) view
				.findViewById(R.id.fragment_information_currency_from);
		basicCurrencyTo = (TextView) view
				.findViewById(R.id.fragment_information_currency_to);

		pageTitle = (TextView) view.findViewById(R.id.information_heading);
		pageTitle.setText("Currency Converter");

		pageTitle.setTypeface(Drawer.latoRegular);
		fragment_currency_from_text.setTypeface(Drawer.latoRegular);
		fragment_currency_to_text.setTypeface(Drawer.latoRegular);
		basicCurrencyFrom.setTypeface(Drawer.latoRegular);
		basicCurrencyTo.setTypeface(Drawer.latoRegular);
		edtConvertFrom.setTypeface(Drawer.latoRegular);
		edtConvertTo.setTypeface(Drawer.latoRegular);

		spinnerlist = new ArrayList<String>();

		createList();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.translator_spinner_text, spinnerlist);

		// Both spinners share one adapter, so a position means the same currency in each.
		spinnerFrom.setAdapter(dataAdapter);
		spinnerTo.setAdapter(dataAdapter);
		fragment_currency_from_text.setText(spinnerlist.get(0));
		fragment_currency_from_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				spinnerFrom.performClick();

			}
		});
		// The "to" default is position 3 and the "from" default is position 0. The listeners are
		// attached later, in getCurrencySelectedBySpinner.
		spinnerTo.setSelection(3);
		fragment_currency_to_text.setText(spinnerlist.get(3));
		fragment_currency_to_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				spinnerTo.performClick();

			}
		});
		// The "from" field allows up to 12 integer digits and 5 decimals, and the "to" field 12
		// and 2; afterTextChanged further trims the "from" field to 2 decimals.
		edtConvertFrom.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
				12, 5) });
		edtConvertTo.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
				12, 2) });
		edtConvertFrom.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (!isEditing) {
					try {

						isEditing = true;

						// Clearing this field clears the other, which the guard keeps from echoing
						// back.
						if (s.toString().trim().equals("")) {
							GuiddooLog.doLog("InformationCurrency",
									"edtConvertFrom***");
							edtConvertTo.setText("");
						} else {
							GuiddooLog.doLog("InformationCurrency",
									"edtConvertFrom");
							currencyPoJo = currencyPoJoList
									.get(currencyConvertToSpinnerIndex);
							double currencyRate = Double
									.parseDouble(currencyPoJo.getRate());
							GuiddooLog.doLog("currencyRate",
									"currencyConvertToSpinnerIndex is "
											+ currencyConvertToSpinnerIndex);
							GuiddooLog.doLog("currencyRate",
									"currencyRate is " + currencyRate);
							// Text that is not a number, such as a lone ".", throws, and the empty
							// catch leaves the "to" field as it was. For example, 10 at rate 0.9
							// gives "9.00".
							float result = Float.parseFloat(s.toString());
							edtConvertTo.setText(""
									+ String.format("%.2f",
											(result * currencyRate)));

						}
						isEditing = false;

					} catch (Exception e) {

					} finally {
						// Resets the guard even when parsing or the list lookup throws, so later
						// edits still convert.
						isEditing = false;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trims the "from" text with PerfectDecimal(12, 2), so "1.2345" becomes "1.23".
				// The resulting setText runs these watchers again, but the second pass finds
				// nothing to change. The cursor is then moved to the end.
				String oldString = edtConvertFrom.getText().toString();
				if (!oldString.isEmpty()) {
					String newString = PerfectDecimal(oldString, 12, 2);
					if (!newString.equals(oldString)) {
						edtConvertFrom.setText(newString);
						int pos = edtConvertFrom.getText().length();
						edtConvertFrom.setSelection(pos);
					}
				}

			}
		});

		edtConvertTo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (!isEditing) {
					try {
						isEditing = true;
						if (s.toString().trim().equals("")) {
							edtConvertFrom.setText("");
						} else {
							currencyPoJo = currencyPoJoList
									.get(currencyConvertToSpinnerIndex);
							double currencyRate = Double
									.parseDouble(currencyPoJo.getRate());
							// Converts back with the inverse rate: 9 typed here at rate 0.9 gives
							// 9 × (1/0.9) = "10.00" in the "from" field.
							double currencyRateFrom = (1 / currencyRate);
							float result = Float.parseFloat(s.toString());
							edtConvertFrom.setText(""
									+ String.format("%.2f",
											(result * currencyRateFrom)));
						}
						isEditing = false;
					} catch (Exception e) {

					} finally {
						isEditing = false;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Attached after the default selections and texts are set above.
		getCurrencySelectedBySpinner();

		// initilizing Mini Media Player Items.
		mMiniOverLayPlay = (Button) view
				.findViewById(R.id.mini_media_player_overlay_play);
		mMiniOverlayImage = (ImageView) view
				.findViewById(R.id.mini_media_player_song_thumbnail);
		mMiniOverlaySongTitle = (TextView) view
				.findViewById(R.id.mini_media_player_song_name);
		mMiniMediaPlayerLayout = (RelativeLayout) view
				.findViewById(R.id.bfragment_currency_mini_media_player_overlay_layout);
		mMiniOverLaySongGuide = (TextView) view
				.findViewById(R.id.mini_media_player_song_guide);
		mMiniOverLayDismissBtn = (TextView) view
				.findViewById(R.id.mini_media_player_song_reomve);

		mMiniOverLayPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Play/pause is delegated to the shared overlay helper, which receives the button
				// to update.
				MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),
						mMiniOverLayPlay);
			}
		});

		mMiniOverLayDismissBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing stops playback and hides the overlay at once.
				MediaPlayerOverLay.MediaPlayerStoped();
				mMiniMediaPlayerLayout.setVisibility(View.GONE);

			}
		});

	}

	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the window that holds the given view.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void getCurrencySelectedBySpinner() {

		spinnerTo.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The index is stored before updateBasicCurrency, which reads it.
				currencyConvertTo = spinnerTo.getSelectedItem().toString();
				currencyConvertToSpinnerIndex = position;
				updateBasicCurrency();
				// Recomputes only for a new position with a non-empty amount, and only when the
				// parsed list has an entry at that position, since rates may not have arrived yet.
				if (previouslySelectedConvertToSpinnerIndex != position
						&& !edtConvertFrom.getText().toString().matches("")
						&& position < currencyPoJoList.size()) {
					currencyPoJo = currencyPoJoList.get(position);
					double currencyRate = Double.parseDouble(currencyPoJo
							.getRate());
					float result = Float.parseFloat(edtConvertFrom.getText()
							.toString());
					// isEditing keeps the "to" watcher from writing back into the amount typed
					isEditing = true;
					edtConvertTo.setText(""
							+ String.format("%.2f", (result * currencyRate)));
					isEditing = false;
				}
				previouslySelectedConvertToSpinnerIndex = position;
				fragment_currency_to_text.setText(spinnerlist.get(position));
				// The event label joins the current "from" and "to" label texts, for example
				// "CurrenyConvertor.A.B".
				AppController.getInstance().trackEvent(
						"Hagia Sophia Tour Guide",
						"CurrenyConvertor."
								+ fragment_currency_from_text.getText() + "."
								+ fragment_currency_to_text.getText(), " ");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		spinnerFrom.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				currencyConvertFromSpinnerIndex = position;
				currencyConvertFrom = spinnerFrom.getSelectedItem().toString();
				// A new request is started only when the "from" currency actually changes.
				if (!currencyConvertFrom.equals(selectedCurrency)) {
					selectedCurrency = currencyConvertFrom;
					String Currency = createCurrencyStringToReplaceInURL();
					// URLEncoder output contains no "$" or backslash, so replaceAll inserts it
					// literally.
					String URL = CURRENCY_RATE.replaceAll("currency", Currency);
					GuiddooLog.doLog("Created currency string is", "URL - \n"
							+ URL);

					// Shown here and hidden in GetCurrencyRate.onPostExecute.
					ImageUtil.showProgressBar(getActivity());
					new GetCurrencyRate().execute(URL);
				}

				fragment_currency_from_text.setText(spinnerlist.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * Builds a quoted pair for the selected currency with each list entry, in spinnerlist order,
	 * then URL-encodes the result. For example, "A" with the list [A, B] gives "AA","AB", which
	 * encodes to %22AA%22%2C%22AB%22. If encoding throws, the unencoded string is returned.
	 */
	public String createCurrencyStringToReplaceInURL() {

		String selectedCurrency = this.selectedCurrency;
		String Currency;
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < spinnerlist.size(); i++) {

			Currency = this.selectedCurrency + spinnerlist.get(i);
			Currency = '"' + Currency + '"';
			if (i == spinnerlist.size() - 1) {
				sb.append(Currency);
			} else {
				sb.append(Currency + ',');
			}

		}

		Currency = sb.toString();
		try {
			Currency = URLEncoder.encode(Currency, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return Currency;
	}

	/**
	 * Copies the resource array into the list that backs both spinner adapters.
	 */
	private void createList() {
		for (String countryName : arrSpinnerFrom) {
			spinnerlist.add(countryName);
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Hides the keyboard before the view reference is dropped, since hideKeyboard needs its
		// window token.
		hideKeyboard(view);
		view = null;
		spinnerlist = null;
	}

	/**
	 * Walks the whole tree from the given view. Every view that is not an EditText hides the
	 * keyboard on touch, and the listener returns false so the touch is still handled as usual.
	 */
	public void setupUI(View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}

			});
		}
		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	/**
	 * Checks dest, the field text before the change, against the pattern. Returning "" drops the
	 * incoming text and returning null accepts it unchanged.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {

		Pattern mPattern;

		public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {

			// Matches up to N digits optionally followed by a point and up to M digits, an empty
			// string, or a lone point.
			mPattern = Pattern.compile("[0-9]{0,"
					+ (digitsBeforeZero) + "}+((\\.[0-9]{0,"
					+ (digitsAfterZero) + "})?)||(\\.)?");

		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Matcher matcher = mPattern.matcher(dest);
			if (!matcher.matches())
				return "";
			return null;
		}

	}

	/**
	 * Copies characters until the integer or decimal count is exceeded, then returns what it has,
	 * so "123.456" with (12, 2) gives "123.45". A leading point gets a "0" first, so ".5" gives
	 * "0.5". The string must not be empty because charAt(0) is read; the caller checks this.
	 */
	public String PerfectDecimal(String str, int MAX_BEFORE_POINT,
			int MAX_DECIMAL) {
		if (str.charAt(0) == '.')
			str = "0" + str;
		int max = str.length();

		String rFinal = "";
		boolean after = false;
		int up = 0, decimal = 0;
		char t;
		for (int i = 0; i < max; i++) {
			t = str.charAt(i);
			if (t != '.' && after == false) {
				up++;
				if (up > MAX_BEFORE_POINT)
					return rFinal;
			} else if (t == '.') {
				after = true;

			} else {
				decimal++;
				if (decimal > MAX_DECIMAL)
					return rFinal;
			}
			rFinal = rFinal + t;
		}
		return rFinal;
	}

	/**
	 * doInBackground writes the fragment's currencyPoJoList and isConverted on a worker thread.
	 * onPostExecute then reads them on the UI thread.
	 */
	public class GetCurrencyRate extends AsyncTask<String, Void, Void> {

		String URL;
		InputStream is = null;
		String response = null;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Void success) {
			ImageUtil.hideProgressBar(getActivity());

			// Views are touched only while the fragment is still visible, but the progress bar is
			// hidden either way.
			if (isVisible()) {

				// isConverted holds whether the last parsed list has rates; a request that fails
				// keeps the last list and its flag.
				if (isConverted) {
					updateBasicCurrency();

					// With rates refreshed, the "to" field is recomputed from the "from" amount
					// using %f, under the guard so the "from" field is not rewritten.
					if (!edtConvertTo.getText().toString().matches("")) {

						AppController.getInstance().trackEvent(
								"Hagia Sophia Tour Guide",
								"CurrenyConvertor."
										+ fragment_currency_from_text.getText()
										+ "."
										+ fragment_currency_to_text.getText(),
								" ");

						GuiddooLog
								.doLog("Information Currency", "GetCurrencyRate");
						currencyPoJo = currencyPoJoList
								.get(currencyConvertToSpinnerIndex);
						double currencyRate = Double.parseDouble(currencyPoJo
								.getRate());
						GuiddooLog.doLog("Information Currency",
								"convertTo edit field is - "
										+ edtConvertTo.getText().toString());
						float resultFromEditTo = Float
								.parseFloat(edtConvertFrom.getText().toString());
						isEditing = true;
						edtConvertTo.setText(""
								+ String.format("%f",
										(resultFromEditTo * currencyRate)));
						isEditing = false;
					}

				} else {

					// Not cancelable; it closes only through its OK button.
					final Dialog customDialog = new Dialog(getActivity());
					customDialog
							.getWindow()
							.getAttributes().windowAnimations = R.style.MyAnimation;
					customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					customDialog
							.setContentView(R.layout.fragment_home_screen_validation_alert);
					final TextView tvinformation = (TextView) customDialog
							.findViewById(R.id.fragment_home_screen_alert_title);
					final Button dismissButton = (Button) customDialog
							.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
					tvinformation
							.setText("The server is not responding at the moment. Please try again later.");
					dismissButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							customDialog.dismiss();
						}
					});

					customDialog.show();
					customDialog.setCancelable(false);

				}
			}
			super.onPostExecute(success);

		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				// Only the last URL passed is used.
				for (String currencyURL : params) {
					URL = currencyURL;
				}

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL);
				// If the request throws, is stays null. The second try then throws on the null
				// stream and is caught, leaving the list and the flag as they were.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// The body is decoded as ISO-8859-1 and read line by line, with a newline restored
				// after each line.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");

				}
				is.close();
				response = sb.toString();
				// The list is replaced only when parsing returns; the flag is computed from that
				// new list.
				currencyPoJoList = InformationCurrencyParsing
						.storeCurrencyRates(response);
				// An empty parse result shows the failure dialog.
				isConverted = currencyPoJoList.size() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

}
