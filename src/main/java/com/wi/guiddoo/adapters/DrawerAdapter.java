/*
 * Fills navigation drawer rows from two parallel arrays: titles and icon resource ids. getCount
 * uses the titles array, so the icons array must be at least as long. getItem and getItemId both
 * return the position itself instead of data.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;

@SuppressLint("ViewHolder")
public class DrawerAdapter extends android.widget.BaseAdapter {

	private String[] mNavTitles;
	private int[] mIcons;

	private Context mContext;

	/**
	 * Static, so each new DrawerAdapter replaces the inflater used by every instance with one from
	 * its own context.
	 */
	private static LayoutInflater inflater = null;

	public DrawerAdapter(Context context, String[] Titles, int[] Icons) {
		mNavTitles = Titles;
		mIcons = Icons;
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mNavTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: every call inflates a fresh row and loads Lato-Reg.ttf from
		// assets again, and the Holder is only a local grouping that is never stored.
		Holder holder = new Holder();
		View rowView = inflater.inflate(R.layout.item_row, null);
		holder.tv = (TextView) rowView.findViewById(R.id.rowText);
		holder.img = (ImageView) rowView.findViewById(R.id.rowIcon);
		holder.tv.setText(mNavTitles[position]);
		Typeface typeLatoRegular = Typeface.createFromAsset(
				mContext.getAssets(), "Lato-Reg.ttf");

		holder.tv.setTypeface(typeLatoRegular);
		// If mIcons is shorter than mNavTitles, this index throws for the later rows.
		holder.img.setImageResource(mIcons[position]);

		return rowView;
	}

	public class Holder {
		TextView tv;
		ImageView img;
	}
}
