/*
 * Fills a tour row from a ToursAndActivitiesPoJo. The picture is loaded by ImageUtil with
 * bg_no_img_300p as the drawable argument, and the title uses Drawer's Lato bold typeface. The
 * price label joins the currency and the price with a space, and the rating bar takes the tour's
 * rating. WishlistAdapter reuses this row binding unchanged.
 */
package com.wi.guiddoo.adapters;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * A tour row: picture, title, price and rating.
 */
public class ToursActivitiesListAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {

	/**
	 * The layout inflated for new rows. It must contain the fragment_be_my_guide_adapter views, or
	 * findViewById returns null.
	 */
	private final int resource;

	public ToursActivitiesListAdapter(Context context, int resource, List<ToursAndActivitiesPoJo> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(getContext(), resource, null);
		ToursAndActivitiesPoJo tour = getItem(position);
		ImageUtil.displayImage(tour.getImageURL(), (ImageView) row.findViewById(R.id.fragment_be_my_guide_adapter_image), getContext(),
				R.drawable.bg_no_img_300p);
		// The title is set in Lato bold. The price line below reads the currency, a space, then
		// the price, so "USD" and "45" show as "USD 45".
		TextView title = (TextView) row.findViewById(R.id.fragment_be_my_guide_adapter_title);
		title.setText(tour.getTitle());
		title.setTypeface(Drawer.latoBold);
		((TextView) row.findViewById(R.id.fragment_be_my_guide_adapter_price)).setText(tour.getCurrency() + " " + tour.getPrice());
		((RatingBar) row.findViewById(R.id.fragment_be_my_guide_adapter_rating)).setRating(tour.getRating());
		return row;
	}
}
