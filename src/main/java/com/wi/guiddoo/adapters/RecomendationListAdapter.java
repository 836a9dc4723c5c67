package com.wi.guiddoo.adapters;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.wi.guiddoo.entity.Categories;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;

/**
 * Placeholder until its issue (travel guides) builds the rows.
 */
public class RecomendationListAdapter extends ArrayAdapter<RecomendationHorizontalListPoJo> {

	public RecomendationListAdapter(Context context, int resource, List<RecomendationHorizontalListPoJo> objects, List<Categories> categories, String locationName, double latitude, double longitude) {
		super(context, resource, objects);
	}
}
