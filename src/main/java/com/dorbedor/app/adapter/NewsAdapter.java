/*
 * Fills news list rows with an image loaded from each entry's origion URL, plus its title and
 * subtitle, recycling rows through a holder stored in the view tag. A single ImageOptions instance
 * built in the constructor is reused for every image bind.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.MyNewsModel;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewsAdapter extends BaseAdapter {
	List<MyNewsModel.ListEntity> newsList;
	Context context;
	ImageOptions imageOptions;

	private LayoutInflater inflater = null;
	public NewsAdapter(Context context, List<MyNewsModel.ListEntity> newsList) {
		this.context = context;
		this.newsList = newsList;
		inflater = LayoutInflater.from(context);
		// news_loading serves as both the loading and the failure placeholder, and images go
		// through the memory cache.
		imageOptions = new ImageOptions.Builder()
		.setFailureDrawableId(R.drawable.news_loading)
		.setLoadingDrawableId(R.drawable.news_loading)
		.setUseMemCache(true).build();
	}
	
	@Override
	public int getCount() {
		// The list is the caller's reference and must not be null.
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.mynewslistcell, null);
			holder = new NewsViewHolder();
			holder.newsImage = (ImageView)convertView.findViewById(R.id.newsImage);
			holder.newsTitle = (TextView)convertView.findViewById(R.id.newsTitle);
			holder.newsContent = (TextView)convertView.findViewById(R.id.newsContent);
			convertView.setTag(holder);
		}
		else {
			holder = (NewsViewHolder)convertView.getTag();
		}
		if (newsList != null && newsList.size() > 0) {
			// The image is bound only for a non-null entry, and a null origion is passed to the
			// loader as an empty string.
			if (newsList.get(position) != null){
				String url = newsList.get(position).getOrigion() == null ? "" : newsList.get(position).getOrigion();
				x.image().bind(holder.newsImage, url, imageOptions);
			}
			// Null titles and subtitles are shown as empty text, replacing whatever a recycled row
			// displayed before.
			holder.newsTitle.setText(newsList.get(position).getNoticeTitle() == null ? "" : newsList.get(position).getNoticeTitle());
			holder.newsContent.setText(newsList.get(position).getSubNoticeTitle() == null ? "" : newsList.get(position).getSubNoticeTitle());
		}
		return convertView;
	}

	public class NewsViewHolder {
		ImageView newsImage;
		TextView newsTitle;
		TextView newsContent;
	}
}
