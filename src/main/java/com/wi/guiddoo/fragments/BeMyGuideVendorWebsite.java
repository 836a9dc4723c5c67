/*
 * Opens the web address given to the constructor in a WebView inside the fragment.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wi.guiddoo.hagiasophia.R;

/**
 * A vendor's own booking page, in the app.
 */
public class BeMyGuideVendorWebsite extends Fragment {

	private String url;

	public BeMyGuideVendorWebsite() {
	}

	public BeMyGuideVendorWebsite(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView page = (WebView) inflater.inflate(R.layout.fragment_be_my_guide_vendor_website, container, false);
		// A plain WebViewClient keeps the links the page follows inside this WebView instead of
		// handing them to a browser app.
		page.setWebViewClient(new WebViewClient());
		page.loadUrl(url);
		return page;
	}
}
