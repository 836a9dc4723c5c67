/*
 * Shows a tour's days in a list, one row per BMGToursDayEntity, with the day name and one line
 * that lists all of that day's time slots. A row is inflated once and then reused through a Holder
 * kept in the view tag, so on a recycled row getView only rebinds the two texts.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

public class TADetailsDayListAdapter extends ArrayAdapter<BMGToursDayEntity> {
    /**
     * Holds the same list that is passed to the ArrayAdapter superclass, so the row count and the
     * entries read in getView stay in step.
     */
    public List<BMGToursDayEntity> dayList = new ArrayList<BMGToursDayEntity>();
    Context context;

    public TADetailsDayListAdapter(Context context, int textViewResourceId,
                                   List<BMGToursDayEntity> bmgTourDayList) {
        super(context, textViewResourceId, bmgTourDayList);
        this.context = context;
        this.dayList = bmgTourDayList;
        GuiddooLog.doLog("dayList=", dayList.size() + "");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuiddooLog.doLog("dayList=", dayList.size() + "");

        View v = convertView;
        Holder holder = null;

        if (convertView == null) {
            v = View.inflate(context, R.layout.be_my_guide_detail_day_list_item, null);
            holder = new Holder();
            holder.dayTextView = (TextView) v.findViewById(R.id.be_my_guide_day_list_item_day_text);
            // Fonts are set only when a row is first inflated; recycled rows keep them.
            holder.dayTextView.setTypeface(Drawer.latoRegular);

            holder.timeTextView = (TextView) v.findViewById(R.id.be_my_guide_day_list_item_time_text);
            holder.timeTextView.setTypeface(Drawer.latoRegular);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        System.out.print("**********Day=" + dayList.get(position).getDay());
        holder.dayTextView.setText(dayList.get(position).getDay());

        // A slot with an end time becomes "from  to  to" and one without becomes just its start
        // time, each followed by ", ". For slots A–B and C (no end) the text is "A  to  B, C, ",
        // trimmed below to "A  to  B, C". A day with no slots skips the loop and the trim, and
        // shows empty text.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < dayList.get(position).bmgTourTime.size(); i++) {
            if (!TextUtils.isEmpty(dayList.get(position).bmgTourTime.get(i).getToTime())) {
                result.append(dayList.get(position).bmgTourTime.get(i).getFromTime() + "  to  " + dayList.get(position).bmgTourTime.get(i).getToTime() + ", ");
            } else {
                result.append(dayList.get(position).bmgTourTime.get(i).getFromTime() + ", ");
            }

        }
        // strip the trailing ", "
        if (result.length() >= 2) {
            result.deleteCharAt(result.length() - 1).deleteCharAt(result.length() - 1);
        }
        holder.timeTextView.setText(result.toString());
        return v;
    }

    static class Holder {
        public TextView dayTextView;
        public TextView timeTextView;
    }

}
