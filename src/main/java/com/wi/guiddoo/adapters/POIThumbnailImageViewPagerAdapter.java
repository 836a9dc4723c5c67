/*
 * Feeds a pager with a fixed number of pages, set at construction. Each page is a
 * PlacesOfInterestInfoState fragment made for its position, and FragmentStatePagerAdapter creates
 * and discards these fragments as the user swipes through them.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.PlacesOfInterestInfoState;

public class POIThumbnailImageViewPagerAdapter extends FragmentStatePagerAdapter {
  private final int mSize;
 
  public POIThumbnailImageViewPagerAdapter(FragmentManager fm, int size) {
    super(fm);
    mSize = size;
  }
 
  @Override
  public Fragment getItem(int position) {
    return PlacesOfInterestInfoState.newInstance(position);
  }
 
  @Override
  public int getCount() {
    return mSize;
  }
  
 
}
