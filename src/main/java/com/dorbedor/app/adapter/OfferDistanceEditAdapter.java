/*
 * Shows the distance bands of a price offer, each with its cost mode and amount, and lets the user
 * edit a band through one shared UnitPricePopup. Clicking a row's edit view works only after
 * setEditable(true). The click fills the popup with that row's values, opens it, and points the
 * popup's OK button at that row. On OK the input is checked for empty fields, for numbers that do
 * not parse, for an end not above the start and for overlap with the other rows. It is then
 * written into the CtAdjustPriceDetail, the list is refreshed and the popup closes.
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
import com.dorbedor.app.popup.UnitPricePopup;
import com.dorbedor.app.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class OfferDistanceEditAdapter extends BaseAdapter {

    Activity activity;
    List<CtAdjustPriceDetail> details;
    private LayoutInflater inflater = null;
    /**
     * All rows share this one popup, so its fields and OK handler always belong to the row that
     * was opened last.
     */
    UnitPricePopup priceEditPanel = null;
    /**
     * Starts false, so editing is refused with a toast until setEditable(true) is called.
     */
    boolean editable = false;

    public OfferDistanceEditAdapter(Activity activity,
                                List<CtAdjustPriceDetail> details,

                                ScrollView containterView) {
        this.activity = activity;
        this.details = details;

        // The popup is built once here, with the scroll view passed in, and reused for every row.
        priceEditPanel = new UnitPricePopup(activity, containterView);
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return details.size();
    }

    public Object getItem(int position) {
        return details.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OfferDistanceEditViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.newoffer_distanceitem_2,
                    null);
            holder = new OfferDistanceEditViewHolder();
            holder.smallKm = (TextView) convertView.findViewById(R.id.smallKm);
            holder.largeKm = (TextView) convertView.findViewById(R.id.largeKm);
            holder.midKm = (TextView) convertView.findViewById(R.id.midKm);
            holder.moneyType = (TextView) convertView.findViewById(R.id.moneyType);
            holder.guideMoney = (TextView) convertView
                    .findViewById(R.id.guideMoney);
            holder.editTask = (TextView) convertView.findViewById(R.id.editTask);
            convertView.setTag(holder);

        } else {
            holder = (OfferDistanceEditViewHolder) convertView.getTag();
        }

        if (details != null && details.size() > 0) {
            holder.smallKm
                    .setText(details.get(position).getStartVal() == null ? "" : details
                            .get(position).getStartVal().toString());
            holder.largeKm
                    .setText(details.get(position).getEndVal() == null ? "" : details
                            .get(position).getEndVal().toString());
            holder.midKm.setText("<公里<=");
            // Cost mode "1" shows fixed amount and "2" shows unit price. Any other value,
            // including null, clears the text.
            if (details.get(position).getCostMode() != null
                    && details.get(position).getCostMode().equals("1")) {
                holder.moneyType.setText("固定金额");
            } else if (details.get(position).getCostMode() != null
                    && details.get(position).getCostMode().equals("2")) {
                holder.moneyType.setText("单价");
            } else {
                holder.moneyType.setText("");
            }
            holder.guideMoney
                    .setText(details.get(position).getMoney() == null ? ""
                            : details.get(position).getMoney().toString());

            // 编辑区间报价
            holder.editTask.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // While editing is off, the click only shows a toast and the popup is never
                    // opened.
                    if (!editable) {
                        ToastUtil.showDefaultToast(activity, "打开“我要报价”才可编辑");
                        return;
                    }
                    // The fields are filled from the model before the popup is shown. Null values
                    // become blank, and cost mode "2" selects the unit price radio while anything
                    // else selects fixed.
                    priceEditPanel.startEdit
                            .setText(details.get(position).getStartVal()==null?"":details.get(position).getStartVal().toString());
                    priceEditPanel.endEdit
                            .setText(details.get(position).getEndVal()==null?"":details.get(position).getEndVal().toString());
                    priceEditPanel.moneyEdit
                            .setText(details.get(position).getMoney()==null?"":details.get(position).getMoney().toString());
                    priceEditPanel.unitText.setText("<公里<=");
                    ("2".equals(details.get(position).getCostMode()) ? priceEditPanel.unitPriceRadio : priceEditPanel.fixedRadio).setChecked(true);
                    priceEditPanel.show(v);
                    // setOnClickListener replaces the earlier handler, so each opening binds OK to
                    // the position that was just clicked.
                    priceEditPanel.okText.setOnClickListener(
                            new View.OnClickListener() {

                                public void onClick(View v) {
                                    // Checks run in this order: start present, end present, end
                                    // above start, money present, money numeric, no overlap. The
                                    // first one that fails shows a toast and returns, leaving the
                                    // model unchanged and the popup open.
                                    if (priceEditPanel.startEdit.getText() == null
                                            || priceEditPanel.startEdit.getText().toString().equals("")) {
                                        ToastUtil.showDefaultToast(activity, "最小数值不能为空");
                                        return;
                                    }
                                    if (priceEditPanel.endEdit.getText() == null
                                            || priceEditPanel.endEdit.getText().toString().equals("")) {
                                        ToastUtil.showDefaultToast(activity, "最大数值不能为空");
                                        return;
                                    }
                                    // Text that is not a decimal number is rejected with a toast.
                                    // Comparing by value
                                    // makes "10" and "10.0" equal, so a band from 10 to 10 is
                                    // rejected.
                                    try {
                                        if (new BigDecimal(priceEditPanel.endEdit.getText().toString()).compareTo(new BigDecimal(priceEditPanel.startEdit.getText().toString()))<=0) {
                                            ToastUtil.showDefaultToast(activity, "最大数值必须大于最小数值");
                                            return;
                                        }
                                    } catch (NumberFormatException e) {
                                        ToastUtil.showDefaultToast(activity, "请输入有效的数值");
                                        return;
                                    }
                                    
                                    if (priceEditPanel.moneyEdit.getText() == null
                                            || priceEditPanel.moneyEdit.getText().toString().equals("")) {
                                        ToastUtil.showDefaultToast(activity, "报价金额不能为空");
                                        return;
                                    }
                                    // The amount is parsed once here only to reject text that is
                                    // not a number. It is parsed again when it is stored.
                                    try {
                                        new BigDecimal(priceEditPanel.moneyEdit.getText().toString());
                                    } catch (NumberFormatException e) {
                                        ToastUtil.showDefaultToast(activity, "请输入有效的数值");
                                        return;
                                    }

                                    // With one row there is nothing to overlap, so the loop is
                                    // skipped.
                                    if (details.size()==1) {
                                    	//do nothing
									} else if (details.size()>1) {
                                        // Both bounds parsed without error in the earlier check,
                                        // so parsing them again here cannot throw.
                                        BigDecimal start=new BigDecimal(priceEditPanel.startEdit.getText().toString());//设置的最小值
                                        BigDecimal enddecimal=new BigDecimal(priceEditPanel.endEdit.getText().toString());//设置的最大值
                                        // The new band overlaps another row when it has the same
                                        // start, when its start lies strictly inside that row's
                                        // range, or when it starts lower and its end is above that
                                        // row's start. With another row (10,20], the band (5,15]
                                        // is rejected since 15 > 10, the band (12,30] is rejected
                                        // since 12 < 20, and (20,30] is accepted, so bands may
                                        // touch at a boundary.
                                        for (int i = 0; i < details.size(); i++) {
                                            // The row being edited is skipped, so keeping its own
                                            // old range is not an overlap.
                                            if (i==position) {
                                            	continue;
											}
                                            // Other rows with no start or end are skipped,
                                            // because BigDecimal.compareTo throws
                                            // NullPointerException on null.
                                            BigDecimal end=details.get(i).getEndVal();
                                            BigDecimal startdecimal=details.get(i).getStartVal();
                                            if (end==null || startdecimal==null) {
                                                continue;
                                            }
                                            //最小数在已设置的区间内
                                            
                                            if (start.compareTo(startdecimal)==0) {
                                            	ToastUtil.showDefaultToast(activity, "当前区间与("+startdecimal+","+end+"]有重叠部分，请检查后重新填写");
                                                return;
											} else if (start.compareTo(startdecimal)>0) {
												// A start equal to the other row's end is allowed,
												// since that end is inclusive and the new start is
												// exclusive.
												if (start.compareTo(end)<0) {
	                                            	ToastUtil.showDefaultToast(activity, "当前区间与("+startdecimal+","+end+"]有重叠部分，请检查后重新填写");
	                                                return;
												}
											}else if (start.compareTo(startdecimal)<0) {
												// The end equal to the other row's start is allowed.
												// A band that lies wholly below the other row passes
												// this check.
												if (enddecimal.compareTo(startdecimal)>0) {
	                                            	ToastUtil.showDefaultToast(activity, "当前区间与("+startdecimal+","+end+"]有重叠部分，请检查后重新填写");
	                                                return;
												}
											}
                                           
										}
									}
                                    // Any state other than unit price checked stores "1", the
                                    // fixed amount mode.
                                    String type;
                                    if (priceEditPanel.unitPriceRadio.isChecked()) {
                                        type = "2";
                                    } else {
                                        type = "1";
                                    }
                                    // The cost type is set to "2" on every save, whatever the
                                    // chosen cost mode.
                                    details.get(position).setCostType("2");
                                    details.get(position).setStartVal(
                                            new BigDecimal(priceEditPanel.startEdit.getText().toString()));
                                    details.get(position).setEndVal(
                                            new BigDecimal(priceEditPanel.endEdit.getText().toString()));
                                    details.get(position).setCostMode(type);

                                    details.get(position).setMoney(
                                            new BigDecimal(priceEditPanel.moneyEdit
                                                    .getText().toString()));
                                    // The model changes first and the list is refreshed before the
                                    // popup closes, so the row shows the new values at once.
                                    notifyDataSetChanged();
                                    priceEditPanel.dismiss();

                                }
                            });
                }

            });

        }

        return convertView;
    }

    /**
     * Must be called with true before any row can be edited. Changing it affects the next click
     * without a refresh.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public class OfferDistanceEditViewHolder {
        TextView smallKm, largeKm, midKm, moneyType, guideMoney, editTask;
    }

}
