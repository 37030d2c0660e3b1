/*
 * Binds a list of account transactions to list rows, each showing description, time, running
 * balance, trade amount and note. A row's views are looked up once, when its view is first
 * inflated, and cached in an AccountItemHolder stored as the view's tag. Recycled rows only rebind
 * text and colour. The adapter holds the caller's list by reference, and getView writes "0" back
 * into any record whose total is missing.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.AccountCellModel;

import java.util.List;

/**
 * Describe: 账户明细的适配器
 */

public class AccountDetailsAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater = null;
	List<AccountCellModel> accountList;


	public   AccountDetailsAdapter(Context context, List<AccountCellModel> accountList) {
		this.context= context;
		this.accountList = accountList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable if the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AccountItemHolder accountItemHolder;
		if (convertView == null) {
			// Inflating with a null parent means the cell's root layout params are dropped, which
			// is why the lint warning is suppressed.
			convertView = inflater.inflate(R.layout.account_details_cell, null);
			accountItemHolder = new AccountItemHolder();
			accountItemHolder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			accountItemHolder.tradeTime = (TextView) convertView.findViewById(R.id.tradeTime);
			accountItemHolder.balance = (TextView) convertView.findViewById(R.id.accountBalanceNum);
			accountItemHolder.money= (TextView) convertView.findViewById(R.id.tradeMoney);
			accountItemHolder.note= (TextView) convertView.findViewById(R.id.tradeNote);
			convertView.setTag(accountItemHolder);
		}else {
			// A recycled row reuses the holder cached in its tag, avoiding new findViewById calls.
			accountItemHolder = (AccountItemHolder)convertView.getTag();
		}
		// With an empty list the recycled view is returned unchanged.
		if (accountList != null && accountList.size() >0) {
			accountItemHolder.companyName.setText(accountList.get(position).getTradeDesc());
			accountItemHolder.tradeTime.setText(accountList.get(position).getTradeTimeLabe());
			// A null total or the text "null" is replaced with "0" in the record itself, so later
			// binds and other readers of the same list also see "0".
			if (accountList.get(position).getTotalMoney()==null||accountList.get(position).getTotalMoney().equals("null")){
				accountList.get(position).setTotalMoney("0");
			}
			String balance="余额： "+accountList.get(position).getTotalMoney()+"元";
			accountItemHolder.balance.setText(balance);
			accountItemHolder.note.setText(accountList.get(position).getNote());

			// An amount without a leading "-" gets a "+" prefix. For example, "12.5" shows
			// "+12.5元", "-3" shows "-3元", and a null amount shows "+元".
			if (accountList.get(position).getTradeMoney()==null||!accountList.get(position).getTradeMoney().startsWith("-")){
				String jia = "+"+(accountList.get(position).getTradeMoney()==null?"":accountList.get(position).getTradeMoney())+"元";
				accountItemHolder.money.setText(jia);
			}else{
				String jian =accountList.get(position).getTradeMoney()+"元";
				accountItemHolder.money.setText(jian);
			}
			//支出和收入使用不同颜色
			if(accountList.get(position).getBalanceType().equals("-")){
				accountItemHolder.money.setTextColor(context.getResources().getColor(R.color.expend));
			}else{
				accountItemHolder.money.setTextColor(context.getResources().getColor(R.color.income));
			}

		}

		return convertView;
	}

	/**
	 * Caches the five text views of one row so getView can rebind them without further lookups.
	 */
	public class AccountItemHolder {

		TextView companyName; 	//公司名
		TextView tradeTime;		//交易时间
		TextView balance;		//余额
		TextView money;			//金额
		TextView note;			//备注

	}

}
