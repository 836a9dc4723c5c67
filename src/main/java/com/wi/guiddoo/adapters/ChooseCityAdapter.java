/*
 * Shows a list of city names, one per row, in a font loaded from the app's assets. Each row's view
 * is inflated once, and its TextView is kept in a Holder on the view tag for reuse. cityList is
 * the same list given to the superclass, so the superclass count matches the data indexed here.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;

import java.util.List;

public class ChooseCityAdapter extends ArrayAdapter<String> {
	private List<String> cityList;
	private Context context;

	public ChooseCityAdapter(Context cntxt, int resource,
			List<String> chooseCityList) {
		super(cntxt, resource, chooseCityList);
		context = cntxt;
		cityList = chooseCityList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.fragment_choose_city_adapter, null);
			holder = new Holder();
			
			// The typeface is created from assets only when a new row is inflated; rebinding a
			// recycled row reuses the font already set on its TextView.
			Typeface typeRobotBold=Typeface.createFromAsset(context.getAssets(),"System San Francisco Display Regular.ttf");
			holder.cityTextView = (TextView) convertView
					.findViewById(R.id.cityName);
			holder.cityTextView.setTypeface(typeRobotBold);

			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();

		// This runs on every bind, whether the row is new or recycled, so a reused row always
		// shows the city for its current position.
		holder.cityTextView.setText(cityList.get(position));
		return convertView;
	}

	static class Holder {

		public TextView cityTextView;

	}
}
