/*
 * Shows each string of a suggestion list as a single text row. The same list is passed to
 * ArrayAdapter, which supplies the count, and getView reads the text by position. Rows reuse a
 * TextView cached in their tag.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;

import java.util.ArrayList;

public class PredictiveSearchAdapter extends ArrayAdapter<String> {
	
	ArrayList<String> mFinalPredictiveSearchArray;
	Context ctx;

	public PredictiveSearchAdapter(Context context,
			ArrayList<String> finalPredictiveSearchArray) {
		// The resource id is 0 because getView inflates its own layout rather than using
		// ArrayAdapter's default view.
		super(context, 0, finalPredictiveSearchArray);
		
		this.mFinalPredictiveSearchArray = finalPredictiveSearchArray;
		this.ctx = context;
	}
	
	@Override
	public void clear() {
		super.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
	
		View v = convertView;
		Holder holder = null;

		if (convertView == null) {
			v = View.inflate(ctx, R.layout.predictive_search_layout,
					null);

			holder = new Holder();

			holder.predictiveSearch = (TextView) v
					.findViewById(R.id.predictive_search);
			
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		
		holder.predictiveSearch.setText(mFinalPredictiveSearchArray.get(position));
		
		// The Lato-Reg.ttf font is loaded from the assets on every bind, not only when a row is
		// created.
		holder.predictiveSearch.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "Lato-Reg.ttf"));
		
		return v;
	}

	static class Holder {
		public TextView predictiveSearch;
	}
}
