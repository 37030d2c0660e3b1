/*
 * Lists theme choices. Each row paints a color block from the model's theme color key and shows
 * the theme's text name and a check mark. Known keys map to fixed colors; an unknown key, an empty
 * key or a null entry falls back to the same color that "daybreak" uses. The check mark follows
 * each model's isSelect flag, except that a one-entry list always shows it.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ThemeModel;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {
	Context context;

	List<ThemeModel> themes;

	private LayoutInflater inflater = null;

	private int selectedPosition = -1;

	public ThemeAdapter(Context context, List<ThemeModel> themes) {
		this.context = context;
		this.themes = themes;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThemeViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_theme_cell, null);
			holder = new ThemeViewHolder();

			holder.colorBlock = (TextView) convertView.findViewById(R.id.tv_select_theme);
			holder.companyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.checkMark = (TextView) convertView.findViewById(R.id.tv_check_theme);

			convertView.setTag(holder);

		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}

		if (themes != null && themes.size() > 0) {

			// Checks for a null entry before calling getThemeColor, so a null model gets the
			// default color instead of reaching the switch.
			if (themes.get(position) != null && !themes.get(position).getThemeColor().equals("")) {
				// The switch on a String compares with equals, so keys must match exactly, case
				// included.
				switch (themes.get(position).getThemeColor()) {
				case "dust":
					holder.colorBlock.setBackgroundColor(Color.parseColor("#F5222D"));
					break;
				case "volcano":
					holder.colorBlock.setBackgroundColor(Color.parseColor("#FA541C"));
					break;
				case "sunset":
					holder.colorBlock.setBackgroundColor(Color.parseColor("#FAAD14"));
					break;
				case "cyan":
					holder.colorBlock.setBackgroundColor(Color.parseColor("#13C2C2"));
					break;
				case "daybreak":
					holder.colorBlock.setBackgroundColor(Color.parseColor("#1890FF"));
					break;
				case "geekblue":
					holder.colorBlock.setBackgroundColor(Color.parseColor("#2F54EB"));
					break;
				default:
					holder.colorBlock.setBackgroundColor(Color.parseColor("#1890FF"));
					break;
				}
			}else {
				holder.colorBlock.setBackgroundColor(Color.parseColor("#1890FF"));
			}

			// A null entry shows an empty name rather than keeping a recycled row's text.
			holder.companyName.setText(themes.get(position) != null ? themes.get(position).getTextName() : "");
			// With exactly one theme the mark shows whatever isSelect holds; with more, only
			// entries whose isSelect equals "1" are checked, so several rows can be checked at
			// once.
			if (themes.size() ==1 ) {
				holder.checkMark.setVisibility(View.VISIBLE);
			}else {
				if (themes.get(position) != null && themes.get(position).getIsSelect().equals("1")) {
					holder.checkMark.setVisibility(View.VISIBLE);
				} else {
					holder.checkMark.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Cached on the row view's tag; colorBlock is a TextView used only for its background color.
	 */
	public class ThemeViewHolder {
		TextView colorBlock;

		TextView companyName;

		TextView checkMark;
	}

}
