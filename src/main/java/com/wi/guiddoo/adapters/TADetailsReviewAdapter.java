/*
 * Binds reviews to rows showing reviewer name, location, contribution level, date, quoted title,
 * body text, a rating and a reviewer photo. The reviews are kept in reviewlist, and the
 * ArrayAdapter superclass is given no items, so getCount and getView both read reviewlist
 * directly. Rows are reused through a Holder in the view tag; fonts and focus are set only on
 * first inflation. The photo is fetched asynchronously through Universal Image Loader's shared
 * instance and is placed only if the row still shows the same review.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wi.guiddoo.entity.BMGTourReviewsEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TADetailsReviewAdapter extends ArrayAdapter<String> {
    Context context;
    List<BMGTourReviewsEntity> reviewlist;

    public TADetailsReviewAdapter(Context context, int textViewResourceId,
                                  List<BMGTourReviewsEntity> reviewlist) {
        super(context, textViewResourceId);
        this.context = context;
        this.reviewlist = reviewlist;
    }

    /**
     * The count comes from reviewlist, because the superclass list stays empty.
     */
    @Override
    public int getCount() {
        return reviewlist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View v = convertView;
        if (convertView == null) {
            v = View
                    .inflate(context,
                            R.layout.fragment_be_my_guide_review_adapter,
                            null);
            holder = new Holder();

            holder.username = (TextView) v
                    .findViewById(R.id.fragment_be_my_guide_username);
            holder.date = (TextView) v
                    .findViewById(R.id.fragment_be_guide_review_date);
            holder.description = (TextView) v
                    .findViewById(R.id.fragment_be_guide_review);
            holder.title = (TextView) v
                    .findViewById(R.id.fragment_be_guide_review_title);
            holder.reviewerLocation = (TextView) v
                    .findViewById(R.id.fragment_be_my_guide_location);
            holder.reviewerContriLvl = (TextView) v
                    .findViewById(R.id.fragment_be_my_guide_contribution_level);
            holder.rating = (RatingBar) v
                    .findViewById(R.id.fragment_be_guide_review_rating);
            holder.reviewerImage = (ImageView) v
                    .findViewById(R.id.fragment_be_guide_review_image);

            // Non-focusable, so the rating bar does not take focus inside the list row.
            holder.rating.setFocusable(false);
            holder.date.setTypeface(Drawer.latoRegular);
            holder.description.setTypeface(Drawer.latoRegular);
            holder.title.setTypeface(Drawer.latoRegular);
            holder.username.setTypeface(Drawer.latoRegular);
            holder.reviewerLocation.setTypeface(Drawer.latoRegular);
            holder.reviewerContriLvl.setTypeface(Drawer.latoRegular);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        holder.username.setText(reviewlist.get(position).getName());
        holder.description.setText(reviewlist.get(position).getData());

        // With no location the text is cleared, so a recycled row shows none.
        if (!TextUtils.isEmpty(reviewlist.get(position).getLocation()))
            holder.reviewerLocation.setText(", " + reviewlist.get(position).getLocation());
        else
            holder.reviewerLocation.setText("");

        holder.reviewerContriLvl.setText(reviewlist.get(position)
                .getContriLvl());

        // The date arrives as yyyy-MM-dd and is shown as a month abbreviation, a two-digit day, a
        // comma and the year with no space. If parsing fails, the trace is printed and the date
        // text is left unchanged.
        String strCurrentDate = reviewlist.get(position).getDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate;
        try {
            newDate = format.parse(strCurrentDate);
            format = new SimpleDateFormat("MMM dd,yyyy");
            String date = format.format(newDate);
            holder.date.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The testimonial is shown wrapped in double quotes.
        holder.title.setText("\"" + reviewlist.get(position).getTestimonial()
                + "\"");
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The view keeps the address of the photo it waits for, so a load that ends after the row
        // was recycled for another review is dropped; until then the row shows the placeholder.
        final ImageView tempImg = holder.reviewerImage;
        tempImg.setTag(reviewlist.get(position).getReview_image());
        if (!TextUtils.isEmpty(reviewlist.get(position).getReview_image())) {
            // The placeholder shows until the load completes, so a recycled row never briefly
            // shows the previous reviewer's photo.
            tempImg.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_user_new));
            imageLoader.loadImage(reviewlist.get(position).getReview_image(),
                    new ImageLoadingListener() {

                        // The start, failure and cancel callbacks do nothing, so in those cases
                        // the row keeps the placeholder.
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (!imageUri.equals(tempImg.getTag())) {
                                return;
                            }
                            try {

                                // The loaded bitmap is scaled to 150×150 pixels with filtering.
                                // Any exception while scaling is printed, and the row keeps the
                                // placeholder.
                                tempImg.setImageBitmap(Bitmap
                                        .createScaledBitmap(loadedImage, 150,
                                                150, true));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        } else {
            // With no photo address, no load starts and the placeholder is set directly.
            tempImg.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_user_new));
        }

        // An empty or missing rating counts as 0; other text that is not a number throws.
        Float rating = TextUtils.isEmpty(reviewlist.get(position).getRating()) ? 0f
                : Float.parseFloat(reviewlist.get(position).getRating());
        // The bar is given a range of 5 with steps of 0.5, so a stored rating of 3.5 is shown as
        // 3.5 and 0 shows nothing filled.
        holder.rating.setMax(5);
        holder.rating.setStepSize((float) 0.5);
        holder.rating.setRating(rating);

        return v;

    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is inflated.
     */
    static class Holder {
        public TextView username;
        public TextView date;
        public TextView title;
        public TextView description;
        public TextView reviewerContriLvl;
        public TextView reviewerLocation;
        public RatingBar rating;
        public ImageView reviewerImage;
    }

}
