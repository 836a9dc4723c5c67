/*
 * Shows a download screen over a blurred background. It pages through text facts loaded from the
 * audio_download string array and shows a progress bar with a percentage label. init wires the
 * views after onViewCreated, fills in the first fact and its counter, and registers this fragment
 * as the click listener for the previous, next and close buttons. onClick sends each button to
 * previousFact, nextFact or back navigation through FragmentUtil. position is the shared cursor
 * into arrFacts: both paging methods move it, and setArrayLenght displays it.
 */
package com.wi.guiddoo.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

public class AudioDownload extends Fragment implements View.OnClickListener{

	private View view;
	/**
	 * These two fields are static, so they hold the progress views of whichever instance ran init
	 * last, and code outside the instance can reach them through the class.
	 */
	public static ProgressBar audioProgressBar;
	public static TextView audioProgressCount;
	private Button audioClose;
	private Button audioPrevious;
	private Button audioNext;
	private TextView audiotextFacts;
	private String[] arrFacts;
	private TextView audioTextCount;
	private int arrFactlength;
	private int showArrLength;
	private Bitmap btnbg;
	private ImageView audioImageBg;
	/**
	 * Index of the fact on screen. It starts at 1 and stays between 1 and arrFacts.length - 1, so
	 * entry 0 is never displayed.
	 */
	private int position=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view=inflater.inflate(R.layout.fragment_audio_download, container, false);
		
		return view;
	}
	/*
	 * Returns the decoded bitmap for the given drawable type
	 */
	private Bitmap getBitmapForButton(int icbutton) {
		
		// Decodes the given drawable at a 35 by 35 target size and also keeps the result in btnbg.
		btnbg = ImageUtil.decodeSampledIconBitmapFromResource(getResources(),icbutton, 35, 35);
		return btnbg;
		
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	private void init() {
		
		audioPrevious=(Button) view.findViewById(R.id.fragment_audio_download_previoius_button);
		audioNext=(Button) view.findViewById(R.id.fragment_audio_download_next_button);
		audioClose=(Button) view.findViewById(R.id.fragment_audio_download_dismiss_icon);
		audiotextFacts=(TextView) view.findViewById(R.id.fragment_audio_download_description);
		audioTextCount=(TextView) view.findViewById(R.id.fragment_audio_text_count);
		audioProgressCount=(TextView) view.findViewById(R.id.fragment_audio_progress_bar_text_count);
		audioImageBg=(ImageView) view.findViewById(R.id.audio_download_background);
		audioProgressBar= (ProgressBar) view.findViewById(R.id.fragment_audio_progressBar);
		
		
		audioImageBg.setImageBitmap(ImageUtil.decodeSampledBitmapFromResource(
				getActivity().getResources(), R.drawable.bg_blurred,
				700, 700));
		
		//Loading array data from resources
		arrFacts=getResources().getStringArray(R.array.audio_download);
		
		arrFactlength=arrFacts.length;
		// The counter's total leaves out entry 0. For an array of 11 strings the label runs from
		// 1/10 to 10/10.
		showArrLength=arrFactlength-1;
		audiotextFacts.setText(""+arrFacts[position]);
		audioTextCount.setText(position+"/"+showArrLength);
		audioProgressCount.setText("0%");
		
		audioPrevious.setOnClickListener(this);
		audioNext.setOnClickListener(this);
		audioClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.fragment_audio_download_next_button:
			nextFact();
			break;
		case R.id.fragment_audio_download_previoius_button:
			previousFact();
			break;
		case R.id.fragment_audio_download_dismiss_icon:
			FragmentUtil.fragmentBackStackNavigation(getActivity());
			break;
		}
		
	}
	/*
	 * previousFact method is used to show the previous fact data in the array.
	 */
	private void previousFact() {
		// Stops at index 1, so pressing previous on the first fact only redraws the unchanged
		// counter.
		if(position>1){
			--position;
		audiotextFacts.setText(""+arrFacts[position]);
		
		}
		setArrayLenght();
	}
	/*
	 * setArrayLenght gives the count of items in data array,and shows the total count like  1/10........
	 */
	private void setArrayLenght(){
		audioTextCount.setText(position+"/"+showArrLength);
	}
	/*
	 * nextFact method is used to show the next fact data in the array.
	 */
	private void nextFact() {
		// With 11 entries, position climbs to 10 at most. Further presses leave the text as it is
		// and only redraw the same counter.
		if(position<arrFactlength-1){
			++position;
			audiotextFacts.setText(""+arrFacts[position]);
			}
		setArrayLenght();
	}

}
