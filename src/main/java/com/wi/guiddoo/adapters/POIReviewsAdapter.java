/*
 * Builds review rows from the list passed to the constructor, which is the only data source for
 * getCount and getView. Each row shows the reviewer name, the review text, and the same text in
 * quotes as a title. It also shows a reformatted date, a generic user icon and a read-only star
 * rating. The location and contribution-level fields are hidden on every row. Rows reuse a Holder
 * cached in the view's tag, and the typefaces are applied only when a row is inflated.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wi.guiddoo.entity.PlacesOfInterestReviewEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class POIReviewsAdapter extends ArrayAdapter<String> {

	Context context;
	List<PlacesOfInterestReviewEntity> reviewlist;

	public POIReviewsAdapter(Context context, int textViewResourceId,
			List<PlacesOfInterestReviewEntity> reviewlist) {
		// The list is not passed to super, so ArrayAdapter's own list stays empty and reviewlist
		// carries the data.
		super(context, textViewResourceId);
		this.context = context;
		this.reviewlist = reviewlist;
	}

	@Override
	public int getCount() {
		return reviewlist.size();
	}

	static class Holder {
		public TextView username;
		public TextView title;
		public TextView description;
		public TextView date;
		public TextView reviewerLocation;
		public TextView reviewerContriLvl;
		public RatingBar rating;
		public ImageView reviewerImage;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Holder holder = null;

		if (convertView == null) {
			v = View.inflate(context,
					R.layout.fragment_places_of_interest_review_adapter, null);
			holder = new Holder();

			holder.username = (TextView) v
					.findViewById(R.id.fragment_places_of_interest_username);
			holder.date = (TextView) v
					.findViewById(R.id.fragment_places_of_interest_review_date);
			holder.description = (TextView) v
					.findViewById(R.id.fragment_places_of_interest_review);
			holder.title = (TextView) v
					.findViewById(R.id.fragment_places_of_interest_review_title);
			holder.reviewerLocation = (TextView) v
					.findViewById(R.id.fragment_places_of_interest_location);
			holder.reviewerContriLvl = (TextView) v
					.findViewById(R.id.fragment_places_of_interest_contribution_level);
			holder.rating = (RatingBar) v
					.findViewById(R.id.fragment_places_of_interest_review_rating);
			holder.reviewerImage = (ImageView) v
					.findViewById(R.id.fragment_places_of_interest_review_image);
			// The rating bar is made non-focusable so that it does not take focus from the list
			// row.
			holder.rating.setFocusable(false);

			holder.date.setTypeface(Drawer.latoRegular);

			holder.description.setTypeface(Drawer.latoRegular);

			holder.title.setTypeface(Drawer.latoRegular);

			holder.username.setTypeface(Drawer.latoRegular);
			holder.reviewerLocation.setTypeface(Drawer.latoRegular);

			holder.reviewerContriLvl.setTypeface(Drawer.latoRegular);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// Both fields are hidden on every bind, so no row ever shows them.
		holder.reviewerLocation.setVisibility(View.INVISIBLE);
		holder.reviewerContriLvl.setVisibility(View.INVISIBLE);
		holder.username.setText(reviewlist.get(position).getReviewer_name());

		holder.description.setText(reviewlist.get(position).getDescription());
		String strCurrentDate = reviewlist.get(position).getReview_date();
		// The date string must match month/day/year with a 12-hour time and an AM/PM marker. It is
		// rewritten as a short month name, the day and the year. If parsing fails, the exception
		// is printed and the date text is left as it was.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
		Date newDate;
		try {
			newDate = format.parse(strCurrentDate);
			format = new SimpleDateFormat("MMM dd,yyyy");
			String date = format.format(newDate);

			holder.date.setText(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The title and the description show the same review text. The title wraps it in quotes.
		holder.title.setText("\"" + reviewlist.get(position).getDescription()
				+ "\"");
		holder.reviewerImage.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.ic_user_new));
		// Values are shown on a five-star bar in half-star steps; a review without a rating shows
		// none.
		String ratingText = reviewlist.get(position).getRating();
		// An empty rating or the text "null" shows zero stars. Any other value must parse as a
		// float, so "3.5" gives three and a half stars, and non-numeric text throws
		// NumberFormatException.
		float rating = ratingText.equals("") || ratingText.equals("null") ? 0 : Float.parseFloat(ratingText);
		holder.rating.setMax(5);
		holder.rating.setStepSize((float) 0.5);
		holder.rating.setRating(rating);

		return v;
	}
}
