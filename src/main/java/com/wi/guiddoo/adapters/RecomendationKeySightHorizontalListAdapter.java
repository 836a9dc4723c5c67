package com.wi.guiddoo.adapters;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.wi.guiddoo.pojo.RecomendationKeySightHorizontalListPoJo;

/**
 * Placeholder until its issue (travel guides) builds the rows.
 */
public class RecomendationKeySightHorizontalListAdapter extends ArrayAdapter<RecomendationKeySightHorizontalListPoJo> {

	public RecomendationKeySightHorizontalListAdapter(Context context, int resource, List<RecomendationKeySightHorizontalListPoJo> objects) {
		super(context, resource, objects);
	}
}
