/*
 * Shows bank cards, one row each, with a bank logo, the bank name, the card type, a masked card
 * number and a marker on the selected row. The selection is a single index set from outside
 * through setSelectedPosition. getView only reads that index when drawing a row, so callers need
 * notifyDataSetChanged after changing it for the marker to move.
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
import com.dorbedor.app.model.BankCardModel;

import java.util.List;

public class SelectBankCardAdapter extends BaseAdapter {
	Context context;
	List<BankCardModel> list;
	private LayoutInflater inflater = null;
	/**
	 * -1 means no card is selected, because no row position equals it.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;

	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public SelectBankCardAdapter(Context c, List<BankCardModel> l) {
		this.context = c;
		this.list = l;
		inflater = LayoutInflater.from(c);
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

	public class Holder {
		ImageView bankLogo;
		TextView bankName;
		TextView tailNum;
		TextView cardType;
		ImageView selected;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the cell root's layout parameters are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.bankcard_listcell, null);
			holder = new Holder();
			holder.bankLogo = (ImageView) convertView
					.findViewById(R.id.bankLogo);
			holder.bankName = (TextView) convertView
					.findViewById(R.id.bankName);
			holder.tailNum = (TextView) convertView.findViewById(R.id.tailNum);
			holder.cardType = (TextView) convertView
					.findViewById(R.id.cardType);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.selected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			// The first bank name that contains a known substring picks the logo. If none matches,
			// the ImageView keeps whatever image it already had.
			if (list.get(position).getBank().contains("建设银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_jianshe);
			} else if (list.get(position).getBank().contains("交通银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_jiaotong);
			} else if (list.get(position).getBank().contains("中国银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_zhongyin);
			} else if (list.get(position).getBank().contains("民生银行")) {
				holder.bankLogo
						.setImageResource(R.drawable.litlelogo_minsheng);
			} else if (list.get(position).getBank().contains("华夏银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_huaxia);
			} else if (list.get(position).getBank().contains("招商银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_zhaoshang);
			} else if (list.get(position).getBank().contains("工商银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_gongshang);
			} else if (list.get(position).getBank().contains("中信银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_zhongxin);
			} else if (list.get(position).getBank().contains("邮政银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_youzheng);
			} else if (list.get(position).getBank().contains("光大银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_guangda);
			} else if (list.get(position).getBank().contains("农业银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_nongye);
			} else if (list.get(position).getBank().contains("浦发银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_pufa);
			} else if (list.get(position).getBank().contains("兴业银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_xingye);
			} else if (list.get(position).getBank().contains("平安银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_pingan);
			} else if (list.get(position).getBank().contains("广发银行")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_guangfa);
			}

			holder.bankName.setText(list.get(position).getBank());
			holder.cardType.setText(list.get(position).getCardType());
			// Only the last four characters are kept. For example, a bankNo ending in "1234" shows
			// as "*** **** **** 1234".
			String cardNo = list.get(position).getBankNo();
			holder.tailNum.setText("*** **** **** "
					+ cardNo.substring(cardNo.length() - 4));

			if (selectedPosition == position) {
				holder.selected.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the marker's space in the row whether or not
				// the row is selected.
				holder.selected.setVisibility(View.INVISIBLE);
			}

		}
		return convertView;
	}

}
