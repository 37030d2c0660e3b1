/*
 * Lists group search results and highlights the current keyword in each row's name, leader, phone
 * and service area. The caller sets keyWords through setKeyWords, and getView passes each field
 * through getStyle to get a red-marked copy. Tapping a phone number opens the dialer with it.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.GroupModel;
import com.dorbedor.app.utils.ToastUtil;

import java.util.List;

public class SearchGroupAdapter extends BaseAdapter {
	Context context;
	List<GroupModel> list;
	private LayoutInflater inflater = null;
	/**
	 * Empty until set; an empty keyword makes getStyle return the text with no highlighting.
	 */
	public String keyWords = "";

	public SearchGroupAdapter(Context c, List<GroupModel> infos) {
		context = c;
		list = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.searchgroupcell, null);
			holder = new Holder();
			holder.groupName = (TextView) convertView
					.findViewById(R.id.groupName);
			holder.leaderName = (TextView) convertView
					.findViewById(R.id.leaderName);
			holder.leaderPhone = (TextView) convertView
					.findViewById(R.id.leaderPhone);
			holder.serviceArea = (TextView) convertView
					.findViewById(R.id.serviceArea);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			holder.groupName.setText(getStyle(list.get(position).getOrgName(),
					keyWords));
			holder.leaderName.setText(getStyle(list.get(position).getConnName(),
					keyWords));
			holder.leaderPhone.setText(getStyle(list.get(position).getConnTel1(),
					keyWords));
			// Service area joins province, city and area text with no separator before
			// highlighting.
			holder.serviceArea.setText(getStyle(list.get(position).getProvDesc()+list.get(position).getCityDesc()+list.get(position).getAreaDesc(),
					keyWords));
		}

		// Only a non-empty phone number reaches the dialer. ACTION_DIAL fills in the number
		// without placing the call, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
		// it.
		holder.leaderPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).getConnTel1()!=null&&!list.get(position).getConnTel1().equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ list.get(position).getConnTel1()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					ToastUtil.showToast(context, "电话号码有误！");
				}
			}
		});


		return convertView;
	}

	/**
	 * 比较源字符串与文本框字符串 设置区别
	 *
	 * @param str
	 *            源字符串
	 * @param keywords
	 *            文本框字符串
	 * @return 调整后的源字符串
	 */
	public SpannableStringBuilder getStyle(String str, String keywords) {
		if(str==null){
			str = "";
		}
		if (keywords==null){
			keywords = "";
		}
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// Matches without regard to case at every start index, so overlapping hits are all
		// colored. "abab" with keyword "AB" marks 0–2 and 2–4, and "aaa" with "aa" marks 0–2 and
		// 1–3.
		if (str.length() > 0 && keywords.length() > 0) {
			for (int i = 0; i < str.length(); i++) {
				String sonStr = str.substring(i, str.length()).toUpperCase(); // 从当前位置到结尾的子串
				if (sonStr.startsWith(keywords.toUpperCase())) {
					style.setSpan(new ForegroundColorSpan(Color.RED), i,
							i + keywords.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}
		return style;
	}

	public class Holder {
		TextView groupName,leaderName,leaderPhone,serviceArea;

	}

	/**
	 * Takes effect on the next bind; rows already shown keep their old highlighting until the list
	 * is refreshed.
	 */
	public void setKeyWords(String key) {
		keyWords = key;
	}

}
