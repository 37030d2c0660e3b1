/*
 * Shows the distance-based price tiers of an offer as editable list rows and lets the user change
 * one tier through a shared popup. getView binds each CtAdjustPriceDetail to a row showing its
 * (start, end] kilometre range, a cost-mode label and the money. When setUseable(true) has been
 * called, tapping a row's edit control fills ModifyDistancePricePopup from that row and shows it.
 * Pressing the popup's OK control validates the entered values and rejects ranges that collide
 * with other rows. It then writes the values into the list object the caller passed in and
 * refreshes the list.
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
import com.dorbedor.app.popups.ModifyDistancePricePopup;
import com.dorbedor.app.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class DistanceModifyAdapter extends BaseAdapter{

    Activity context;
    List<CtAdjustPriceDetail> list;
    private LayoutInflater inflater =null;
    /**
     * One popup instance serves every row; each edit tap refills its fields and replaces its OK
     * listener, so OK always saves into the row tapped most recently.
     */
    ModifyDistancePricePopup modifyPricePopup = null;
    /**
     * Starts false, so edit taps only show a toast until the owner calls setUseable(true).
     */
    boolean useable = false;

    /**
     * The scroll view is only handed to the popup's constructor; the list is kept by reference, so
     * saved edits change the caller's objects directly.
     */
    public DistanceModifyAdapter(Activity context, List<CtAdjustPriceDetail> list, ScrollView sv) {

        this.context = context;
        this.list = list;
        modifyPricePopup = new ModifyDistancePricePopup(context, sv);
        inflater = LayoutInflater.from(context);
    }

    public void setUseable(boolean isUseable){
        useable = isUseable;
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
    @SuppressLint("InflateParams")
    public View getView(final int position,View convertView, ViewGroup parent) {
        Holder holder = null;

        // A new row is inflated and its views are cached in a Holder tag; a recycled row reuses
        // that Holder, and every field is set again below so no values from the earlier item
        // remain.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.newoffer_distanceitem_2, null);

            holder = new Holder();
            holder.smallKm = (TextView) convertView.findViewById(R.id.smallKm);
            holder.largeKm = (TextView) convertView.findViewById(R.id.largeKm);
            holder.midKm = (TextView) convertView.findViewById(R.id.midKm);
            holder.moneyType = (TextView) convertView.findViewById(R.id.moneyType);
            holder.guideMoney = (TextView) convertView.findViewById(R.id.guideMoney);
            holder.editTask = (TextView) convertView.findViewById(R.id.editTask);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if(list != null && list.size() > 0) {
            holder.smallKm.setText(list.get(position).getStartVal() == null ? "" : list.get(position).getStartVal().toString());
            holder.largeKm.setText(list.get(position).getEndVal() == null ? "":list.get(position).getEndVal().toString());
            holder.midKm.setText("<公里<=");

            // Mode "1" gets the fixed-amount label and "2" the unit-price label; null or any other
            // value leaves the label empty.
            if(list.get(position).getCostMode() != null && list.get(position).getCostMode().equals("1")){
                holder.moneyType.setText("固定金额");
            } else if(list.get(position).getCostMode() != null && list.get(position).getCostMode().equals("2")){
                holder.moneyType.setText("单价");
            } else {
                holder.moneyType.setText("");
            }
            holder.guideMoney.setText(list.get(position).getMoney() == null ? "" : list.get(position).getMoney().toString());

            //编辑报价
            holder.editTask.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Editing is blocked with a toast until setUseable(true); when allowed, the
                    // popup is preloaded with the row's start, end and money (null shown as empty
                    // text), and the unit-price button is checked only for cost mode "2", so a
                    // null or "1" mode selects the fixed-amount button.
                    if(useable){
                        modifyPricePopup.startEdit.setText(list.get(position).getStartVal() == null ? "" : list.get(position).getStartVal().toString());
                        modifyPricePopup.endEdit.setText(list.get(position).getEndVal() == null ? "" : list.get(position).getEndVal().toString());
                        modifyPricePopup.moneyEdit.setText(list.get(position).getMoney() == null ? "" : list.get(position).getMoney().toString());
                        ("2".equals(list.get(position).getCostMode()) ? modifyPricePopup.radioBtn : modifyPricePopup.fixationBtn).setChecked(true);
                        modifyPricePopup.unitText.setText("<公里<=");
                        // The popup drops down from the tapped edit control; the OK listener is
                        // attached after showing and replaces the one set by any earlier tap.
                        modifyPricePopup.showAsDropDown(v);

                        modifyPricePopup.okTextView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Checks run in this order: start empty, end empty, unparsable
                                // numbers, end not above start, money empty, unparsable money,
                                // then overlap. The first failure shows a toast and leaves the
                                // popup open with nothing saved.
                                if( (modifyPricePopup.startEdit.getText() == null) || modifyPricePopup.startEdit.getText().toString().equals("")){
                                    ToastUtil.showToast(context, "最小数值不能为空");
                                } else {
                                    if( (modifyPricePopup.endEdit.getText() == null )|| modifyPricePopup.endEdit.getText().toString().equals("")){
                                        ToastUtil.showToast(context, "最大数值不能为空");
                                    } else {
                                        BigDecimal endBig;
                                        BigDecimal startBig;
                                        // BigDecimal rejects text such as "1.2.3" or "abc" with
                                        // NumberFormatException, which is caught here so a bad
                                        // entry only produces the toast.
                                        try {
                                            endBig = new BigDecimal(modifyPricePopup.endEdit.getText().toString());
                                            startBig = new BigDecimal(modifyPricePopup.startEdit.getText().toString());
                                        } catch (NumberFormatException e) {
                                            ToastUtil.showToast(context, "请输入正确的数值");
                                            return;
                                        }
                                        // compareTo ignores scale, so an end of "10.0" with a
                                        // start of "10" counts as equal and is rejected, as is any
                                        // end below the start.
                                        if(endBig.compareTo(startBig) <= 0){
                                            ToastUtil.showToast(context, "最大数值必须大于最小数值");

                                        } else {
                                            if( (modifyPricePopup.moneyEdit.getText() == null) || modifyPricePopup.moneyEdit.getText().toString().equals("")){
                                                ToastUtil.showToast(context, "报价金额不能为空");

                                            } else {
                                                BigDecimal moneyBig;
                                                try {
                                                    moneyBig = new BigDecimal(modifyPricePopup.moneyEdit.getText().toString());
                                                } catch (NumberFormatException e) {
                                                    ToastUtil.showToast(context, "请输入正确的数值");
                                                    return;
                                                }
                                                //界面逻辑上的交叉校验
                                                if(list.size() == 1) {
                                                    //只有一条记录，不校验
                                                    
                                                } else if(list.size() > 1){

                                                    // These parse the same text already parsed into
                                                    // startBig and endBig above, so they cannot throw
                                                    // here.
                                                    BigDecimal individualStart = new BigDecimal(modifyPricePopup.startEdit.getText().toString());
                                                    BigDecimal individualEnd = new BigDecimal(modifyPricePopup.endEdit.getText().toString());

                                                    // Each other row is treated as the interval (min,
                                                    // max]; the row being edited is skipped by index,
                                                    // and rows missing either bound are ignored.
                                                    for(int i = 0; i < list.size(); i++){
                                                        if(i != position){
                                                            BigDecimal maxBig = list.get(i).getEndVal();
                                                            BigDecimal minBig = list.get(i).getStartVal();
                                                            if(minBig == null || maxBig == null){
                                                                continue;
                                                            }

                                                            // Equal starts always conflict; a start above min
                                                            // conflicts only when it is also below max; a start
                                                            // below min conflicts when the new end passes min.
                                                            // With another row at (10,20], a new (5,12] is
                                                            // rejected because 12 > 10, while (20,30] passes
                                                            // because 20 is not below 20, and (5,10] passes
                                                            // because 10 is not above 10.
                                                            if(individualStart.compareTo(minBig) == 0){
                                                                ToastUtil.showToast(context, "当前区间与("+minBig+","+maxBig+"]有重叠部分，请检查后重新填写");
                                                                return;

                                                            } else if(individualStart.compareTo(minBig) > 0){
                                                                if(individualStart.compareTo(maxBig) < 0){
                                                                    ToastUtil.showToast(context, "当前区间与("+minBig+","+maxBig+"]有重叠部分，请检查后重新填写");
                                                                    return;
                                                                }
                                                            } else if(individualStart.compareTo(minBig) < 0){
                                                                if(individualEnd.compareTo(minBig) > 0){
                                                                    ToastUtil.showToast(context, "当前区间与("+minBig+","+maxBig+"]有重叠部分，请检查后重新填写");
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // The radio choice decides the saved mode: unit
                                                // price checked saves "2", otherwise "1".
                                                String costMode = "";
                                                if(modifyPricePopup.radioBtn.isChecked()){
                                                    costMode = "2";

                                                } else {
                                                    costMode = "1";
                                                }

                                                // All checks have passed, so the row is overwritten
                                                // in place and marked as mileage pricing with cost
                                                // type "2"; the money is the value parsed above.
                                                list.get(position).setCostType("2");//2：里程计价
                                                list.get(position).setStartVal(new BigDecimal(modifyPricePopup.startEdit.getText().toString()));
                                                list.get(position).setEndVal(new BigDecimal(modifyPricePopup.endEdit.getText().toString()));
                                                list.get(position).setCostMode(costMode); //1：固定金额，2：单价
                                                list.get(position).setMoney(moneyBig);

                                                // Refreshing rebinds the visible rows from the
                                                // updated list before the popup closes.
                                                notifyDataSetChanged();
                                                modifyPricePopup.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Shown when setUseable has not enabled editing; no popup is opened.
                        ToastUtil.showToast(context, "打开“我要报价”才可编辑");
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById; editTask is the
     * control that opens the popup.
     */
    public class Holder{
        TextView smallKm;
        TextView largeKm;
        TextView midKm;
        TextView moneyType;
        TextView guideMoney;
        TextView editTask;
    }
}
