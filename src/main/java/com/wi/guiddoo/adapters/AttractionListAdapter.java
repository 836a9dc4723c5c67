/*
 * Shows recommendation entries as list rows, each with a title, a keysight label, a background
 * image and an audio icon, in boxes that alternate between the left and right side. getView
 * inflates a row once and keeps its child views in a Holder stored as the view's tag, then rebinds
 * that row on later calls. Each position gets its own view type, so a recycled row only comes back
 * for the position it was built for. Fonts come from static fields on Drawer, and the shared city
 * data in FragmentUtil is read before each image load.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.List;

/**
 * pojoList is the same list handed to the ArrayAdapter superclass, so getCount and getView index
 * the same data as the superclass does.
 */
public class AttractionListAdapter extends ArrayAdapter<RecomendationPoJo> {
	private List<RecomendationPoJo> pojoList;
	private Context context;

	public AttractionListAdapter(Context context, int resource,
			List<RecomendationPoJo> commentsList) {
		super(context, resource, commentsList);
		this.pojoList = commentsList;
		this.context = context;

	}

	@Override
	public int getCount() {
		return pojoList.size();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		String uri = "drawable/ic_audio_red";
		
		// The audio drawable is looked up by name on every call; getIdentifier returns 0 when no
		// such resource exists, and getDrawable(0) then throws outside the try block below.
		int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());
		
		
		Drawable res = context.getResources().getDrawable(imageResource);

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.fragment_recomendation_adapter, null);

			holder = new Holder();
			holder.attractionTextView = (TextView) convertView
					.findViewById(R.id.fragment_recomendation_adapter_title);
			holder.attractionImageView = (ImageView) convertView
					.findViewById(R.id.fragment_recomendation_adapter_image);
			holder.keysightsTextView = (TextView) convertView
					.findViewById(R.id.fragment_recomedation_keysights);
			holder.boxLayout = (RelativeLayout) convertView
					.findViewById(R.id.fragment_recomendation_details_layout);
			holder.audioImageView = (ImageView) convertView
					.findViewById(R.id.fragment_recomedation_audio);
			
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();

		try {
			holder.attractionTextView.setTypeface(Drawer.latoRegular);
			holder.keysightsTextView.setTypeface(Drawer.sanReg);

			RecomendationPoJo recomendationPoJo = pojoList.get(position);
			holder.attractionTextView.setText(recomendationPoJo
					.getStrRecomendationTitle());
			
			// isfromviator is compared as text, so "TRUE" or "true" sets the icon; any other value
			// leaves whatever icon the row already had.
			if(recomendationPoJo.getIsfromviator().equalsIgnoreCase("true")){
				
				holder.audioImageView.setImageDrawable(res);
			}
			

			// The count is compared as a string, so "3" gives "3 keysights" and "0" gives "Solo
			// sight". In both branches the audio drawable is set when the audio path is empty or
			// the literal text "null".
			if (!recomendationPoJo.getKeysightCount().equalsIgnoreCase("0")) {
				holder.keysightsTextView.setText(recomendationPoJo
						.getKeysightCount() + " keysights");
				
				if (recomendationPoJo.getAudioPath().equals("") || recomendationPoJo.getAudioPath().equalsIgnoreCase("null")) {
					holder.audioImageView.setImageDrawable(res);
				}

			} else {
				holder.keysightsTextView.setText("Solo sight");
				if (recomendationPoJo.getAudioPath().equals("") || recomendationPoJo.getAudioPath().equalsIgnoreCase("null")) 
					holder.audioImageView.setImageDrawable(res);
			}

			// Alternate rows between left- and right-aligned boxes
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.boxLayout
					.getLayoutParams();
			// For position 3, 3 % 2 is 1, so the box is pinned to the left with a 60 px left
			// margin; position 4 gives 0 and a right-pinned box with a 60 px right margin. The
			// params object is changed in place, which stays consistent because a row is only
			// reused for its own position.
			if ((position % 2) != 0) {
				params.leftMargin = 60;
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
				

				holder.boxLayout.setLayoutParams(params);
				holder.boxLayout.requestLayout();
			} else {
				params.rightMargin = 60;
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				

				holder.boxLayout.setLayoutParams(params);
				holder.boxLayout.requestLayout();

			}
			
			// Both branches make the same call with bg_no_img_300p, whatever the size of
			// viatorData.
			if(FragmentUtil.city.viatorData.size() != 0){
				ImageUtil.displayImageWithoutSaving(
						recomendationPoJo.getBackgroundURL(),
						holder.attractionImageView, context, R.drawable.bg_no_img_300p);
			}else{
				ImageUtil.displayImageWithoutSaving(
						recomendationPoJo.getBackgroundURL(),
						holder.attractionImageView, context, R.drawable.bg_no_img_300p);
			}
			

		}

		catch (Exception e) {
			// Any exception during binding is only printed, and the row is still returned in
			// whatever state it reached.
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * There is one view type per row, so getView only ever receives a convertView that was built
	 * for the same position. An empty list still has the one type a list view needs.
	 */
	@Override
	public int getViewTypeCount() {
		return Math.max(getCount(), 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position gives every row a type of its own; the value stays below
		// getViewTypeCount while the position is less than getCount.
		return position;
	}

	/**
	 * Caches the five child views found once per inflated row, so rebinding skips findViewById.
	 */
	public static class Holder {
		public TextView attractionTextView;
		public TextView keysightsTextView;
		public ImageView attractionImageView;
		public RelativeLayout boxLayout;
		public ImageView audioImageView;
	}
}
