/*
 * RecyclerView adapter for a list of conversations. It binds each UserMessageProfileModel's name,
 * a fixed default picture, a timestamp from CommonUtils, the last message and a read tick into a
 * row. The Context passed in must also implement OnMessageRowClickedListener, since the
 * constructor casts it, and tapping a row hands that row's GCM id to it. delete removes an entry
 * from the caller's own list and notifies the view of that single removal.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> implements Serializable {

	private static final long serialVersionUID = -6690429698590569429L;

	public interface OnMessageRowClickedListener {
		void onMessageClicked(String gcmId);
	}

	/**
	 * The empty default is replaced by the constructor's list, which the adapter shares with the
	 * caller rather than copying.
	 */
	List<UserMessageProfileModel> data = Collections.emptyList();
	private LayoutInflater inflater;
	private Context context;
	private Typeface font;
	OnMessageRowClickedListener onMessageRowClickedListener;

	public MessageListAdapter(Context context, List<UserMessageProfileModel> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		// Throws ClassCastException at construction if the context does not implement the
		// listener.
		onMessageRowClickedListener = (OnMessageRowClickedListener) context;

	}

	/**
	 * Removing and then notifying that same position keeps the RecyclerView's item count in step
	 * with data; position must be within range.
	 */
	public void delete(int position) {
		data.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.row_message_list, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// The font asset is loaded again on every bind.
		font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

		final UserMessageProfileModel current = data.get(position);
		holder.profileName.setText(current.getUserName());
		holder.profilePic.setImageResource(R.drawable.ic_user_new);
		// The timestamp comes from CommonUtils.getTimeStamp() with no per-row input, not from the
		// model.
		holder.timeStamp.setText(CommonUtils.getTimeStamp());
		holder.lastMessage.setTypeface(font);
		// A null or empty last message shows a fixed prompt; otherwise CommonUtils rewrites the
		// text before it is displayed.
		if (!TextUtils.isEmpty(current.getLastMessage())) {
			holder.lastMessage.setText(CommonUtils.getModifiedMessage(current.getLastMessage(), context));
		} else {
			holder.lastMessage
					.setText("Start Chat with him");
		}
		// isReadLastMsg must return non-null, and only "Y" in either case shows the tick. The else
		// branch clears the image so a recycled row does not keep an earlier row's tick.
		if (current.isReadLastMsg().equalsIgnoreCase("Y")) {
			holder.lastMsgSeen.setImageResource(R.drawable.tick);
		} else {
			holder.lastMsgSeen.setImageDrawable(null);
		}

		// A new listener is set on each bind and captures this row's model, so after recycling a
		// click still reports the right GCM id.
		holder.rowMessageList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMessageRowClickedListener.onMessageClicked(current.getGcmId());
			}
		});

	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView profileName;
		TextView lastMessage;
		TextView timeStamp;
		ImageView profilePic;
		ImageView lastMsgSeen;
		RelativeLayout rowMessageList;

		public MyViewHolder(View itemView) {
			super(itemView);

			profileName = (TextView) itemView.findViewById(R.id.profile_name);
			lastMessage = (TextView) itemView.findViewById(R.id.profile_last_msg);
			timeStamp = (TextView) itemView.findViewById(R.id.profile_time_stamp);
			profilePic = (ImageView) itemView.findViewById(R.id.list_msg_profile_pic);
			lastMsgSeen = (ImageView) itemView.findViewById(R.id.last_msg_seen);
			rowMessageList = (RelativeLayout) itemView.findViewById(R.id.row_message_list);

		}

	}

}
