/*
 * Lists recommendations with checkboxes for choosing which locations to bulk download. Row i pairs
 * pojolist entry i with attractionLocationPoJolist entry i. That second entry gives a
 * recommendation index and a location index into FragmentUtil.city, which pick out one
 * LocationEntity. Checking a row adds that entity to the static location list and unchecking
 * removes it, while isCheckedState records each row's state so recycled rows show the right tick.
 * attractionLocationPoJolist needs an entry for every index of pojolist.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BulkDownloadOptionsAdapter extends
		ArrayAdapter<RecomendationPoJo> {
	List<RecomendationPoJo> pojolist;
	Context context;
	List<AttractionLocationPoJo> attractionLocationPoJolist;
	/**
	 * Static, so selections outlive any one adapter and are shared by all instances; nothing in
	 * this class clears it.
	 */
	public static List<LocationEntity> location = new ArrayList<LocationEntity>();

	/**
	 * One entry per position, sized from pojolist when the adapter is built and set to false.
	 */
	public Boolean[] isCheckedState;

	public BulkDownloadOptionsAdapter(Context context, int resource,
			List<RecomendationPoJo> commentsList,
			List<AttractionLocationPoJo> attractionLocationPoJolist) {
		// No list is passed to the superclass, so getCount is overridden to count pojolist
		// instead.
		super(context, resource);

		this.pojolist = commentsList;
		this.context = context;
		this.attractionLocationPoJolist = attractionLocationPoJolist;

		isCheckedState = new Boolean[pojolist.size()];
		for (int i = 0; i < pojolist.size(); i++)
			isCheckedState[i] = false;

	}

	@Override
	public int getCount() {
		return pojolist.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.fragment_bulk_download_options, null);
			holder = new Holder();
			holder.bulkdownload_checkbox = (CheckBox) convertView
					.findViewById(R.id.bulkdownload_location_check);
			holder.bulkdownload_image = (ImageView) convertView
					.findViewById(R.id.bulkdownload_location_thumbnail);
			holder.bulkdownloadTextView = (TextView) convertView
					.findViewById(R.id.bulkdownload_location_name);
			// progressBar1 is a static field of Holder, so each newly inflated row overwrites the
			// one shared reference; it is hidden straight away.
			Holder.progressBar1 = (ProgressBar) convertView
					.findViewById(R.id.progressBar1);
			Holder.progressBar1.setVisibility(View.GONE);

			convertView.setTag(R.id.bulkdownload_location_check,
					holder.bulkdownload_checkbox);

			convertView.setTag(holder);

			holder.bulkdownload_checkbox.setTag(position);

		} else
			holder = (Holder) convertView.getTag();
		final AttractionLocationPoJo objAttractionLocation=attractionLocationPoJolist.get(position);
		final RecomendationPoJo pojo = pojolist.get(position);
		final Holder holder1=holder;
		holder.bulkdownloadTextView.setText(pojo.getStrRecomendationTitle());
		// The listener is set again on every bind and captures the current position and holder, so
		// a recycled checkbox acts on the row it now shows. A checked box marks the entry as not
		// selected, and an unchecked box marks it as selected.
		holder.bulkdownload_checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (holder1.bulkdownload_checkbox.isChecked()) {
					
					location.add(FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation.getLocationPosition()));
					pojolist.get(position).setSelected(false);
					isCheckedState[position]=true;
					
				} else {
				
					location.remove(FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation.getLocationPosition()));
					pojolist.get(position).setSelected(true);
					isCheckedState[position]=false;
				}
			}
		});
		// Restoring the tick after attaching the listener does not change location, because
		// setChecked does not fire an OnClickListener.
		if(isCheckedState[position])
			holder.bulkdownload_checkbox.setChecked(true);
		else
			holder.bulkdownload_checkbox.setChecked(false);

		// Both branches load the background with the same arguments, whatever the size of
		// viatorData.
		if (FragmentUtil.city.viatorData.size() != 0) {
			ImageUtil.displayImageWithoutSaving(pojo.getBackgroundURL(),
					holder.bulkdownload_image, context,
					R.drawable.bg_no_img_900dp);
		} else {
			ImageUtil.displayImageWithoutSaving(pojo.getBackgroundURL(),
					holder.bulkdownload_image, context,
					R.drawable.bg_no_img_900dp);
		}

		
		System.out.print(location);
		
		convertView.setTag(holder);

		return convertView;
	}

	public static class Holder {
		public static ProgressBar progressBar1;
		public TextView heading;
		public TextView bulkdownloadTextView;
		public ImageView bulkdownload_image;
		public CheckBox bulkdownload_checkbox;

	}

}
