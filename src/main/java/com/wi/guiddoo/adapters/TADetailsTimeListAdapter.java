/*
 * Lists time slots, one row per BMGToursTimeEntity, with its start and end time in separate text
 * views. Rows are reused through a Holder kept in the view tag.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.hagiasophia.R;

import java.util.ArrayList;
import java.util.List;

public class TADetailsTimeListAdapter extends ArrayAdapter<BMGToursTimeEntity> {
    /**
     * Holds the same list that is passed to the superclass, so the count and the rows read in
     * getView agree.
     */
    public List<BMGToursTimeEntity> timeList = new ArrayList<BMGToursTimeEntity>();
    Context context;

    public TADetailsTimeListAdapter(Context context, int textViewResourceId, List<BMGToursTimeEntity> bmgTourTime) {
        super(context, textViewResourceId, bmgTourTime);
        this.context = context;
        this.timeList = bmgTourTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder holder = null;

        if (convertView == null) {
            v = View.inflate(context, R.layout.be_my_guide_day_list_time_list_item, null);
            holder = new Holder();
            // The typeface is loaded from the app's assets each time a new row is inflated;
            // recycled rows keep the one already set on their views.
            Typeface typeRobotRegular = Typeface.createFromAsset(context.getAssets(), "System San Francisco Display Regular.ttf");
            holder.fromTimeTextView = (TextView) v.findViewById(R.id.be_my_guide_time_list_item_from_time_text);
            holder.fromTimeTextView.setTypeface(typeRobotRegular);

            holder.toTimeTextView = (TextView) v.findViewById(R.id.be_my_guide_time_list_item_to_time_text);
            holder.toTimeTextView.setTypeface(typeRobotRegular);

            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        // Both texts are overwritten on every bind, so nothing from a recycled row's previous slot
        // remains.
        holder.fromTimeTextView.setText(timeList.get(position).getFromTime());
        holder.toTimeTextView.setText(timeList.get(position).getToTime());
        return v;
    }

    static class Holder {
        public TextView fromTimeTextView;
        public TextView toTimeTextView;
    }

}
