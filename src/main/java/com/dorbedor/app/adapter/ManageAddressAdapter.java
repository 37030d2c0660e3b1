/*
 * Lists AddressModel entries as one text line each, built from the province, city and county
 * names, with a delete icon per row. Tapping the icon opens a CommonWithnotTitlePopup anchored
 * below it. Its pressCancelBtn callback removes the entry from the shared list, reports the
 * position to the OnDeleteAddressListener and refreshes the rows.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupButtonListener;
import com.dorbedor.app.model.AddressModel;
import com.dorbedor.app.popups.CommonWithnotTitlePopup;

import java.util.ArrayList;

public class ManageAddressAdapter extends BaseAdapter {
	Activity context;
	ArrayList<AddressModel> list;
	private OnDeleteAddressListener onDeleteAddressListener;
	private LayoutInflater inflater = null;

	public ManageAddressAdapter(Activity context, ArrayList<AddressModel> list) {
		this.context = context;
		this.list = list;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manage_address_cell,
					parent, false);
			holder = new Holder();
			holder.workAddressText = (TextView) convertView
					.findViewById(R.id.workAddressText);
			holder.deleteAddressImage = (ImageView) convertView
					.findViewById(R.id.deleteAddressImage);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			AddressModel addressModel = list.get(position);
			// The parts are joined with no separator, a null name becomes an empty string, and an
			// empty city name is replaced by the city model's area name. Example: province area A,
			// empty city name with area B, and county C give "ABC". getProModel, getCityModel and
			// getCountyModel must all be non-null.
			holder.workAddressText.setText(toMyString(addressModel.getProModel()
					.getAreaName())
					+ toMyString(TextUtils.isEmpty(addressModel.getCityModel()
							.getCityName()) ? addressModel.getCityModel()
							.getAreaName() : addressModel.getCityModel()
							.getCityName())
					+ toMyString(addressModel.getCountyModel().getAreaName()));
			holder.deleteAddressImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonWithnotTitlePopup deletePopup = new CommonWithnotTitlePopup(
							context, new PopupButtonListener() {
								@Override
								public void pressOkBtn(Object content) {
								}

								@Override
								public void pressCancelBtn() {
									// Removing an entry shifts later rows up. The captured
									// positions stay correct only because the following rebind
									// gives every row a new listener with its new position.
									list.remove(position);
									// setOnDeleteAddressListener must have been called before any
									// delete is confirmed, since onDelete is called here without a
									// null check.
									onDeleteAddressListener.onDelete(position);
									notifyDataSetChanged();
								}
							});
					deletePopup.setMessageText("是否删除该地址");
					// The deletion is tied to the button labelled by setCancelText, not setOkText;
					// pressOkBtn does nothing.
					deletePopup.setCancelText("确定");
					deletePopup.setOkText("取消");
					deletePopup.showAsDropDown(v);

				}
			});
		}

		return convertView;
	}

	private String toMyString(String strData) {
		String strrrData = "";
		if (strData == null) {
			strrrData = "";
		} else {
			strrrData = strData;
		}
		return strrrData;
	}

	public class Holder {
		TextView workAddressText;
		ImageView deleteAddressImage;
	}

	public void setOnDeleteAddressListener(
			OnDeleteAddressListener onDeleteAddressListener) {
		this.onDeleteAddressListener = onDeleteAddressListener;
	}

	public interface OnDeleteAddressListener {
		void onDelete(int position);
	}

}
