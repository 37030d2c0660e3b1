/*
 * Shows one icon per CollectCompanyModel in ListView rows. Each row's ImageView is recycled
 * through a holder kept in the view tag, and on every bind the row's icon URL is handed to the
 * xUtils image loader.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.CollectCompanyModel;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CollectCompanyAdapter extends BaseAdapter {
	List<CollectCompanyModel> companyList;
	Context context;

	private LayoutInflater inflater = null;
	public CollectCompanyAdapter(Context context, List<CollectCompanyModel> companyList) {
		this.context = context;
		this.companyList = companyList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The list is the caller's own reference and must not be null here.
		return companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectCompanyViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.mycreditcollectcell, null);
			holder = new CollectCompanyViewHolder();
			holder.companyIcon = (ImageView)convertView.findViewById(R.id.collectCompanyIcon);
			convertView.setTag(holder);
		}
		else {
			holder = (CollectCompanyViewHolder)convertView.getTag();
		}
		if (companyList != null && companyList.size() > 0) {
			// Options are rebuilt on each bind. Corners are rounded by 5 dp converted to pixels,
			// person_icon is shown while loading and on failure, the memory cache is on and
			// auto-rotation is enabled.
			ImageOptions options = new ImageOptions.Builder()
			.setRadius(DensityUtil.dip2px(5))
			.setIgnoreGif(false)
			.setLoadingDrawableId(R.drawable.person_icon)
			.setFailureDrawableId(R.drawable.person_icon)
			.setUseMemCache(true)
			.setAutoRotate(true)
			.build();
			// Binding again on a recycled ImageView points it at the URL for the new position.
			x.image().bind(holder.companyIcon, companyList.get(position).getIconUrl(), options);
		}
		return convertView;
	}

	public class CollectCompanyViewHolder {
		ImageView companyIcon;
	}
}
