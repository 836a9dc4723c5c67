package com.wi.guiddoo.adapters;

import java.util.List;

import android.content.Context;

import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;

/**
 * The wishlisted tours, in the same rows as the tours list.
 */
public class WishlistAdapter extends ToursActivitiesListAdapter {

	/**
	 * Adds nothing, so any change to tour rows in ToursActivitiesListAdapter shows here too.
	 */
	public WishlistAdapter(Context context, int resource, List<ToursAndActivitiesPoJo> objects) {
		super(context, resource, objects);
	}
}
