/*
 * Drives a four-tab pager: getItem builds a new fragment for each position, and getPageTitle reads
 * the tab titles from CONTENT. getCount is the length of CONTENT, so titles and pages stay in
 * step. The second tab depends on AppConstants.isLocationApp.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.Attraction;
import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.fragments.Information;
import com.wi.guiddoo.fragments.KeySightAsAttraction;
import com.wi.guiddoo.fragments.Recomendation;
import com.wi.guiddoo.utils.AppConstants;

public class BaseAdapter extends FragmentStatePagerAdapter {

    private static final String[] CONTENT = new String[] { "Tours & Activities",
            "Travel Guides", "Places of Interest", "Travel Tools" };

    public BaseAdapter(FragmentManager fm) {
        super(fm);
        
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
        case 0:
			fragment = new BeMyGuide();

			break;
		case 1:
			// The flag is read each time the page is created, so a recreated page follows the
			// flag's value at that time: true gives KeySightAsAttraction, false gives
			// Recomendation.
			if(AppConstants.isLocationApp)
				fragment = new KeySightAsAttraction();
			else 
				fragment	= new Recomendation();
			
			break;
		case 2:
			fragment = new Attraction();
			break;
		case 3:
			fragment = new Information();
			break;
		// With getCount at 4, positions 0 to 3 are the only ones requested; any other value falls
		// back to Information.
		default:
			fragment=new Information();
			break;
		}
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range, so position 5 maps to 1, "Travel Guides".
        return CONTENT[position % CONTENT.length];
    }
}
