/*
 * Lists the vendors offering a tour, one row per BMGTourVendorEntity, with name, rating, prices,
 * optional extra info and a Book Now button. Pricing mode, currency and group size come from the
 * shared static FragmentUtil.BMGTour, which must be set before the list is drawn. The vendors are
 * kept in pojoList, and the ArrayAdapter superclass is given no items, so getCount and getView
 * read pojoList directly. Book Now opens the vendor's website in a fragment, or, when there is
 * none, starts the in-app booking flow.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.fragments.BeMyGuideDetail;
import com.wi.guiddoo.fragments.BeMyGuideVendorWebsite;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.InternetConnection;

import java.util.List;

public class TAMultiVendorListAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {
    private Context context;
    private List<BMGTourVendorEntity> pojoList;

    public TAMultiVendorListAdapter(Context context, int textViewResourceId, List<BMGTourVendorEntity> bmgTourVendors) {
        super(context, textViewResourceId);
        this.pojoList = bmgTourVendors;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from pojoList, because the superclass list stays empty.
        return pojoList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View v = convertView;
        // Final so that the click listener below keeps this row's vendor.
        final BMGTourVendorEntity beMyguidePoJo = pojoList.get(position);

        if (convertView == null) {
            v = View.inflate(context, R.layout.fragment_be_my_guide_multi_vendor_list_item, null);
            holder = new Holder();
            holder.vendorName = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_name);
            holder.adultPrice = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_adult_price);
            holder.adultPricelbl = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_adult_price_lbl);
            holder.childPrice = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_child_price);
            holder.childPriceLbl = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_child_price_lbl);
            holder.activityPrice = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_activity_price);
            holder.activityPricelbl = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_activity_price_lbl);
            holder.extraInfoLbl = (TextView) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_extra_info_lbl);
            holder.extraInfo = (TextView) v
                    .findViewById(R.id.fragment_be_my_guide_multi_vendor_extra_info);
            holder.bookNowBtn = (Button) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_book_now);
            holder.rowLayout = (RelativeLayout) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_parent_layout);
            holder.RatingBar = (RatingBar) v.findViewById(R.id.fragment_be_my_guide_multi_vendor_rating);
            holder.RatingBar.setFocusable(false);
            holder.vendorName.setTypeface(Drawer.latoBold);
            holder.adultPrice.setTypeface(Drawer.latoRegular);
            holder.adultPricelbl.setTypeface(Drawer.latoRegular);
            holder.childPrice.setTypeface(Drawer.latoRegular);
            holder.childPriceLbl.setTypeface(Drawer.latoRegular);
            holder.activityPrice.setTypeface(Drawer.latoRegular);
            holder.activityPricelbl.setTypeface(Drawer.latoRegular);
            holder.extraInfo.setTypeface(Drawer.latoRegular);
            holder.extraInfoLbl.setTypeface(Drawer.latoRegular);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        // The rating text must parse as a float. An empty or non-numeric value throws
        // NumberFormatException, and null throws NullPointerException.
        Float ratingVal = Float.parseFloat(beMyguidePoJo.getVendorRating());
        System.out.print(ratingVal);
        holder.RatingBar.setMax(5);
        holder.RatingBar.setStepSize((float) 0.5);
        holder.RatingBar.setRating(ratingVal);

        holder.vendorName.setText(beMyguidePoJo.getVendorName());

        // Per-person tours show adult and child prices; others show one group price. Hidden views
        // use INVISIBLE, which keeps their layout space, so the row does not change shape between
        // the two modes.
        if (FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")) {
            holder.adultPrice.setVisibility(View.VISIBLE);
            holder.adultPricelbl.setVisibility(View.VISIBLE);

            holder.childPrice.setVisibility(View.VISIBLE);
            holder.childPriceLbl.setVisibility(View.VISIBLE);

            holder.activityPrice.setVisibility(View.INVISIBLE);
            holder.activityPricelbl.setVisibility(View.INVISIBLE);

            holder.adultPrice.setText(FragmentUtil.BMGTour.getCurrency() + " " + beMyguidePoJo.getVendorAdultPrice());
            holder.childPrice.setText(FragmentUtil.BMGTour.getCurrency() + " " + beMyguidePoJo.getVendorChildPrice());
        } else {
            holder.adultPrice.setVisibility(View.INVISIBLE);
            holder.adultPricelbl.setVisibility(View.INVISIBLE);

            holder.childPrice.setVisibility(View.INVISIBLE);
            holder.childPriceLbl.setVisibility(View.INVISIBLE);

            holder.activityPrice.setVisibility(View.VISIBLE);
            holder.activityPricelbl.setVisibility(View.VISIBLE);

            // In group mode the vendor's adult price is shown as the group price. The label states
            // the group size, so max_person 8 gives "( Group with max 8 persons )".
            holder.activityPrice.setText(FragmentUtil.BMGTour.getCurrency() + " " + beMyguidePoJo.getVendorAdultPrice());
            holder.activityPricelbl.setText("( Group with max " + FragmentUtil.BMGTour.getMax_person() + " persons )");
        }


        // Both branches set the background, so a recycled row does not keep the previous vendor's
        // recommended highlight.
        if (beMyguidePoJo.getIsRecommended().equalsIgnoreCase("true")) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey));

        } else {
            holder.rowLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));

        }

        // The extra info and its label are shown only when there is text; otherwise both are
        // hidden, so a recycled row shows no stale text.
        if (!TextUtils.isEmpty(beMyguidePoJo.getExtraInfo())) {
            holder.extraInfo.setVisibility(View.VISIBLE);
            holder.extraInfoLbl.setVisibility(View.VISIBLE);
            holder.extraInfo.setText(beMyguidePoJo.getExtraInfo());
        } else {
            holder.extraInfo.setVisibility(View.INVISIBLE);
            holder.extraInfoLbl.setVisibility(View.INVISIBLE);
        }

        // A new listener replaces the old one on every bind, so a recycled button always acts for
        // this row's vendor.
        holder.bookNowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(beMyguidePoJo.getVendorWebsite())) {
                    // The cast needs the adapter's context to be a FragmentActivity.
                    FragmentUtil.changeFragment((FragmentActivity) context,
                            new BeMyGuideVendorWebsite(
                                    beMyguidePoJo.getVendorWebsite()));

                } else {
                    // A new BeMyGuideDetail is built to call these methods with this adapter's
                    // context. The booking window gets the vendor's adult and child prices; with
                    // no network, an offline alert is shown instead.
                    if (InternetConnection.isNetworkAvailable(context))
                        new BeMyGuideDetail().openBookingWindow(
                                beMyguidePoJo.getVendorAdultPrice(),
                                beMyguidePoJo.getVendorChildPrice(),
                                context);
                    else
                        new BeMyGuideDetail()
                                .openAlertDialog(
                                        "You are offline. Please check your Internet Connection.",
                                        context);
                }
            }
        });
        return v;
    }

    /**
     * Caches the row's child views so that lookups and font setup run only when a row is inflated.
     */
    static class Holder {
        public TextView vendorName;
        public TextView adultPrice;
        public TextView adultPricelbl;
        public TextView childPrice;
        public TextView childPriceLbl;
        public TextView activityPrice;
        public TextView activityPricelbl;
        public TextView extraInfoLbl;
        public TextView extraInfo;
        public RatingBar RatingBar;
        public Button bookNowBtn;
        public RelativeLayout rowLayout;

    }

}
