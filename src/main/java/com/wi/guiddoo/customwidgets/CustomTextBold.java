/*
 * The same TextView setup as CustomText but with the bold font file, applied from every
 * constructor so inflated and code-built views match.
 */
package com.wi.guiddoo.customwidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextBold extends TextView {

	public CustomTextBold(Context context) {
		super(context);
		createFont();
	}

	public CustomTextBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		createFont();
	}

	public CustomTextBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createFont();
	}

	private void createFont() {
		// The typeface is loaded from assets again for each new view, because no Typeface is
		// cached between instances.
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),"System San Francisco Display Bold.ttf");
		setTypeface(font);
	}
}
