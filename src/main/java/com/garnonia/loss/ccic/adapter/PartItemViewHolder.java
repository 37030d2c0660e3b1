/*
 * Binds one part row of the loss list. It hides the survey, count, price, manage and fee views,
 * then uses the bean's custom flag to choose between editable original-code fields and the plain
 * code view. A two-decimal management fee rate is shown only for non-custom parts whose discount
 * standard is not "1" and whose rate is non-empty. For loss type "1" it fills a price-type
 * spinner: non-custom parts get one disabled entry, while custom parts list the allowed standards,
 * cache that list on the bean in expose_allFitStands and write the user's choice back into the
 * bean.
 */
package com.garnonia.loss.ccic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class PartItemViewHolder extends LossItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PartItemViewHolder(View itemView, LossItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bind(final T bean) {
        // A supported PatchProxy result replaces the whole bind, so none of the visibility, text
        // or spinner setup below runs.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1115, new Class[]{BaseLossListBean.class}, void.class).isSupported) {
            return;
        }
        setViewVisibility(R.id.survey_text, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibility(R.id.survey_container, View.GONE);

        setViewVisibility(R.id.count_no, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_manage_textview, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_manage_price, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_fee_textview, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_fee_price, View.GONE);
        // Custom parts show the original-code label and an edit field seeded through setPartCode;
        // other parts show only the read-only code view.
        if(ValueUtils.isYesFlag(bean.getIsCustom())){
            setViewVisibility(R.id.part_orgincode, View.VISIBLE);
            setViewVisibility(R.id.part_code_edit, View.VISIBLE);
            setViewVisibility(R.id.loss_project_edit_item_code,View.GONE);
            setPartCode(bean.getOriginalCode());
        }else{
            setViewVisibility(R.id.part_orgincode, View.GONE);
            setViewVisibility(R.id.part_code_edit, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_code,View.VISIBLE);
        }
        //非定型外配件且有费用比例时，展示管理费用比例
        if(ValueUtils.isYesFlag(bean.getIsCustom())
                ||"1".equals(bean.getFitsDiscountStandard())
                ||TextUtils.isEmpty(bean.getFitsFeeRate())){
            // Reached when the part is custom, its discount standard is "1", or it has no fee
            // rate; both rate views are hidden so a recycled row keeps no stale rate.
            setViewVisibility(R.id.manage_price_rate_text,View.GONE);
            setViewVisibility(R.id.manage_price_rate,View.GONE);
        }else{
            setViewVisibility(R.id.manage_price_rate_text,View.VISIBLE);
            setViewVisibility(R.id.manage_price_rate,View.VISIBLE);
            TextView priceRate = (TextView) findView(R.id.manage_price_rate);
            // The stored rate string goes through parseDouble and then formatTwoDecimals before it
            // is shown.
            setViewText(priceRate, ValueUtils.formatTwoDecimals(ValueUtils.parseDouble(bean.getFitsFeeRate())));
        }


        // Only loss type "1" gets the spinner block; for any other type the stub's visibility is
        // left as it was.
        if ("1".equals(bean.getLossType())) {
            setViewVisibility(R.id.loss_project_edit_viewStub, View.VISIBLE);
            Spinner spinnerPriceRate = (Spinner) itemView.findViewById(R.id.part_sipnner);
            // Spinner dropdown width and vertical offset are given in pixels.
            spinnerPriceRate.setDropDownWidth(300);
            spinnerPriceRate.setDropDownVerticalOffset(100);

            if(!ValueUtils.isYesFlag(bean.getIsCustom())) {//非定型外配件
                String[] ccicPriceTypeArray = itemView.getContext().getResources().getStringArray(R.array.PriceTypeArray_ccic);
                String desc = "";
                // A linear search for the entry whose index equals the parsed discount standard.
                // It matches only when the standard lies between 0 and the array length minus one;
                // otherwise desc stays empty and the spinner shows one blank entry.
                for(int i =0;i<ccicPriceTypeArray.length;i++){
                    if(i==ValueUtils.parseIntOrDefault(bean.getFitsDiscountStandard())){
                        desc = ccicPriceTypeArray[i];
                        break;
                    }
                }
                final String[] currentPriceTypeArray = new String[]{desc};
                // The listener is cleared before setAdapter so that a listener left by an earlier
                // custom-part bind, which holds that bean and its choices, cannot write into it;
                // disabling the spinner makes the single entry read-only.
                spinnerPriceRate.setOnItemSelectedListener(null);
                spinnerPriceRate.setAdapter(new ArrayAdapter(itemView.getContext(),  R.layout.spinner_layout, R.id.spinner_text,currentPriceTypeArray));
                spinnerPriceRate.setEnabled(false);
            }else{
                //定型外配件
                String[] ccicPriceTypeArray = itemView.getContext().getResources().getStringArray(R.array.PriceTypeArray_ccic);
                // With no cached list, one is built by joining Constants.partMaps with "-" and
                // appending the bean's own standard unless it is already among them. Example: with
                // partMaps {0,1,2} and standard "5" the cache becomes "0-1-2-5"; with standard "1"
                // it stays "0-1-2".
                if (TextUtils.isEmpty(bean.getExpose_allFitStands())) {
                    StringBuilder temp = new StringBuilder();
                    boolean flag = false;
                    for (int i = 0; i< Constants.partMaps.length; i++) {
                        temp.append(Constants.partMaps[i]);
                        if(i!= Constants.partMaps.length-1){
                            temp.append("-");
                        }
                        if(ValueUtils.parseIntOrDefault(bean.getFitsDiscountStandard())== Constants.partMaps[i] &&
                                ValueUtils.parseIntOrDefault(bean.getFitsDiscountStandard())!=-1){
                            flag = true;
                        }
                    }
                    if(flag) {
                        bean.setExpose_allFitStands(temp.toString());
                    }else{
                        bean.setExpose_allFitStands(temp.toString() + "-" + bean.getFitsDiscountStandard());
                    }
                }

                int selectNum = 0;
                // Each cached code is parsed with Integer.valueOf and used directly as an index
                // into PriceTypeArray_ccic, so every code must be an integer that is a valid index
                // there. selectNum ends at the last position matching the current standard, or 0
                // when none matches.
                final String[] choices = bean.getExpose_allFitStands().split("-");
                final String[] currentPriceTypeArray = new String[choices.length];
                for (int i = 0; i < currentPriceTypeArray.length ; i++) {
                    int fitsStandard = Integer.valueOf(choices[i]);
                    currentPriceTypeArray[i] = ccicPriceTypeArray[fitsStandard];
                    if(ValueUtils.parseIntOrDefault(bean.getFitsDiscountStandard())==fitsStandard){
                        selectNum = i;
                    }
                }

                spinnerPriceRate.setAdapter(new ArrayAdapter(itemView.getContext(), R.layout.spinner_layout, R.id.spinner_text, currentPriceTypeArray));
                // The listener is attached after setAdapter and before setSelection, so the
                // selection of selectNum can report back through onItemSelected and store the same
                // code again.
                spinnerPriceRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1116,
                                new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                            return;
                        }
                        // position indexes choices, which runs parallel to the adapter's array, so
                        // the bean receives the raw code string such as "2" rather than its
                        // display text.
                        bean.setFitsDiscountStandard(choices[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spinnerPriceRate.setSelection(selectNum,true);
                // The choice stays editable only when the bean is neither a history loss nor
                // locked.
                spinnerPriceRate.setEnabled(ValueUtils.isYesFlag(bean.getIsHistoryLoss()) || ValueUtils.isYesFlag(bean.getIsLock()) ? false : true);
            }
        }

    }
}
