/*
 * Builds the rows of a bookings list, one row per booking in the list given to the constructor.
 * Each row shows the tour name, a coloured success or failed status, the date, time, amount,
 * currency, and adult and child counts. Rows are reused: getView inflates a layout only when it
 * gets no recycled view, and otherwise takes the cached TextViews back from the view's tag.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.entity.MyBookingsEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.ArrayList;

/**
 * This is Adapter For Booking Fragment Adapter. It populates screen.
 * 
 */
public class MyBookingAdapter extends ArrayAdapter<String> {

	private ArrayList<MyBookingsEntity> myBookingsEntityList;
	private MyBookingsEntity myBookingsEntity;
	public Context context;

	public MyBookingAdapter(Context context, int textViewResourceId,
			ArrayList<MyBookingsEntity> objects) {
		// The objects are not passed to super, so ArrayAdapter's own list stays empty. getCount
		// and getView read only myBookingsEntityList.
		super(context, textViewResourceId);
		this.context = context;
		this.myBookingsEntityList = objects;
	}

	@Override
	public int getCount() {
		return myBookingsEntityList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder holder = null;
		myBookingsEntity = new MyBookingsEntity();

		// A null convertView means there is no recycled row to reuse. The new row's TextViews are
		// looked up once and stored in its tag, so later binds skip findViewById.
		if (convertView == null) {
			v = View.inflate(context,
					R.layout.fragment_my_bookings_adapter_layout, null);
			holder = new Holder();
			holder.tourName = (TextView) v.findViewById(R.id.mybooking_name);
			holder.status = (TextView) v.findViewById(R.id.mybooking_status);
			holder.date = (TextView) v.findViewById(R.id.mybooking_date);
			holder.time = (TextView) v.findViewById(R.id.mybooking_time);
			holder.amount = (TextView) v
					.findViewById(R.id.mybooking_total_amount);
			holder.currency = (TextView) v
					.findViewById(R.id.mybooking_total_amount_curency);
			holder.adults = (TextView) v.findViewById(R.id.no_of_adults);
			holder.child = (TextView) v.findViewById(R.id.no_of_children);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		myBookingsEntity = myBookingsEntityList.get(position);

		// The typefaces are read from static fields on Drawer and are applied again on every bind.
		holder.tourName.setTypeface(Drawer.latoBold);

		holder.status.setTypeface(Drawer.latoBold);

		holder.date.setTypeface(Drawer.latoRegular);

		holder.time.setTypeface(Drawer.latoRegular);

		holder.amount.setTypeface(Drawer.latoRegular);

		holder.currency.setTypeface(Drawer.latoRegular);

		holder.adults.setTypeface(Drawer.latoRegular);

		holder.child.setTypeface(Drawer.latoRegular);

		holder.tourName.setText(myBookingsEntity.getTour_name());

		// The status is a string. "true" in any letter case gives green "Success", and any other
		// value gives red "Failed". getStatus() must not be null, because equalsIgnoreCase is
		// called on it.
		if (myBookingsEntity.getStatus().equalsIgnoreCase("true")) {
			holder.status.setTextColor(Color.GREEN);
			holder.status.setText("Success");
		} else {
			holder.status.setTextColor(Color.RED);
			holder.status.setText("Failed");
		}

		holder.time.setText(myBookingsEntity.getTime());

		holder.date.setText(myBookingsEntity.getDate());
		holder.amount.setText(myBookingsEntity.getAmount());
		holder.currency.setText(myBookingsEntity.getCurrency());
		holder.adults.setText(myBookingsEntity.getAdults());
		holder.child.setText(myBookingsEntity.getChild());

		return v;

	}

	/**
	 * Holds one row's eight TextViews between binds, attached to the row through setTag.
	 */
	public class Holder {
		TextView tourName;
		TextView status;
		TextView date;
		TextView time;
		TextView amount;
		TextView currency;
		TextView adults;
		TextView child;
	}

}
