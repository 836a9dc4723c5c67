/*
 * Supplies the fragment pages and tab icons for a tour detail screen. The page count depends on
 * whether the tour's highlights text is empty: three pages without highlights, four with. getCount
 * refreshes CONTENT for that case each time it is called, and only the array's length is read.
 * getItem and getIconResId choose by position in the same way: position 0 is the multi-vendor
 * page, position 1 the description, and reviews move from position 3 to position 2 when there are
 * no highlights.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.fragments.BeMyGuideDescription;
import com.wi.guiddoo.fragments.BeMyGuideHighlights;
import com.wi.guiddoo.fragments.BeMyGuideMultiVendor;
import com.wi.guiddoo.fragments.BeMyGuideReviews;
import com.wi.guiddoo.hagiasophia.R;

public class TADetailsTabAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    private BMGToursandActivitiesEntity bmgToursEntity;

    /**
     * Tab labels; only the length of this array is used, to give the page count.
     */
    private String[] CONTENT = new String[]{"Description", "Highlights", "Reviews", "vendor"};

    public TADetailsTabAdapter(FragmentManager fm, BMGToursandActivitiesEntity bmgToursEntity) {
        super(fm);
        this.bmgToursEntity = bmgToursEntity;
    }

    @Override
    public int getCount() {
        // getHighlights() is dereferenced before anything else, so the entity must return a
        // non-null string here; an empty string gives three pages.
        if (bmgToursEntity.getHighlights().equalsIgnoreCase("")) {
            this.CONTENT = new String[]{"Description", "Reviews", "vendor"};
        } else {
            this.CONTENT = new String[]{"Description", "Highlights", "Reviews", "vendor"};
        }
        return CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment x = null;
        switch (position) {
            case 0:
                // Position 0 pairs with the ic_comparison icon in getIconResId.
                x = new BeMyGuideMultiVendor();
                break;
            case 1:
                x = new BeMyGuideDescription();
                break;
            case 2:
                // With highlights present, position 2 is the highlights page and reviews follow at
                // 3; with none, reviews take position 2.
                if (bmgToursEntity.getHighlights().equalsIgnoreCase("") || bmgToursEntity.getHighlights() == null) {
                    x = new BeMyGuideReviews();
                } else {
                    x = new BeMyGuideHighlights();
                }
                break;
            case 3:
                if (!bmgToursEntity.getHighlights().equalsIgnoreCase("") && bmgToursEntity.getHighlights() != null) {
                    x = new BeMyGuideReviews();
                }
                break;
            default:
                x = new BeMyGuideDescription();
                break;
        }
        return x;
    }

    @Override
    public int getIconResId(int index) {
        switch (index) {
            case 0:
                return R.drawable.ic_comparison;
            case 1:
                return R.drawable.ic_info_unselected;
            case 2:
                if (bmgToursEntity.getHighlights().equalsIgnoreCase("") || bmgToursEntity.getHighlights() == null) {
                    return R.drawable.ic_reviews;
                } else {
                    return R.drawable.ic_highlight_unselected;
                }
            case 3:
                if (!bmgToursEntity.getHighlights().equalsIgnoreCase("") && bmgToursEntity.getHighlights() != null) {
                    return R.drawable.ic_reviews;
                }
            default:
                return 0;
        }
    }
}
