package com.wi.guiddoo.adapters;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;

/**
 * Placeholder until its issue (tours) builds the rows.
 */
public class WishlistAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {

	public WishlistAdapter(Context context, int resource, List<ToursAndActivitiesPoJo> objects) {
		super(context, resource, objects);
	}
}
