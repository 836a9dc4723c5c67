/*
 * A pager page that shows one background image, picked by index from the static list
 * LocationImages.LocationImagePoJolist. newInstance stores the index under "num" in the arguments,
 * onCreate reads it back, and onCreateView binds the image view before init looks up the entry and
 * loads its background URL with a placeholder drawable.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.LocationImage;
import com.wi.guiddoo.utils.ImageUtil;

public class LocationImageStateDetail extends Fragment {
    int mImageNum;
    private View view;
    private ImageView imgbackground;
    private LocationImage locationImagePoJo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_location_pager_adapter,
                container, false);
        imgbackground = (ImageView) view
                .findViewById(R.id.fragment_location_image_pager_adapter_background);
        // init must run after imgbackground is found, because displayImage loads into that view.
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments falls back to index 1, not 0.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    private void init() {
        // mImageNum must be a valid index into the static list, or get throws
        // IndexOutOfBoundsException while the view is being created.
        locationImagePoJo = LocationImages.LocationImagePoJolist.get(mImageNum);
        ImageUtil.displayImage(
                locationImagePoJo.getBackgroundImageURL(),
                imgbackground, getActivity(), R.drawable.bg_no_img_900dp);

    }

    public static LocationImageStateDetail newInstance(
            int imageNum) {
        LocationImageStateDetail fragment = new LocationImageStateDetail();
        Bundle args = new Bundle();
        args.putInt("num", imageNum);
        fragment.setArguments(args);
        return fragment;
    }
}
