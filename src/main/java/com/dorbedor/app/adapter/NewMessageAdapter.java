/*
 * Renders each NewMessageModel as a row with a title, send date, content and unread marker,
 * reusing rows through a holder stored in the view tag. Each bind sets all four views again, so a
 * recycled row does not keep values from its previous message.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.NewMessageModel;

import java.util.List;

public class NewMessageAdapter extends BaseAdapter {

	private List<NewMessageModel> messages;
	private LayoutInflater inflater = null;
	public NewMessageAdapter(Context context, List<NewMessageModel> messages) {
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Requires a non-null list; it is the caller's reference, not a copy.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewMessageViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.msg_content_cell, null);
			holder = new NewMessageViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.msgTitle);
			holder.time = (TextView)convertView.findViewById(R.id.msgTime);
			holder.content = (TextView)convertView.findViewById(R.id.msgContentText);
			holder.unreadTag = (ImageView)convertView.findViewById(R.id.showTag);
			convertView.setTag(holder);
		}
		else {
			holder = (NewMessageViewHolder)convertView.getTag();
		}
		if (messages != null && messages.size() > 0) {
			holder.title.setText(messages.get(position).getTitle());
			
			// only the date part (first 10 characters) is shown
			String sendTime = messages.get(position).getSendTime();
			// Null or empty clears the field. A value shorter than 10 characters, for example 7,
			// is shown whole because substring(0, 10) would throw on it.
			if (TextUtils.isEmpty(sendTime)) {
				holder.time.setText("");
			} else if (sendTime.length() < 10){
				holder.time.setText(sendTime);
			} else {
				holder.time.setText(sendTime.substring(0, 10));
			}
			
			holder.content.setText(messages.get(position).getContent());
			// Only a read status of exactly "1" hides the marker; null or any other value shows
			// it. Both branches set the visibility, so recycled rows are corrected.
			if (messages.get(position).getReadStatus() != null && messages.get(position).getReadStatus().equals("1")) {
				holder.unreadTag.setVisibility(View.GONE);
			} else {
				holder.unreadTag.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public class NewMessageViewHolder {
		TextView title;
		TextView time;
		TextView content;
		ImageView unreadTag;
	}
}
