/*
 * Shows price-adjustment rows (start value, end value, cost mode, money) and lets the user edit
 * one row at a time through a single shared ModifyAppendPricePopup. Tapping a row's edit view
 * fills the popup with that row's values and rebinds the popup's OK handler to that row. The OK
 * handler validates the input, checks it against the other rows' ranges, then writes the result
 * into the same list object and redraws. Editing only works after setUseable(true); otherwise the
 * tap just shows a toast.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;
import com.dorbedor.app.popups.ModifyAppendPricePopup;
import com.dorbedor.app.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

//补充报价内容
public class AppendModifyAdapter extends BaseAdapter {
	List<CtAdjustPriceDetail> list;
    private LayoutInflater inflater = null;
    Activity context;
    
    ModifyAppendPricePopup modifyPricePopup=null;
    boolean useable=false;


	public AppendModifyAdapter(Activity context, List<CtAdjustPriceDetail> list
            ,ScrollView sv) {
		super();
		this.context = context;
		this.list = list;
		
		// One popup is built per adapter and reused by every row, so its fields and OK listener
		// always reflect the row most recently opened.
		modifyPricePopup=new ModifyAppendPricePopup(context,sv);
		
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
		Holder holder=null;
		
		if(convertView==null){
			// Inflated without a parent, so layout params from the item's root are not applied
			// against the list.
			convertView=inflater.inflate(R.layout.newoffer_distanceitem_2, null);
			holder=new Holder();
			holder.smallKm=(TextView) convertView.findViewById(R.id.smallKm);
			holder.largeKm=(TextView) convertView.findViewById(R.id.largeKm);
			holder.midKm=(TextView) convertView.findViewById(R.id.midKm);
			holder.moneyType=(TextView) convertView.findViewById(R.id.moneyType);
			holder.guideMoney=(TextView) convertView.findViewById(R.id.guideMoney);
			holder.editTask=(TextView) convertView.findViewById(R.id.editTask);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		

		if(list!=null && list.size()>0){
			holder.smallKm.setText(list.get(position).getStartVal()==null?"":list.get(position).getStartVal().toString());
			holder.largeKm.setText(list.get(position).getEndVal()==null?"":list.get(position).getEndVal().toString());
			holder.midKm.setText("<万元<=");
			// Only "1" (fixed amount) and "2" (proportion) set a label; any other value or null
			// leaves the TextView's current text as it is.
			if(list.get(position).getCostMode()!=null&&list.get(position).getCostMode().equals("1")){
				holder.moneyType.setText("固定金额");
			}else if(list.get(position).getCostMode()!=null&&list.get(position).getCostMode().equals("2")){
				holder.moneyType.setText("比例");
			}
			holder.guideMoney.setText(list.get(position).getMoney()==null?"":list.get(position).getMoney().toString());
			
			holder.editTask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(useable){
						// Null start, end or money values prefill as empty fields, which the OK
						// checks below then reject as blank.
						modifyPricePopup.startEdit.setText(list.get(position).getStartVal()==null?"":list.get(position).getStartVal().toString());
						modifyPricePopup.endEdit.setText(list.get(position).getEndVal()==null?"":list.get(position).getEndVal().toString());
						modifyPricePopup.moneyEdit.setText(list.get(position).getMoney()==null?"":list.get(position).getMoney().toString());
						modifyPricePopup.unitText.setText("<万元<=");
						modifyPricePopup.showAsDropDown(v);
						
                    	// The listener is replaced on every open, so the captured position is
                    	// always the row whose edit view was just tapped.
                    	modifyPricePopup.okTextView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Checks run in order: start not blank, end not blank, end
								// strictly greater than start (start 10 and end 10 is rejected),
								// money not blank. Each failure shows a toast and returns, leaving
								// the popup open and the list untouched.
								if(modifyPricePopup.startEdit.getText()==null||modifyPricePopup.startEdit.getText().toString().equals("")){
									ToastUtil.showToast(context, "最小数值不能为空");  
									return;
								}
								if(modifyPricePopup.endEdit.getText()==null||modifyPricePopup.endEdit.getText().toString().equals("")){
									ToastUtil.showToast(context, "最大数值不能为空");  
									return;
								}
								if(new BigDecimal(modifyPricePopup.endEdit.getText().toString()).compareTo(new BigDecimal(modifyPricePopup.startEdit.getText().toString()))<=0){
									ToastUtil.showToast(context, "最大数值必须大于最小数值");
									return;
								}
								
								if(modifyPricePopup.moneyEdit.getText()==null||modifyPricePopup.moneyEdit.getText().toString().equals("")){
			    					ToastUtil.showToast(context, "报价金额不能为空");
			    					return;
			    				}
								//检查是否存在区间段包含
								if (list.size() != 1) {
									if (list.size() > 1) {
										BigDecimal nowBigDecimal = new BigDecimal(
												modifyPricePopup.startEdit
														.getText().toString());
										BigDecimal nowsmall = new BigDecimal(
												modifyPricePopup.endEdit.getText()
														.toString());
										for (int k = 0; k < list.size(); k++) {
											if (k != position) {
												BigDecimal big = list.get(k)
														.getEndVal();
												BigDecimal small = list.get(k)
														.getStartVal();
												if (nowBigDecimal
														.compareTo(small) == 0) {
													ToastUtil
															.showToast(
																	context,
																	"当前区间与("
																			+ small
																			+ ","
																			+ big
																			+ "]有重叠部分，请检查后重新填写");
													return;
												} else if (nowBigDecimal
														.compareTo(small) > 0) {
													if (nowBigDecimal
															.compareTo(big) < 0) {
														ToastUtil
																.showToast(
																		context,
																		"当前区间与("
																				+ small
																				+ ","
																				+ big
																				+ "]有重叠部分，请检查后重新填写");
														return;
													}
												} else if (nowBigDecimal
														.compareTo(small) < 0) {
													if (nowsmall
															.compareTo(small) > 0) {
														ToastUtil
																.showToast(
																		context,
																		"当前区间与("
																				+ small
																				+ ","
																				+ big
																				+ "]有重叠部分，请检查后重新填写");
														return;
													}
												}
											}

										}

									}
								}
								
								

		                    	// A checked radioBtn means proportion mode "2", where money must
		                    	// not exceed 1 (0.05 passes, 1.5 is rejected). Otherwise the mode
		                    	// is fixed amount "1", with no upper bound.
		                    	String costMode;
		                    	if(modifyPricePopup.radioBtn.isChecked()){
		                    		costMode="2";
		                    		if(new BigDecimal(modifyPricePopup.moneyEdit.getText().toString()).compareTo(new BigDecimal(1))>0){
		                    			ToastUtil.showToast(context, "比例模式下，金额必须为不大于1的小数");
		                    			return;
		                    		}
		                    	}else{
		                    		costMode="1";
		                    	}
		                    	
		                    	//替换页面数据
		                    	list.get(position).setCostType("2");
		                    	// The edited row is changed in place in the shared list, with
		                    	// costType forced to "2", so any caller holding the same list sees
		                    	// the new values.
		                    	list.get(position).setStartVal(new BigDecimal(modifyPricePopup.startEdit.getText().toString()));
		                    	list.get(position).setEndVal(new BigDecimal(modifyPricePopup.endEdit.getText().toString()));
		                    	list.get(position).setCostMode(costMode);
		                    	list.get(position).setMoney(new BigDecimal(modifyPricePopup.moneyEdit.getText().toString()));
		                    	// Redraws every row from the updated list before closing the
		                    	// popup.
		                    	AppendModifyAdapter.this.notifyDataSetChanged();
		                        
		                        modifyPricePopup.dismiss();
							}
						});
					}else{
						// Shown whenever editing is disabled; no popup opens.
						ToastUtil.showToast(context, "打开“我要报价”才可编辑");
					}
				}
			});
		}

		return convertView;	

			}

		/**
		 * Caches one row's TextViews in the recycled view's tag so rebinding skips findViewById.
		 */
		public class Holder{		
			TextView moneyType;				//金额类型（固定金额/比例）
			TextView smallKm;				//区间（小值）
			TextView largeKm;				//区间（大值）
			TextView midKm;					//区间（小于大于项）
			TextView guideMoney;			//金额
			TextView editTask;				//编辑
		}
		
		/**
		 * The flag is read at tap time, so changing it takes effect without redrawing the list.
		 */
		public void setUseable(boolean b){
			useable=b;
		}
}
