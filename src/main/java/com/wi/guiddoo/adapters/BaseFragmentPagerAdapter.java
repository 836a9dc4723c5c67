/*
 * Maps four pager positions to BeMyGuide, Recomendation, Attraction and Information, with titles
 * drawn from CONTENT. As a FragmentPagerAdapter, it keeps fragments it has created in the
 * FragmentManager instead of only their saved state. Titles are upper-cased for display.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wi.guiddoo.fragments.Attraction;
import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.fragments.Information;
import com.wi.guiddoo.fragments.Recomendation;

import java.util.Locale;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String[] CONTENT = new String[] { "Tours & Activity",
            "Top Recomendation", "Places of Interest", "Information" };

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
		case 0:
			fragment = new BeMyGuide();
			break;
		case 1:
			fragment	= new Recomendation();
			break;
		case 2:
			fragment = new Attraction();
			break;
		case 3:
			fragment = new Information();
			break;
		// Unreachable while getCount is 4; any other position yields Information.
		default:
			fragment=new Information();
			break;
		}
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Locale.US keeps upper-casing the same on every device locale, so "Top Recomendation"
        // becomes "TOP RECOMENDATION"; the modulo maps position 6 to index 2.
        return CONTENT[position % CONTENT.length].toUpperCase(Locale.US);
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }
}
