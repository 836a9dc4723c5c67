/*
 * Renders chat messages, inflating a right-side layout when MessageModel.isSelf is true and a
 * left-side layout otherwise. A new view is inflated on every getView call and convertView is
 * ignored, so a row never reuses a view built for the other side. A message with empty text hides
 * its message layout instead of showing text.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
  private Context context;
  private List<MessageModel> messagesItems;
  private Typeface font;

  public MessageAdapter(Context context, List<MessageModel> navDrawerItems) {
   this.context = context;
   this.messagesItems = navDrawerItems;
   // The icon font asset is loaded once per adapter and shared by all rows.
   font = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
  }

  @Override
  public int getCount() {
   return messagesItems.size();
  }

  @Override
  public Object getItem(int position) {
   return messagesItems.get(position);
  }

  @Override
  public long getItemId(int position) {
   return position;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
   LinearLayout selfMessageLayout = null;
   LinearLayout otherMessageLayout = null;
   MessageModel m = messagesItems.get(position);

   LayoutInflater mInflater = (LayoutInflater) context
     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// Only the layout variable for the chosen side is set and the other stays null; the two layouts
// use differently cased ids, msglayout and msgLayout.
View view;
   // Identifying the message owner
   if (messagesItems.get(position).isSelf()) {
    view = mInflater.inflate(R.layout.list_item_msg_right, null);
    selfMessageLayout = (LinearLayout)view.findViewById(R.id.msglayout);
   }else{
    view = mInflater.inflate(R.layout.list_item_msg_left, null);
    otherMessageLayout =    (LinearLayout) view.findViewById(R.id.msgLayout);
   }

   TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
   TextView txtTimeStamp = (TextView) view.findViewById(R.id.txtTimeStamp);
  // getMessage must return non-null here; an empty string hides that side's layout and leaves the
  // text and timestamp unset.
  if(!m.getMessage().equalsIgnoreCase("")){
   txtMsg.setText(m.getMessage());
   txtMsg.setTypeface(font);
   txtTimeStamp.setText(m.getTimeStamp());}
  else{
   if(m.isSelf()){
    selfMessageLayout.setVisibility(View.GONE);
   }else{
    otherMessageLayout.setVisibility(View.GONE);
   }
   
  }

   return view;
  }
 }
