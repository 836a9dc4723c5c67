/*
 * Builds rows of attraction names over background images, one row per item in the list given to
 * the constructor. The list is also handed to ArrayAdapter, which gives the row count. Each row's
 * image is a drawable resource found by name from the attraction text and decoded at a reduced
 * size. Recycled rows reuse the TextView and ImageView cached in their tag.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.AttractionPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class PlacesOfInterestListAdapter extends ArrayAdapter<AttractionPoJo> {

	private List<AttractionPoJo> pojoList;
	private Context context;
	
	public PlacesOfInterestListAdapter(Context context, int textViewResourceId,
			List<AttractionPoJo> objects) {
		// Because the list is passed to super, the inherited getCount reports its size.
		super(context, textViewResourceId, objects);
	
		this.pojoList = objects;
		this.context = context;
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
			v = View.inflate(context, R.layout.fragment_attraction_adapter,
					null);

			holder = new Holder();

			holder.attractionTextView = (TextView) v
					.findViewById(R.id.fragment_attraction_pager_text);
			holder.attractionImageView = (ImageView) v
					.findViewById(R.id.fragment_attraction_pager_image);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		AttractionPoJo attractionPoJo = pojoList.get(position);

		holder.attractionTextView.setText(attractionPoJo.getStrAttractionText());

		holder.attractionTextView.setTypeface(Drawer.latoRegular);
		
		// Background drawable is looked up by name: "bg_" + lower-cased attraction text
		String attractionText = "bg_"+attractionPoJo.getStrAttractionText().toLowerCase(Locale.ENGLISH);
		// getIdentifier returns 0 when no drawable has that name.
		int resID = context.getResources().getIdentifier(attractionText,
				"drawable", context.getPackageName());
		// Decodes the drawable sampled down toward 100 by 100 pixels instead of at full size.
		holder.attractionImageView.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(
				context.getResources(), resID, 100,100));
		return v;
	}

	static class Holder {
		public TextView attractionTextView;
		public ImageView attractionImageView;
	}
}
