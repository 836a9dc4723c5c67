/*
 * Turns an array of strings into a grid or list of buttons, one per entry, with each label drawn
 * in the FontAwesome font loaded from assets. A tap passes that button's string to the hosting
 * Context, which must implement OnIconClickedListener.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;

public class SmileyAdaptor extends BaseAdapter{
	private Context mContext;
	private String[] smileList;
	OnIconClickedListener onIconClickedListener;
	
	public SmileyAdaptor(Context c, String[] smileList){
		mContext = c;
		this.smileList = smileList;
		// A Context that does not implement OnIconClickedListener makes this cast throw
		// ClassCastException at construction.
		onIconClickedListener = (OnIconClickedListener) mContext;
		
		
	}

	@Override
	public int getCount() {
		return smileList.length;
	}

	@Override
	public Object getItem(int position) {
		
		return smileList[position];
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			// convertView is ignored, so every call inflates a new button and reloads the font
			// asset.
			View view	=	inflater.inflate(R.layout.single_smile_button, null);
		
		Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
				

			Button smileButton = (Button) view.findViewById(R.id.smile_button);
			
			smileButton.setText(smileList[position]);
			smileButton.setTypeface(font);
			smileButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener receives the raw string at this position. The second log line
					// looks up a CommonUtils map under a key made of a fixed prefix plus the
					// position.
					onIconClickedListener.onIconClicked(smileList[position]);
					Log.d("Smile Clicked", smileList[position]);
					Log.d("Smiley List", "Smile :"+CommonUtils.getFromHashMap(CommonUtils.generateHashmap(smileList), "AXETYUPLR"+position));
				}
			});
			
		return view;
	}
	public interface OnIconClickedListener {
		public void onIconClicked(String smile);
	}
}
