/*
 * Serves a fixed number of pages, set at construction, each a new BeMyGuideDetailState built for
 * its page index; as a FragmentStatePagerAdapter it may drop off-screen pages and rebuild them
 * through getItem.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.BeMyGuideDetailState;

public class TADetailsImageViewPagerAdapter extends FragmentStatePagerAdapter {
    private final int mSize;

    public TADetailsImageViewPagerAdapter(FragmentManager fm, int size) {
        super(fm);
        mSize = size;
    }

    @Override
    public Fragment getItem(int position) {
        return BeMyGuideDetailState.newInstance(position);

    }

    @Override
    public int getCount() {
        return mSize;
    }
}
