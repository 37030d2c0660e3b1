/*
 * Binds team records to list rows that show a round avatar fetched over the network, the team
 * name, and the team's service districts, one per line. getView reuses rows through a holder kept
 * as the view's tag. The avatar URL is the configured base plus the URL-encoded head image path,
 * and the request sends the app's stored cookie. A background overlay marks the single position
 * stored by setSelectedPosition.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;

import java.net.URLEncoder;
import java.util.List;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class TeamListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	List<TeamModel> teamList;
	Context context;
	/**
	 * -1 matches no list position, so no row shows the overlay until a position is set.
	 */
	private int selectedPosition = -1;

	public class TeamViewHolder {
		ImageView teamImage;// 头像
		ImageView backgroundImage;// 背面
		TextView nameText;
		TextView addressText;
	}

	public TeamListAdapter(Context context, List<TeamModel> workorderlist) {
		this.context = context;
		this.teamList = workorderlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return teamList.size();
	}

	@Override
	public Object getItem(int position) {
		return teamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TeamViewHolder viewHolder;

		if (convertView == null) {
			TeamViewHolder holder;
			convertView = inflater.inflate(R.layout.searchgroupcell, null);
			holder = new TeamViewHolder();
			holder.teamImage = (ImageView) convertView
					.findViewById(R.id.iv_team_url);
			holder.backgroundImage = (ImageView) convertView
					.findViewById(R.id.iv_bg_item);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_team_name);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.tv_team_serviceaddress);
			convertView.setTag(holder);
			viewHolder = holder;
		} else {
			viewHolder = (TeamViewHolder) convertView.getTag();
		}

		if (teamList != null && teamList.size() > 0) {
			// The overlay is set to visible or hidden on every bind, because a recycled row could
			// otherwise keep the selected look.
			if (position == selectedPosition) {
				viewHolder.backgroundImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.backgroundImage.setVisibility(View.GONE);
			}
			// The head image path is URL-encoded before it is appended, so characters that are
			// special in URLs reach the server escaped.
			String url = ServerConfig.readFileByKeyUrl
					+ URLEncoder.encode(teamList.get(position).getHeadImgUrl());
			// the image request carries the session cookie
			GlideUrl avataGlideUrl = new GlideUrl(url,
					new LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());

			// Glide scales the image to the image view's current size, crops it to a circle, and
			// shows the default person icon if loading fails.
			Glide
					.with(convertView.getContext()).load(avataGlideUrl)
					.apply(RequestOptions
							.bitmapTransform(new CircleCrop())
							.override(viewHolder.teamImage.getWidth(), viewHolder.teamImage.getHeight())
							.error(R.drawable.default_person_icon))
					.into(viewHolder.teamImage);

			viewHolder.nameText.setText(teamList.get(position).getName());

			// Each district adds province, city and area names run together, followed by a
			// newline, so the text ends with one; for example two districts give two lines and a
			// trailing line break.
			String addressString = "";
			for (TeamModel.TeamServiceDistrictArrEntity service : teamList.get(
					position).getTeamServiceDistrictArr()) {
				addressString = addressString + service.getProvName()
						+ service.getCityName() + service.getAreaName() + "\n";
			}

			viewHolder.addressText.setText(addressString);
		}

		return convertView;
	}

	/**
	 * Only stores the position; rows show the change the next time they are bound.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
