/*
 * A TextView that applies a thin typeface loaded from the app's assets folder, so views built in
 * code and views inflated from layout XML look the same.
 */
package com.wi.guiddoo.customwidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomText extends TextView {

	public CustomText(Context context) {
		super(context);
		createFont();
	}

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		createFont();
	}

	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createFont();
	}

	/**
	 * Each of the three constructors calls this right after super, and Typeface.createFromAsset
	 * throws a RuntimeException if the asset file is not found.
	 */
	private void createFont() {
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),"System San Francisco Display Thin.ttf");
		setTypeface(font);
	}
}
