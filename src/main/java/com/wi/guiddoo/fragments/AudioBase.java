/*
 * Hosts a tabbed audio screen. It inflates my_audio_base, and once the activity exists it looks up
 * the pager, tab indicator and layouts, sets the heading to "My Audio", and binds a
 * MyAudioBaseAdapter to both pager and indicator. Setup waits for onActivityCreated, so
 * onCreateView has already stored the root view that every lookup reads.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.adapters.MyAudioBaseAdapter;
import com.wi.guiddoo.hagiasophia.R;

public class AudioBase extends Fragment {

	private View view;
	private ViewPager myAudioBaseViewPager;
	private TabPageIndicator myAudioBasePageIndicator;
	private RelativeLayout myAudioBaseMainPagerLayout;
	private RelativeLayout myAudioBaseMainFragmentLayout;
	private FrameLayout myAudioBaseFragmentLayout;
	private int baseid;
	private MyAudioBaseAdapter MyAudioBaseAdapter;
	private TextView pageTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view=inflater.inflate(R.layout.my_audio_base, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * Every lookup goes through the stored root view, so this must run after onCreateView has
	 * assigned it; otherwise view is still null.
	 */
	private void init() {
		
		myAudioBasePageIndicator=(TabPageIndicator) view.findViewById(R.id.my_audio_base_indicator);
		myAudioBaseViewPager=(ViewPager) view.findViewById(R.id.my_audio_base_pager);
		myAudioBaseMainPagerLayout=(RelativeLayout) view.findViewById(R.id.my_audio_base_relativeViewPager);
		myAudioBaseMainFragmentLayout=(RelativeLayout) view.findViewById(R.id.my_audio_base_relativeFragment);
		myAudioBaseFragmentLayout=(FrameLayout) view.findViewById(R.id.my_audio_base_maincontent_frame);
		pageTitle=(TextView)view.findViewById(R.id.information_heading);
		
		pageTitle.setText("My Audio");
		setViewPagerAdapter();
	}

	/*
	 * View page Setting Adapter 
	 */
	private void setViewPagerAdapter() {
		// Keeps the frame's id in baseid for later use.
		baseid=myAudioBaseFragmentLayout.getId();
		// Pages come from the child fragment manager because they live inside this fragment rather
		// than directly in the activity.
		MyAudioBaseAdapter=new MyAudioBaseAdapter(getChildFragmentManager());
		myAudioBaseViewPager.setAdapter(MyAudioBaseAdapter);
		// The indicator builds its tabs from the pager's adapter, so it is bound only after
		// setAdapter.
		myAudioBasePageIndicator.setViewPager(myAudioBaseViewPager);
		// Keeps up to two pages on each side of the current one alive instead of rebuilding them
		// on every swipe.
		myAudioBaseViewPager.setOffscreenPageLimit(2);
	}
}
