/*
 * Backs a list of chat contacts, showing each UserMessageProfileModel's profile picture and user
 * name in a row. getView reuses a recycled row when one is offered. A new row has its views looked
 * up once and stored in a Holder set as the row's tag, and the model at that position is then
 * bound into them.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wi.guiddoo.customwidgets.CircularImageView;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;

public class HomeScreenAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserMessageProfileModel> arraylist = new ArrayList<UserMessageProfileModel>();
	private UserMessageProfileModel userMessageProfileModel;

	public HomeScreenAdapter(Context c,
			ArrayList<UserMessageProfileModel> arraylist) {
		this.arraylist = arraylist;
		context = c;

	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int pos) {
		return arraylist.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Positions serve as ids, so an id follows the slot, not the contact, when the list
		// changes.
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		Holder h = null;
		// This field is overwritten on every call and describes only the row being bound now.
		userMessageProfileModel = arraylist.get(pos);
		if (view == null) {
			h = new Holder();
			view = View.inflate(context, R.layout.list_all_chats_home_screen,
					null);
			h.contact_image = (CircularImageView) view
					.findViewById(R.id.home_screen_profile_image);
			h.contact_name = (TextView) view
					.findViewById(R.id.home_screen_text_view);
			view.setTag(h);
		} else {
			h = (Holder) view.getTag();
		}

		// ImageUtil loads the picture into the circular view and is also given the ic_user_new
		// drawable resource.
		ImageUtil.displayImage(userMessageProfileModel.getProfilePic(),
				h.contact_image, context, R.drawable.ic_user_new);
		// Relies on the static Drawer.latoRegular typeface being loaded before rows are drawn.
		h.contact_name.setTypeface(Drawer.latoRegular);
		h.contact_name.setText(userMessageProfileModel.getUserName());

		return view;
	}

	public class Holder {
		public CircularImageView contact_image;
		public TextView contact_name;
	}

}
