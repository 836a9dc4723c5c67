/*
 * Builds list rows for places such as restaurants, each showing an image, a title, the distance, a
 * category line, a cost line and a rating. The coordinates given to the constructor decide whether
 * distance is shown, and distanceFromSource uses them as its origin. Rows reuse the Holder cached
 * in their tag, and the typefaces are set once when a row is inflated. createImageURL and
 * distanceFromSource are helpers that getView does not call.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.RestaurantPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class POIItemsListAdapter extends ArrayAdapter<RestaurantPoJo> {

	private List<RestaurantPoJo> pojoList;
	private Context context;
	/**
	 * lat and lan hold the latitude and the longitude passed to the constructor.
	 */
	private double lan, lat;

	public POIItemsListAdapter(Context context, int textViewResourceId,
			List<RestaurantPoJo> objects, double lattitude, double longitude) {
		// The same list goes to super and to pojoList, so getCount and getView read the data that
		// the ArrayAdapter holds.
		super(context, textViewResourceId, objects);
		this.pojoList = objects;
		this.context = context;
		lat = lattitude;
		lan = longitude;
	}

	@Override
	public int getCount() {
		return pojoList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Holder holder = null;
		if (convertView == null) {
			v = View.inflate(context,
					R.layout.fragment_attraction_restaurant_adapter, null);

			holder = new Holder();
			holder.title = (TextView) v.findViewById(R.id.restaurant_title);
			holder.distance = (TextView) v
					.findViewById(R.id.restaurant_distance);
			holder.attractionImageView = (ImageView) v
					.findViewById(R.id.restaurant_background_image);
			holder.rating = (TextView) v.findViewById(R.id.restaurant_rating);
			holder.restaurant_map_icon = (ImageView) v
					.findViewById(R.id.restaurant_map_icon);

			holder.title.setTypeface(Drawer.latoBold);

			holder.distance.setTypeface(Drawer.latoRegular);

			holder.costfortwo = (TextView) v
					.findViewById(R.id.restaurant_cuisine);
			holder.cuisine = (TextView) v
					.findViewById(R.id.restaurant_cost_for_two);

			holder.costfortwo.setTypeface(Drawer.latoRegular);

			holder.cuisine.setTypeface(Drawer.latoRegular);

			v.setTag(holder);

		} else {
			holder = (Holder) v.getTag();
		}

		final RestaurantPoJo restaurantobj = pojoList.get(position);
		GuiddooLog.doLog("POIItemsListAdapter",
				"image url is-" + restaurantobj.getImageURL());

		// Loads the image from its URL into the row. bg_no_img_300p is the placeholder drawable.
		ImageUtil.displayImageWithoutSaving(restaurantobj.getImageURL(),
				holder.attractionImageView, context,
				R.drawable.bg_no_img_300p);
		holder.title.setText(restaurantobj.getTitle());
		// Distance is shown only when both coordinates are non-zero. Otherwise the map icon and
		// the distance text are hidden.
		if (lat != 0 && lan != 0)
			holder.distance.setText(restaurantobj.getDistance());
		else {
			holder.restaurant_map_icon.setVisibility(View.INVISIBLE);
			holder.distance.setVisibility(View.INVISIBLE);
		}

		// The first non-empty field, checked in this order, gives the category line: cuisine,
		// massage type, music type, shopping type. For example, an empty cuisine with a massage
		// type of "Thai" shows "Massage Type: Thai". Each getter must return a non-null value,
		// because equals is called on it.
		if (!restaurantobj.getCuisine().equals(""))
			holder.cuisine.setText("Cuisine: " + restaurantobj.getCuisine());
		else if (!restaurantobj.getMassageType().equals(""))
			holder.cuisine.setText("Massage Type: "
					+ restaurantobj.getMassageType());
		else if (!restaurantobj.getMusicType().equals(""))
			holder.cuisine.setText("Music Type: "
					+ restaurantobj.getMusicType());
		else if (!restaurantobj.getShoppingType().equals(""))
			holder.cuisine.setText("Shopping Type: "
					+ restaurantobj.getShoppingType());
		else
			holder.cuisine.setText("");

		// The cost for two people is used first, then the general cost. If both are empty, the
		// text is cleared.
		if (!restaurantobj.getCostOfTwoPeople().equals(""))
			holder.costfortwo.setText("For 2 :" + "\t"
					+ restaurantobj.getCostOfTwoPeople());
		else if (!restaurantobj.getCost().equals(""))
			holder.costfortwo.setText("Cost :" + "\t" + restaurantobj.getCost());
		else
			holder.costfortwo.setText("");

		// The rating is turned into a string and then parsed, so its string form must be numeric.
		// The pattern keeps one decimal place: 4.36 shows as "4.4", and any value below 1 hides
		// the rating.
		Float ratingVal = Float.parseFloat(restaurantobj.getRating() + "");
		DecimalFormat df = new DecimalFormat("#,###,##0.0");

		if (ratingVal >= 1) {
			holder.rating.setVisibility(View.VISIBLE);
			holder.rating.setText(df.format(ratingVal));
		} else
			holder.rating.setVisibility(View.INVISIBLE);

		return v;
	}

	/**
	 * Puts the reference in place of the REFRENCE_ID marker in a Places photo URL. replaceAll
	 * treats "$" and "\" in the replacement as special characters.
	 */
	public String createImageURL(String RefrenseURL) {
		String URL = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=700&photoreference=REFRENCE_ID&sensor=true&key=YOUR_API_KEY";
		return (URL.replaceAll("REFRENCE_ID", RefrenseURL));
	}

	/**
	 * Returns the distance in metres from the constructor's coordinates to the given point, using
	 * Location.distanceTo. The result is rounded half-up to one decimal place with English
	 * symbols, so parseDouble always sees a "." separator. For example, 1234.56 m becomes "1234.6"
	 * and then 1234.6.
	 */
	public double distanceFromSource(double Dlat, double Dlng) {
		DecimalFormat formatter = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		android.location.Location selected_location = new android.location.Location(
				"locationA");
		selected_location.setLatitude(lat);
		selected_location.setLongitude(lan);
		android.location.Location near_locations = new android.location.Location(
				"locationA");
		near_locations.setLatitude(Dlat);
		near_locations.setLongitude(Dlng);

		double distance = selected_location.distanceTo(near_locations);
		return Double.parseDouble(formatter.format(distance));
	}

	static class Holder {
		public TextView title;
		public TextView distance;
		public ImageView attractionImageView;
		public TextView rating;
		public TextView cuisine;
		public TextView costfortwo;
		public ImageView restaurant_map_icon;

	}
}
