/*
 * Shows cargo insurance cases as list rows, using a holder object stored in each row's tag so that
 * recycled rows skip the view lookups. Each bind copies text fields from the CargoModel at that
 * position. It also replaces the row's click handlers, which copy the case number, dial one of
 * three phone numbers or show the entrust info. The status label's background is picked from the
 * deal code. The background the label was inflated with is kept in the holder, so codes with no
 * colour of their own restore it instead of keeping a recycled row's colour.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.CargoModel;
import com.dorbedor.app.popups.TaskInfosPopup;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.SystemUtil;
import com.dorbedor.app.utils.ToastUtil;

import java.util.List;

/**
 * 货运险
 */
@SuppressLint("NewApi")
public class MyCargoAdapter extends BaseAdapter {

    Activity context;

    List<CargoModel> list;

    private LayoutInflater inflater = null;

    public MyCargoAdapter(Activity context, List<CargoModel> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // This runs only when the list offers no row to recycle. Inflating with a null root
            // ignores the layout params of the root element, which is why InflateParams is
            // suppressed.
            convertView = inflater.inflate(R.layout.mycargo_item, null);
            holder = new Holder();
            holder.task_case_no = (TextView) convertView.findViewById(R.id.task_case_no);
            holder.task_link_call = (TextView) convertView.findViewById(R.id.task_link_call);
            holder.task_case_copy = (TextView) convertView.findViewById(R.id.task_case_copy);

            holder.task_applyer = (TextView) convertView.findViewById(R.id.task_applyer);
            holder.task_link_man = (TextView) convertView.findViewById(R.id.task_link_man);
            holder.order_state = (TextView) convertView.findViewById(R.id.order_state);
            // Captured once, right after inflation and before any bind has swapped it, so it stays
            // the neutral background for every later reuse of this row.
            holder.order_state_bg = holder.order_state.getBackground();
            holder.task_address = (TextView) convertView.findViewById(R.id.task_address);
            holder.task_infos = (TextView) convertView.findViewById(R.id.task_infos);

            holder.task_apply_time = (TextView) convertView.findViewById(R.id.task_apply_time);
            holder.task_support_man = (TextView) convertView.findViewById(R.id.task_support_man);
            holder.task_support_call = (TextView) convertView.findViewById(R.id.task_support_call);
            holder.task_transport = (TextView) convertView.findViewById(R.id.task_transport);
            holder.task_goods = (TextView) convertView.findViewById(R.id.task_goods);
            holder.task_line = (TextView) convertView.findViewById(R.id.task_line);
            holder.task_insurer = (TextView) convertView.findViewById(R.id.task_insurer_man);
            holder.task_insurer_call = (TextView) convertView.findViewById(R.id.task_insurer_call);

            convertView.setTag(holder);
        } else {
            // Reused rows still hold the previous position's text and handlers, and every one of
            // them is overwritten below.
            holder = (Holder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {

            // Final so the click handlers below capture the model for this bind. Setting new
            // handlers on each bind keeps a recycled row's buttons from acting on an earlier case.
            final CargoModel cargoModel = list.get(position);

            // Name and phone number are joined with a space. A null part shows as the text "null".
            holder.task_link_man.setText(cargoModel.getCaseLinkman() + " "
                + cargoModel.getCaseLinktel());
            holder.task_case_no.setText(cargoModel.getCaseNo());
            holder.task_address.setText(cargoModel.getAccidentAddress());
            holder.task_applyer.setText(cargoModel.getBuyerUserName());
            holder.order_state.setText(cargoModel.getDealStatDesc());
            holder.task_apply_time.setText(cargoModel.getEntrustTime());
            holder.task_support_man.setText(cargoModel.getSupportLinkman() + " "
                + cargoModel.getSupportLinktel());
            holder.task_transport.setText(cargoModel.getTransportDesc());
            holder.task_goods.setText(cargoModel.getCargoName());
            holder.task_line.setText(cargoModel.getRoadMap());
            holder.task_insurer.setText(cargoModel.getInsurerLinkman() + " "
                + cargoModel.getInsurerLinktel());

            // copy case no
            holder.task_case_copy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copies the case number of the model captured at bind time, not a fresh list
                    // lookup.
                    SystemUtil.copyTextToClipBoard(context, cargoModel.getCaseNo());
                }
            });

            // make call
            holder.task_link_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The case contact, the support contact and the insurer contact each have
                    // their own call button, dialling the matching phone number.
                    PhoneUtils.call(context, cargoModel.getCaseLinktel());
                }
            });

            // make call
            holder.task_support_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhoneUtils.call(context, cargoModel.getSupportLinktel());
                }
            });

            // make call
            holder.task_insurer_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhoneUtils.call(context, cargoModel.getInsurerLinktel());
                }
            });

            // 查看委托信息
            final Holder holder1 = holder;
            // holder1 pins this bind's holder, so the popup anchors to this row's task_infos view.
            holder.task_infos.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Null or empty entrust info shows a toast instead of opening an empty popup.
                    if (TextUtils.isEmpty(cargoModel.getEntrustInfo())) {
                        ToastUtil.showToast(context, "无委托信息");
                    } else {
                        TaskInfosPopup taskInfosPopup =
                            new TaskInfosPopup(context, cargoModel.getEntrustInfo());
                        taskInfosPopup.showAsDropDown(holder1.task_infos);
                    }
                }
            });

            // getDealStat must not be null. Codes 09, 03, 04, 07 and 08 pick the pass, cancel,
            // on-task, wait and fail backgrounds. For any other code, the view gets back the
            // background it was inflated with. The status text comes separately from
            // getDealStatDesc.
            if (cargoModel.getDealStat().equals("09")) {
                // Each branch loads a fresh drawable from resources on every bind rather than
                // caching it.
                holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_orderstate_pass));
            } else if (cargoModel.getDealStat().equals("03")) {
                holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_orderstate_cancel));
            } else if (cargoModel.getDealStat().equals("04")) {
                holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_orderstate_ontask));
            } else if (cargoModel.getDealStat().equals("07")) {
                holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_orderstate_wait));
            } else if (cargoModel.getDealStat().equals("08")) {
                holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shape_orderstate_fail));
            } else {
                // Restoring the saved inflation background matters for recycled rows: without it,
                // a row reused for an unmapped code would keep the colour of the case it showed
                // before.
                holder.order_state.setBackgroundDrawable(holder.order_state_bg);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's child views and its original status background. One instance lives in each
     * recycled row's tag.
     */
    public class Holder {
        TextView task_link_man, task_applyer, task_case_no, task_link_call, task_case_copy,
            order_state,
            task_address, task_infos;
        Drawable order_state_bg;
        TextView task_insurer, task_insurer_call;
        TextView task_apply_time, task_support_man, task_support_call, task_transport, task_goods,
            task_line;
    }

}
