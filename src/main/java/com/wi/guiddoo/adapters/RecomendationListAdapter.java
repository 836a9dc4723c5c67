/*
 * Draws one row per category of a location. The row's title and its horizontal strip both come
 * from categories.get(position); the adapter's own items supply only the image id that every tile
 * of that row gets. The strip lists the category's attractions first and its key-sight locations
 * after them, and the click listener relies on that order to tell which list a tapped index
 * belongs to. A tap replaces the current fragment through FragmentUtil.changeFragment, using the
 * host activity, which must be a FragmentActivity.
 */
package com.wi.guiddoo.adapters;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.wi.guiddoo.entity.AttractionEntity;
import com.wi.guiddoo.entity.Categories;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.fragments.LocationImages;
import com.wi.guiddoo.fragments.RecomendationKeySight;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;
import com.wi.guiddoo.pojo.RecomendationKeySightHorizontalListPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

/**
 * One row per category of a location: its name over a strip of its attractions and key sights.
 * An attraction opens its audio-visual tour; a key sight that is a location opens that location.
 */
public class RecomendationListAdapter extends ArrayAdapter<RecomendationHorizontalListPoJo> {

	/**
	 * The layout inflated for a new row. It must contain the section title and the horizontal list
	 * views, or findViewById returns null.
	 */
	private final int resource;
	/**
	 * Runs parallel to the adapter's items. Row i reads both categories.get(i) and getItem(i), so
	 * the two lists must share their order, and there must be at least as many categories as
	 * items.
	 */
	private final List<Categories> categories;
	private final String locationName;

	public RecomendationListAdapter(Context context, int resource, List<RecomendationHorizontalListPoJo> objects,
			List<Categories> categories, String locationName, double latitude, double longitude) {
		super(context, resource, objects);
		this.resource = resource;
		this.categories = categories;
		this.locationName = locationName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(getContext(), resource, null);
		final Categories category = categories.get(position);
		TextView title = (TextView) view.findViewById(R.id.fragment_recomendation_pager_section_list_title);
		title.setText(category.getCategory());
		title.setTypeface(Drawer.latoBold);
		// A new tile list and a new strip adapter are built on every call, recycled rows included,
		// so the strip always matches the category now at this position.
		List<RecomendationKeySightHorizontalListPoJo> items = new ArrayList<RecomendationKeySightHorizontalListPoJo>();
		for (AttractionEntity attraction : category.attractionsEntity) {
			items.add(new RecomendationKeySightHorizontalListPoJo(attraction.getAttraction_Name(), attraction.getThumbnail_Path(),
					getItem(position).getImageId()));
		}
		for (LocationEntity keySight : category.locationKeySight) {
			items.add(new RecomendationKeySightHorizontalListPoJo(keySight.getLocation_Name(), keySight.getThumbnail_Path(),
					getItem(position).getImageId()));
		}
		HorizontalListView strip = (HorizontalListView) view.findViewById(R.id.fragment_recomendation_pager_section_list_horizontal);
		strip.setAdapter(new RecomendationKeySightHorizontalListAdapter(getContext(), 0, items));
		strip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int index, long id) {
				// getContext() is the Context the adapter was built with, so this cast fails
				// unless that was a FragmentActivity.
				FragmentActivity activity = (FragmentActivity) getContext();
				// Worked example: with 3 attractions and 2 key sights, indexes 0 to 2 open
				// RecomendationKeySight at that index, and index 4 maps to key sight 4 - 3 = 1.
				if (index < category.attractionsEntity.size()) {
					FragmentUtil.changeFragment(activity, new RecomendationKeySight(category.attractionsEntity, index, locationName));
				} else {
					LocationEntity location = category.locationKeySight.get(index - category.attractionsEntity.size());
					// A key-sight location with an empty locationImages list opens
					// RecomendationPagerSection; otherwise it opens LocationImages.
					FragmentUtil.changeFragment(activity, location.locationImages.isEmpty() ? new RecomendationPagerSection(location)
							: new LocationImages(location));
				}
			}
		});
		return view;
	}
}
