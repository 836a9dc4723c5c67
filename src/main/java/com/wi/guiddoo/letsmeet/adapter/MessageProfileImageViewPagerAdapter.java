/*
 * Supplies ViewPager pages that each show one already-loaded Bitmap from the given list, one page
 * per bitmap and none for a null or empty list. instantiateItem inflates a page, sets its bitmap
 * and adds it to the pager. The page is returned as its key, which isViewFromObject matches by
 * identity and destroyItem removes. saveState returns null, so no pager state is kept.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wi.guiddoo.hagiasophia.R;

import java.util.ArrayList;

public class MessageProfileImageViewPagerAdapter extends PagerAdapter {

    /**
     * layout and profileImage refer only to the most recently created page.
     */
    View layout;
    Context context;
    ImageView profileImage;
    ArrayList<Bitmap> backgroundImages;

    public MessageProfileImageViewPagerAdapter(Context mainActivity, ArrayList<Bitmap> profileImages) {
        backgroundImages = profileImages;
        context = mainActivity;

    }

    public int getCount() {
        if (backgroundImages != null && backgroundImages.size() > 0) {
            return backgroundImages.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.msg_profile_image_layout,
                null);

        profileImage = (ImageView) layout
                .findViewById(R.id.msg_profile_pic_details);
        // The bitmap is set synchronously, so this page has no loading state.
        profileImage.setImageBitmap(backgroundImages.get(position));
        ((ViewPager) container).addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
