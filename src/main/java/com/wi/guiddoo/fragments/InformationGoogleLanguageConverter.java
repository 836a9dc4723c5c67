/*
 * Translates text through the v2 translate endpoint at AppConstants.TRANSLATE. Both spinners share
 * one adapter over translator_languages. The position chosen in each picks the code at the same
 * position in translator_language_codes, so the two arrays must list languages in the same order.
 * Each tap sends a new request, and the parsed answer replaces the output text.
 */
package com.wi.guiddoo.fragments;

import org.apache.http.Header;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.InformationTranslatorParsing;
import com.wi.guiddoo.utils.AppConstants;

/**
 * The translator: text in one language, translated into another by Google's translation API.
 */
public class InformationGoogleLanguageConverter extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information_translator, container, false);
		((TextView) view.findViewById(R.id.information_heading)).setText("Translator");
		final String[] codes = getResources().getStringArray(R.array.translator_language_codes);
		ArrayAdapter<CharSequence> languages = ArrayAdapter.createFromResource(getActivity(), R.array.translator_languages,
				R.layout.translator_spinner_text);
		final Spinner from = (Spinner) view.findViewById(R.id.translator_from_spinner);
		final Spinner to = (Spinner) view.findViewById(R.id.translator_to_spinner);
		from.setAdapter(languages);
		to.setAdapter(languages);
		// The target starts on the second language, so the two spinners differ at first; the user
		// can still pick the same language in both.
		to.setSelection(1);
		final EditText input = (EditText) view.findViewById(R.id.translator_input);
		final TextView output = (TextView) view.findViewById(R.id.translator_output);
		view.findViewById(R.id.translator_translate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is URL-encoded, so "good morning" is sent as good%20morning. The codes
				// are appended as they stand in the array.
				new AsyncHttpClient().get(AppConstants.TRANSLATE + "/language/translate/v2?q=" + Uri.encode(input.getText().toString())
						+ "&source=" + codes[from.getSelectedItemPosition()] + "&target=" + codes[to.getSelectedItemPosition()],
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] response) {
								// A null from the parser gives the same no-translation text as a
								// failed request.
								String translated = InformationTranslatorParsing.getConvertedLanguageOutput(new String(response));
								output.setText(translated == null ? "No translation found." : translated);
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
								output.setText("No translation found.");
							}
						});
			}
		});
		return view;
	}
}
