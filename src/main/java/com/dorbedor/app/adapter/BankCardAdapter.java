/*
 * Lists a user's bank cards. Each row shows a logo chosen by keywords in the bank name, the bank
 * name itself, a masked number ending in the card's last four digits, and a tag when no branch
 * bank is recorded. A tap on a row's dot icon is passed, together with the card and the tapped
 * view, to the BankCardClickListener set through setCardClickListener.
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
import com.dorbedor.app.model.response.UserBankCardResponseModel;

import java.util.List;

/**
 * 银行卡管理Adapter
 *
 */
public class BankCardAdapter extends BaseAdapter {
	Context context;
	
	List<UserBankCardResponseModel> cards;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Invoked without a null check, so it must be set before any dot icon can be tapped.
	 */
	private BankCardClickListener cardClickListener;
	
	private int selectedPosition = -1;
	
	public BankCardAdapter(Context context, List<UserBankCardResponseModel> cards){
		this.context = context;
		this.cards   = cards;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder;
		
		if(convertView==null){
			// Inflated with no parent; the holder caches the child views so recycled rows skip the
			// lookups.
			convertView = inflater.inflate(R.layout.bankcard_listcell, null);
			holder = new BankCardViewHolder();
			
			holder.bankLogo       = (ImageView)convertView.findViewById(R.id.bankLogo);
			holder.bankNameText   = (TextView)convertView.findViewById(R.id.bankName);
			holder.tailNumText    = (TextView)convertView.findViewById(R.id.tailNum);
			holder.cardTypeText   = (TextView)convertView.findViewById(R.id.cardType);
			holder.branchTagText  = (TextView)convertView.findViewById(R.id.bankBranchTag);
			holder.selectedIcon   = (ImageView)convertView.findViewById(R.id.selected);
			holder.cardDotIcon    = (ImageView)convertView.findViewById(R.id.card_dot);
			
			convertView.setTag(holder);
			
		}else{
			holder = (BankCardViewHolder)convertView.getTag();
		}
		
		// The keyword tests run top to bottom and stop at the first substring found in
		// getBankName(). A name that matches none clears the image, so a recycled row does not
		// keep the previous card's logo.
		if(cards != null && cards.size() > 0 ){
			//银行logo
			if(cards.get(position).getBankName().contains("建设")){
				holder.bankLogo.setImageResource(R.drawable.litlelogo_jianshe);
			}else if(cards.get(position).getBankName().contains("交通")){
				holder.bankLogo.setImageResource(R.drawable.litlelogo_jiaotong);
			}else if(cards.get(position).getBankName().contains("中国银行")){
				holder.bankLogo.setImageResource(R.drawable.litlelogo_zhongyin);
			}else if(cards.get(position).getBankName().contains("民生")){
				holder.bankLogo.setImageResource(R.drawable.litlelogo_minsheng);
			}else if (cards.get(position).getBankName().contains("华夏")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_huaxia);
			}else if (cards.get(position).getBankName().contains("招商")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_zhaoshang);
			}else if (cards.get(position).getBankName().contains("工商")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_gongshang);
			}else if (cards.get(position).getBankName().contains("中信")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_zhongxin);
			}else if (cards.get(position).getBankName().contains("邮政")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_youzheng);
			}else if (cards.get(position).getBankName().contains("光大")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_guangda);
			}else if (cards.get(position).getBankName().contains("农业")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_nongye);
			}else if (cards.get(position).getBankName().contains("浦发")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_pufa);
			}else if (cards.get(position).getBankName().contains("兴业")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_xingye);
			}else if (cards.get(position).getBankName().contains("平安")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_pingan);
			}else if (cards.get(position).getBankName().contains("广发")) {
				holder.bankLogo.setImageResource(R.drawable.litlelogo_guangfa);
			}else {
				holder.bankLogo.setImageDrawable(null);
			}
			
			
			holder.bankNameText.setText(cards.get(position).getBankName());
			String bankNo = cards.get(position).getBankNo();
			// Keeps only the last four characters, e.g. "6222020200112345" becomes "*** **** ****
			// 2345"; bankNo must be at least four characters long or substring throws.
			holder.tailNumText.setText("*** **** **** "+bankNo.substring(bankNo.length()-4));
			// The tag shows when the branch is null or empty and is hidden otherwise, and each
			// bind sets it explicitly for recycled rows.
			if (TextUtils.isEmpty(cards.get(position).getBranchBank())) {
				holder.branchTagText.setVisibility(View.VISIBLE);
			}else {
				holder.branchTagText.setVisibility(View.GONE);
			}
			
			// Re-attached on every bind so a recycled row reports its current card rather than the
			// card it showed before.
			holder.cardDotIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserBankCardResponseModel card = cards.get(position);
					cardClickListener.onBankCardAction(card, v);
				}
			});
		}
		
		return convertView;
	}
	
	public void setCardClickListener(BankCardClickListener listener){
		this.cardClickListener = listener;
	}
	
	public class BankCardViewHolder{
		ImageView bankLogo;
		TextView bankNameText;  //银行名称
		TextView tailNumText;   //尾号
		TextView cardTypeText;  //卡类型
		ImageView selectedIcon; //是否选中
		ImageView cardDotIcon;
		TextView branchTagText; //支行 标签
	}
	
	/**
	 * Receives the card and the dot view, which lets the caller anchor a popup or menu to the row.
	 */
	public interface BankCardClickListener{
		public void onBankCardAction(UserBankCardResponseModel card, View v);
	}
}
