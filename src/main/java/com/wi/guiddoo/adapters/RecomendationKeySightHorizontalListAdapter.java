/*
 * Binds each RecomendationKeySightHorizontalListPoJo to a tile of a horizontal strip. ImageUtil
 * loads the picture from the item's URL into the image view, taking the item's drawable id as its
 * fourth argument; ToursActivitiesListAdapter passes a no-image drawable in that same slot. The
 * footer name is set in Drawer's shared Lato regular typeface.
 */
package com.wi.guiddoo.adapters;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.RecomendationKeySightHorizontalListPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * The pictures and names of a strip: an attraction and its key sights, or the attractions of a
 * category. Each entry is drawn with recomendation_horizontal_list_item.
 */
public class RecomendationKeySightHorizontalListAdapter extends ArrayAdapter<RecomendationKeySightHorizontalListPoJo> {

	/**
	 * The resource argument only goes to ArrayAdapter. For a new view, getView always inflates
	 * recomendation_horizontal_list_item, so RecomendationListAdapter passes 0 here.
	 */
	public RecomendationKeySightHorizontalListAdapter(Context context, int resource, List<RecomendationKeySightHorizontalListPoJo> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled tile gets a new picture and name below, so no content from its previous item
		// remains.
		View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.recomendation_horizontal_list_item, null);
		RecomendationKeySightHorizontalListPoJo item = getItem(position);
		ImageUtil.displayImage(item.getBackgroundImageURL(), (ImageView) view.findViewById(R.id.fragment_recomendation_horizontal_list_image),
				getContext(), item.getBackgroundImage());
		TextView name = (TextView) view.findViewById(R.id.fragment_recomendation_horizontal_list_text);
		name.setText(item.getFooterName());
		name.setTypeface(Drawer.latoRegular);
		return view;
	}
}
